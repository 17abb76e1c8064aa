package com.baidu.ar.cloud;

import static com.galvovex.houdaoshangang.ServerBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud recognition client against the recognition stand-in (/ar/recognize answers from data/ar.json). */
@RunWith(RobolectricTestRunner.class)
public class CloudRecognizerTest extends ServerBase {

    /** A known picture gives its AR case key; an unknown one is reported as not found; a null frame sends nothing; a failed request gives code -1. */
    @Test
    public void recognisesAKnownPictureOnly() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        CloudRecognizer recognizer = new CloudRecognizer();
        recognizer.start(ReaderApplication.getInstace(), (code, msg, arKey, token) -> result.set(code + "|" + msg + "|" + arKey));
        recognizer.recognize(null, 1280, 720);
        recognizer.recognize("城市日报头版".getBytes(StandardCharsets.UTF_8), 1280, 720);
        waitFor("recognition", () -> result.get() != null);
        assertEquals("0||10301", result.get());

        result.set(null);
        recognizer.recognize("一张白纸".getBytes(StandardCharsets.UTF_8), 1280, 720);
        waitFor("not found", () -> result.get() != null);
        assertEquals("1|未发现识别图|", result.get());

        String server = System.getProperty("news.server");
        System.setProperty("news.server", "http://127.0.0.1:1");   // no cloud there: the failed request is reported as code -1
        try {
            result.set(null);
            recognizer.recognize("城市日报头版".getBytes(StandardCharsets.UTF_8), 1280, 720);
            waitFor("failure", () -> result.get() != null);
            assertTrue(result.get(), result.get().startsWith("-1|") && result.get().endsWith("|"));
        } finally {
            System.setProperty("news.server", server);
        }
        recognizer.release();
    }
}
