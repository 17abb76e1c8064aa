package com.galvovex.houdaoshangang.jifenMall;

/**
 * 积分试图
 */
public interface JifenMallView {
}
