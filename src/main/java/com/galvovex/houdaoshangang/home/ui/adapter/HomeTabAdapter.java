/*
 * Binds each HomeTab to a reused home_tab_item view and shows or hides the icon by the showIcon
 * flag fixed at construction. setInteraction swaps in the latest counts and redraws the rows. Only
 * the row whose icon name is "icon_tab_zhanneixin" reads the unread reply count.
 */
package com.galvovex.houdaoshangang.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.home.ui.HomeTab;
import com.galvovex.houdaoshangang.memberCenter.beans.AccountBaseInfo;

import java.util.ArrayList;

/**
 * Menu rows of the user center list (icon and title); the interaction counts of the logged-in
 * user mark the message row with its unread count.
 */
public class HomeTabAdapter extends BaseAdapter {

    /**
     * Held by reference, so a caller that changes the list must notify the adapter itself.
     */
    private ArrayList<HomeTab> tabs;
    private Context context;
    private boolean showIcon;
    /**
     * Null until setInteraction is called; while null, every badge stays hidden.
     */
    private AccountBaseInfo.InteractionEntity interaction;

    public HomeTabAdapter(ArrayList<HomeTab> tabs, Context context, boolean showIcon) {
        this.tabs = tabs;
        this.context = context;
        this.showIcon = showIcon;
    }

    public void setInteraction(AccountBaseInfo.InteractionEntity interaction) {
        this.interaction = interaction;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set on each bind to keep a reused row from
        // showing an old icon state or badge.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_tab_item, parent, false);
        }
        HomeTab tab = tabs.get(position);
        ImageView icon = convertView.findViewById(R.id.home_tab_icon);
        icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        icon.setImageResource(tab.getIconRes());
        ((TextView) convertView.findViewById(R.id.home_tab_title)).setText(tab.getTitle());
        // Other rows, and every row before any interaction arrives, get 0. For example, an unread
        // count of 3 shows "3", while 0 or a negative count hides the badge.
        int unread = interaction != null && "icon_tab_zhanneixin".equals(tab.getIconName()) ? interaction.getUnRedMsgReply() : 0;
        TextView badge = convertView.findViewById(R.id.home_tab_badge);
        badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        badge.setText(String.valueOf(unread));
        return convertView;
    }
}
