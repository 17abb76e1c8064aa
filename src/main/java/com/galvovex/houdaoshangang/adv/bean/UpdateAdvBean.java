/*
 * A single public mutable flag that the constructor sets, with no behaviour of its own.
 */
package com.galvovex.houdaoshangang.adv.bean;

/**
 * 版本更新提示的显示状态（粘性事件）：true 为更新提示正显示，false 为已关闭。
 */
public class UpdateAdvBean {
    public boolean isShowing;

    public UpdateAdvBean(boolean isShowing) {
        this.isShowing = isShowing;
    }
}
