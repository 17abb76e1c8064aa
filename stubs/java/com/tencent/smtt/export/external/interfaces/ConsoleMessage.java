package com.tencent.smtt.export.external.interfaces;

// Stand-in for the X5 ConsoleMessage (not served here): an android.webkit.ConsoleMessage.
public class ConsoleMessage extends android.webkit.ConsoleMessage {
    public ConsoleMessage(String message, String sourceId, int lineNumber, MessageLevel level) {
        super(message, sourceId, lineNumber, level);
    }
}
