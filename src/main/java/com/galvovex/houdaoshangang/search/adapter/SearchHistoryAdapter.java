/*
 * RecyclerView adapter for past search strings: each row shows one string and has a separate
 * delete view, and each of the two clicks goes to its own optional listener. The adapter never
 * changes its list, so the delete listener must remove the entry from that same list and notify
 * the adapter, or the row stays.
 */
package com.galvovex.houdaoshangang.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;

import java.util.List;

/**
 * Search history chips: a tap searches the word again, the cross removes it.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.Holder> {

    public interface OnHistoryClickListener {
        void onHistoryClick(View view, int position, String history);
    }

    public interface OnHistoryDeleteListener {
        void onHistoryDelete(View view, int position);
    }

    private List<String> items;
    private Context context;
    public OnHistoryClickListener onHistoryClickListener;
    private OnHistoryDeleteListener onHistoryDeleteListener;

    public SearchHistoryAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        this.onHistoryClickListener = listener;
    }

    public void setOnHistoryDeleteListener(OnHistoryDeleteListener listener) {
        this.onHistoryDeleteListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The text is set on every bind because holders are reused for other rows.
        holder.text.setText(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after earlier rows are removed; NO_POSITION (-1), seen while a row is
                // being removed or laid out, drops the click.
                int at = holder.getAdapterPosition();
                if (onHistoryClickListener != null && at >= 0) {
                    onHistoryClickListener.onHistoryClick(v, at, items.get(at));
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position goes to the delete listener, taken the same way as for row
                // clicks, so the listener must look up or remove the entry itself.
                int at = holder.getAdapterPosition();
                if (onHistoryDeleteListener != null && at >= 0) {
                    onHistoryDeleteListener.onHistoryDelete(v, at);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;
        View delete;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.search_history_text);
            delete = itemView.findViewById(R.id.search_history_delete);
        }
    }
}
