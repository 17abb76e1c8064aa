/*
 * Shows a list of column groups, each row holding a title, a divider tinted with the row colour
 * and a GridView of the group's child columns. getItemViewType sorts rows by matching the group's
 * style against two fixed values: matching rows bind a LiveViewHolder, which shows either a
 * filtered channel grid or a single poster with the current programme's title and time. Every
 * other row binds a ColumnViewHolder, whose grid click picks a destination screen from the child's
 * style string. Rows share the constructor's colour and the application-wide ThemeData flags for
 * gray mode and WiFi. Data is replaced by calling clearColumns and then addColumns.
 */
package com.galvovex.houdaoshangang.tvcast.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.galvovex.houdaoshangang.baoliao.ui.BaoLiaoActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpapaerActivity;
import com.galvovex.houdaoshangang.home.ui.ActivityViewCaseActivity;
import com.galvovex.houdaoshangang.home.ui.political.HomePoliticalActivity;
import com.galvovex.houdaoshangang.home.ui.HomeServiceActivity;
import com.galvovex.houdaoshangang.home.ui.HomeServiceBookCaseActivity;
import com.galvovex.houdaoshangang.home.ui.NewsAgentActivity;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.political.ui.MyPoliticalListActivity;
import com.galvovex.houdaoshangang.smallVideo.SmallVideoActivity;
import com.galvovex.houdaoshangang.subscribe.ui.SubListActivityK;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDetailActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnListActivity;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.videoPlayer.ui.VideoListFragmentActivity;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.wxapi.AccountHelper;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TvCastGridAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation, Glide requests, resources and every startActivity call made from the
     * click listeners.
     */
    private Context context;
    /**
     * Holds the caller's list by reference, not a copy, so clearColumns and addColumns change the
     * caller's list too.
     */
    private List<ColumnClassifyResponse.ColumnsBean> columnList;
    /**
     * Tint for the divider and the rounded status label. When themeGray is 1 the constructor
     * replaces it with the grey resource, whatever the caller passed.
     */
    private int bgColor = 0;
    private int screenWidth;
    private Rect rectFirst, rectSecond;
    private Point screenPoint;
    /**
     * Maps each row index to 0 at construction. Later addColumns calls do not add entries for the
     * new indexes.
     */
    private HashMap<Integer, Integer> positionStates = new HashMap<>();

    /**
     * Casts the application context to ThemeData. The gray flag, WiFi flag and theme colour are
     * read from it on each bind or click, so changes there apply to rows bound afterwards.
     */
    ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Shared by all grid click listeners and recomputed on each external-link click before it is
     * formatted into the web URL.
     */
    int webThemeColor;

    /**
     * The list must be non-null, because initPositionStates calls size() on it straight away. The
     * gray check runs after bgColor is assigned so it can override the caller's colour.
     */
    public TvCastGridAdapter(Context context, List<ColumnClassifyResponse.ColumnsBean> list, int bgColor) {
        this.context = context;
        this.columnList = list;
        this.bgColor = bgColor;
        if (themeData.themeGray == 1) {
            this.bgColor = context.getResources().getColor(R.color.one_key_grey);
        }
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        rectFirst = new Rect();
        rectSecond = new Rect();
        screenPoint = new Point();

        initPositionStates();
    }

    /**
     * 初始化每个位置的状态为0
     */
    private void initPositionStates() {
        // Keys run from 0 to size-1. For a list of 3 this gives {0:0, 1:0, 2:0}.
        for (int i = 0; i < columnList.size(); i++) {
            positionStates.put(i, 0);
        }
    }

    /**
     * 清空栏目数据
     */
    public void clearColumns() {
        // Empties the shared list without notifying the RecyclerView. The notifyDataSetChanged in
        // addColumns is what redraws the rows, so a clear with no following add leaves stale rows
        // on screen until some other refresh happens.
        if (columnList != null)
            columnList.clear();
    }

    /**
     * 添加栏目数据
     */
    public void addColumns(List<ColumnClassifyResponse.ColumnsBean> data) {
        // Appends after any existing rows and then redraws every row. data must be non-null, and
        // so must columnList, which a null constructor list would already have stopped.
        columnList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list so the RecyclerView shows nothing rather than failing.
        return columnList == null ? 0 : columnList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The group's style must be non-null, since equals is called on it directly. Type 0 is
        // used only when the style equals one of the two fixed values; all other styles get type
        // 1. onCreateViewHolder and onBindViewHolder both switch on this same number.
        ColumnClassifyResponse.ColumnsBean firstColumn = columnList.get(position);
        if (firstColumn.getColumnStyle().equals("\u7535\u89c6") || firstColumn.getColumnStyle().equals("\u5e7f\u64ad")) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ColumnClassifyResponse.ColumnsBean columnsBean = columnList.get(position);
        // The type is recomputed from the same position, so it always agrees with the holder class
        // that onCreateViewHolder built for that row.
        int type = getItemViewType(position);
        switch (type) {
            case 0: {
                final LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
                // The bottom line is hidden only on the last row. For 4 rows, positions 0 to 2
                // show it and position 3 hides it. Both branches set visibility because holders
                // are recycled between rows.
                if (position == columnList.size() - 1) {
                    liveViewHolder.viewLine.setVisibility(View.GONE);
                } else {
                    liveViewHolder.viewLine.setVisibility(View.VISIBLE);
                }
                liveViewHolder.splitLine.setBackgroundColor(bgColor);
                if (columnsBean != null && columnsBean.getColumns() != null && columnsBean.getColumns().size() > 0) {
                    List<ColumnClassifyResponse.ColumnBean> childColumnList = columnsBean.getColumns();
                    List<ColumnClassifyResponse.ColumnBean> channelList = new ArrayList<>();
                    //过滤栏目中电视台，广播电台两个样式的数据的过滤
                    for (int i = 0; i < childColumnList.size(); i++) {
                        // Keeps only children whose style matches one of the two values, in their
                        // original order. A group whose children match none of them gets an empty
                        // grid, but the grid still replaces the poster.
                        if (childColumnList.get(i).getColumnStyle().equals("\u7535\u89c6") || childColumnList.get(i).getColumnStyle().equals("广播")) {
                            channelList.add(childColumnList.get(i));
                        }
                    }
                    // A new adapter is built on every bind, so the grid always reflects this row's
                    // filtered children, never a recycled row's.
                    TvLiveGridAdapter tvLiveGridAdapter = new TvLiveGridAdapter(context, channelList);
                    liveViewHolder.liveGrid.setAdapter(tvLiveGridAdapter);
                    liveViewHolder.liveGrid.setVisibility(View.VISIBLE);
                    liveViewHolder.ratioLayout.setVisibility(View.GONE);
                } else {
                    // With no child columns the row shows the group's own poster instead of a
                    // grid.
                    liveViewHolder.ratioLayout.setVisibility(View.VISIBLE);
                    liveViewHolder.liveGrid.setVisibility(View.GONE);
                    // Posters load only while themeData reports WiFi. Otherwise the placeholder is
                    // shown.
                    if (themeData.isWiFi) {
                        Glide.with(context).load(columnsBean.getHomePoster())
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.holder_big_11)
                                .centerCrop()
                                .into(liveViewHolder.liveImage);
                        if (themeData.themeGray == 1) {
                            ViewGrayUtils.setGray(liveViewHolder.liveImage);
                        }
                    } else {
                        // Cancels any Glide load still running for this recycled ImageView, so an
                        // earlier row's poster cannot replace the placeholder after it is set.
                        Glide.with(context).clear(liveViewHolder.liveImage);
                        liveViewHolder.liveImage.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_11));
                    }
                }
                // Both drawables use identical settings: 10dp corners, a 1dp stroke and a fill all
                // in bgColor. The status label therefore looks the same in every state
                // createSelector assigns them to.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(DensityUtils.dip2px(context, 10));
                gradientDrawable.setColor(bgColor);
                gradientDrawable.setStroke(DensityUtils.dip2px(context, 1), bgColor);//边框
                GradientDrawable gradientDrawable1 = new GradientDrawable();
                gradientDrawable1.setCornerRadius(DensityUtils.dip2px(context, 10));
                gradientDrawable1.setStroke(DensityUtils.dip2px(context, 1), bgColor);
                gradientDrawable1.setColor(bgColor);
                liveViewHolder.liveStateDesc.setBackgroundDrawable(BitmapUtils.createSelector(context, gradientDrawable, gradientDrawable1, gradientDrawable1, gradientDrawable1));
                // The order of these visibility steps decides the result. A null title hides the
                // label, the title line and the time line. An empty title hides only the title
                // line. Any other title shows the title line with the title text.
                if (columnsBean.nowSvgInfo != null) {
                    liveViewHolder.liveStateDesc.setVisibility(View.VISIBLE);
                    if (columnsBean.nowSvgInfo.getTitle() == null && columnsBean.nowSvgInfo.getCreateTime() == null) {
                        liveViewHolder.liveStateDesc.setVisibility(View.GONE);
                    }
                    if (columnsBean.nowSvgInfo.getTitle() == null) {
                        liveViewHolder.liveStateDesc.setVisibility(View.GONE);
                        liveViewHolder.liveStateLayout.setVisibility(View.GONE);
                    } else if (columnsBean.nowSvgInfo.getTitle() != null && columnsBean.nowSvgInfo.getTitle().equals("")) {
                        liveViewHolder.liveStateLayout.setVisibility(View.GONE);
                    } else {
                        liveViewHolder.liveStateLayout.setVisibility(View.VISIBLE);
                        liveViewHolder.liveState.setText(columnsBean.nowSvgInfo.getTitle());
                    }
                    liveViewHolder.liveName.setText(columnsBean.getColumnName());
                    if (columnsBean.nowSvgInfo.getTitle() == null) {
                        liveViewHolder.liveTimeLayout.setVisibility(View.GONE);
                    } else {
                        // Both ends of the time range go through DateUtils with the pattern HH:mm.
                        // For a show running 08:00 to 09:30 the text becomes 08:00~09:30.
                        String startTime = null;
                        String endTime = null;
                        try {
                            startTime = DateUtils.formatDate(columnsBean.nowSvgInfo.getStartTime(), "HH:mm");
                            endTime = DateUtils.formatDate(columnsBean.nowSvgInfo.getEndTime(), "HH:mm");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (startTime == null || endTime == null) {
                            liveViewHolder.liveTime.setText("");
                            liveViewHolder.liveTimeLayout.setVisibility(View.GONE);
                        } else {
                            liveViewHolder.liveTime.setText(startTime + "~" + endTime);
                            liveViewHolder.liveTimeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    liveViewHolder.liveStateDesc.setVisibility(View.GONE);
                }
                liveViewHolder.liveName.setText(columnsBean.getColumnName());
                // A transparent selector stops the GridView from drawing its default highlight
                // behind a pressed channel.
                liveViewHolder.liveGrid.setSelector(new ColorDrawable(0));
                liveViewHolder.columnNameView.setText(columnsBean.getColumnName());
                // Inside this listener, position is the grid index and hides the row position. It
                // indexes the grid's own (filtered) channel list.
                liveViewHolder.liveGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the channel from the grid's own adapter. A copy of that adapter's
                        // filtered list is passed along with the row's column ID, the grid index
                        // and true as the last argument.
                        ColumnClassifyResponse.ColumnBean columnBean = (ColumnClassifyResponse.ColumnBean) parent.getItemAtPosition(position);
                        ArrayList<ColumnClassifyResponse.ColumnBean> arrayList = new ArrayList<>(((TvLiveGridAdapter) parent.getAdapter()).list);
                        ContentNavigator.openTvCastDetailWithList(context, columnBean, arrayList, columnsBean.getColumnID(), position, true);
                    }
                });

                liveViewHolder.liveImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The group is converted to a ColumnBean before the fast-click check. A
                        // click that ClickUtils reports as too quick opens nothing.
                        ColumnClassifyResponse.ColumnBean columnBean = ColumnClassifyResponse.columnsBean2TvColumnBean(columnsBean);
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        ContentNavigator.openTvCastDetail(context, columnBean);
                    }
                });
                // Runs after the now-playing checks, so a non-empty liveAddress shows the status
                // label even when a null title hid it above.
                if (columnsBean.liveAddress != null && !columnsBean.liveAddress.equals("")) {
                    liveViewHolder.liveStateDesc.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1: {
                ColumnViewHolder columnViewHolder = (ColumnViewHolder) holder;
                if (position == columnList.size() - 1) {
                    columnViewHolder.viewLine.setVisibility(View.GONE);
                } else {
                    columnViewHolder.viewLine.setVisibility(View.VISIBLE);
                }
                // Holds the same element as columnsBean, read again from the same position.
                ColumnClassifyResponse.ColumnsBean columnsBean1 = columnList.get(position);
                columnViewHolder.splitLine.setBackgroundColor(bgColor);
                columnViewHolder.columnNameView.setText(columnsBean1.getColumnName());
                List<ColumnClassifyResponse.ColumnBean> columnsList = columnsBean.getColumns();
                List<ColumnClassifyResponse.ColumnBean> channelList = new ArrayList<>();
                // Unlike the live branch, the grid gets every child unfiltered, and the list may
                // be null or empty. In that case the enclosing videoLayout is hidden just below.
                TvVideoGridAdapter tvGridAdapter = new TvVideoGridAdapter(context, columnsList);
                columnViewHolder.liveGrid.setAdapter(tvGridAdapter);
                columnViewHolder.liveGrid.setVisibility(View.VISIBLE);
                if (columnsBean.getColumns() != null && columnsBean.getColumns().size() > 0) {
                    columnViewHolder.videoLayout.setVisibility(View.VISIBLE);
                } else {
                    columnViewHolder.videoLayout.setVisibility(View.GONE);
                }
                columnViewHolder.liveGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the grid index into the group's full child list, which
                        // is the same list the grid adapter was given.
                        ColumnClassifyResponse.ColumnBean columnBean = columnsBean.getColumns().get(position);
                        // getColumns() must return an ArrayList instance, or this cast throws
                        // ClassCastException. The cast happens before the style checks, so it
                        // applies to every click in this grid.
                        ArrayList<ColumnClassifyResponse.ColumnBean> arrayList = (ArrayList<ColumnClassifyResponse.ColumnBean>) columnsBean.getColumns();

                        // For external links, a URL containing "duiba" opens CreditActivity. The
                        // uid is appended as a query parameter: "...?a=1" becomes "...?a=1&uid=42"
                        // and "..." becomes "...?uid=42". Without a logged-in account the URL is
                        // sent unchanged.
                        if ("\u5916\u94fe".equalsIgnoreCase(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            String tempUrl = columnBean.linkUrl;
                            // Only the duiba case adds the uid, and it takes the account from
                            // AccountHelper. The generic web branch below takes it from
                            // ReaderApplication instead.
                            if (tempUrl != null && tempUrl.contains("duiba")) {
                                Account account = AccountHelper.getAccount();
                                if (account != null) {
                                    tempUrl = tempUrl + (tempUrl.contains("?") ? "&" : "?") + "uid=" + account.getUid();
                                }
                                intent.putExtra("url", tempUrl);
                                Logger.log("duiba url", tempUrl);
                                intent.setClass(context, CreditActivity.class);
                                context.startActivity(intent);
                            } else {
                                // Picks the page colour from themeGray. A value of 1 uses the grey
                                // resource, 0 parses themeData.themeColor, and any other value
                                // parses the configured theme colour. Color.parseColor throws
                                // IllegalArgumentException if the string is not a colour.
                                if (themeData.themeGray == 1) {
                                    webThemeColor = ReaderApplication.getInstace().getResources().getColor(R.color.one_key_grey);
                                } else if (themeData.themeGray == 0) {
                                    webThemeColor = Color.parseColor(themeData.themeColor);
                                } else {
                                    webThemeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                                }

                                // Defaults to the string 0 when no account is logged in, so the
                                // uid parameter is always present in the URL.
                                String currentUid = "0";
                                Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
                                if (accountInfo != null) {
                                    currentUid = accountInfo.getUid() + "";
                                }

                                // Removes "api/" from the base, then appends the detail path and
                                // query. newsid is the column ID followed by a fixed suffix.
                                // themeColor is sent as hex RRGGBB, e.g. opaque black as "000000".
                                String url = "https://h5.mediahub.example/api/".replace("api/", "") + "columnLink_detail" + "?newsid=" + columnBean.getColumnID() + "_sdgtjt" + "&xky_deviceid=" + ApiUrls.getCommonParams().get("deviceID") + "&themeColor=" + String.format("%06X", webThemeColor & 0xFFFFFF) + "&themeGray=" + themeData.themeGray + "&uid=" + currentUid;

                                bundle.putString("url", url);
                                bundle.putString("columnName", columnBean.columnName);
                                intent.putExtras(bundle);
                                intent.setClass(context, HomeServiceWebViewActivity.class);
                                context.startActivity(intent);
                            }
                        } else if ("\u76f4\u64ad".equalsIgnoreCase(columnBean.columnStyle) || "\u751f\u6d3b".equalsIgnoreCase(columnBean.columnStyle) ||
                                (("\u65b0\u95fb".equalsIgnoreCase(columnBean.columnStyle) || "\u65b0\u95fbicon".equalsIgnoreCase(columnBean.columnStyle)) && columnBean.hasSubColumn == 0)
                        ) {

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The child is converted to a Column before going in the bundle under
                            // the key column, which the list screen reads back.
                            bundle.putSerializable("column", ColumnClassifyResponse.columnColumnsBean(columnBean));
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsColumnListActivity.class);
                            context.startActivity(intent);

                        } else if ("\u8bfb\u62a5".equalsIgnoreCase(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, EpapaerActivity.class);
                            // Only fixed flags are passed to the epaper screen; no data from the
                            // clicked column goes with it.
                            bundle.putString("leftOrTab", "0");
                            bundle.putBoolean("isHomeLeft", true);
                            bundle.putBoolean("isBackVisible", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ((("\u65b0\u95fb".equalsIgnoreCase(columnBean.columnStyle) || "\u65b0\u95fbicon".equalsIgnoreCase(columnBean.columnStyle))) && columnBean.hasSubColumn > 0) {//新闻类型且有子栏目时进入ViewPager列表页面

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The column ID is sent as a String under thisAttID here, while other
                            // branches send it as an int.
                            bundle.putString("thisAttID", "" + columnBean.columnID);
                            bundle.putString("columnName", "" + columnBean.columnName);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            intent.putExtras(bundle);
                            intent.setClass(context, HomeServiceViewPagerNewsListActivity.class);
                            context.startActivity(intent);

                        } else if ("\u62a5\u6599".equalsIgnoreCase(columnBean.columnStyle)) {
                            // A new report screen opens only when no upload is running. Otherwise
                            // the user sees the waiting message and no screen opens.
                            if (!ReminderManager2.getInstance().isUploading()) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.setClass(context, BaoLiaoActivity.class);
                                intent.putExtra("isHomeLeft", true);
                                intent.putExtra("title", columnBean.columnName);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else {
                                ToastUtils.show(context.getResources().getString(R.string.baoliao_uploading_waiting));
                            }
                        } else if ("\u4e66\u67b6".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, HomeServiceBookCaseActivity.class);
                            intent.putExtra("thisAttID", columnBean.columnID);
                            intent.putExtra("theParentColumnName", columnBean.columnName);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("\u6d3b\u52a8".equalsIgnoreCase(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            intent.setClass(context, ActivityViewCaseActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("thisAttID", columnBean.columnID);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            bundle.putString("theParentColumnName", columnBean.columnName);
                            // Passes 0 for activites_ismine so the activity screen lists all
                            // activities, not only the user's own.
                            bundle.putString("activites_ismine", "0");
                            bundle.putBoolean("isNewsViewPager", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("\u653f\u60c5".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            intent.setClass(context, HomePoliticalActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("thisAttID", columnBean.columnID);
                            bundle.putString("theParentColumnName", columnBean.columnName);
                            bundle.putBoolean("isLv1Column", true);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("\u4eba\u6c11\u65e5\u62a5\u63a8\u8350".equalsIgnoreCase(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, NewsAgentActivity.class);
                            intent.putExtra("thisAttID", columnBean.columnID);
                            intent.putExtra("theParentColumnName", columnBean.columnName);
                            intent.putExtra("columnStyle", columnBean.columnStyle);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("\u670d\u52a1".equals(columnBean.columnStyle) || "\u670d\u52a1\u5206\u7c7b".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, HomeServiceActivity.class);
                            intent.putExtra("thisAttID", columnBean.columnID);
                            intent.putExtra("theParentColumnName", columnBean.columnName);
                            intent.putExtra("columnStyle", columnBean.columnStyle);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("\u8ba2\u9605".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, SubListActivityK.class);
                            Column column = ColumnClassifyResponse.columnColumnsBean(columnBean);
                            // Replaces the converted column's ID with colSubRelID parsed as an
                            // integer. A non-numeric or null value throws here, before the screen
                            // opens.
                            column.columnId = Integer.valueOf(columnBean.colSubRelID);
                            bundle.putSerializable("column", column);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("\u670d\u52a1\u5206\u7c7b".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, HomeServiceActivity.class);
                            intent.putExtra("thisAttID", columnBean.columnID);
                            intent.putExtra("theParentColumnName", columnBean.columnName);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("\u8bdd\u9898+".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, TopicPlusColumnListActivity.class);
                            bundle.putBoolean("isAddTopImage", true);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("\u8bdd\u9898\u8be6\u60c5".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The topic ID stays 0 when keyword lacks a topicDetailID key or is
                            // not valid JSON. In that case the parse error is logged and the
                            // screen still opens with ID 0.
                            int topicDetailID = 0;
                            String keyword = columnBean.keyword;
                            try {
                                JSONObject data = new JSONObject(keyword);
                                if (data.has("topicDetailID"))
                                    topicDetailID = data.getInt("topicDetailID");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            intent.setClass(context, TopicDetailActivity.class);
                            bundle.putInt("news_id", topicDetailID);
                            bundle.putInt("topicDetailType", columnBean.topicDetailType);
                            // Converted twice, first to the new column type and then back to a
                            // Column bean, because that is the form the topic screen reads under
                            // the key column.
                            bundle.putSerializable("column", Column.NewColumn2ColumnBean(ColumnClassifyResponse.columnsBean2NewColumn(columnBean)));
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        } else if ("\u95ee\u7b54+".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, AskBarPlusColumnListActivity.class);

                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            bundle.putBoolean("isAddTopImage", true);
                            // isFromMyAskbar is set to true even though this click comes from the
                            // home grid.
                            bundle.putBoolean("isFromMyAskbar", true);

                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        } else if ("\u95ee\u653f".equalsIgnoreCase(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("columnName", columnBean.columnName);
                            // isMyPolitical false makes the screen list all political items rather
                            // than the user's own.
                            bundle.putBoolean("isMyPolitical", false);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            intent.putExtras(bundle);
                            intent.setClass(context, MyPoliticalListActivity.class);
                            context.startActivity(intent);
                        } else if (columnBean.getColumnStyle().equals("\u89c6\u9891")) {
                            if (columnBean.videoType == 0) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // Builds the Column field by field instead of using a converter.
                                // showColRead is stored as a String, so 1 becomes "1".
                                Column column = new Column();
                                column.setColumnStyle(columnBean.columnStyle);
                                column.setColumnType(columnBean.channelType);
                                column.setColumnId(columnBean.columnID);
                                column.setColumnName(columnBean.columnName);
                                column.setDescription(columnBean.description);
                                column.setLinkUrl(columnBean.linkUrl);
                                column.setColumnImgUrl(columnBean.imgUrl);
                                column.setTopCount(columnBean.topCount);
                                column.hasSubColumn = columnBean.hasSubColumn;
                                column.setKeyword(columnBean.keyword);
                                column.setFullNodeName(columnBean.fullColumn);
                                column.showColRead = columnBean.showColRead + "";
                                bundle.putSerializable("column", column);
                                bundle.putString("style", columnBean.columnStyle);
                                bundle.putString("thisAttID", columnBean.columnID + "");
                                bundle.putString("columnName", columnBean.columnName);
                                intent.putExtras(bundle);

                                intent.setClass(context, VideoListFragmentActivity.class);
                                context.startActivity(intent);
                            } else if (columnBean.videoType == 2) {
                                ContentNavigator.openTvCastDetailWithList(context, columnBean, arrayList, columnsBean.getColumnID(), position, false);
                            }
                        } else if (columnBean.getColumnStyle().equals("\u5c0f\u89c6\u9891")) {
                            // The small-video screen gets the converted column and its name only;
                            // the sibling list is not passed.
                            Intent intent = new Intent(context, SmallVideoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            bundle.putString("columnName", columnBean.columnName);
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        } else {
                            // Any style not matched above opens the detail screen with the whole
                            // sibling list and the clicked index. It passes false as the last
                            // argument, where the live grid passes true.
                            ContentNavigator.openTvCastDetailWithList(context, columnBean, arrayList, columnsBean.getColumnID(), position, false);

                        }

                    }
                });
                break;
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout and differ only in the holder class, which
        // decides which of its views get bound. Passing null as the parent means the layout root's
        // own layout parameters are not applied.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.tv_cast_gongge_item_layout, null);
            return new LiveViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.tv_cast_gongge_item_layout, null);
            return new ColumnViewHolder(view);
        }

    }

    /**
     * Binds the subset of the shared layout that type-1 rows use: the divider, the title, the grid
     * and the bottom line, plus the wrapper that is hidden when the group has no children.
     */
    static class ColumnViewHolder extends RecyclerView.ViewHolder {
        View splitLine;
        TypefaceTextView columnNameView;
        FrameLayout threeColumnLayout;
        LinearLayout videoLayout;
        RecyclerView threeRecyclerView;
        GridView liveGrid;
        View viewLine;

        public ColumnViewHolder(@NonNull View itemView) {
            super(itemView);
            splitLine = itemView.findViewById(R.id.splite_line);
            columnNameView = itemView.findViewById(R.id.tv_two_column_name);
            threeColumnLayout = itemView.findViewById(R.id.three_column_layout);
            liveGrid = itemView.findViewById(R.id.live_Grid);
            threeRecyclerView = itemView.findViewById(R.id.three_recyclerview);
            videoLayout = itemView.findViewById(R.id.tv_video_layout);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Binds the type-0 rows: the channel grid, plus the poster frame and its now-playing views,
     * which show only when the group has no children.
     */
    static class LiveViewHolder extends RecyclerView.ViewHolder {
        View splitLine;
        View viewLine;
        RatioFrameLayout ratioLayout;
        GridView liveGrid;
        TextView liveName;
        ImageView liveImage;
        TextView liveTime;
        LinearLayout liveTimeLayout;
        TextView liveState;
        LinearLayout liveStateLayout;
        TextView liveStateDesc;
        TypefaceTextView columnNameView;
        FrameLayout threeColumnLayout;

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            splitLine = itemView.findViewById(R.id.splite_line);
            columnNameView = itemView.findViewById(R.id.tv_two_column_name);
            threeColumnLayout = itemView.findViewById(R.id.three_column_layout);
            liveGrid = itemView.findViewById(R.id.live_Grid);
            ratioLayout = itemView.findViewById(R.id.ratio_framelayout);
            liveImage = itemView.findViewById(R.id.live_img);
            liveName = itemView.findViewById(R.id.live_name);
            liveState = itemView.findViewById(R.id.live_state);
            liveTime = itemView.findViewById(R.id.live_time);
            liveTimeLayout = itemView.findViewById(R.id.live_time_layout);
            liveStateLayout = itemView.findViewById(R.id.live_state_layout);
            liveStateDesc = itemView.findViewById(R.id.live_state_d);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }
}
