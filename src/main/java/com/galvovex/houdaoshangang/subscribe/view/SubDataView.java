/*
 * Receives one parsed page of feed rows with its success flag; the list can be null when loading
 * failed.
 */
package com.galvovex.houdaoshangang.subscribe.view;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订阅号文章流数据视图
 */
public interface SubDataView {
    void appendItems(boolean success, ArrayList<HashMap<String, String>> list);
}
