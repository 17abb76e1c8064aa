package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.R;

/**
 * A special column (专栏) page: with switchStyle "2" (top switching) the sub-columns are tabs
 * over pages (NewLandSpecialColumnFragment), otherwise one list with section tabs
 * (NewsOneSpecialColumnFragment). The chosen page gets this fragment's arguments.
 */
public class NewSpecialColumnFragemnt extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(R.id.special_column_page);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        Fragment page = "2".equals(arguments.getString("switchStyle"))
                ? new NewLandSpecialColumnFragment() : new NewsOneSpecialColumnFragment();
        page.setArguments(arguments);
        getChildFragmentManager().beginTransaction().replace(R.id.special_column_page, page).commitAllowingStateLoss();
    }
}
