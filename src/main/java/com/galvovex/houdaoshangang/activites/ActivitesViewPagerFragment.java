/*
 * Shows a paged list of activities and opens one on tap. The arguments give the column id, whether
 * the list is the user's own, and the parent column name. initData creates an ActivityListLoader
 * and asks for the first page, which arrives through getNewData; later pages arrive through
 * getNextData when the list reaches its bottom. The loading and hasMore flags keep one request in
 * flight and stop paging after an empty page.
 */
package com.galvovex.houdaoshangang.activites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.activites.bean.ActivitesListBean;
import com.galvovex.houdaoshangang.activites.feed.ActivityListLoader;
import com.galvovex.houdaoshangang.activites.view.ActivityListView;
import com.galvovex.houdaoshangang.adv.bean.NoOneFloatingAdvBean;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.common.ContentNavigator;

import java.util.ArrayList;

/**
 * The activity list: a home tab (columnStyle 活动, the activities of column thisAttID) or "my
 * activities" (activites_ismine "1"); pages load as the list reaches its end, a tap opens the
 * activity. On the scrolling home the views handed in slide away while the list scrolls down.
 */
public class ActivitesViewPagerFragment extends BaseFragment2 implements ActivityListView {
    private final View[] scrollViews;
    private final ArrayList<ActivitesListBean> list = new ArrayList<>();
    private ActivityListLoader loader;
    private int columnId;
    private String isMine = "0";
    private String columnName;
    private boolean loading, hasMore = true;
    private RecyclerView recyclerView;
    private TextView emptyView;

    public ActivitesViewPagerFragment() {
        scrollViews = new View[0];
    }

    public ActivitesViewPagerFragment(Toolbar toolbar, LinearLayout bottomLayout, View topView, LinearLayout tabLayout, View bottomView, int columnCount, View divider) {
        // Keeps the toolbar, tab layout and top view as the views to slide. Null entries are
        // skipped by the scroll listener.
        scrollViews = new View[]{toolbar, tabLayout, topView};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activites_list_fragment;
    }

    @Override
    protected void readArguments(android.os.Bundle bundle) {
        // Missing arguments give column -1, isMine "0" and the default name from resources.
        columnId = bundle.getInt("thisAttID", -1);
        isMine = bundle.getString("activites_ismine", "0");
        columnName = bundle.getString("theParentColumnName", getString(R.string.activites_default_name));
    }

    @Override
    protected void initViews() {
        recyclerView = rootView.findViewById(R.id.activites_recycler);
        emptyView = rootView.findViewById(R.id.activites_empty);
        emptyView.setOnClickListener(v -> load(true));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.activites_list_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ActivitesListBean bean = list.get(position);
                ((TextView) holder.itemView.findViewById(R.id.activites_item_title)).setText(bean.title);
                ((TextView) holder.itemView.findViewById(R.id.activites_item_time)).setText(
                        bean.activeStartTime == null ? "" : bean.activeStartTime + " ~ " + bean.activeEndTime);
                ImageView image = holder.itemView.findViewById(R.id.activites_item_pic);
                // An item without a picture has any pending Glide load into the recycled view
                // cancelled and its image cleared, so it never shows an earlier item's picture.
                if (bean.pic != null && !bean.pic.isEmpty()) {
                    Glide.with(context).load(bean.pic).into(image);
                } else {
                    Glide.with(context).clear(image);
                    image.setImageDrawable(null);
                }
                // The position is read when the tap happens, not at bind time, so the item opened
                // matches the row's current place in the list.
                holder.itemView.setOnClickListener(v -> open(list.get(holder.getAdapterPosition())));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                for (View v : scrollViews) {
                    // A downward scroll (dy > 0) lifts each view by its own height, and an upward
                    // scroll puts it back at 0. A dy of 0 changes nothing.
                    if (v != null && dy != 0) v.setTranslationY(dy > 0 ? -v.getHeight() : 0);
                }
                // When the list can scroll no further down, the next page is requested unless one
                // is loading or the last page came back empty.
                if (!view.canScrollVertically(1) && hasMore && !loading) load(false);
            }
        });
    }

    @Override
    protected void initData() {
        loader = new ActivityListLoader(context, this, columnId, readApp);
        load(true);
    }

    void load(boolean first) {
        loading = true;
        // An empty list also falls back to a first-page request. The argument is 0 for the user's
        // own activities and 1 otherwise.
        if (first || list.isEmpty()) {
            loader.loadNewData("1".equals(isMine) ? 0 : 1);
        } else {
            // The next page is keyed by the last item's fileID, with the current size as offset.
            // For example, 20 items whose last fileID is 345 give loadNextPage(345, 20).
            loader.loadNextPage(list.get(list.size() - 1).fileID, list.size());
        }
    }

    private void open(ActivitesListBean bean) {
        ContentNavigator.openActivityDetail(context, bean.aid, bean.activeListType, String.valueOf(bean.fileID), isMine,
                columnName, bean.pic, null);
    }

    @Override
    public void getNewData(ArrayList<ActivitesListBean> result) {
        // Clearing first makes a first-page result replace the list instead of extending it.
        list.clear();
        getNextData(result);
    }

    @Override
    public void getNextData(ArrayList<ActivitesListBean> result) {
        loading = false;
        // An empty page ends paging until a first-page load returns items.
        hasMore = !result.isEmpty();
        list.addAll(result);
        // Results that arrive before the views exist still update the list but skip the redraw.
        if (recyclerView == null) return;
        recyclerView.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The pager above shows the floating ad; this list has none of its own to hide. */
    public void NoOneFloatingAdv(NoOneFloatingAdvBean bean) {
    }

    @Override
    public void onDestroyView() {
        // Cancels the loader's pending requests when the view is torn down.
        if (loader != null) loader.cancelRequests();
        super.onDestroyView();
    }
}
