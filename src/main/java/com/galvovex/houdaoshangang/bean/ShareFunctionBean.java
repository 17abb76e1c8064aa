package com.galvovex.houdaoshangang.bean;

import android.app.Dialog;

import java.util.HashMap;

/**
 * One action of a share sheet (praise, collect, report) on the row at position; the sheet's dialog
 * is kept so the action can close it.
 */
public class ShareFunctionBean {
    public int icon;
    public String name;
    public int position;
    public HashMap<String, String> data;
    public Dialog dialog;

    public ShareFunctionBean(int icon, String name, int position, HashMap<String, String> data) {
        this.icon = icon;
        this.name = name;
        this.position = position;
        this.data = data;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
