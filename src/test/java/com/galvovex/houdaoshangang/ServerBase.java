package com.galvovex.houdaoshangang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

import newsserver.NewsServer;

/** Tests of the app's jobs: the news server stand-in on a free port, and the app pointed at it. */
public abstract class ServerBase {
    private static int port;

    @BeforeClass
    public static synchronized void startServer() throws Exception {
        if (port == 0) {
            port = NewsServer.start(0);
        }
        System.setProperty(ServiceFactory.SERVER_PROPERTY, "http://127.0.0.1:" + port);
    }

    /** Runs the main looper until the condition holds; fails after 20 s (runs share a loaded machine). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
