package com.galvovex.houdaoshangang.tvcast.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The TV/radio column (TvCastParentFragment) as ContentNavigator opens it from the TV grid. */
@RunWith(RobolectricTestRunner.class)
public class TvCastJobsTest extends ServerBase {

    /** A column as the grid opens it: a channel column by openTvCastDetail, a programme by openTvCastDetailWithList (isLive false). */
    static TvCastParentFragment open(int id, String name, String style, boolean programme) {
        ColumnClassifyResponse.ColumnBean column = new ColumnClassifyResponse.ColumnBean();
        column.columnID = id;
        column.columnName = name;
        column.columnStyle = style;
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();   // the screen whose grid is tapped
        if (programme) {
            ContentNavigator.openTvCastDetailWithList(grid, column, new ArrayList<>(Collections.singletonList(column)), 72, 0, false);
        } else {
            ContentNavigator.openTvCastDetail(grid, column);
        }
        Intent open = shadowOf(grid).getNextStartedActivity();
        TvCastDetailsActivity host = Robolectric.buildActivity(TvCastDetailsActivity.class, open).setup().get();
        return (TvCastParentFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A column with channels shows their list; a programme column without children shows its video details. */
    @Test
    public void channelsListOrVideoDetails() throws Exception {
        TvCastParentFragment channels = open(70, "看电视", "电视", false);
        waitFor("channel list", () -> channels.container_child_tvcast_list.getVisibility() == View.VISIBLE
                && channels.getChildFragmentManager().getFragments().size() == 1);

        TvCastParentFragment programme = open(721, "法治在线", "视频", true);
        waitFor("video details", () -> programme.container_child_tvcast_list.getVisibility() == View.GONE
                && programme.getChildFragmentManager().getFragments().size() == 1);
        assertEquals("TvCastVideoDetailsFragment", programme.getChildFragmentManager().getFragments().get(0).getClass().getSimpleName());
    }
}
