/*
 * Feeds a list view one level of a region tree at a time. The caller sets level and, for the lower
 * levels, the child lists; count, item and row all read whichever list level picks. Any level
 * other than 0 or 1 reads subChildren. Null lists are replaced with empty ones, so the count is
 * zero instead of failing.
 */
package com.galvovex.houdaoshangang.political.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.houdaoshangang.political.model.PoliticalCatalogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of the region picker's current level: level 0 the top regions, level 1 the children of the
 * chosen region, level 2 the children of the chosen child.
 */
public class PoliticalCityCheckAdapter extends BaseAdapter {
    private final Context context;
    private final List<PoliticalCatalogResponse.ListBean.RegionBean> regions;
    private List<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> children = new ArrayList<>();
    private List<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> subChildren = new ArrayList<>();
    /**
     * setLevel does not redraw. After changing it, call setChildren, setSubChildren or
     * notifyDataSetChanged so the view reads getCount again.
     */
    private int level = 0;

    public PoliticalCityCheckAdapter(Context context, List<PoliticalCatalogResponse.ListBean.RegionBean> regions) {
        this.context = context;
        this.regions = regions != null ? regions : new ArrayList<PoliticalCatalogResponse.ListBean.RegionBean>();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setChildren(ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> children) {
        this.children = children != null ? children : new ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean>();
        notifyDataSetChanged();
    }

    public void setSubChildren(ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> subChildren) {
        this.subChildren = subChildren != null ? subChildren : new ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, with level 1, three children and five top regions, the list shows three
        // rows.
        return level == 0 ? regions.size() : level == 1 ? children.size() : subChildren.size();
    }

    @Override
    public Object getItem(int position) {
        return level == 0 ? regions.get(position) : level == 1 ? children.get(position) : subChildren.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is given; a recycled row just has its
            // text replaced.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // The item's class, not level, picks which getName is called, since top regions and
        // children are separate classes with no shared parent.
        Object item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item instanceof PoliticalCatalogResponse.ListBean.RegionBean
                ? ((PoliticalCatalogResponse.ListBean.RegionBean) item).getName()
                : ((PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean) item).getName());
        return convertView;
    }
}
