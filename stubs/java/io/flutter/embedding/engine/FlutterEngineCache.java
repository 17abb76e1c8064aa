package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Flutter's FlutterEngineCache (not served here): engines kept by id.
public class FlutterEngineCache {
    private static final FlutterEngineCache INSTANCE = new FlutterEngineCache();
    private final Map<String, FlutterEngine> engines = new HashMap<>();

    public static FlutterEngineCache getInstance() {
        return INSTANCE;
    }

    public void remove(String engineId) {
        engines.remove(engineId);
    }
}
