/*
 * Shows a list of question submissions, one inflated row per PoliticalListchildBean, with title,
 * region and addressee, a status label and a date chosen by status. Lists passed to refreshItems
 * or appendItems are first stripped of statuses 0, 1 and 6, while the list given to the
 * constructor is kept as is. Tapping a row opens the detail screen through ContentNavigator, using
 * the listType set by setListType and the sourceId from construction. Colours come from the
 * inherited themeColor and, for the tag, from the application's gray flag.
 */
package com.galvovex.houdaoshangang.political.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseRecyclerAdapter;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.political.model.PoliticalBean;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

import java.util.ArrayList;

public class PoliticalListAdatper extends BaseRecyclerAdapter {
    private Context context;
    private ArrayList<PoliticalBean.PoliticalListchildBean> items;
    private int sourceId;
    private Activity activity;
    private int listType;
    public CacheManager cache;
    private ThemeData theme;

    public PoliticalListAdatper(Activity activity, Context context, ArrayList<PoliticalBean.PoliticalListchildBean> items, int sourceId) {
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        // The application object is held as ThemeData; only its themeGray flag is read, in
        // getView.
        theme = ReaderApplication.applicationContext;
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.sourceId = sourceId;
    }

    /**
     * Empties the held list in place, so any caller holding the same list sees it cleared; no
     * refresh is posted here.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    public ArrayList<PoliticalBean.PoliticalListchildBean> getItems() {
        return items;
    }

    public void setListType(int type){
        listType = type;
    }

    /**
     * Removes statuses 0, 1 and 6 from the given list in place and then adopts that list. Stepping
     * i back after a removal revisits the element that shifted into slot i: for statuses [0, 2, 1,
     * 5], index 0 is removed, 2 is kept, then 1 is removed and 5 kept, leaving [2, 5]. The
     * caller's list is changed too.
     */
    public void refreshItems(ArrayList<PoliticalBean.PoliticalListchildBean> items) {
        //过滤状态为0、1、6的问政
        for (int i=0;i<items.size();i++){
            if (items.get(i).getCurrentStatus()==0||items.get(i).getCurrentStatus()==1||items.get(i).getCurrentStatus()==6){
                items.remove(i);
                i--;
            }
        }
        this.items= items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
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
        final PoliticalBean.PoliticalListchildBean item = items.get(position);
        int type = getItemViewType(position);
        // A new row is inflated for every position and bound through a new ViewHolder, so nothing
        // is reused between rows.
        View view = LayoutInflater.from(context).inflate(
                R.layout.political_list_layout, parent,false);
        final ViewHolder holder = new ViewHolder(view);
        holder.political_item_title.setText(item.getTitle());
        ViewGroup.LayoutParams layoutParams = holder.political_item_group.getLayoutParams();
        // The group label gets half the screen width less 50dp; if dp2px gives 150px for 50dp on a
        // 1080px-wide screen, the width is 540 − 150 = 390px.
        layoutParams.width = DensityUtils.getScreenWidth(ReaderApplication.getInstace())/2-DensityUtils.dp2px(ReaderApplication.getInstace(),50);
        holder.political_item_group.setLayoutParams(layoutParams);
        holder.political_item_group.setText(item.getRegion()+item.getAskTo());
        // The tag background uses the one-key gray colour when themeGray is 1 and themeColor
        // otherwise.
        holder.ask_tag.setBackground(DrawableUtils.createShapeDrawable(DensityUtils.dp2px(context, 5), theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : themeColor, true, 0));
        // Each status picks its label and date: 0, 1 and 6 show the create time (6 with hours and
        // minutes), 2 to 4 show the accept time, and 5 shows the answer time while evaluation is 0
        // and the evaluate time after that. Every branch writes the date only when the create time
        // is non-empty, and an unlisted status leaves both texts as inflated.
        switch (item.getCurrentStatus()){
            case 0:
                if(!StringUtils.isEmpty(item.getCreateTime())){
                    holder.political_item_time.setText(DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd"));
                }
                holder.political_item_status.setText("待受理");
                break;
            case 1:
                if(!StringUtils.isEmpty(item.getCreateTime())){
                    holder.political_item_time.setText(DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd"));
                }
                holder.political_item_status.setText("未通过");
                break;
            case 2:
                if(!StringUtils.isEmpty(item.getCreateTime())){
                    holder.political_item_time.setText(DateUtils.formatDate(item.getAcceptTime(), "yyyy-MM-dd"));
                }
                holder.political_item_status.setText("已受理");
                break;
            case 3:
                if(!StringUtils.isEmpty(item.getCreateTime())){
                    holder.political_item_time.setText(DateUtils.formatDate(item.getAcceptTime(), "yyyy-MM-dd"));
                }
                holder.political_item_status.setText("已受理");
                break;
            case 4:
                if(!StringUtils.isEmpty(item.getCreateTime())){
                    holder.political_item_time.setText(DateUtils.formatDate(item.getAcceptTime(), "yyyy-MM-dd"));
                }
                holder.political_item_status.setText("已受理");
                break;
            case 5:
                if(!StringUtils.isEmpty(item.getCreateTime())){
                    holder.political_item_time.setText(DateUtils.formatDate(item.getEvaluation()==0?item.getAnswerTime() : item.getEvaluateTime(), "yyyy-MM-dd"));
                }
                holder.political_item_status.setText(item.getEvaluation()==0?"已回复" : "已评价");
                break;
            case 6:
                if(!StringUtils.isEmpty(item.getCreateTime())){
                    holder.political_item_time.setText(DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
                }
                holder.political_item_status.setText("已提交");
                break;
        }
        // Status styling is applied after the switch, so every status, including unlisted ones,
        // gets the same themed frame, 2dp padding and text colour.
        holder.political_item_status.setBackgroundDrawable(DrawableUtils.createShapeDrawable(4, themeColor, false, 1));
        int padding = DensityUtils.dp2px(context, 2);
        holder.political_item_status.setPadding(padding, padding, padding, padding);
        holder.political_item_status.setTextColor(themeColor);
        // When region plus addressee reach 13 characters, the date is hidden to leave room; for
        // example 8 + 5 = 13 hides it, while 8 + 4 shows it.
        if ((item.getRegion().length()+item.getAskTo().length())>=13){
            holder.political_item_time.setVisibility(View.GONE);
        }else {
            holder.political_item_time.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new ItemClickListener(item));
        return view;
    }
    /**
     * Keeps the bean of its own row, so a tap opens that row's item even if the held list is
     * replaced later.
     */
    public class ItemClickListener implements View.OnClickListener {
        PoliticalBean.PoliticalListchildBean bean;
        public ItemClickListener(PoliticalBean.PoliticalListchildBean bean) {
            this.bean = bean;
        }
        @Override
        public void onClick(View view) {
            // Rapid repeat taps are dropped, so one burst of taps opens the detail screen only
            // once.
            if (ClickUtils.ClickGuard.isFastClick()) {
                return;
            }
            // A listType of 1 is passed on as 0 and any other value as 1; the first argument is an
            // empty string.
            ContentNavigator.openPoliticalDetail(context, "",bean.getFileID(), listType==1?0:1,bean.getTitle(),bean.getContent(), sourceId,false);
        }
    }


    class ViewHolder {
        @BindView(R.id.political_item_title)
        TypefaceTextView political_item_title;
        @BindView(R.id.political_item_group)
        TypefaceTextView political_item_group;
        @BindView(R.id.ask_tag)
        TypefaceTextView ask_tag;
        @BindView(R.id.political_item_time)
        TypefaceTextView political_item_time;
        @BindView(R.id.political_item_status)
        TypefaceTextView political_item_status;

        /**
         * ButterKnife.bind fills the five annotated fields through
         * PoliticalListAdatper$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 追加问政
     *
     * @param items
     */
    public void appendItems(ArrayList<PoliticalBean.PoliticalListchildBean> items) {
        //过滤状态为0、1、6的问政
        for (int i=0;i<items.size();i++){
            // Applies the same in-place filter as refreshItems, then adds the remaining items to
            // the end of the held list rather than replacing it, so the held list must not be
            // null.
            if (items.get(i).getCurrentStatus()==0||items.get(i).getCurrentStatus()==1||items.get(i).getCurrentStatus()==6){
                items.remove(i);
                i--;
            }
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
