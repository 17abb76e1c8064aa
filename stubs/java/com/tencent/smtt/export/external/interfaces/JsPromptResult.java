package com.tencent.smtt.export.external.interfaces;

// Stand-in for the X5 JsPromptResult (not served here); the app only passes it on.
public class JsPromptResult extends JsResult {
}
