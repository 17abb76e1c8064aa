package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

// Stand-in for the Flutter engine (not served here): no Dart runtime, only its messenger.
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
