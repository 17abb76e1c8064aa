/*
 * Fetches the sub-columns of columnID, one page of PAGE_SIZE at a time, and lists them with cover,
 * name and description. initData and the empty view fetch the first page, and the scroll listener
 * fetches the next page when the list reaches its end while sliding the handed-in views out of the
 * way. Replies go through getNewData or getNextData into columns, and hideLoading redraws; the
 * first page can also fill parentColumnID, which a tap passes along with the column to the
 * column's page. Rows is the shared row adapter that the episode list subclasses as well.
 */
package com.galvovex.houdaoshangang.audio.ui;

import android.content.Context;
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
import com.galvovex.houdaoshangang.adv.bean.NoOneFloatingAdvBean;
import com.galvovex.houdaoshangang.audio.bean.AudioColumnsBean;
import com.galvovex.houdaoshangang.audio.callback.ColumnsCallback;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The audio column list (a home tab, or AudioListActivity's page): the sub-columns of columnID
 * from api/audio/getAudios, paged as the list scrolls to its end; a tap opens the column's page.
 * On the scrolling home the views handed in slide away while the list scrolls down.
 */
public class AudioListFragment extends BaseFragment2 implements ColumnsCallback {
    /**
     * Page size for both audio lists; a reply shorter than this ends paging.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Views slid away while scrolling down; Android re-creates fragments through the no-argument
     * constructor, which leaves this empty.
     */
    private final View[] scrollViews;
    private final ArrayList<AudioColumnsBean.ColumnsBean> columns = new ArrayList<>();
    private String columnID;
    private String parentColumnID;
    private boolean loading, hasMore = true;
    private RecyclerView recyclerView;
    private TextView emptyView;

    public AudioListFragment() {
        scrollViews = new View[0];
    }

    public AudioListFragment(Toolbar toolbar, LinearLayout bottomLayout, View topView, LinearLayout tabLayout, View bottomView, int columnCount, View divider) {
        // Only the toolbar, tab layout and top view are slid, in that order.
        scrollViews = new View[]{toolbar, tabLayout, topView};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_list_fragment;
    }

    @Override
    protected void readArguments(android.os.Bundle bundle) {
        columnID = bundle.getString("columnID");
        // Bundle.getString with a default returns columnID when the key is absent or holds null,
        // so parentColumnID is null only if columnID is.
        parentColumnID = bundle.getString("paentcolumnID", columnID);
    }

    @Override
    protected void initViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setOnClickListener(v -> load(true));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new Rows(context) {
            @Override
            public int getItemCount() {
                return columns.size();
            }

            @Override
            void bind(Row row, int position) {
                AudioColumnsBean.ColumnsBean bean = columns.get(position);
                row.show(bean.getColLifeBg(), bean.getColumnName(), bean.getDescription());
            }

            @Override
            void onClick(int position) {
                // A null parentColumnID is sent as 0; otherwise it is parsed as an int.
                ContentNavigator.openAudioContentDetail(context, 0, columnID, columns.get(position), 0, 0,
                        parentColumnID == null ? 0 : Integer.parseInt(parentColumnID));
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                for (View v : scrollViews) {
                    // Scrolling down (dy > 0) moves each view up by its own height, so a 56 px
                    // toolbar goes to -56; scrolling up puts it back at 0, and a dy of 0 leaves
                    // them where they are.
                    if (v != null && dy != 0) v.setTranslationY(dy > 0 ? -v.getHeight() : 0);
                }
                // Past the last row, the flags keep repeated onScrolled calls from sending a
                // second request or asking past the last page.
                if (!view.canScrollVertically(1) && hasMore && !loading) load(false);
            }
        });
    }

    @Override
    protected void initData() {
        load(true);
    }

    void load(final boolean first) {
        loading = true;
        HashMap<String, String> map = ApiUrls.getCommonParams();
        int rowNumber = first ? 0 : columns.size();
        // Paging uses the offset and the last column's columnID: with 20 columns loaded, rowNumber
        // is 20 and lastFileID is the 20th column's columnID, while the first page sends 0 for
        // both.
        int lastFileID = first || columns.isEmpty() ? 0 : columns.get(columns.size() - 1).getColumnID();
        String url = ApiUrls.getAudiosUrl(map.get("sid"), columnID, PAGE_SIZE, lastFileID, rowNumber,
                map.get("deviceID"), map.get("source"), "");
        ApiClient.getInstance().request("/api/audio/getAudios", url, "audios" + columnID + "_" + rowNumber, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                loading = false;
                AudioColumnsBean bean = new Gson().fromJson(reply, AudioColumnsBean.class);
                // Only a missing columns list is an error; an empty one is a valid page that shows
                // the empty view.
                if (bean == null || bean.columns == null) {
                    showError("");
                    return;
                }
                // Only the first page is used to fill parentColumnID.
                if (first) onAudioColumnsLoaded(bean);
                if (first) getNewData(bean.columns);
                else getNextData(bean.columns);
            }

            @Override
            public void onFail(String error) {
                loading = false;
                showError(error);
            }
        });
    }

    @Override
    public void onAudioColumnsLoaded(AudioColumnsBean audioColumnsBean) {
        // Fills parentColumnID only when nothing set it, turning the parent id into a string, so 7
        // becomes "7".
        if (audioColumnsBean.column != null && parentColumnID == null) {
            parentColumnID = audioColumnsBean.column.getParentID() + "";
        }
    }

    /** The pager above shows the floating ad; this list has none of its own to hide. */
    public void NoOneFloatingAdv(NoOneFloatingAdvBean bean) {
    }

    @Override
    public void getNewData(ArrayList<AudioColumnsBean.ColumnsBean> result) {
        columns.clear();
        getNextData(result);
    }

    @Override
    public void getNextData(ArrayList<AudioColumnsBean.ColumnsBean> result) {
        // 20 columns keep paging on, while 12 end it.
        hasMore = result.size() >= PAGE_SIZE;
        columns.addAll(result);
        hideLoading();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Nothing is redrawn until initViews has set recyclerView.
        if (recyclerView == null) return;
        recyclerView.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(columns.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNetError() {
        showError(getString(R.string.audio_intro_network_hint));
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // Null or empty messages only redraw; other messages are toasted only while context is
        // set.
        if (context != null && msg != null && !msg.isEmpty()) ToastUtils.show(msg);
    }

    /** Rows of cover, title and a line of text (the audio lists share it). */
    abstract static class Rows extends RecyclerView.Adapter<Rows.Row> {
        final Context context;

        Rows(Context context) {
            this.context = context;
        }

        /**
         * Subclasses fill a row from their own list, handle taps and supply getItemCount
         * themselves.
         */
        abstract void bind(Row row, int position);

        abstract void onClick(int position);

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(context).inflate(R.layout.audio_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final Row row, int position) {
            bind(row, position);
            // The position is read from the holder at click time, so a tap reaches the row's
            // current place even if rows moved after binding.
            row.itemView.setOnClickListener(v -> onClick(row.getAdapterPosition()));
        }

        class Row extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView title, desc;

            Row(View view) {
                super(view);
                image = view.findViewById(R.id.left_img);
                title = view.findViewById(R.id.title);
                desc = view.findViewById(R.id.desc);
            }

            void show(String pic, String titleText, String descText) {
                title.setText(titleText);
                // A null description shows as empty text.
                desc.setText(descText == null ? "" : descText);
                if (pic == null || pic.isEmpty()) {
                    // Clearing Glide first cancels any load still pending for this recycled row,
                    // so an older image can't replace the placeholder later.
                    Glide.with(context).clear(image);
                    image.setImageResource(R.drawable.holder_11);
                } else Glide.with(context).load(pic).into(image);
            }
        }
    }
}
