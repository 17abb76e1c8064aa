/*
 * Backs an adapter list of collected items, each stored as a string map. getView decides for each
 * row whether it is local by the presence of "colectID", reads the title and time under the
 * matching keys, and passes clicks and long clicks with that flag to one ItemEventListener.
 * setData swaps the list without notifying, so the caller must call notifyDataSetChanged for the
 * change to show.
 */
package com.galvovex.houdaoshangang.memberCenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of "my collects". Local rows (from the collect provider) carry "colectID" and keep their
 * fields under the "the..." keys; server rows use the server's field names.
 */
public class CollectAdapter extends BaseAdapter {

    public interface ItemEventListener {
        void onItemClick(int position, HashMap<String, String> item, boolean isLocalCollect);

        void onItemLongClick(int position, HashMap<String, String> item, boolean isLocalCollect);
    }

    private Context context;
    private ArrayList<HashMap<String, String>> data;
    private ItemEventListener listener;

    public CollectAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(ArrayList<HashMap<String, String>> data) {
        this.data = data;
    }

    public void setItemEventListener(ItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView have no null check and depend on not
        // being called for positions when the count is 0.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when the rows before it change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. The listeners below are set again on every call,
        // so a reused row never reports the item it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_collect_item, parent, false);
        }
        final HashMap<String, String> item = data.get(position);
        // Only the presence of the key matters, not its value. {colectID="", theTitle="A"} shows
        // "A", while a server row {title="B"} shows "B".
        final boolean isLocal = item.containsKey("colectID");
        ((TextView) convertView.findViewById(R.id.collect_item_title)).setText(item.get(isLocal ? "theTitle" : "title"));
        ((TextView) convertView.findViewById(R.id.collect_item_time)).setText(item.get(isLocal ? "time" : "publishTime"));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item, isLocal);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(position, item, isLocal);
                }
                // Returns true even without a listener, so a long press is consumed and does not
                // also fire the click.
                return true;
            }
        });
        return convertView;
    }
}
