// Stand-in for Flutter's PlatformViewFactory (Flutter engine, not served by a registry); no codec.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int viewId, Object args);
}
