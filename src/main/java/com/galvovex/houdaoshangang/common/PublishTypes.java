/*
 * Holds a fixed array of three publish-type label strings.
 */
package com.galvovex.houdaoshangang.common;

public class PublishTypes {
    public static final String[] publishTypes = new String[]{"标准图文", "大图发布", "三张标题图"};
}
