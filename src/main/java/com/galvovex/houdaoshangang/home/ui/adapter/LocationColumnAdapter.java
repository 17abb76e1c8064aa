/*
 * Lists location columns as text chips in a recycler adapter. The column whose ID equals the ID
 * given at construction gets themeColor text and a themeColor outline. Every other column gets
 * dark grey text and a light grey outline.
 */
package com.galvovex.houdaoshangang.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseRecyclerAdapter;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

import java.util.ArrayList;

public class LocationColumnAdapter extends BaseRecyclerAdapter {
    private Context context;
    public ArrayList<ColumnClassifyResponse.ColumnsBean> columns;

    /**
     * Set only in the constructor; changing the highlighted column means building a new adapter.
     */
    private  int selectedColumnId;

    public LocationColumnAdapter(Context context, ArrayList<ColumnClassifyResponse.ColumnsBean> columns, int selectedColumnId) {
        this.context = context;
        this.columns = columns;
        this.selectedColumnId = selectedColumnId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        if(columns != null){
            return columns.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the holder stored in the recycled row's tag when there is one.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_location_item_layout,parent,false);
            holder.textView = convertView.findViewById(R.id.home_location_item_tv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

            ColumnClassifyResponse.ColumnsBean bean = columns.get(position);
            // A null bean leaves the row as it was last bound.
            if(bean!=null){
                // Each branch builds a new drawable with a 10 px corner radius, a 1 px stroke and
                // a transparent fill; only the stroke and text colors differ.
                if (bean.getColumnID() == selectedColumnId){
                    holder.textView.setTextColor(themeColor);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(10);
                    gradientDrawable.setStroke(1, themeColor);
                    gradientDrawable.setColor(Color.TRANSPARENT);
                    holder.textView.setBackgroundDrawable(gradientDrawable);
                }else {
                    holder.textView.setTextColor(Color.parseColor("#333333"));
                    GradientDrawable dr = new GradientDrawable();
                    dr.setCornerRadius(10);
                    dr.setStroke(1, Color.parseColor("#D2D2D2"));
                    dr.setColor(Color.TRANSPARENT);
                    holder.textView.setBackgroundDrawable(dr);
                }
                holder.textView.setText(bean.getColumnName());
            }

        return convertView;
    }

    public class ViewHolder{
        TypefaceTextView textView;
    }
}
