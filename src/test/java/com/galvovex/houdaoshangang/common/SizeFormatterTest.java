package com.galvovex.houdaoshangang.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// Sizes of audio downloads and of the free storage on the download screen.
public class SizeFormatterTest {

    @Test
    public void bytesShowInTheLargestUnitBelow1024() {
        assertEquals("512B", SizeFormatter.formatSize(512));
        assertEquals("1.5KB", SizeFormatter.formatSize(1536));
        assertEquals("5.0MB", SizeFormatter.formatSize(5L * 1024 * 1024));
        assertEquals("1.20GB", SizeFormatter.formatSize(1288490189L));
    }
}
