/*
 * Lists download tasks from the application's download manager, by default the finished ones.
 * Subclasses override showsFinished and onTaskClick to reuse the same list for other states. The
 * list is refilled from getTasks whenever the manager reports a change, but only while the
 * fragment is resumed, and an empty view shows when nothing matches.
 */
package com.galvovex.houdaoshangang.audio.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.download.task.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载: the finished downloads. While the page is in edit mode (管理) a tap deletes the
 * download and its file.
 */
public class DownloadedFragment extends BaseFragment2 {
    protected final List<DownloadTask> tasks = new ArrayList<>();
    /**
     * Set by the activity's manage toggle; stays false unless the host is a DownloadActivity.
     */
    protected boolean editMode;
    private RecyclerView recyclerView;
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.audio_list_fragment;
    }

    /** Which tasks the page lists. */
    protected boolean showsFinished() {
        return true;
    }

    /** A tap on a row. */
    protected void onTaskClick(DownloadTask task) {
        // Outside edit mode a tap does nothing here.
        if (editMode) readApp.downloadManager.remove(task);
    }

    @Override
    protected void initViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final DownloadTask task = tasks.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(task.title);
                // task.state is used as an index into this array, so it must lie between 0 and 4.
                String[] states = {"等待下载", "下载中", "下载失败", "已下载", "已暂停"};
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(task.audioTime + "  " + task.audioSize + "  " + states[(int) task.state]);
                holder.itemView.setOnClickListener(v -> onTaskClick(task));
            }

            @Override
            public int getItemCount() {
                return tasks.size();
            }
        });
        // Only the finished page inside a DownloadActivity listens to the manage toggle, so the
        // downloading page never enters edit mode.
        if (getActivity() instanceof DownloadActivity && showsFinished()) {
            ((DownloadActivity) getActivity()).setRightManagerClickListener(isEditMode -> editMode = isEditMode);
        }
    }

    /**
     * Kept as one instance so that removeChangeListener gets the same Runnable that was added.
     */
    private final Runnable refresher = this::refresh;

    @Override
    public void onResume() {
        super.onResume();
        readApp.downloadManager.addChangeListener(refresher);
        // Refreshes at once because changes made while the fragment was paused were not heard.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        readApp.downloadManager.removeChangeListener(refresher);
    }

    void refresh() {
        // Guards against calls that arrive before initViews has set the views.
        if (recyclerView == null) return;
        tasks.clear();
        tasks.addAll(readApp.downloadManager.getTasks(showsFinished()));
        recyclerView.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
