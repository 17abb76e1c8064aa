// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served): a RecyclerView with header views,
// an optional footer view, and a LoadingListener asked for more when the list is scrolled to its end.
// Pull-to-refresh gestures are not drawn; callers refresh by their own calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headers = new ArrayList<>();
    private View footView;
    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMore;
    private boolean noMore;
    private String currentColumnID;
    private Adapter inner;
    private final WrapAdapter wrap = new WrapAdapter();

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingMore || noMore) return;
                LayoutManager lm = getLayoutManager();
                if (lm instanceof LinearLayoutManager
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= wrap.getItemCount() - 1) {
                    loadingMore = true;
                    loadingListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) inner.unregisterAdapterDataObserver(observer);
        inner = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrap);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        wrap.notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        headers.remove(view);
        wrap.notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public void setFootView(View view) {
        footView = view;
        wrap.notifyDataSetChanged();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void refreshComplete() {
        loadingMore = false;
    }

    public void reset() {
        setNoMore(false);
    }

    /** Starts a refresh as a pull would: the listener's onRefresh (when pull refresh is enabled). */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    /**
     * This setter and the three color setters below have empty bodies in this stub, which draws no
     * refresh or loading indicator; the library applies them to its refresh header and loading
     * footer.
     */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingColor(int color) {
    }

    public void setLoadingColor(int color, boolean darkMode) {
    }

    public void setThemeColor(int color, boolean darkMode) {
    }

    public void setCurrentColumnID(String columnID) {
        currentColumnID = columnID;
    }

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrap.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            wrap.notifyItemRangeChanged(start + headers.size(), count);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            wrap.notifyItemRangeInserted(start + headers.size(), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            wrap.notifyItemRangeRemoved(start + headers.size(), count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            wrap.notifyDataSetChanged();
        }
    };

    /** Header views first, then the caller's items, then the footer view. Header i has view type -1000-i, the footer -2000. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private int innerCount() {
            return inner == null ? 0 : inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headers.size() + innerCount() + (footView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) return -1000 - position;
            int p = position - headers.size();
            if (p < innerCount()) return inner.getItemViewType(p);
            return -2000;
        }

        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType <= -1000) {
                View v = viewType == -2000 ? footView : headers.get(-1000 - viewType);
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                FrameLayout box = new FrameLayout(parent.getContext());
                box.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                box.addView(v);
                return new ViewHolder(box) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int p = position - headers.size();
            if (p >= 0 && p < innerCount()) inner.onBindViewHolder(holder, p);
        }
    }
}
