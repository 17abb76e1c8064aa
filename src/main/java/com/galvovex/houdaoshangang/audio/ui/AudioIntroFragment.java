/*
 * Shows the column description from the "description" argument; missing arguments or a missing key
 * leave the text empty rather than failing.
 */
package com.galvovex.houdaoshangang.audio.ui;

import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseFragment2;

/**
 * 简介 tab of an audio column: its description.
 */
public class AudioIntroFragment extends BaseFragment2 {
    @Override
    protected int getLayoutId() {
        return R.layout.audio_intro_fragment;
    }

    @Override
    protected void initViews() {
        String description = getArguments() == null ? null : getArguments().getString("description");
        ((TextView) rootView.findViewById(R.id.intro_text)).setText(description == null ? "" : description);
    }
}
