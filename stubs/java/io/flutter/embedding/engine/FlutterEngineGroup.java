package io.flutter.embedding.engine;

// Stand-in for Flutter's FlutterEngineGroup (not served here).
public class FlutterEngineGroup {
}
