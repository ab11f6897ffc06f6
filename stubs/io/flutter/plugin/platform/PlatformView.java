// Stand-in for Flutter's PlatformView (Flutter engine, not served by a registry).
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
