/*
 * Binds classification tags as rounded text chips and tracks the selected one by id in selectedId.
 * Every bind builds a fresh background from the app's theme colour, so changing selectedId and
 * notifying redraws the choice. A tap only reaches the listener; the adapter doesn't change
 * selectedId on a tap.
 */
package com.galvovex.houdaoshangang.baoliao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.home.model.TipOffClassBean;

import java.util.ArrayList;

/**
 * Tip-off classification tags; the tag whose id is selectedId is drawn in the theme colour.
 */
public class BaoliaoTagAdapter extends RecyclerView.Adapter<BaoliaoTagAdapter.TagHolder> {
    /**
     * Matched against each tag's id, not its position; if no tag has this id, none looks selected.
     */
    public int selectedId;
    /**
     * true draws the selected tag outlined in the theme colour with theme-coloured text; false
     * fills it with the theme colour and uses white text.
     */
    private final boolean listStyle;
    private final int radiusDp;
    private ArrayList<TipOffClassBean> tags;
    private final Context context;
    private TagItemClickListener listener;

    public interface TagItemClickListener {
        void onItemClick(View view, int position, TipOffClassBean classBean);
    }

    public BaoliaoTagAdapter(boolean listStyle, int radiusDp, ArrayList<TipOffClassBean> tags, Context context) {
        this.listStyle = listStyle;
        this.radiusDp = radiusDp;
        this.context = context;
        setTags(tags, true);
    }

    /**
     * resetSelection selects the first tag again.
     */
    public void setTags(ArrayList<TipOffClassBean> tags, boolean resetSelection) {
        // null becomes an empty list; with no tags, or with resetSelection false, selectedId keeps
        // its old value.
        this.tags = tags == null ? new ArrayList<TipOffClassBean>() : tags;
        if (resetSelection && this.tags.size() > 0) {
            selectedId = this.tags.get(0).id;
        }
        notifyDataSetChanged();
    }

    public void updateTags(ArrayList<TipOffClassBean> tags, boolean resetSelection) {
        setTags(tags, resetSelection);
    }

    public void setOnTagClickListener(TagItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.item_baoliao_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, final int pos) {
        final TipOffClassBean bean = tags.get(pos);
        // Parsed from the application's ThemeData on each bind, so a theme change shows at the
        // next redraw.
        int themeColor = Color.parseColor(((ThemeData) ReaderApplication.applicationContext).themeColor);
        boolean selected = bean.id == selectedId;
        GradientDrawable bg = new GradientDrawable();
        // The radius goes from dp to pixels, so 4 dp at density 2.75 gives 11 px; the stroke width
        // is 1 pixel.
        bg.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        bg.setStroke(1, selected ? themeColor : Color.LTGRAY);
        bg.setColor(selected && !listStyle ? themeColor : Color.TRANSPARENT);
        holder.name.setBackground(bg);
        holder.name.setText(bean.name);
        // Unselected tags get a light grey outline, a transparent fill and dark grey text in both
        // styles.
        holder.name.setTextColor(selected ? (listStyle ? themeColor : Color.WHITE) : Color.DKGRAY);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets the bind-time position and the tag; updating selectedId
                    // and redrawing is left to it.
                    listener.onItemClick(v, pos, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TagHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tag_tv);
        }
    }
}
