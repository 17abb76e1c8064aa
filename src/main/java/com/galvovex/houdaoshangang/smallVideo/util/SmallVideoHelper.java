package com.galvovex.houdaoshangang.smallVideo.util;

/**
 * A pending task of the swipe player screen; the screen holds none at present (its field stays
 * null), so the class has no members.
 */
public class SmallVideoHelper {
}
