/*
 * Builds the plug-in's embedded native views. The plug-in registers one factory for each entry of
 * VIEW_TYPES. create picks the view class from this factory's own view type and passes on the Dart
 * creation arguments as a map, along with the view id and the shared PluginDelegate.
 */
package com.zero.flutter_adcontent.page;

import android.content.Context;

import com.zero.flutter_adcontent.PluginDelegate;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Creates the platform view of its view type with the creation arguments that Dart passed.
 */
public class NativeViewFactory extends PlatformViewFactory {
    public static final String THEATER = "flutter_adcontent_view_theater";
    public static final String DRAMA = "flutter_adcontent_view_drama";
    public static final String NOVEL_STORY = "flutter_adcontent_view_novel_story";
    /**
     * The plug-in registers exactly these three names, so a Dart platform view must use one of
     * them as its view type.
     */
    public static final String[] VIEW_TYPES = {THEATER, DRAMA, NOVEL_STORY};

    private final String viewType;
    private final PluginDelegate pluginDelegate;

    public NativeViewFactory(String viewType, PluginDelegate pluginDelegate) {
        this.viewType = viewType;
        this.pluginDelegate = pluginDelegate;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PlatformView create(Context context, int viewId, Object args) {
        // The cast is not checked. Null creation arguments reach the view as a null map, and a
        // non-map argument throws ClassCastException.
        Map<String, Object> params = (Map<String, Object>) args;
        switch (viewType) {
            case THEATER:
                return new TheaterView(context, viewId, params, pluginDelegate);
            case DRAMA:
                return new DramaDetailView(context, viewId, params, pluginDelegate);
            // Any type other than THEATER and DRAMA builds a NovelStoryView; since only VIEW_TYPES
            // are registered, that means NOVEL_STORY.
            default:
                return new NovelStoryView(context, viewId, params, pluginDelegate);
        }
    }
}
