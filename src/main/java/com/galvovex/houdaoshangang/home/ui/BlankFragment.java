/*
 * A fragment whose only view is an empty FrameLayout, used to fill a page slot.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * 空白页：栏目暂不能显示内容时（如未同意隐私条款的视频栏目、无对应页面的栏目样式）占住分页的位置。
 */
public class BlankFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code with no layout, so nothing shows in it.
        return new FrameLayout(inflater.getContext());
    }
}
