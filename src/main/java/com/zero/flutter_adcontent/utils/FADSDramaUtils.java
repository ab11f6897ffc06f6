/*
 * Turns a DJXDrama into a map for Dart under fixed keys: id, title, total, desc and coverImage.
 * ConfigUtils sends this map with its unlock events, and a null drama throws NullPointerException.
 */
package com.zero.flutter_adcontent.utils;

import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.HashMap;
import java.util.Map;

/**
 * A drama as a map for Dart.
 */
public class FADSDramaUtils {
    public static Map<String, Object> toMap(DJXDrama drama) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", drama.id);
        map.put("title", drama.title);
        map.put("total", drama.total);
        map.put("desc", drama.desc);
        map.put("coverImage", drama.coverImage);
        return map;
    }
}
