/*
 * Binds a caller-owned list of string maps to trade rows. Every row uses one layout and reports
 * the constructor's type as its view type. onBindViewHolder fills three text views from the row's
 * map and sets a tap handler that opens that map as a news detail under parentColumnId. The list
 * is kept by reference, so changes to it appear only after the caller notifies the adapter.
 */
package com.galvovex.houdaoshangang.home.ui.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of a trade list, in the three columns of its header (type 1: rating, price, publish time;
 * type 2: direction, amount, time): the article's title, abstract and publish time. A tap opens
 * the article in the parent column.
 */
public class TradeAdapter extends RecyclerView.Adapter<TradeAdapter.Holder> {
    private final int parentColumnId;
    private final Context context;
    private final int type;
    private final ArrayList<HashMap<String, String>> items;

    public TradeAdapter(int parentColumnId, Context context, int type, ArrayList<HashMap<String, String>> items) {
        this.parentColumnId = parentColumnId;
        this.context = context;
        this.type = type;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // items must not be null, because size() is called on it directly; an empty list shows no
        // rows.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so onCreateViewHolder, which ignores viewType,
        // serves all rows from one holder pool.
        return type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.trade_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final HashMap<String, String> item = items.get(position);
        // The holder field names don't match what they show: type holds the title, and money holds
        // the abstract.
        holder.type.setText(MapUtils.getString(item, "title"));
        holder.money.setText(MapUtils.getString(item, "abstract"));
        holder.time.setText(MapUtils.getString(item, "publishTime"));
        // A new listener is set on each bind and captures this position's map, so a recycled row
        // opens the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentNavigator.openNewsDetailWithColumn(context, item, parentColumnId, null);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView type;
        TextView money;
        TextView time;

        Holder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            money = itemView.findViewById(R.id.money);
            // The time text is found under the publish_time id.
            time = itemView.findViewById(R.id.publish_time);
        }
    }
}
