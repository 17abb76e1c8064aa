package io.flutter.plugin.common;

// Stand-in for Flutter's BinaryMessenger (not served here; no Flutter engine in this build).
public interface BinaryMessenger {
}
