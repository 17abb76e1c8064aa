package com.galvovex.houdaoshangang.widget;

import android.widget.PopupWindow;

/** A pop-up list over a list item (declared by the subscription list, not shown by it yet). */
public class ListPopup extends PopupWindow {
}
