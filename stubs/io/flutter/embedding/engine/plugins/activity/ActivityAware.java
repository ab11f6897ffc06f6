// Stand-in for Flutter's ActivityAware (Flutter engine, not served by a registry).
package io.flutter.embedding.engine.plugins.activity;

/**
 * Lacks Flutter's detach and reattach callbacks for configuration changes.
 */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
