/*
 * Shows one page of user-center tabs in a grid. The constructor copies a single page of items, and
 * getView binds each tab's icon and title. The message tab gets an unread badge whose count comes
 * from the interaction info given through setInteractionInfo. When gray mode is on, icons are
 * grayed and the badge uses badgeColor.
 */
package com.galvovex.houdaoshangang.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseRecyclerAdapter;
import com.galvovex.houdaoshangang.home.ui.HomeTab;
import com.galvovex.houdaoshangang.home.ui.HomeUserCenterFragment2;
import com.galvovex.houdaoshangang.memberCenter.beans.AccountBaseInfo;
import com.galvovex.houdaoshangang.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class UserTabGridAdapter extends BaseRecyclerAdapter {
    /**
     * Read only in the constructor, so changing it later does not re-slice the items.
     */
    public int pageSize = 10;

    int badgeColor;
    public int gridColumns = 5;
    /**
     * The application context is cast to ThemeData to read the text-size and gray-mode flags.
     */
    ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private Context context;
    private List<HomeTab> items;

    private AccountBaseInfo.InteractionEntity interactionInfo;

    public UserTabGridAdapter(Context context, List<HomeTab> items, int pageIndex, int badgeColor) {
        this.context = context;
        this.items = new ArrayList<HomeTab>();
        this.badgeColor = badgeColor;
        // Copies items[start, end), e.g. pageIndex 1 with 23 items gives start 10, end 20 and
        // items 10..19, while pageIndex 2 gives 20..22; a start past the end leaves the page
        // empty.
        int start = pageIndex * pageSize;
        int end = start + pageSize;
        for (int i = start; i < items.size(); i++) {
            if (i < end) {
                this.items.add(items.get(i));
            }
        }
    }

    /**
     * Redraws every cell so the badge reflects the new unread count.
     */
    public void setInteractionInfo(AccountBaseInfo.InteractionEntity interaction){
        interactionInfo = interaction;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_user_tab_item_gridview, parent, false);
            viewHolder.iconView = convertView.findViewById(R.id.iv_img);
            viewHolder.textView = convertView.findViewById(R.id.tv_text);
            viewHolder.badgeView = convertView.findViewById(R.id.bottom_red_dot_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomeTab item = items.get(position);
        if (item != null) {
            viewHolder.iconView.setImageResource(item.getIconRes());
            viewHolder.textView.setText(item.getTitle());
        }

        viewHolder.textView.setTextSize(themeData.olderVersion ? 16 : 12);

        // A null interaction info counts as no unread messages; each bind also writes the count
        // into the application-wide field.
        int unreadSystemCount = interactionInfo != null? interactionInfo.getUnRedMsgReply() : 0;
        ReaderApplication.getInstace().unReadSystemCount = unreadSystemCount;

        // Only the tab whose title equals the message tab name shows a badge, and only for one or
        // more unread messages.
        if (item.getTitle().equals(HomeUserCenterFragment2.messageTabName) && unreadSystemCount >= 1) {
            // Caps the shown count at 999 and adds "+" beyond it, e.g. 1500 shows "999+" and 42
            // shows "42".
            int number = unreadSystemCount > 999 ? 999 : unreadSystemCount;
            viewHolder.badgeView.setText(number + (unreadSystemCount > 999 ? "+" : ""));
            // Padding shrinks as digits grow: 4dp by 2dp for one digit, 2dp by 2dp for two, and
            // 2dp by 1dp for three.
            if (number < 10) {
                viewHolder.badgeView.setPadding(DensityUtils.dip2px(context, 4), DensityUtils.dip2px(context, 2),
                        DensityUtils.dip2px(context, 4), DensityUtils.dip2px(context, 2));
            } else {
                float vertical = number < 100 ? 2 : 1;
                viewHolder.badgeView.setPadding(DensityUtils.dip2px(context, 2), DensityUtils.dip2px(context, vertical),
                        DensityUtils.dip2px(context, 2), DensityUtils.dip2px(context, vertical));
            }

            Drawable drawable = context.getResources().getDrawable(R.drawable.msg_bg_icon_new);
            // SRC_IN keeps the background's shape and replaces its color: badgeColor in gray mode,
            // red otherwise.
            drawable.setColorFilter(themeData.isOneKeyGray ? badgeColor : Color.RED, PorterDuff.Mode.SRC_IN);
            viewHolder.badgeView.setBackground(drawable);

            viewHolder.badgeView.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so cells with and without a
            // badge line up.
            viewHolder.badgeView.setVisibility(View.INVISIBLE);
        }
        // Gray mode also grays each tab icon.
        if (themeData.isOneKeyGray) {
            ViewGrayUtils.applyGray(viewHolder.iconView);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView iconView;
        private TextView textView;
        private TextView badgeView;
    }
}
