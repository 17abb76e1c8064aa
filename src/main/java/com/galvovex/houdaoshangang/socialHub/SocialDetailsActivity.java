/*
 * Shows one circle's detail page: a header with cover, owner, title, heat, description and
 * notices, a follow or post-notice button, and a SocialHubPagerFragment with the circle's posts
 * under "new" and "hot" tabs. initExtras reads the circle id. initData fetches the detail and
 * builds the page in one of two layouts chosen by listStyle; the waterfall layout adds a
 * related-article banner, category chips and pull-to-refresh. initData runs again on refresh and
 * after a login prompt. onOffsetChanged tracks the app bar collapse, fades in the compact toolbar
 * and gates refreshing, and checkAppBarStyle relies on that state.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.ReadRecordUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.socialHub.adapter.CategoryAdapter;
import com.galvovex.houdaoshangang.socialHub.bean.CategoryBean;
import com.galvovex.houdaoshangang.socialHub.bean.SocialDetailBean;
import com.galvovex.houdaoshangang.socialHub.presenter.FollowPresenter;
import com.galvovex.houdaoshangang.socialHub.presenter.RecSocialPresenter;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.DescriptionDialog;
import com.galvovex.common.utils.ViewGrayUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

public class SocialDetailsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Last successfully loaded detail; null until the first onSuccess. isWaterFallsList treats
     * null as the classic layout. FollowCallback writes the new isFollow value back into it.
     */
    public SocialDetailBean detailBean;
    public boolean isAbstractShow = false;
    @BindView(R.id.swiperefresh)
    public SwipeRefreshLayout swiperefresh;
    @BindView(R.id.layout1)
    View layout1;
    @BindView(R.id.expand_img)
    ImageView expand_img;
    @BindView(R.id.publish_social)
    ImageView publish_social;
    @BindView(R.id.share_social)
    ImageView share_social;
    @BindView(R.id.social_main_flag)
    TextView social_main_flag;
    @BindView(R.id.follow_layout)
    RelativeLayout follow_layout;
    @BindView(R.id.follow_state_tv)
    TextView follow_state_tv;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.social_header_img)
    ImageView social_header_img;
    @BindView(R.id.user_header_img)
    ImageView user_header_img;
    @BindView(R.id.user_splite)
    TextView user_splite;
    @BindView(R.id.new_layout)
    LinearLayout new_layout;
    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;
    @BindView(R.id.hot_layout)
    LinearLayout hot_layout;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.blank_view)
    View blank_view;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.notice_layout)
    LinearLayout notice_layout;
    @BindView(R.id.notice_tv)
    TextView notice_tv;
    String collapseLabel = "收起";
    @BindView(R.id.sub_detail_abl_new)
    AppBarLayout sub_detail_abl_new;
    @BindView(R.id.sub_detail_tb_new)
    Toolbar sub_detail_tb_new;
    @BindView(R.id.sub_detail_ctl_tab_new)
    CollapsingToolbarLayout sub_detail_ctl_tab_new;
    private String screenTitle;
    /**
     * Circle id from the "aid" extra, forced to "0" when empty. It feeds the detail, category,
     * follow and share requests, and is parsed as an int for the read record.
     */
    String articleId;
    /**
     * flexLayoutActive and linearLayoutActive record which layout manager checkAppBarStyle last
     * installed on the category list, so it only rebuilds when the choice changes.
     */
    private boolean flexLayoutActive;
    private boolean linearLayoutActive;
    /**
     * Character offsets into the description, taken from the first layout that has more than two
     * lines. 0 means not measured yet. They are cleared on each load so the new text is measured.
     */
    private int lineStartOffset = 0;
    private int lineVisibleEnd = 0;
    /**
     * Next action of the classic-layout expand button: true means the next tap shows the full
     * text, false means it cuts back to two lines. Reset to true on each load.
     */
    private boolean descriptionExpanded = true;
    /**
     * Post-list fragment inside frame_layout. It is replaced on every successful load and receives
     * tab switches and category picks.
     */
    private SocialHubPagerFragment hubFragment;
    /**
     * Created on the first tap by a non-owner in FollowClickListener, then reused for later follow
     * requests.
     */
    RecSocialPresenter followRequest;
    private FollowPresenter socialRequest;
    int tabIndex = 0;
    /**
     * True only while the app bar sits fully expanded in the waterfall layout. Banner swipes use
     * it to decide whether pull-to-refresh may be turned back on.
     */
    public boolean isEnableRefresh = false;
    @BindView(R.id.main_slide_layout)
    LinearLayout main_slide_layout;
    @BindView(R.id.guanfang_flag)
    ImageView guanfang_flag;
    @BindView(R.id.des_parent_layout)
    View des_parent_layout;//动态描述的父布局
    @BindView(R.id.expand_parent_layout)
    RelativeLayout expand_parent_layout;
    @BindView(R.id.new_tv)
    TextView new_tv;
    @BindView(R.id.hot_tv)
    TextView hot_tv;
    @BindView(R.id.new_line)
    View new_line;
    @BindView(R.id.hot_line)
    View hot_line;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.right_share_1)
    ImageView right_share_1;
    /**
     * Coarse app bar state set by onOffsetChanged; null until the first offset callback arrives.
     */
    CollapsingToolbarLayoutState collapseState;
    @BindView(R.id.splite_line)
    View splite_line;
    @BindView(R.id.des_tv)
    TextView des_tv;
    @BindView(R.id.top_bg)
    ImageView top_bg;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.user_parent_layout)
    View user_parent_layout;//原用户信息的父布局
    @BindView(R.id.left_back1)
    ImageView left_back1;
    @BindView(R.id.right_share_2)
    ImageView right_share_2;
    @BindView(R.id.category_recyclerview)
    RecyclerView category_recyclerview;
    @BindView(R.id.style2_icon)
    ImageView style2_icon;
    @BindView(R.id.style2_title)
    TextView style2_title;
    @BindView(R.id.style2_all_hot_tv)
    TextView style2_all_hot_tv;
    @BindView(R.id.style2_follow_layout)
    RelativeLayout style2_follow_layout;
    @BindView(R.id.style2_follow_tv)
    TextView style2_follow_tv;
    @BindView(R.id.style2_banner)
    Banner style2_banner;
    @BindView(R.id.style2_banner_parent_layout)
    View style2_banner_parent_layout;
    @BindView(R.id.create_social)
    ImageView create_social;
    @BindView(R.id.style2_user_parent_layout)
    View style2_user_parent_layout;
    @BindView(R.id.style2_user_round_layout)
    View style2_user_round_layout;
    @BindView(R.id.left_back2)
    ImageView left_back2;
    /**
     * Fraction stored by onOffsetChanged in the waterfall layout; checkAppBarStyle compares it
     * with 0.9.
     */
    public float last_percentage;
    private CategoryAdapter categoryAdapter;
    /**
     * Category filter handed to each new fragment. It is reset to 0 on refresh, on a failed or
     * empty category load, and when an existing adapter gets new data.
     */
    private int categoryId;
    private SocialShareHelper socialManager;
    /**
     * Set by FollowClickListener when it shows the login prompt, so onResume reloads the page once
     * with the new login and membership state.
     */
    boolean resumeRefresh = false;
    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * When extras is null, nothing is set and articleId stays null.
     */
    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            screenTitle = extras.getString("title");
            articleId = extras.getString("aid");
            if (StringUtils.isEmpty(articleId)) {
                articleId = "0";
            }
        }
    }

    @Override
    protected String getTitleText() {
        if (!StringUtils.isEmpty(screenTitle)) {
            return screenTitle;
        } else {
            return "详情";
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * EXPANDED at offset 0. COLLAPSED once scrolled to within 20dp of half the scroll range.
     * INTERNEDIATE in between.
     */
    public enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Runs once, after des_tv has laid out the full description. Text longer than two lines is cut
     * to the visible end of line two minus three characters, plus "...", and the expand button
     * appears. In the waterfall layout the button opens a bottom sheet with the full text; in the
     * classic layout it toggles between the full text and the cut text in place. Text of two lines
     * or fewer is shown whole with the button hidden.
     */
    private void ellipsizeDescription(String description) {
        CharSequence text = des_tv.getText();
        int maxWidth = des_tv.getWidth();
        TextPaint textPaint = des_tv.getPaint();
        Layout layout = des_tv.getLayout();
        if(layout.getLineCount() > 2) {
            // The offsets are only read from the layout while they are 0, so they keep the first
            // measurement until initData clears them for a new load.
            if(lineStartOffset == 0) {
                //第二行的起始位置
                lineStartOffset = layout.getLineStart(1);
            }

            if(lineVisibleEnd == 0) {
                //第二行可见部分的结束位置
                lineVisibleEnd = layout.getLineVisibleEnd(1);
            }

            // Example: if line two's visible part ends at character 58, characters 0–54 are kept
            // and "..." is added, so the cut text is 58 characters long.
            String string = description.substring(0, lineVisibleEnd - 3) + "...";
            des_tv.setText(string);
            expand_img.setVisibility(View.VISIBLE);
            expand_img.setColorFilter(dialogColor);
            // The listener captures both the full description and this cut string, so every
            // collapse restores exactly the same cut.
            expand_img.setOnClickListener(v -> {

                if (isWaterFallsList()){
                    final DescriptionDialog descriptionDialog = new DescriptionDialog(context);
                    final View dialogContent = LayoutInflater.from(context).inflate(R.layout.social_des_dialog_view, null);
                    TextView title = dialogContent.findViewById(R.id.title);
                    TextView all_hot_tv = dialogContent.findViewById(R.id.all_hot_tv);
                    TextView all_des_tv = dialogContent.findViewById(R.id.all_des_tv);
                    ImageView right_icon = dialogContent.findViewById(R.id.right_icon);
                    LinearLayout parent_layout = dialogContent.findViewById(R.id.parent_layout);
                    descriptionDialog.setContentView(dialogContent);
                    descriptionDialog.setCancelable(true);

                    right_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            descriptionDialog.dismiss();
                        }
                    });
                    // Repeats initData's line-break flattening (each newline becomes two spaces,
                    // each carriage return one space) before filling the sheet.
                    detailBean.info.description = detailBean.info.description.replaceAll("\n", "  ");
                    detailBean.info.description = detailBean.info.description.replaceAll("\r", " ");
                    all_des_tv.setText(detailBean.info.description);
                    title.setText(detailBean.info.title);
                    // countHot must parse as a float, because Float.valueOf throws on any other
                    // text.
                    all_hot_tv.setText("热度:" + StringUtils.formatNumber(Float.valueOf(detailBean.info.countHot)));
                    all_hot_tv.setTextColor(dialogColor);
                    // In gray mode the hot icon is tinted gray and drawn to the left of the heat
                    // text.
                    if (readApp.isOneKeyGray) {
                        Drawable drawable = getResources().getDrawable(R.drawable.hot_icon);
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        drawable.setColorFilter(getResources().getColor(R.color.one_key_grey), PorterDuff.Mode.SRC_IN);
                        all_hot_tv.setCompoundDrawables(drawable, null, null, null);
                    }
                    right_icon.setColorFilter(dialogColor);
                    // Rounded sheet background chosen for dark or light mode.
                    parent_layout.setBackground(getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ?
                            R.drawable.top_round_white_dark_bg : R.drawable.top_round_white_light_bg));
                    Window dialogWindow = descriptionDialog.getWindow();
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    // Sheet height is two thirds of the screen, divided first in integer math; for
                    // example 2000 px gives 2000 / 3 = 666, then × 2 = 1332 px.
                    lp.height = readApp.screenHeight / 3 * 2;
                    // With the decor background and padding removed, only parent_layout's rounded
                    // background shows, reaching the window edges.
                    dialogWindow.getDecorView().setBackground(null);
                    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                    dialogWindow.setAttributes(lp);
                    descriptionDialog.show();
                }else{
                    // The spacer under the text is 20dp tall when expanding and 0 when collapsing;
                    // it stays VISIBLE in both cases.
                    ViewGroup.LayoutParams layoutParams = blank_view.getLayoutParams();
                    layoutParams.height = DensityUtils.dip2px(context, descriptionExpanded ? 20.0f : 0.0f);
                    blank_view.setLayoutParams(layoutParams);
                    if (descriptionExpanded) {
                        des_tv.setText(description);
                        // No line cap, so the full flattened description shows.
                        des_tv.setMaxLines(Integer.MAX_VALUE);
                        blank_view.setVisibility(View.VISIBLE);
                        expand_img.setImageDrawable(getResources().getDrawable(R.drawable.special_top));
                    } else {
                        blank_view.setVisibility(View.VISIBLE);
                        // Back to two lines, with the same cut text that was first shown.
                        des_tv.setMaxLines(2);
                        des_tv.setText(string);
                        expand_img.setImageDrawable(getResources().getDrawable(R.drawable.special_bottom));
                    }
                    expand_img.setColorFilter(dialogColor);
                    // Flipped after the branch, so the next tap does the opposite.
                    descriptionExpanded = !descriptionExpanded;
                }
            });
        } else {
            // Short text is shown uncut and no expand control is offered.
            des_tv.setText(description);
            expand_img.setVisibility(View.GONE);
        }
    }

    /**
     * The compact toolbar starts fully transparent and is faded in by onOffsetChanged.
     * Pull-to-refresh stays off until a waterfall-layout page is fully expanded.
     */
    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBar(this);
        sub_detail_abl_new.addOnOffsetChangedListener(SocialDetailsActivity.this);
        sub_detail_tb_new.setAlpha(0);
        updateTabLayoutViews(0);
        // INVISIBLE rather than GONE, so the share icon keeps its place in the layout.
        share_social.setVisibility(View.INVISIBLE);
        if (readApp.isDarkMode) {
            layout1.setBackgroundColor(context.getResources().getColor(R.color.item_bg_color_dark));
            sub_detail_ctl_tab_new.setBackgroundColor(context.getResources().getColor(R.color.item_bg_color_dark));
        }
        swiperefresh.setEnabled(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.social_details_activity_layout;
    }

    @Override
    protected int getOlderLayoutId() {
        return R.layout.social_details_activity_layout_older;
    }

    /**
     * Paints one follow button from the owner flag and detailBean's isFollow, then attaches a new
     * FollowClickListener bound to the same views. Owners get the "发公告" label; joined users get
     * "已加入"; others get "加入" with an add icon on a dialogColor background and white text. If
     * detailBean is null and the user is not the owner, only the listener is set.
     */
    final void updateFollowButton(boolean isOwner, TextView followText, RelativeLayout followLayout) {
        // Gray #666666 in the waterfall layout, white in the classic layout. It is used for the
        // owner and joined backgrounds, and in the waterfall layout also for the joined text.
        int textColor = isWaterFallsList() ? Color.parseColor("#666666") : Color.WHITE;
        if (isOwner) {
            followText.setText("发公告");
            followLayout.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 30), readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : textColor, false, DensityUtils.dip2px(context, 1.0f)));
            followText.setCompoundDrawables(null, null, null, null);
        } else {
            if (detailBean != null) {
                if ("1".equals(detailBean.info.isFollow)) {
                    followText.setText("已加入");
                    followLayout.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 30), readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : textColor, false, DensityUtils.dip2px(context, 1.0f)));
                    followText.setCompoundDrawables(null, null, null, null);
                    if (isWaterFallsList()){
                        followText.setTextColor(textColor);
                    }
                } else {
                    followText.setText("加入");
                    Drawable right = getResources().getDrawable(R.drawable.add_icon_2);
                    int right_padding = DensityUtils.dip2px(context, 13.0f);
                    // Shrinks the icon by 13dp in each direction from its minimum size; for
                    // example, at density 2 that is 26 px, so a 60 px icon is drawn 34 px wide.
                    right.setBounds(0, 0, right.getMinimumWidth() - right_padding, right.getMinimumHeight() - right_padding);
                    // The icon is set as the left compound drawable, before the label.
                    followText.setCompoundDrawables(right, null, null, null);
                    followLayout.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 30), dialogColor, true, DensityUtils.dip2px(context, 1.0f)));
                    followText.setTextColor(Color.WHITE);
                }
            }
        }

        // Replaced on every repaint, so the listener always carries the current owner flag and
        // views.
        followLayout.setOnClickListener(new FollowClickListener(this, isOwner, followText, followLayout));
    }

    /**
     * Loads the circle and rebuilds the page. It runs at start, on pull-to-refresh and from
     * onResume after a login prompt. On failure it shows the error view with a back button; on
     * success it chooses the layout, recreates the post fragment, and sets the follow button,
     * description and notices.
     */
    @Override
    protected void initData() {
        // articleId must be a decimal integer here. The first visit is reported once, and the
        // local read record stops later visits from reporting again.
        if (!ReadRecordUtils.hasRecord(context, Integer.valueOf(articleId))) {
            ArticleActionModel.getInstance().submitAction(articleId, "12", "0", "0", null);
            ReadRecordUtils.addRecord(context, Integer.valueOf(articleId));
        }
        socialRequest = new FollowPresenter(context);
        socialRequest.getSocialDetail(articleId, new ResponseCallback<SocialDetailBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(SocialDetailBean data) {
                layout_error.setVisibility(View.VISIBLE);
                left_back.setVisibility(View.VISIBLE);
                left_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            @Override
            public void onSuccess(SocialDetailBean data) {
                // A null response leaves the page as it was.
                if (data != null) {
                    // Stored first, so every isWaterFallsList call below reflects this response.
                    detailBean = data;
                    if(isWaterFallsList()){
                        // A refresh clears the category filter, stops the spinner at once and
                        // reloads, so the new fragment starts unfiltered.
                        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                categoryId = 0;
                                swiperefresh.setRefreshing(false);
                                initData();
                            }
                        });
                        Glide.with(context).load(detailBean.info.imageUrl).into(top_bg);
                        Glide.with(context).load(detailBean.info.userInfo.avatar).into(style2_icon);
                        style2_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uid = detailBean.info.userInfo.uid;
                                SocialShareHelper socialShareHelper = new SocialShareHelper();
                                socialShareHelper.openUserPage(context, uid, 4, 0);
                            }
                        });
                        // The user block's top margin is half the screen width minus 44dp; for
                        // example, 1080 px wide at density 3 gives 540 − 132 = 408 px.
                        int margin = readApp.screenWidth / 2;
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) style2_user_parent_layout.getLayoutParams();
                        layoutParams.topMargin = margin - DensityUtils.dip2px(context, 44.0f);
                        style2_user_parent_layout.setLayoutParams(layoutParams);
                        // Places the description block below the waterfall user block instead of
                        // the classic one.
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layout1.getLayoutParams();
                        if (layoutParams1 instanceof RelativeLayout.LayoutParams) {
                            layoutParams1.addRule(RelativeLayout.BELOW, R.id.style2_user_parent_layout);
                            layout1.setLayoutParams(layoutParams1);
                        }
                        // Hides the classic user block and shows the waterfall one.
                        user_parent_layout.setVisibility(View.GONE);
                        style2_user_parent_layout.setVisibility(View.VISIBLE);
                        int padding = DensityUtils.dip2px(context, 15.0f);
                        int bottom_padding = DensityUtils.dip2px(context, 20.0f);
                        layout1.setPadding(padding, 0, padding, bottom_padding);
                        layout1.setBackgroundColor(getResources().getColor(readApp.isDarkMode?R.color.card_bg_color_dark:R.color.white_light));
                        expand_parent_layout.setPadding(0,0,0,0);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)notice_layout.getLayoutParams();
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        params.bottomMargin = 0;
                        notice_layout.setLayoutParams(params);

                        // The cast requires these drawable resources to inflate as
                        // GradientDrawable shapes.
                        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(readApp.isDarkMode ? R.drawable.top_round12_white_dark_bg : R.drawable.top_round12_white_light_bg);
                        style2_user_round_layout.setBackground(gradientDrawable);
                        des_parent_layout.setBackgroundColor(getResources().getColor(readApp.isDarkMode?R.color.card_bg_color_dark:R.color.white_light));
                        style2_title.setText(detailBean.info.title);
                        style2_all_hot_tv.setText("热度:" + StringUtils.formatNumber(Float.valueOf(detailBean.info.countHot)));
                        style2_all_hot_tv.setTextColor(dialogColor);
                        if (readApp.isOneKeyGray) {
                            Drawable drawable = getResources().getDrawable(R.drawable.hot_icon);
                            // 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            drawable.setColorFilter(getResources().getColor(R.color.one_key_grey), PorterDuff.Mode.SRC_IN);
                            style2_all_hot_tv.setCompoundDrawables(drawable, null, null, null);
                        }
                        // INVISIBLE keeps the toolbar title's space while hiding it in the
                        // waterfall layout.
                        title2.setVisibility(View.INVISIBLE);
                        //相关稿件
                        ArrayList<AudioArticleBean> rle_article = data.relArticle;
                        // The related-article banner appears only when the response lists at least
                        // one article.
                        if (rle_article != null && rle_article.size() > 0) {
                            style2_banner_parent_layout.setVisibility(View.VISIBLE);
                            SocialBannerAdapter adapter = new SocialBannerAdapter(rle_article, context);
                            // 6dp side items, 10dp page margin (the banner library takes no boolean third argument).
                            style2_banner.setBannerGalleryEffect(6, 10);
                            style2_banner.setAdapter(adapter);
                            // Turns pull-to-refresh off while the banner is being dragged, so a
                            // horizontal swipe does not start a refresh. When scrolling returns to
                            // idle (state 0), refresh comes back only if the app bar is still
                            // expanded.
                            style2_banner.addOnPageChangeListener(new OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {
                                    if (isEnableRefresh) {
                                        swiperefresh.setEnabled(false);
                                    }
                                }

                                @Override
                                public void onPageSelected(int i) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {
                                    if (i == 0) {
                                        if (isEnableRefresh) {
                                            swiperefresh.setEnabled(true);
                                        }
                                    }
                                }
                            });
                        }
                        // Loads the category chips for this circle.
                        if (!StringUtils.isEmpty(articleId)) {
                            SocialShareHelper socialShareHelper = new SocialShareHelper();
                            socialShareHelper.getCategories(articleId, 1, new ResponseCallback<ArrayList<CategoryBean>>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFail(ArrayList<CategoryBean> error) {
                                    // A failed load hides the chips and drops any filter.
                                    categoryId = 0;
                                    category_recyclerview.setVisibility(View.GONE);
                                }

                                @Override
                                public void onSuccess(ArrayList<CategoryBean> data) {
                                    if (data != null && data.size() > 0) {
                                        if (category_recyclerview.getVisibility() != View.VISIBLE) {
                                            category_recyclerview.setVisibility(View.VISIBLE);
                                        }
                                        // The adapter and Flexbox row-wrapping manager are built
                                        // once. Later loads only replace the data and reset the
                                        // filter to 0.
                                        if (categoryAdapter == null) {
                                            categoryAdapter = new CategoryAdapter(true, data, context, false);
                                            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
                                            layoutManager.setFlexDirection(FlexDirection.ROW);
                                            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                                            category_recyclerview.setLayoutManager(layoutManager);
                                            category_recyclerview.setAdapter(categoryAdapter);
                                            categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
                                                @Override
                                                public void onCategoryClick(View v, int position, CategoryBean bean) {
                                                    // A chip tap filters the current fragment directly
                                                    // instead of reloading the whole page.
                                                    categoryId = bean.id;
                                                    if (hubFragment != null) {
                                                        hubFragment.updateCategory(categoryId);
                                                    }
                                                }
                                            });
                                        } else {
                                            categoryAdapter.setData(data);
                                            categoryId = 0;
                                        }
                                    } else {
                                        categoryId = 0;
                                        category_recyclerview.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }else{
                        // Classic layout: cover image loaded with the player's image suffix, plus
                        // the circle avatar and the owner avatar.
                        Glide.with(context).load(detailBean.info.imageUrl+AudioPlayerManager.imageUrlSuffix).into(top_bg);
                        Glide.with(context).load(detailBean.info.circleAvatar).into(social_header_img);
                        Glide.with(context).load(detailBean.info.userInfo.avatar).into(user_header_img);
                    }
                    title1.setText(detailBean.info.title);
                    title2.setText(detailBean.info.title);
                    // Gray mode desaturates every header image and action icon.
                    if (readApp.isOneKeyGray) {
                        ViewGrayUtils.setGray(style2_icon);
                        ViewGrayUtils.setGray(top_bg);
                        ViewGrayUtils.setGray(social_header_img);
                        ViewGrayUtils.setGray(user_header_img);
                        ViewGrayUtils.setGray(publish_social);
                        ViewGrayUtils.setGray(create_social);
                        ViewGrayUtils.setGray(share_social);
                    }
                    user_name.setText(detailBean.info.userInfo.nickName);
                    String rel_theme = detailBean.info.showType;
                    // For showType "1" or "2", main_slide_layout is hidden, and the separator
                    // appears when there are notices or a description. The same showType is passed
                    // on to the fragment.
                    if ("1".equals(rel_theme) || "2".equals(rel_theme)) {
                        main_slide_layout.setVisibility(View.GONE);
                        ArrayList<SocialDetailBean.infoBean> notice = detailBean.noticeList;
                        if((notice != null && notice.size() > 0) || !StringUtils.isEmpty(detailBean.info.description)){
                            splite_line.setVisibility(View.VISIBLE);
                        }
                    }
                    FragmentManager childFM = getSupportFragmentManager();
                    FragmentTransaction transaction = childFM.beginTransaction();
                    // On a reload, the previous fragment's pages are torn down and the tab header
                    // is reset to the first tab before a new fragment replaces it.
                    if (hubFragment != null) {
                        FragmentManager fm = hubFragment.getChildFragmentManager();
                        FragmentTransaction fmt = fm.beginTransaction();
                        for(int i=0; i<hubFragment.fragments.size(); i++) {
                            Fragment fragment = hubFragment.fragments.get(i);
                            fmt.remove(fragment);
                            fmt.detach(fragment);
                        }
                        hubFragment.onDestroy();
                        updateTabLayoutViews(0);
                    }
                    // The arguments tell the fragment it is on the detail page and pass the circle
                    // id, showType and current category filter.
                    hubFragment = new SocialHubPagerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSocialDetailPage", true);
                    bundle.putString("showType", rel_theme);
                    bundle.putString("aid", articleId);
                    bundle.putInt("categoryID", categoryId);
                    hubFragment.setArguments(bundle);
                    transaction.replace(R.id.frame_layout, hubFragment);
                    // Allows the commit even if the activity state was already saved, since the
                    // response can arrive late; the change may then be lost on restore.
                    transaction.commitAllowingStateLoss();
                    int showJoin = 0;
                    Account account = readApp.getAccountInfo();
                    boolean hasSocialPermission = false;
                    // The user is the owner when the logged-in uid, as a string, equals the
                    // creator's uid. Owners get the badge and the post-notice button; other users
                    // and logged-out users get the join button.
                    if (account != null) {
                        //自己的社区
                        if (("" + account.getUid()).equals(detailBean.info.userInfo.uid)) {
                            hasSocialPermission = true;
                            social_main_flag.setVisibility(View.VISIBLE);
                            // Badge background with 2dp corners and a 1dp dialogColor stroke.
                            float r = DensityUtils.dip2px(context, 2.0f);
                            float[] outerR = new float[]{r, r, r, r,r, r, r, r,};
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadii(outerR);
                            gradientDrawable.setColor(readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : Color.WHITE);
                            gradientDrawable.setStroke(DensityUtils.dip2px(context, 1.0f), dialogColor);
                            social_main_flag.setBackground(gradientDrawable);
                            social_main_flag.setTextColor(dialogColor);
                            if(isWaterFallsList()){
                                updateFollowButton(true, style2_follow_tv, style2_follow_layout);
                            }else{
                                updateFollowButton(true, follow_state_tv, follow_layout);
                            }
                        } else {
                            social_main_flag.setVisibility(View.GONE);
                            if(isWaterFallsList()){
                                updateFollowButton(false, style2_follow_tv, style2_follow_layout);
                            }else{
                                updateFollowButton(false, follow_state_tv, follow_layout);
                            }
                            showJoin = 0;
                        }
                    } else {
                        social_main_flag.setVisibility(View.GONE);
                        if(isWaterFallsList()){
                            updateFollowButton(false, style2_follow_tv, style2_follow_layout);
                        }else{
                            updateFollowButton(false, follow_state_tv, follow_layout);
                        }
                        showJoin = 0;
                    }
                    //官方号
                    if ("1".equals(detailBean.info.userInfo.userTpye)) {
                        guanfang_flag.setVisibility(View.VISIBLE);
                        hasSocialPermission = true;
                    } else {
                        guanfang_flag.setVisibility(View.GONE);
                    }
                    // user_splite is shown for the owner or for a creator with userTpye "1".
                    if (showJoin != 0 || hasSocialPermission) {
                        user_splite.setVisibility(View.VISIBLE);
                    } else {
                        user_splite.setVisibility(View.GONE);
                    }
                    // Line breaks are flattened before display, so line counts and offsets are
                    // measured on the same text that ellipsizeDescription later cuts.
                    detailBean.info.description = detailBean.info.description.replaceAll("\n", "  ");
                    detailBean.info.description = detailBean.info.description.replaceAll("\r", " ");
                    // Cleared so ellipsizeDescription measures the new text rather than reusing
                    // the previous load's offsets. The expand state and icon also go back to their
                    // starting look.
                    lineStartOffset = 0;
                    lineVisibleEnd = 0;
                    descriptionExpanded = true;
                    expand_img.setImageDrawable(getResources().getDrawable(R.drawable.special_bottom));
                    des_tv.setText(detailBean.info.description);
                    ViewTreeObserver treeObserver = des_tv.getViewTreeObserver();
                    // Runs at the next pre-draw, when des_tv has laid out the full text, then
                    // removes itself so it fires only once. Returning false skips that frame, so
                    // the uncut text is never drawn.
                    treeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            des_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                            ellipsizeDescription(detailBean.info.description);
                            return false;
                        }
                    });
                    ArrayList<SocialDetailBean.infoBean> notice = detailBean.noticeList;
                    // Only the first notice title is shown. Tapping the title opens that notice;
                    // tapping elsewhere in the block opens the notice list for this circle.
                    if (notice != null && notice.size() > 0) {
                        notice_layout.setVisibility(View.VISIBLE);
                        GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 4.0f), getResources().getColor(readApp.isDarkMode ? R.color.item_bg_color_dark : R.color.gray_f6f6f6_light), true, 0);
                        notice_layout.setBackground(drawable);
                        notice_tv.requestFocus();
                        notice_tv.setText(detailBean.noticeList.get(0).title);
                        notice_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(context, SocialNoticeDetailActivity.class);
                                intent.putExtra("noticeID", detailBean.noticeList.get(0).noticeID);
                                startActivity(intent);
                            }
                        });
                        notice_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //全部公告页面
                                Intent intent = new Intent();
                                intent.setClass(SocialDetailsActivity.this, SocialNoticeListActivity.class);
                                intent.putExtra("aid", articleId);
                                String uid = (String) ApiUrls.getCommonParams().get("uid");
                                intent.putExtra("title", "公告");
                                intent.putExtra("type", "public");
                                intent.putExtra("originUid", detailBean.info.userInfo.uid);
                                startActivity(intent);
                            }
                        });
                    } else {
                        notice_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * listStyle 1 selects the waterfall layout. With no detail loaded it returns false, so code
     * running before the first load takes the classic path.
     */
    public boolean isWaterFallsList() {
        if (detailBean == null){
            return false;
        }
        return detailBean.info.listStyle == 1;
    }

    /**
     * ButterKnife routes the header buttons here. Back buttons finish the activity. Publish and
     * create require login and show the one-key login prompt otherwise. Share also works before
     * the detail loads, using an empty uid and image. The tab headers restyle themselves and
     * switch the fragment's tab.
     */
    @OnClick({R.id.right_share_1,R.id.right_share_2, R.id.left_back1, R.id.share_social,
            R.id.layout_error, R.id.new_layout, R.id.hot_layout, R.id.publish_social,R.id.create_social,R.id.left_back2})
    public void onClick(View v) {
        switch (v.getId()) {
            //点击了返回按钮
            case R.id.left_back1:
            case R.id.left_back2:
                finish();
                break;
            case R.id.publish_social:
                if(!readApp.isLogins){
                    new OneKeyLoginHelper(SocialDetailsActivity.this, context, null);
                    return;
                }
                Intent intent = new Intent(context, PublishDynamicSocialActivity.class);
                if (detailBean != null) {
                    intent.putExtra("aid", detailBean.info.fileID);
                    intent.putExtra("name", detailBean.info.title);
                    intent.putExtra("RecSocialListBean", detailBean.info);
                }
                startActivity(intent);
                break;
            case R.id.right_share_1:
            case R.id.right_share_2:
            case R.id.share_social:
                if (socialManager == null) {
                    socialManager = new SocialShareHelper();
                }
                // Shares what is on screen: title1's text, and des_tv's text, which after cutting
                // ends in "...".
                String title = title1.getText().toString();
                String text = des_tv.getText().toString();
                String shareImg = detailBean != null ? detailBean.info.circleAvatar : "";
                socialManager.shareSocial(context, detailBean != null ? detailBean.info.userInfo.uid : "", title, shareImg, articleId, title, text);
                break;
            case R.id.new_layout:
                updateTabLayoutViews(0);
                if (hubFragment != null) {
                    hubFragment.switchTab(0, true);
                }
                break;
            case R.id.hot_layout:
                updateTabLayoutViews(1);
                if (hubFragment != null) {
                    hubFragment.switchTab(1, true);
                }
                break;
            case R.id.create_social:
                if(!readApp.isLogins){
                    new OneKeyLoginHelper(SocialDetailsActivity.this, context, null);
                    return;
                }
                startActivity(new Intent(context, CreateSocialActivity.class));
                break;
        }
    }

    /**
     * AppBarLayout offsets run from 0 down to minus the total scroll range. Example with a range
     * of 600: collapseY is 300, and at offset −450 currentY is 450, so outVal is (450 − 300) / 300
     * = 0.5 and the toolbar alpha becomes 0.5. Above the midpoint the alpha is left as it was,
     * except that it is reset to 0 when the bar is fully expanded.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int collapseY = appBarLayout.getTotalScrollRange() / 2;
        int currentY = Math.abs(verticalOffset);
        float autoInVal = (float) (collapseY - currentY) / (float) collapseY;
        //透明度outVal∈[0,1]
        float outVal = (float) (currentY - collapseY) / (float) collapseY;
        //渐现渐隐
        if (currentY >= collapseY) {
            sub_detail_tb_new.setVisibility(View.VISIBLE);
            sub_detail_tb_new.setAlpha(outVal);
        }
        if (verticalOffset == 0) {
            if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                collapseState = CollapsingToolbarLayoutState.EXPANDED;
                sub_detail_tb_new.setAlpha(0);
            }

        } else if (Math.abs(verticalOffset) >= (appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dip2px(context, 20.0f))) {

            if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                collapseState = CollapsingToolbarLayoutState.COLLAPSED;
            }

        } else {
            if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;
            }
        }
        // last_percentage takes outVal at or past the midpoint, otherwise autoInVal; for example,
        // currentY 150 of collapseY 300 gives (300 − 150) / 300 = 0.5.
        if (detailBean != null && isWaterFallsList()){
            last_percentage = currentY >= collapseY ? outVal : autoInVal;
            // Refresh is allowed only at offset 0, which means the bar is fully expanded. The
            // spinner colors come from themeData.themeColor, which must parse as a color.
            if (verticalOffset >= 0){
                isEnableRefresh = true;
                swiperefresh.setEnabled(true);
                swiperefresh.setColorSchemeColors(Color.parseColor(themeData.themeColor), Color.parseColor(themeData.themeColor));
            }else{
                isEnableRefresh = false;
                swiperefresh.setEnabled(false);
            }
        }
    }

    /**
     * Shows the categories in a single horizontal row only when the state is COLLAPSED and
     * last_percentage is at least 0.9; otherwise they wrap with Flexbox. For example, 0.95 while
     * COLLAPSED gives the row, and 0.5 gives wrapping. The flags stop repeated calls from
     * rebuilding the same manager.
     */
    public void checkAppBarStyle() {
        if (isWaterFallsList()){
            if (last_percentage < 0.9 || collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                if (!flexLayoutActive) {
                    flexLayoutActive = true;
                    linearLayoutActive = false;
                    FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
                    layoutManager.setFlexDirection(FlexDirection.ROW);
                    layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                    category_recyclerview.setLayoutManager(layoutManager);
                    category_recyclerview.setAdapter(categoryAdapter);
                }
            } else {
                if (!linearLayoutActive) {
                    linearLayoutActive = true;
                    flexLayoutActive = false;
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    category_recyclerview.setLayoutManager(layoutManager);
                    category_recyclerview.setAdapter(categoryAdapter);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before reloading, so the page reloads once per login prompt.
        if(resumeRefresh){
            resumeRefresh = false;
            initData();
        }
    }

    /**
     * 0 selects the "new" tab; any other value selects "hot".
     */
    public void updateTabLayoutViews(int tabIndex) {
        if (tabIndex == 0) {
            setTabActive(new_tv, new_line);
            setTabInactive(hot_tv, hot_line);
        } else {
            setTabActive(hot_tv, hot_line);
            setTabInactive(new_tv, new_line);
        }
    }

    /**
     * Inactive tab: gray text, 17sp (20 with olderVersion), underline hidden but keeping its
     * space.
     */
    private void setTabInactive(TextView tabName, View line) {
        boolean isDarkMode = readApp.isDarkMode;
        tabName.setTextColor(getResources().getColor(R.color.gray_999_dark));
        tabName.setTextSize(readApp.olderVersion ? 20 : 17);
        line.setVisibility(View.INVISIBLE);
    }

    /**
     * Active tab: text 1sp larger than inactive, underline shown as an 8dp-rounded dialogColor
     * bar.
     */
    private void setTabActive(TextView tabName, View line) {
        tabName.setTextColor(getResources().getColor(readApp.isDarkMode ? R.color.title_text_color_dark : R.color.black));
        tabName.setTextSize(readApp.olderVersion ? 21 : 18);
        line.setVisibility(View.VISIBLE);
        line.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 8.0f), dialogColor, true, 0));
    }
}
