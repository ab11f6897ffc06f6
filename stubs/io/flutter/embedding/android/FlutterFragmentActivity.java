// Stand-in for Flutter's FlutterFragmentActivity (Flutter engine, not served by a registry): the
// FragmentActivity that hosts the Flutter UI; the host attaches plug-ins to it.
package io.flutter.embedding.android;

import androidx.fragment.app.FragmentActivity;

/**
 * Empty: unlike Flutter's, it starts no engine.
 */
public class FlutterFragmentActivity extends FragmentActivity {
}
