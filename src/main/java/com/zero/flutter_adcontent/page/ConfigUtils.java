package com.zero.flutter_adcontent.page;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;
import com.zero.flutter_adcontent.utils.FADSDramaUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds the SDK's drama detail and reader configs from the last Dart call, and carries the unlock
 * exchanges between the SDK and Dart: drama episodes on detailChannel, novel pages on novelChannel.
 */
public class ConfigUtils {
    /**
     * These are static, so one detail call and one channel serve the whole process. A later
     * openDramaDetail, or a view that sets them, replaces the earlier ones.
     */
    public static MethodCall detailCall;
    public static MethodChannel detailChannel;
    public static MethodCall novelCall;
    public static MethodChannel novelChannel;

    /**
     * Only the latest request of each kind is kept. A new request replaces one that Dart has not
     * answered yet.
     */
    private static IDJXDramaUnlockListener.UnlockCallback unlockCallback;
    private static IDJXDramaUnlockListener.CustomAdCallback customAdCallback;
    private static final Set<String> unlockedBooks = new HashSet<>();

    private static final IDJXDramaUnlockListener unlockListener = new IDJXDramaUnlockListener() {
        @Override
        public void unlockFlowStart(DJXDrama drama, UnlockCallback callback) {
            // The callback is stored before Dart hears of the request, so setUnlock finds it
            // whenever Dart replies.
            unlockCallback = callback;
            sendDetailEvent("unlockFlowStart", drama);
        }

        @Override
        public void showCustomAd(DJXDrama drama, CustomAdCallback callback) {
            customAdCallback = callback;
            sendDetailEvent("showCustomAd", drama);
        }
    };

    private static void sendDetailEvent(String name, DJXDrama drama) {
        // With no channel, Dart hears nothing and the callback waits for setUnlock.
        if (detailChannel != null) {
            detailChannel.invokeMethod(name, FADSDramaUtils.toMap(drama));
        }
    }

    /**
     * From detailCall's "freeSet", "lockSet" and "customAd" where it has them: 5 free episodes, 1
     * opened by an unlock, the SDK's own ad.
     */
    public static DJXDramaDetailConfig createDramaDetailConfig() {
        // freeSet and lockSet must arrive as ints, because the Integer assignment casts them.
        Integer freeSet = detailCall == null ? null : detailCall.argument("freeSet");
        Integer lockSet = detailCall == null ? null : detailCall.argument("lockSet");
        Boolean customAd = detailCall == null ? null : detailCall.argument("customAd");
        return DJXDramaDetailConfig.obtain(freeSet == null ? 5 : freeSet, lockSet == null ? 1 : lockSet,
                Boolean.TRUE.equals(customAd), unlockListener);
    }

    /**
     * Null until a Dart call has set detailCall.
     */
    public static DJXDramaDetailConfig getDetailConfig() {
        return detailCall == null ? null : createDramaDetailConfig();
    }

    /**
     * Dart's answer to the last unlock request: true confirms, anything else declines.
     */
    public static void setUnlock(MethodCall call) {
        IDJXDramaUnlockListener.UnlockCallback callback = unlockCallback;
        // Clearing the callback first means a repeated "unlock" cannot answer the same request
        // twice. With nothing pending, the call does nothing.
        unlockCallback = null;
        if (callback != null) {
            // Only Boolean true confirms; "true", 1 and null all decline.
            callback.onConfirm(Boolean.TRUE.equals(call.arguments));
        }
    }

    public static void setCustomAdOnShow(MethodCall call) {
        // The callback is not cleared here, so setCustomAdOnReward can still answer it after
        // onShow.
        if (customAdCallback != null) {
            customAdCallback.onShow();
        }
    }

    /**
     * Whether the app's own reward ad was verified; only a verified reward unlocks.
     */
    public static void setCustomAdOnReward(MethodCall call) {
        IDJXDramaUnlockListener.CustomAdCallback callback = customAdCallback;
        // Cleared so that one request gets exactly one reward answer.
        customAdCallback = null;
        if (callback != null) {
            callback.onRewardVerify(Boolean.TRUE.equals(call.arguments));
        }
    }

    /**
     * Locks a book's pages until Dart unlocks that book, telling Dart each time it locks one.
     */
    public static NovReaderConfig getNovReaderConfig() {
        NovReaderConfig config = new NovReaderConfig();
        config.setLockerInterceptor(bookId -> {
            // novelMethodCall stores String.valueOf(bookId), so a 2001 sent from Dart matches the
            // book id "2001".
            if (unlockedBooks.contains(bookId)) {
                return false;
            }
            if (novelChannel != null) {
                // This is sent on every locked check, so Dart may receive it several times for the
                // same book.
                novelChannel.invokeMethod("onNovelPageLocked", Collections.singletonMap("bookId", bookId));
            }
            return true;
        });
        return config;
    }

    /**
     * The novel view channel's handler: "unlock" with a "bookId" opens that book; every call is
     * answered.
     */
    public static void novelMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("unlock".equals(call.method)) {
            // Unlocks are never removed and apply to every novel view. A call without "bookId"
            // stores "null".
            unlockedBooks.add(String.valueOf(call.<Object>argument("bookId")));
        }
        // Any method, including an unknown one, gets true and never notImplemented.
        result.success(true);
    }
}
