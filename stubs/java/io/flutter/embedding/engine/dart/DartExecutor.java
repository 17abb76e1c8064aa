package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

// Stand-in for Flutter's DartExecutor (not served here): runs no Dart code.
public class DartExecutor implements BinaryMessenger {
}
