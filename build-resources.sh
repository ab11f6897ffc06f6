#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources): unpacks the androidx aars that copy-dependencies put in
# target/aars, builds the resource table and the R classes with Debian's aapt, and writes the
# test_config.properties that Robolectric reads.
set -e
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/gen
res="-S src/main/res -S stubs/res"
pkgs=com.bytedance.sdk.nov.novsdk_core
for a in $T/aars/test/*.aar; do
  n=$(basename "$a" .aar); d=$T/aars/x/$n
  # aars that only the tests use go to the test classes, with no resources
  if [ -e $T/aars/main/$n.aar ]; then out=$T/classes; else out=$T/test-classes; fi
  rm -rf $d; mkdir -p $d; unzip -qo "$a" -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out -x 'META-INF/*'
  [ $out = $T/classes ] || continue
  if [ -d $d/res ]; then
    # aapt 10 rejects <id name="x"/>
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name=("[^"]*")[^/]*/>#<item type="id" name=\1/>#g' {} +
    res="$res -S $d/res"
  fi
  pkgs="$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml $res -J $T/gen -F $T/resources.ap_ --extra-packages $pkgs
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $T/test-classes/com/android/tools/test_config.properties
