/*
 * Reads the column id and the place id to pre-check from the extras, then asks ColumnPresenter for
 * that column's groups. The reply comes back through the SunColumnsView callback, which fills a
 * single-choice list where group headers and places share positions. The names and places lists
 * are kept index-aligned, so a click position maps straight to a place, with null at header
 * positions. Choosing a place stores its id in mCache and posts a sticky event before the screen
 * closes. The loading, error and network callbacks do nothing.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.newslist.ColumnPresenter;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.views.SunColumnsView;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Picks the local column: the local column's ("cid") groups with their visible places. A pick is
 * saved as "selectTabID" and posted to the home pager as a sticky "top_tab" UserProfileEvent
 * (name, id, image), which renames the local tab and shows the picked place; then the screen closes.
 */
public class LocationSwitchActivity extends BaseActivity implements SunColumnsView {
    /**
     * Column id from the "cid" extra. When it is empty or absent, initData makes no request and
     * the list stays empty.
     */
    private String cid;
    /**
     * Id of the place to pre-check. A missing extra, or no extras at all, leaves it 0, so a place
     * whose id is 0 would then be checked.
     */
    private int selectId;
    private ListView listView;
    /**
     * Parallel to places: list position i shows names.get(i), and places.get(i) is its place, or
     * null for a group header row.
     */
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<ColumnClassifyResponse.ColumnBean> places = new ArrayList<>();

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            cid = extras.getString("cid");
            selectId = extras.getInt("selectID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.location_switch_activity;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.location_switch_title);
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void initViews() {
        listView = findViewById(R.id.location_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows hold null in places, so tapping a group name does nothing; the null
                // check below is what skips it.
                ColumnClassifyResponse.ColumnBean place = places.get(position);
                if (place != null) {
                    // The id is saved as text before the event is posted.
                    mCache.put("selectTabID", "" + place.getColumnID());
                    // A sticky post is kept by EventBus, so the home pager gets it even if it
                    // registers after this call. The arguments are name, id, the "top_tab" event
                    // kind, an empty field and the image.
                    EventBus.getDefault().postSticky(new EventMessages.UserProfileEvent(place.getColumnName(), "" + place.getColumnID(), "top_tab", "", place.getImgUrl()));
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Without a column id no request is made and getSunColumnsX never runs.
        if (!StringUtils.isEmpty(cid)) {
            new ColumnPresenter(this).loadColumns(cid);
        }
    }

    /** Lists each visible group by name, followed by its visible places. */
    @Override
    public void getSunColumnsX(String result) {
        // An empty reply is treated the same as a reply with no columns: the current list is left
        // untouched.
        ColumnClassifyResponse response = StringUtils.isEmpty(result) ? null : ColumnClassifyResponse.objectFromData(result);
        if (response == null || response.getColumns() == null) {
            return;
        }
        // Both lists are cleared before refilling, so a second reply replaces the rows instead of
        // appending to them.
        names.clear();
        places.clear();
        // Stays -1 when no visible place matches selectId, and then nothing is checked.
        int checked = -1;
        for (ColumnClassifyResponse.ColumnsBean group : response.getColumns()) {
            // A group that is hidden (isHide non-zero) or has no place list is skipped together
            // with all its places.
            if (group.getIsHide() != 0 || group.getColumns() == null) {
                continue;
            }
            names.add(group.getColumnName());
            // The null placeholder keeps places aligned with names for the header row.
            places.add(null);
            for (ColumnClassifyResponse.ColumnBean place : group.getColumns()) {
                if (place.getIsHide() == 0) {
                    // The four-space prefix indents each place under its group name.
                    names.add("    " + place.getColumnName());
                    places.add(place);
                    if (place.getColumnID() == selectId) {
                        // The index is taken after the add, so it is the place's own list
                        // position. For example, with the header at 0 and places at 1 and 2,
                        // matching the second place gives 2. If several places share the id, the
                        // last one wins.
                        checked = places.size() - 1;
                    }
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
