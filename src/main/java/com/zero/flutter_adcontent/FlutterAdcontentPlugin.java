/*
 * Connects the plug-in to a Flutter engine. It creates the "flutter_adcontent" method channel and
 * gives it to one PluginDelegate, which answers every call on it. It also registers one
 * NativeViewFactory for each entry of NativeViewFactory.VIEW_TYPES, and every factory shares that
 * same delegate. Attaching to or detaching from an activity sets or clears the delegate's activity
 * field, which the page-opening calls need. The engine attach must come first, because
 * onAttachedToActivity writes into the delegate that onAttachedToEngine creates.
 */
package com.zero.flutter_adcontent;

import androidx.annotation.NonNull;

import com.zero.flutter_adcontent.page.NativeViewFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * The plug-in's start: the Flutter host attaches it to the engine, and it serves the channel
 * "flutter_adcontent" and the three platform view types.
 */
public class FlutterAdcontentPlugin implements FlutterPlugin, ActivityAware {
    private MethodChannel channel;
    private PluginDelegate delegate;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "flutter_adcontent");
        delegate = new PluginDelegate(binding, channel);
        channel.setMethodCallHandler(delegate);
        PlatformViewRegistry registry = binding.getPlatformViewRegistry();
        for (String viewType : NativeViewFactory.VIEW_TYPES) {
            registry.registerViewFactory(viewType, new NativeViewFactory(viewType, delegate));
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Only the handler is removed here; the delegate's activity reference is cleared by
        // onDetachedFromActivity instead.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        delegate.activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        delegate.activity = null;
    }
}
