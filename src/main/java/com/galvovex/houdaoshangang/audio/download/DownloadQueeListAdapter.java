/*
 * Lists the episodes of the download picker, each with a check mark. The selection lives in
 * selectedList, and each change redraws every row and reports to the activity through
 * setBottomNumberHint. A row's text also shows whether the download manager already holds a task
 * for that episode.
 */
package com.galvovex.houdaoshangang.audio.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.download.task.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The episodes of the download picker, each with a check box; a tap selects or clears it and the
 * activity's hint follows. Episodes already downloaded or queued say so.
 */
public class DownloadQueeListAdapter extends RecyclerView.Adapter<DownloadQueeListAdapter.Holder> {
    /**
     * MyDownloadBean keeps Object's equals, so membership is by identity and this list must hold
     * the same instances as list, not copies.
     */
    public ArrayList<MyDownloadBean> selectedList = new ArrayList<>();
    private final List<MyDownloadBean> list;
    private final int color;
    private final Context context;
    private final DownloadQueeActivity activity;

    public DownloadQueeListAdapter(List<MyDownloadBean> list, int color, Context context, DownloadQueeActivity activity) {
        // The list is kept by reference, so the caller must call a notify method after changing
        // it.
        this.list = list;
        this.color = color;
        this.context = context;
        this.activity = activity;
    }

    public void selectAll() {
        selectedList.clear();
        selectedList.addAll(list);
        notifyDataSetChanged();
        // true tells the hint that all rows are selected; the single-row toggle and clearSelection
        // pass false.
        activity.setBottomNumberHint(true);
    }

    public void clearSelection() {
        selectedList.clear();
        notifyDataSetChanged();
        activity.setBottomNumberHint(false);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the platform multiple-choice row is a CheckedTextView, which Holder casts it
        // to.
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MyDownloadBean bean = list.get(position);
        DownloadTask task = ReaderApplication.getInstace().downloadManager.getTask(bean.id);
        // No task gives no suffix; a task in STATE_DONE shows 已下载, and a task in any other state
        // shows 下载中.
        String state = task == null ? "" : task.state == DownloadTask.STATE_DONE ? "  已下载" : "  下载中";
        holder.text.setText(bean.title + "\n" + bean.audioTime + "  " + bean.audioSize + state);
        holder.text.setChecked(selectedList.contains(bean));
        holder.text.setCheckMarkTintList(android.content.res.ColorStateList.valueOf(color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the bean was not selected, and only then is it added,
                // so one tap toggles it.
                if (!selectedList.remove(bean)) selectedList.add(bean);
                notifyDataSetChanged();
                activity.setBottomNumberHint(false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(View itemView) {
            super(itemView);
            text = (CheckedTextView) itemView;
        }
    }
}
