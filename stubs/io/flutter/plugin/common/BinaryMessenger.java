// Stand-in for Flutter's BinaryMessenger (Flutter engine, not served by a registry): keeps each
// channel's handler and hands what native code sends to whoever plays Dart; no codecs.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    /** The Dart side: receives what native code invokes on a channel. */
    public interface Dart {
        void onMessage(String channel, MethodCall call);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Dart dart;

    public BinaryMessenger(Dart dart) {
        this.dart = dart;
    }

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    void send(String channel, MethodCall call) {
        dart.onMessage(channel, call);
    }

    /**
     * What Dart's invokeMethod does: runs the channel's handler and returns its answer, or throws as
     * Dart does on an error, notImplemented, or no handler.
     */
    public Object invokeFromDart(String channel, String method, Object arguments) {
        Object[] answer = {null, "MissingPluginException: " + method + " on " + channel};
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler != null) {
            // Only a reply made before onMethodCall returns counts; a later reply is lost, whereas
            // Flutter accepts later replies.
            handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
                public void success(Object result) {
                    answer[0] = result;
                    answer[1] = null;
                }

                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    answer[1] = "PlatformException(" + errorCode + ", " + errorMessage + ")";
                }

                public void notImplemented() {
                }
            });
        }
        if (answer[1] != null) {
            throw new IllegalStateException((String) answer[1]);
        }
        return answer[0];
    }
}
