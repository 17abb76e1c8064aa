package io.flutter.plugin.common;

// Stand-in for Flutter's MethodCall (not served here): a call that arrives on a MethodChannel.
public class MethodCall {
}
