/*
 * Turns a NovStory into a map for Dart by reading the id, title, description, content, category
 * name and cover image through the story's getters, each under a fixed key; a null story throws
 * NullPointerException.
 */
package com.zero.flutter_adcontent.utils;

import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.HashMap;
import java.util.Map;

/**
 * A story as a map for Dart.
 */
public class FADSNovelStoryUtils {
    public static Map<String, Object> toMap(NovStory story) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", story.getId());
        map.put("title", story.getTitle());
        map.put("desc", story.getDesc());
        map.put("content", story.getContent());
        map.put("categoryName", story.getCategoryName());
        map.put("coverImage", story.getCoverImage());
        return map;
    }
}
