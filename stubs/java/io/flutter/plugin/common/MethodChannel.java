package io.flutter.plugin.common;

// Stand-in for Flutter's MethodChannel (not served here; no Flutter engine, so no call arrives).
public class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void notImplemented();
    }
}
