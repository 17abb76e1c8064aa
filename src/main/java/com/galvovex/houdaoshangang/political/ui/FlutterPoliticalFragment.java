package com.galvovex.houdaoshangang.political.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.galvovex.houdaoshangang.home.ui.political.HomePoliticalFragment;

/**
 * Plain stand-in for the Flutter gov-info (政情) page: no Flutter engine is served, so it shows the
 * native page (HomePoliticalFragment) with the same arguments (thisAttID, theParentColumnName).
 * engineId names the cached engine the home pager clears on rebuild; none is cached here.
 */
public class FlutterPoliticalFragment extends HomePoliticalFragment {
    public int engineId;

    public FlutterPoliticalFragment() {
    }

    public FlutterPoliticalFragment(Toolbar toolbar, LinearLayout topLayout, View topView, LinearLayout bottomLayout,
                                    View bottomView, int columnCount, View divider) {
    }
}
