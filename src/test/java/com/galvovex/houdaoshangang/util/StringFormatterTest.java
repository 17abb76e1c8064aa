package com.galvovex.houdaoshangang.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// The share text of a video comment page is its abstract without markup.
public class StringFormatterTest {

    @Test
    public void shareAbstractDropsScriptsStylesAndTags() {
        assertEquals("新闻摘要 第二段", StringFormatter.stripHtml(
                "<p>新闻摘要</p>\n<script>var a = 1;</script><STYLE>p {}</STYLE>&nbsp;<b>第二段</b>"));
        assertEquals("", StringFormatter.stripHtml(null));
    }
}
