package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.R;

/**
 * The introduction tab of a live room: the room's description (HTML allowed).
 */
public class IntroductionFragment extends Fragment {
    private String introduction = "";
    private TextView tvIntroduction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_introduction, container, false);
        tvIntroduction = view.findViewById(R.id.tv_live_introduction);
        showIntroduction();
        return view;
    }

    /** The text may arrive before the view exists; it is shown once the view is made. */
    public void setIntroduction(String introduction) {
        this.introduction = introduction == null ? "" : introduction;
        showIntroduction();
    }

    private void showIntroduction() {
        if (tvIntroduction != null) {
            tvIntroduction.setText(Html.fromHtml(introduction));
        }
    }
}
