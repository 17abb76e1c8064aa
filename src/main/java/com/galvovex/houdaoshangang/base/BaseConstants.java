package com.galvovex.houdaoshangang.base;

/**
 * Log tag of the base comment screens.
 */
class BaseConstants {
    static final String LOG_TAG = "CommentBase";
}
