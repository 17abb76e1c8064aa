/*
 * Turns each group built by the fragment into one list row. A group whose first column has
 * isShowRaw 0 becomes a grid with spanCount columns backed by LocalHomeGridAdapter; any other
 * group becomes an image card for its first column. Tapping a grid cell or card opens
 * NewsColumnListActivity for a column with no sub-columns, using the column converted by
 * ExchangeColumnBean. A column with sub-columns opens LocalDetailActivity, guarded against fast
 * repeat taps.
 */
package com.galvovex.houdaoshangang.Local.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.Local.LocalDetailActivity;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.SelfadaptionImageView;
import com.galvovex.houdaoshangang.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class LocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, read live; every inner list must hold at least one column, because the
     * view type and card data come from element 0.
     */
    List<ArrayList<NewColumn>> groups;
    Context context;
    String columnName;
    int spanCount;
    /**
     * Checked only in the row-style item click; when it is null that click does nothing beyond the
     * card's own listener.
     */
    OnRawItemClickListener itemClickListener;

    public LocalAdapter(Context context, List<ArrayList<NewColumn>> groups, String columnName, int spanCount) {
        this.groups = groups;
        this.context = context;
        this.columnName = columnName;
        this.spanCount = spanCount;
    }


    @Override
    public int getItemCount() {
        return groups.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new LocalViewHolder(LayoutInflater.from(context).inflate(R.layout.local_grid, null));
        } else {
            return new LocalRawViewHolder(LayoutInflater.from(context).inflate(R.layout.local_home_img_item, null));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Groups are uniform by construction, so the first column decides. Example: [A,B] with
        // isShowRaw 0 gives type 0, and [C] with isShowRaw 1 gives type 1; any non-zero value
        // gives 1.
        if (groups.get(position).get(0).isShowRaw == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            final ArrayList<NewColumn> group = groups.get(position);

            LocalViewHolder viewHolder = (LocalViewHolder) holder;
            // A new grid adapter is built on every bind, so the grid always shows the group
            // currently at this position.
            LocalHomeGridAdapter  homeGridAdapter = new LocalHomeGridAdapter(context, group);
            viewHolder.scrollGrid.setNumColumns(spanCount);
            viewHolder.scrollGrid.setAdapter(homeGridAdapter);
            viewHolder.scrollGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the cell index inside the group and hides the outer list
                    // position.
                    NewColumn column = group.get(position);
                    if (column.hasSubColumn == 0) {
                        Intent intent =new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        intent.putExtras(bundle);
                        intent.setClass(context, NewsColumnListActivity.class);
                        context.startActivity(intent);
                    } else {
                        // The fast-click guard covers only the detail-screen branch; the
                        // list-screen branch opens on every tap.
                        if (!ClickGuard.isFastClick()) {
                            Intent intent = new Intent(context,LocalDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", column);
                            bundle.putString("columnName",columnName);
                            bundle.putString("columnDetailName",column.columnName);
                            bundle.putString("colLifeBg",column.colLifeBg);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            });

        } else {
            LocalRawViewHolder viewHolder = (LocalRawViewHolder) holder;
            // Forwards the list position captured at bind time. The inner card layout sets its own
            // click listener below.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick2(position);
                    }
                }
            });
            NewColumn column = groups.get(position).get(0);
            if (column != null) {
                viewHolder.localImg.setRatio(3);
                if (!StringUtils.isEmpty(column.imgUrl)) {
                    Glide.with(context).load(column.imgUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.holder_big_169).centerCrop().into(viewHolder.localImg);
                } else {
                    viewHolder.localImg.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_169));
                }
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    ViewGrayUtils.setGray(viewHolder.localImg);
                }
                viewHolder.localName.setText(column.columnName);
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Screen width in pixels, taken from the default display.
                int width = wm.getDefaultDisplay().getWidth();

                // Integer arithmetic: one third of a third of the width left after 40dp. Example:
                // width 1080 with 40dp equal to 120px gives (960 / 3) * 1 / 3 = 106, used as the
                // height of viewBg.
                int imgWidth = (width-DensityUtils.dp2px(context, 40)) / 3 * 1 / 3 ;

                // viewBg and the image get the same 10dp side margins, and the image also gets a
                // 10dp top margin.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.viewBg.getLayoutParams();
                layoutParams.leftMargin = DensityUtils.dp2px(context, 10);
                layoutParams.rightMargin = DensityUtils.dp2px(context, 10);
                layoutParams.height = imgWidth;
                viewHolder.viewBg.setLayoutParams(layoutParams);

                ViewGroup.MarginLayoutParams imgLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.localImg.getLayoutParams();
                imgLayoutParams.leftMargin = DensityUtils.dp2px(context, 10);
                imgLayoutParams.rightMargin = DensityUtils.dp2px(context, 10);
                imgLayoutParams.topMargin = DensityUtils.dp2px(context, 10);

                viewHolder.localImg.setLayoutParams(imgLayoutParams);

                viewHolder.localLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-reads the group at click time using the position captured when the
                        // card was bound.
                        NewColumn column = groups.get(position).get(0);
                        if (column.hasSubColumn == 0) {
                            Intent intent =new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsColumnListActivity.class);
                            context.startActivity(intent);
                        } else {
                            if (!ClickGuard.isFastClick()) {
                                Intent intent = new Intent(context,LocalDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("column", column);
                                bundle.putString("columnName",columnName);
                                bundle.putString("columnDetailName",column.columnName);
                                bundle.putString("colLifeBg",column.colLifeBg);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Callback for row-style items, receiving the list position of the tapped card.
     */
    public interface OnRawItemClickListener {

        void onItemClick2(int position);

    }



    /**
     * Holder for a grid group; its single grid view gets a new adapter on each bind.
     */
    class LocalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.scroll_grid)
        MyGridView scrollGrid;

        public LocalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Holder for a row-style group showing one column's image, name and background view.
     */
    class LocalRawViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.local_img)
        SelfadaptionImageView localImg;

        @BindView(R.id.local_name)
        TextView localName;
        @BindView(R.id.view_bg)
        View viewBg;
        @BindView(R.id.local_layout)
        FrameLayout localLayout;

        public LocalRawViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
