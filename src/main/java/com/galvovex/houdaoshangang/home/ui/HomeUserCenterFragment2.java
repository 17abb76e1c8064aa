package com.galvovex.houdaoshangang.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;

/**
 * The user center of the bottom "个人中心" tab in its second style: the user center page
 * (HomeUserCenterFragment) in this tab. messageTabName is the configured title of the messages
 * (站内信) tab, whose cell carries the unread badge in the tab grid.
 */
public class HomeUserCenterFragment2 extends Fragment {
    public static String messageTabName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String entry = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.home_left_name.home_left_zhanneixin;
        if (entry != null) {
            messageTabName = entry.split(",")[0];
        }
        return inflater.inflate(R.layout.user_center_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.user_center_container) == null) {
            HomeUserCenterFragment center = new HomeUserCenterFragment();
            center.setArguments(getArguments() != null ? getArguments() : new Bundle());
            getChildFragmentManager().beginTransaction().replace(R.id.user_center_container, center).commit();
        }
    }
}
