/*
 * Builds and drives a left navigation drawer: a profile header with avatar, nickname, score and
 * invite button, above a list of menu entries read as comma-separated strings from the
 * application's config. onCreate parses those strings into allItems, sorts them by order and
 * copies the visible ones into visibleItems. DrawerItemAdapter renders that list, and the item
 * click listener looks entries up in it by position. The host activity must call setUp before the
 * drawer is opened, closed or its header refreshed, because the activity and DrawerLayout
 * references are assigned there. Header and badge state change when the drawer opens and through
 * EventBus events, and each click dispatches on the item title or view id to its screen, often
 * behind a login check and a fast-click guard.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.baoliao.ui.BaoLiaoActivity;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.bean.ConfigBean;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2;
import com.galvovex.houdaoshangang.creation.views.CreationUserActivity;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpapaerActivity;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.memberCenter.beans.AccountBaseInfo;
import com.galvovex.houdaoshangang.memberCenter.ui.AboutActivity;
import com.galvovex.houdaoshangang.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.houdaoshangang.memberCenter.ui.SettingActivity;
import com.galvovex.houdaoshangang.search.ui.SearchNewsActivity;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.socialHub.SocialShareHelper;
import com.galvovex.houdaoshangang.socialHub.SocialUserActivity;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment used for managing interactions for and presentation of a
 * navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Set to true by refreshUserInfo after it fills the header from an account; while it is true,
     * refreshUserInfo returns early, so later drawer openings keep the header as it is.
     */
    public boolean userInfoLoaded = false;
    /**
     * Whether the user has opened the drawer manually; persisted in the shared preferences.
     */
    private boolean learnedDrawer;
    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;

    /**
     * The drawer's root view, looked up in the host activity by id in setUp; DrawerLayout open,
     * close and state queries all take this view.
     */
    private View drawerView;
    /**
     * Written to the saved state in onSaveInstanceState and read back in onCreate under the key
     * "selected_navigation_drawer_position".
     */
    private int selectedPosition = 0;
    private BaseActivity activity;
    /**
     * True when onCreate received a saved state bundle.
     */
    private boolean fromSavedState;

    @BindView(R.id.title_nickname_left)
    TextView titleNicknameLeft;
    @BindView(R.id.name_audit_tv)
    ImageView name_audit_tv;
    @BindView(R.id.login_head_left)
    CircleImageView loginHeadLeft;
    @BindView(R.id.login_head_left_bg)
    CircleImageView loginHeadLeftBg;
    @BindView(R.id.header_shadow_img)
    ImageView header_shadow_img;
    @BindView(R.id.header_shadow_tv)
    TextView header_shadow_tv;
    @BindView(R.id.tv_user_score)
    TextView tvUserScore;
    @BindView(R.id.list_left_drawer)
    ListView listLeftDrawer;
    @BindView(R.id.left_my_comment_icon)
    ImageView ivShareToFriend; // 邀请好友的图标

    @BindView(R.id.left_tv_shareto_friend)
    TextView tvShareToFriend;

    @BindView(R.id.tv_shareto_friend)
    LinearLayout tv_shareto_friend;
    @BindView(R.id.drawer_parent_layout)
    LinearLayout drawer_parent_layout;

    @BindView(R.id.tv_shareto_friend_new)
    ImageView tv_shareto_friend_new;

    /**
     * Every parsed menu entry, visible or not, sorted by ascending order after buildMenuItems.
     */
    private ArrayList<DrawerItem> allItems = new ArrayList<>();
    /**
     * The visible subset of allItems in the same order. The adapter's positions and the click
     * listener's positions both index this list, so both must read the same list.
     */
    private ArrayList<DrawerItem> visibleItems = new ArrayList<>();
    private boolean needsRefresh = false;

    /**
     * The application context cast to ThemeData; its isWiFi, themeGray and themeColor fields
     * decide avatar loading, gray filtering and the accent color.
     */
    ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Accent color resolved in onCreateView and recomputed by the adapter for each row.
     */
    int themeColor = 0;
    private DrawerItemAdapter adapter;

    /**
     * Latest interaction counters from updateInteractionBadge. They are passed to
     * MyInteractionActivity when the interaction entry is clicked, and cleared when a collapsed
     * CollapseEvent arrives.
     */
    private AccountBaseInfo.InteractionEntity interactionEntity;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * header views.
     */
    Unbinder unbinder;
    /**
     * Context captured in setUp and used as the source of intents started from the header and list
     * clicks.
     */
    private Context context;

    /**
     * In older-version mode the invite icon's view is enlarged by 20 dp on each side beyond the
     * drawable's intrinsic size. Example: a 60 px icon with 20 dp being 60 px becomes 120 px wide.
     * Otherwise the view matches the intrinsic size exactly.
     */
    private void adjustInviteIconSize() {
        boolean isOlderVersion = ReaderApplication.getInstace().olderVersion;
        int baseRes = R.drawable.invite_btn_icon;
        Drawable baseDrawable = getResources().getDrawable(baseRes);
        int width = baseDrawable.getIntrinsicWidth();
        int height = baseDrawable.getIntrinsicHeight();
        ViewGroup.LayoutParams params = tv_shareto_friend_new.getLayoutParams();
        params.width = isOlderVersion ? width + DensityUtils.dpToPx(getContext(), 20) : width;
        params.height = isOlderVersion ? height + DensityUtils.dpToPx(getContext(), 20) : height;
        tv_shareto_friend_new.setLayoutParams(params);
    }

    /**
     * Font sizes are in sp (TextView.setTextSize default unit): each header text grows by 4 sp in
     * older-version mode, for example the nickname from 18 to 22.
     */
    private void applyTextSizes() {
        boolean isOlderVersion = ReaderApplication.getInstace().olderVersion;
        header_shadow_tv.setTextSize(isOlderVersion ? 16 : 12);
        titleNicknameLeft.setTextSize(isOlderVersion ? 22 : 18);
        tvUserScore.setTextSize(isOlderVersion ? 14 : 10);
    }

    /**
     * Parses each configured menu string into a DrawerItem, picks its icon from the key field,
     * sorts all items by order and copies the visible ones. It appends to allItems and
     * visibleItems without clearing them, and runs from onCreate before the adapter exists.
     */
    private void buildMenuItems() {
        // Ascending by order. Ties return 0, and since Collections.sort is stable, entries with
        // equal order keep their position in the config list.
        Comparator<DrawerItem> comparator = new Comparator<DrawerItem>() {
            @Override
            public int compare(DrawerItem lhs, DrawerItem rhs) {
                if (lhs.getOrder() != rhs.getOrder()) {
                    return lhs.getOrder() - rhs.getOrder();
                }
                return 0;
            }
        };
        Drawable icon;
        String iconName;
        int i;
        ConfigBean.UserCenterSettingBean.UserLeftSettingBean left_setting = ReaderApplication
                .getInstace().configBean.UserCenterSetting.UserLeftSetting;
        // The list order here only decides the sort's tiebreak; display order comes from each
        // entry's order field.
        List<String> list = new ArrayList<String>();
        list.add(left_setting.home_left_name.home_left_zhanneixin);
        list.add(left_setting.home_left_name.home_left_jifenshangcheng);
        list.add(left_setting.home_left_name.home_left_youzanshangcheng);
        list.add(left_setting.home_left_name.home_left_active);
        list.add(left_setting.home_left_name.home_left_zhuanjifen);
        list.add(left_setting.home_left_name.home_left_comment);
        list.add(left_setting.home_left_name.home_left_collect);
        list.add(left_setting.home_left_name.home_left_search);
        list.add(left_setting.home_left_name.home_left_paper);
        list.add(left_setting.home_left_name.home_left_baoliao);
        list.add(left_setting.home_left_name.home_left_setting);
        list.add(left_setting.home_left_name.home_left_qrscan);
        list.add(left_setting.home_left_name.home_left_about);
        list.add(left_setting.home_left_name.home_left_yaoqing);

        list.add(left_setting.home_left_name.home_left_jubao);
        // 约稿栏目
        String creationUrl = left_setting.home_left_name.home_left_creation;
        // The creation entry is added only when its config string exists and the server config has
        // userContribute equal to 1.
        if (creationUrl != null && ReaderApplication.getInstace().configresponse.userContribute == 1) {
            list.add(creationUrl);
        }
        for (i = 0; i < list.size(); i++) {
            // Each entry is "title,icon key,visible (\"1\"),order"
            String[] menuInfo = list.get(i).split(",");
            // Each entry must have at least four comma-separated fields; fewer makes the indexing
            // below throw ArrayIndexOutOfBoundsException. The key field picks the icon by
            // substring tests in the order written, and the first match wins.
            String originalName = menuInfo[1];

            if (originalName.contains("zhanneixin")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_zhanneixin);
                iconName = "icon_tab_zhanneixin";
            } else if (originalName.contains("jifen") && !originalName.contains("zhuanjifen")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_jifen_mall);
                iconName = "icon_tab_jifen_mall";
            } else if (originalName.contains("youzan")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_youzan_mall);
                iconName = "icon_tab_youzan_mall";
            } else if (originalName.contains("active")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_my_active);
                iconName = "icon_tab_my_active";
            } else if (originalName.contains("zhuanjifen")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_my_zhuanjifen);
                iconName = "icon_tab_my_zhuanjifen";
            } else if (originalName.contains("comment")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_my_comment);
                iconName = "icon_tab_my_comment";
            } else if (originalName.contains("collect")) {
                icon = getResources().getDrawable(R.drawable.icon_left_my_collect);
                iconName = "icon_left_my_collect";
            } else if (originalName.contains("search")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_search);
                iconName = "icon_tab_search";
            } else if (originalName.contains("pager")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_pager);
                iconName = "icon_tab_pager";
            } else if (originalName.contains("baoliao")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_baoliao);
                iconName = "icon_tab_baoliao";
            } else if (originalName.contains("setting")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_setting);
                iconName = "icon_tab_setting";
            } else if (originalName.contains("qrc_scan")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_qrc_scan);
                iconName = "icon_tab_qrc_scan";
            } else if (originalName.contains("about")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_about);
                iconName = "icon_tab_about";
            } else if (originalName.contains("yaoqing")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_yaoqing);
                iconName = "icon_tab_yaoqing";
            } else if (originalName.contains("jubao")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_jubao);
                iconName = "icon_tab_jubao";
            } else if (originalName.contains("creation")) {//约稿栏目
                icon = getResources().getDrawable(R.drawable.icon_tab_creation);
                iconName = "icon_tab_creation";
            } else {
                // A key matching no test gets a null icon and an empty icon name, so the row
                // renders with no image.
                iconName = "";
                icon = null;
            }
            // Visible only when the third field is exactly "1". Integer.valueOf throws
            // NumberFormatException if the fourth field is not an integer. Example:
            // "Search,home_left_search,1,8" gives name "Search", the search icon, visible, order
            // 8.
            DrawerItem drawerItem = new DrawerItem(menuInfo[0], icon, iconName, menuInfo[2].equals("1"),
                    Integer.valueOf(menuInfo[3]), false);
            allItems.add(drawerItem);
        }

        // Sorting happens before filtering, so visibleItems inherits the sorted order.
        Collections.sort(allItems, comparator);
        for (i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).isVisible()) {
                visibleItems.add(allItems.get(i));
            }
        }
    }

    public void closeDrawer() {
        // Does nothing when the drawer is already closed or setUp has not run, because
        // isDrawerOpen returns false in both cases.
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    /**
     * Fills the header from the activity's account on the first call that has one. Cases: no
     * account and the app not logged in shows the logged-out header. No account while isLogins is
     * true leaves the header unchanged. An account after a previous load also leaves it unchanged.
     * Called on every drawer open.
     */
    public void refreshUserInfo() {
        Account account = activity.getAccountInfo();
        if (account == null || userInfoLoaded) {
            // 没有登陆或者已经加载过用户信息时不再请求
            if (account != null || activity.readApp.isLogins) {
                return;
            }
            showLoggedOutState();
            return;
        }
        userInfoLoaded = true;
        int scores = account.getScores();
        // The score and the configured unit are concatenated with no separator, for example 120
        // followed by the unit text.
        tvUserScore.setText(scores + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
        if (StringUtils.isEmpty(account.getNickName())) {
            // The fallback nickname uses the last 6 characters of the mobile, or all of a shorter
            // one. Example: "12345678901" becomes the prefix followed by "678901".
            titleNicknameLeft.setText(
                    "示例读者" + StringUtils.mobileTail(account.getMobile()));
        } else {
            titleNicknameLeft.setText(account.getNickName());
        }
        // The audit marker next to the nickname follows the application-wide isAuditingName flag,
        // not the account.
        if (ReaderApplication.getInstace().isAuditingName) {
            name_audit_tv.setVisibility(View.VISIBLE);
        } else {
            name_audit_tv.setVisibility(View.GONE);
        }
        // 无图模式不加载头像
        if (!themeData.isWiFi) {
            loginHeadLeft.setImageDrawable(getResources().getDrawable(R.drawable.sub_normal_icon11));
        } else {
            if (ReaderApplication.getInstace().isAuditingPic) {
                header_shadow_img.setVisibility(View.VISIBLE);
                header_shadow_tv.setVisibility(View.VISIBLE);
            } else {
                header_shadow_img.setVisibility(View.GONE);
                header_shadow_tv.setVisibility(View.GONE);
            }
            // Glide skips its disk cache for the avatar, so a changed face URL image is fetched
            // again instead of read from disk. The placeholder shows until the load completes.
            RequestBuilder<Drawable> request = Glide.with(activity)
                    .load(account.getFaceUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.sub_normal_icon11);
            request.into(loginHeadLeft);
        }
        if (themeData.themeGray == 1) {
            ViewGrayUtils.applyGrayFilter(loginHeadLeft);
            ViewGrayUtils.applyGrayFilter(loginHeadLeftBg);
        }
        // Requests the base user info for this uid; its result is handled outside this class.
        UserInfoManager.getInstance().fetchUserBaseInfo(account.getUid() + "");
    }

    /**
     * Sticky subscription, so a CollapseEvent posted before this fragment registered is still
     * delivered on registration. Only a collapsed event clears every badge and the stored
     * counters. Either way the sticky event is removed afterwards so it is not delivered again to
     * later registrations.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.CollapseEvent mess) {
        if (mess.collapsed) {
            for (DrawerItem item : visibleItems) {
                item.setHasNew(false);
            }
            interactionEntity = null;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        EventBus.getDefault().removeStickyEvent(mess);
    }

    public boolean isDrawerOpen() {
        // The null check covers calls made before setUp has assigned drawerLayout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    // 显示未登录状态
    public void showLoggedOutState() {
        header_shadow_img.setVisibility(View.GONE);
        header_shadow_tv.setVisibility(View.GONE);
        titleNicknameLeft.setText(activity.getResources().getString(R.string.login_left_login_name));
        name_audit_tv.setVisibility(View.GONE);
        // 侧滑页面头像
        loginHeadLeft.setImageResource(R.drawable.sub_normal_icon11);
        tvUserScore.setText(activity.getResources().getString(R.string.login_left_info)
                + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
    }

    /**
     * Requires setUp to have run, since drawerLayout is only assigned there.
     */
    public void openDrawer() {
        if (!isDrawerOpen()) {
            drawerLayout.openDrawer(drawerView);
        }
    }

    /**
     * Stores the counters and sets the new-item dot. Any non-zero reply counter, or a positive
     * unread-message count, flags the entry whose name equals navigation_left_active. Example: all
     * counters 0 except unRedMsgReply 3 flags that entry. When the badge should show, other
     * entries keep their flags. No badge, or a null entity, clears every entry. The adapter must
     * already exist, so this must run after onCreateView.
     */
    public void updateInteractionBadge(AccountBaseInfo.InteractionEntity entity) {
        this.interactionEntity = entity;
        if (entity != null) {
            boolean shouldShowActiveBadge = entity.getCommentReply() != 0
                    || entity.getCouponReply() != 0 || entity.getActivityReply() != 0
                    || entity.getTipoffReply() != 0 || entity.getPoliticsReply() != 0 ||
                    entity.getUnRedMsgReply() > 0 || entity.getAskPlusReply() != 0;

            if (shouldShowActiveBadge) {
                for (DrawerItem item : visibleItems) {
                    if (item.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active)) {
                        item.setHasNew(true);
                    }
                }
            } else {
                for (DrawerItem item : visibleItems) {
                    item.setHasNew(false);
                }
            }
        } else {
            for (DrawerItem item : visibleItems) {
                item.setHasNew(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Repaints the header from the given account without touching userInfoLoaded, so it also works
     * after refreshUserInfo has already run. A null account resets the nickname, avatar and
     * overlays, but leaves the score text unchanged.
     */
    public void updateUserInfo(Account accountInfo) {
        if (accountInfo != null) {
            if (StringUtils.isEmpty(accountInfo.getNickName())) {
                titleNicknameLeft.setText(
                        "示例读者" + StringUtils.mobileTail(accountInfo.getMobile()));
            } else {
                titleNicknameLeft.setText(accountInfo.getNickName());
            }
            if (ReaderApplication.getInstace().isAuditingName) {
                name_audit_tv.setVisibility(View.VISIBLE);
            } else {
                name_audit_tv.setVisibility(View.GONE);
            }
            // Score and unit are joined with no separator, as in refreshUserInfo.
            tvUserScore.setText(
                    accountInfo.getScores() + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);

            // 无图模式
            if (!themeData.isWiFi) {
                loginHeadLeft.setImageDrawable(getResources().getDrawable(R.drawable.sub_normal_icon11));
            } else {
                if (ReaderApplication.getInstace().isAuditingPic) {
                    header_shadow_img.setVisibility(View.VISIBLE);
                    header_shadow_tv.setVisibility(View.VISIBLE);
                } else {
                    header_shadow_img.setVisibility(View.GONE);
                    header_shadow_tv.setVisibility(View.GONE);
                }
                // Loaded with IMMEDIATE priority into a SimpleTarget. Only the finished drawable
                // is applied in onResourceReady, so the current avatar stays visible until the new
                // one arrives.
                RequestBuilder<Drawable> request = Glide.with(activity)
                        .load(accountInfo.getFaceUrl())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.sub_normal_icon11)
                        .priority(Priority.IMMEDIATE);
                request.into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        loginHeadLeft.setImageDrawable(resource);
                    }
                });
            }
        } else {
            header_shadow_img.setVisibility(View.GONE);
            header_shadow_tv.setVisibility(View.GONE);
            titleNicknameLeft.setText(activity.getResources().getString(R.string.login_left_login_name));
            name_audit_tv.setVisibility(View.GONE);
            loginHeadLeft.setImageResource(R.drawable.sub_normal_icon11);
        }
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param activity       the activity hosting this fragment.
     * @param toolbar        The Toolbar of the activity.
     * @param drawerViewId   The android:id of this fragment's container fragment.
     * @param drawerLayout   The DrawerLayout containing this fragment's UI.
     * @param drawerLockMode "1" locks the drawer, anything else unlocks it.
     */
    public void setUp(BaseActivity activity,
                      Toolbar toolbar,
                      int drawerViewId,
                      DrawerLayout drawerLayout,
                      String drawerLockMode) {
        // Skips setup when the host is finishing or destroyed, or this fragment is being removed
        // or is detached.
        if (activity.isFinishing() || activity.isDestroyed() || isRemoving() || isDetached()) {
            return;
        }
        this.activity = activity;
        context = getContext();
        drawerView = activity.findViewById(drawerViewId);
        this.drawerLayout = drawerLayout;
        // 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED and 0 is LOCK_MODE_UNLOCKED, so only the exact
        // string "1" locks the drawer; null or any other value leaves it swipeable.
        if (null != drawerLockMode && drawerLockMode.equals("1")) {
            this.drawerLayout.setDrawerLockMode(1);
        } else {
            this.drawerLayout.setDrawerLockMode(0);
        }

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // ActionBarDrawerToggle ties together the proper interactions
        // between the navigation drawer and the action bar app icon.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), /* host Activity */
                drawerLayout, /* DrawerLayout object */
                toolbar, /* nav drawer icon to replace 'Up' caret */
                R.string.navigation_drawer_open, /* "open drawer" description */
                R.string.navigation_drawer_close /* "close drawer" description */) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The drawer callback can arrive after this fragment is detached; returning early
                // avoids using a null context.
                if (!isAdded()) {
                    return;
                }
                // The learned flag is written to preferences the first time only; later openings
                // skip the write.
                if (!learnedDrawer) {
                    // The user opened the drawer; remember it.
                    learnedDrawer = true;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
                    sp.edit().putBoolean("navigation_drawer_learned", true).apply();
                }
                activity.invalidateOptionsMenu();
                // Each opening retries the header fill, which matters when the first attempt found
                // no account.
                refreshUserInfo();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!isAdded()) {
                    return;
                }
            }
        };
        // The toggle's hamburger indicator is hidden, so opening from the toolbar relies on the
        // navigation click listener below.
        drawerToggle.setDrawerIndicatorEnabled(false);

        // 定义返回按钮事件点击监听
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the drawer on every toolbar navigation tap, whether or not it is
                    // locked closed.
                    NavigationDrawerFragment.this.drawerLayout.openDrawer(NavigationDrawerFragment.this.drawerView);
                }
            });
        }

        // syncState is posted so it runs after the DrawerLayout has laid out and restored its open
        // state; called directly here, the indicator could reflect a stale state.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
        // Registers the toggle as the drawer's listener so the onDrawerOpened and onDrawerClosed
        // overrides above run.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Switches the header between normal and older-version sizes when a HideEvent arrives, using
     * its hidden flag as the older-version switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(EventMessages.HideEvent mess) {
        boolean isOld = mess.hidden;
        //头像尺寸
        ViewGroup.LayoutParams layoutParams = loginHeadLeft.getLayoutParams();
        // Avatar is 100 dp in older-version mode and 82 dp otherwise; its background below is 2 dp
        // larger (102 or 84) so it shows a 1 dp ring around the avatar.
        layoutParams.width = DensityUtils.dpToPx(activity, isOld ? 100 : 82);
        layoutParams.height = DensityUtils.dpToPx(activity, isOld ? 100 : 82);
        loginHeadLeft.setLayoutParams(layoutParams);
        //头像背景尺寸
        ViewGroup.LayoutParams layoutParams1 = loginHeadLeftBg.getLayoutParams();
        layoutParams1.width = DensityUtils.dpToPx(activity, isOld ? 102 : 84);
        layoutParams1.height = DensityUtils.dpToPx(activity, isOld ? 102 : 84);
        loginHeadLeftBg.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = header_shadow_img.getLayoutParams();
        layoutParams2.width = layoutParams1.width;
        // The audit overlay is made square at the background's width, so it covers the avatar ring
        // exactly.
        layoutParams2.height = layoutParams1.width;
        header_shadow_img.setLayoutParams(layoutParams2);
        applyTextSizes();
        adjustInviteIconSize();
        // Rows re-inflate with the older or normal layout on the refresh, because getView picks
        // its layout from olderVersion each time.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity field is set only by setUp, so the initial score prompt is written only
        // when setUp ran before this callback.
        if (activity == null || activity.isFinishing() || isRemoving()) {
            return;
        }
        tvUserScore.setText(
                getResources().getString(R.string.login_make) + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement NavigationDrawerCallbacks; the cast fails at attach time
            // instead of at first use. The interface declares no methods.
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    /**
     * Header clicks. Each branch first drops rapid repeat taps through ClickGuard.isFastClick.
     */
    @OnClick({R.id.login_head_left, R.id.title_nickname_left, R.id.tv_user_score,R.id.tv_shareto_friend,R.id.tv_shareto_friend_new})
    public void onClick(View v)
    {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.login_head_left:
            case R.id.title_nickname_left:{
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (activity.readApp.isLogins)//已经登陆
                {
                    // A logged-in account with uType above 0 and no mobile is sent to phone
                    // binding when the config requires it, instead of opening the profile.
                    if (activity.getAccountInfo() != null && activity.getAccountInfo().getuType() > 0
                            && StringUtils.isEmpty(activity.getAccountInfo().getMobile())
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle bundle_phone = new Bundle();
                        bundle_phone.putBoolean("isBingPhone", true);
                        bundle_phone.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper(activity, context, bundle_phone, true);
                    } else {
                        intent.setClass(context, SocialUserActivity.class);
                        // The profile screen opens on the logged-in uid with listType 4.
                        String uid = new SocialShareHelper().getLoginUid();
                        intent.putExtra("originUid", uid);
                        intent.putExtra("listType", 4);
                        activity.startActivity(intent);
                    }
                }else {

                    new OneKeyLoginHelper(activity, getContext(), null);
                }
            } break;
            case R.id.tv_shareto_friend_new:
            case R.id.tv_shareto_friend: {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Intent newInviteCodeIntent = new Intent();
                Bundle newInviteCodeBundle = new Bundle();
                String inviteCode = "";
                int uid = 0;
                // Without an account the invite URL is built from an empty code and 0.
                if (activity.getAccountInfo() != null) {
                    uid = activity.getAccountInfo().getUid();
                    inviteCode = activity.getAccountInfo().inviteCode;
                    uid = activity.getAccountInfo().getInviteNum();
                }
                String inviteURL = ApiUrls.getInviteCodeUrl(inviteCode, uid);
                newInviteCodeBundle.putString("url", inviteURL);
                newInviteCodeBundle.putString("columnName", getResources().getString(R.string.share_invite_code));
                newInviteCodeBundle.putString("isInviteCode", "1");
                newInviteCodeBundle.putBoolean("isMall", true);
                newInviteCodeIntent.putExtras(newInviteCodeBundle);
                newInviteCodeIntent.setClass(context, HomeInviteCodeWebViewActivity.class);
                startActivity(newInviteCodeIntent);
                break;
            }
            case R.id.tv_user_score:{
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // A score page needs both the logged-in flag and an account; otherwise login opens
                // with isdetail set in its bundle.
                if(activity.readApp.isLogins&&activity.getAccountInfo() != null) {
                    Intent tmpIntent = new Intent();
                    Bundle bundle = new Bundle();
                    int tmp_nid = activity.getAccountInfo().getUid();
                    // Example: with uid 42 the URL is the API base followed by
                    // "/myScore?uid=42&sid=demo_site".
                    bundle.putString("url", ApiConfig.getInstance().getBaseUrl() + "/myScore?uid=" + tmp_nid + "&sid=demo_site");
                    bundle.putString("isInviteCode", "1");
                    bundle.putBoolean("isMall", true);
                    bundle.putString("columnName", "我的" + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
                    tmpIntent.putExtras(bundle);
                    tmpIntent.setClass(context, HomeInviteCodeWebViewActivity.class);
                    startActivity(tmpIntent);
                }else  {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new OneKeyLoginHelper(activity, getContext(), bundle);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // drawerToggle is created in setUp, so this callback assumes setUp has already run.
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Restores whether the user has opened the drawer before, as persisted by onDrawerOpened.
        learnedDrawer = sp.getBoolean("navigation_drawer_learned", false);

        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            fromSavedState = true;
        }
        // The isRegistered check prevents EventBus from throwing when this instance is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Menu data is built before the view exists, so the adapter created in onCreateView
        // already has its rows.
        buildMenuItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drawer_home, container, false);
        // Binding must happen before any @BindView field is touched below.
        unbinder = ButterKnife.bind(this, view);
        // 0普通模式 1灰色模式
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        GradientDrawable myGradientDrawable = new GradientDrawable();// 创建drawable
        // Corner radius and stroke width are in pixels: a 30 px rounded outline for the score and
        // a 10 px one for the invite box, both 1 px wide in the accent color.
        myGradientDrawable.setCornerRadius(30);
        myGradientDrawable.setStroke(1, themeColor);

        tvUserScore.setBackgroundDrawable(myGradientDrawable);
        tvUserScore.setTextColor(themeColor);
        GradientDrawable myGradientDrawable1 = new GradientDrawable();// 创建drawable
        myGradientDrawable1.setCornerRadius(10);
        myGradientDrawable1.setStroke(1, themeColor);

        tv_shareto_friend.setBackgroundDrawable(myGradientDrawable1);
        tvShareToFriend.setTextColor(themeColor);
        tv_shareto_friend_new.setColorFilter(themeColor);


        String leftUITextColor = ReaderApplication.getInstace().configBean.UserCenterSetting.leftUITextColor;
        titleNicknameLeft.setTextColor(Color.parseColor(leftUITextColor));
        // Older-version sizes are applied once here; later switches arrive through
        // olderVersionSwitch.
        if (ReaderApplication.getInstace().olderVersion) {
            applyTextSizes();
            adjustInviteIconSize();
        }
        drawer_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.UserCenterSetting.leftUIBg));

        Drawable originDrawable = getResources().getDrawable(R.drawable.icon_share_blue);
        // The share icon is tinted to the accent color instead of using its original color.
        Drawable coloredDrawable = BitmapUtils.tintDrawable(originDrawable, ColorStateList.valueOf(themeColor));
        ivShareToFriend.setImageDrawable(coloredDrawable);

        if (themeData.themeGray == 1) {
            ViewGrayUtils.applyGrayFilter(loginHeadLeft);
            ViewGrayUtils.applyGrayFilter(loginHeadLeftBg);
            ViewGrayUtils.applyGrayFilter(ivShareToFriend);
        }
        // init listener and data adapter
        adapter = new DrawerItemAdapter();

        listLeftDrawer.setAdapter(adapter);
        listLeftDrawer.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes visibleItems, the same list the adapter renders, so a click
                // maps to the row shown.
                DrawerItem drawerItem = visibleItems.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                String title = drawerItem.getName();
                // The creation entry is matched by substring of its title; every other entry is
                // matched by exact equality with a configured name.
                if (title.contains("创作中心")) {
                    // Continues only when logged in with an account; otherwise login opens and the
                    // click ends.
                    if (activity.readApp.isLogins && activity.getAccountInfo() != null) {
                    } else {
                        new OneKeyLoginHelper(activity, getContext(), null);
                        return;
                    }
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    intent.putExtras(bundle);
                    intent.setClass(activity, CreationUserActivity.class);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", "创作中心");
                    activity.startActivity(intent);
                } else if (title.equals(ReaderApplication
                        .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen)) {
                    if (activity.readApp.isLogins && activity.getAccountInfo() != null) {

                    } else {
                        new OneKeyLoginHelper(activity, getContext(), null);
                        return;
                    }
                    Bundle bundle_jifen = new Bundle();
                    // The score page uid comes from the application's account, after the login
                    // check above on the activity's account.
                    int tmp_nid = ReaderApplication.getInstace().getAccountInfo().getUid();
                    bundle_jifen.putString("url", ApiConfig.getInstance().getBaseUrl() + "/myScore?uid=" + tmp_nid + "&sid=demo_site");
                    bundle_jifen.putString("isInviteCode", "1");
                    bundle_jifen.putBoolean("isMall", true);
                    bundle_jifen.putString("columnName", ReaderApplication
                            .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen);
                    intent.putExtras(bundle_jifen);
                    intent.setClass(activity, HomeInviteCodeWebViewActivity.class);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication
                            .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen);
                    activity.startActivity(intent);
                } else if (title.equals(ReaderApplication
                        .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen)) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    // 个性化积分商城链接
                    String jifen_url = ReaderApplication.getInstace().configBean.UserCenterSetting.custom_jifen_link_url;
                    // A non-blank custom mall link opens in the service web view; otherwise
                    // CreditActivity opens only when checkMallLogin returns false. Either way the
                    // click is counted in analytics.
                    if (!StringUtils.isBlank(jifen_url)) {
                        Intent personalWebIntent = new Intent();
                        Bundle personalWebBundle = new Bundle();
                        personalWebBundle.putString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);
                        personalWebBundle.putString("url", jifen_url);
                        personalWebIntent.putExtras(personalWebBundle);
                        personalWebIntent.setClass(getContext(), HomeServiceWebViewActivity.class);
                        startActivity(personalWebIntent);
                    }
                 else {
                    if (!com.galvovex.houdaoshangang.common.ContentNavigator.checkMallLogin("home", activity, true, null)) {
                        intent.setClass(context,
                                CreditActivity.class);
                        // Passes an empty URL when the server config has not been loaded.
                        intent.putExtra("url",ReaderApplication.getInstace().configresponse!=null?ReaderApplication.getInstace().configresponse.duibaMallUrl:"" );
                        activity.startActivity(intent);
                    }
                }

                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication
                            .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);
                } else if (title.equals(ReaderApplication
                        .getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName)) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Until privacy is accepted, the tap only shows the dialog; agreeing
                    // initializes the SDKs, and the user must tap again to open the shop.
                    if (!ReaderApplication.getInstace().isAgreePrivacy) {
                        if (activity instanceof BaseActivity) {
                            activity.showPrivacyDialog();
                            activity.setmOnPrivacyClickListener(new BaseActivity.PrivacyListener() {
                                @Override
                                public void onPrivacyResult(boolean isAgree) {
                                    activity.materialPrivacyDialog = null;
                                    if (isAgree) {
                                        activity.initSDKMethod();
                                    }

                                }
                            });
                        }


                        return;
                    }
                    intent.setClass(context,
                            YouZanBasicActivity.class);
                    activity.startActivity(intent);

                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication
                            .getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName);
                } else if (title.equals(ReaderApplication
                        .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active)) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    intent.setClass(context,
                            MyInteractionActivity.class);
                    // The stored counters are attached only when updateInteractionBadge has
                    // supplied them.
                    if(interactionEntity != null) {
                        intent.putExtra("interaction", interactionEntity);
                    }
                    activity.startActivity(intent);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication
                            .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active);
                } else if (title.equals(ReaderApplication
                        .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)) {
                    if (activity.readApp.isLogins && activity.getAccountInfo() != null) {
                    } else {
                        new OneKeyLoginHelper(activity, getContext(), null);
                        return;
                    }
                    intent.setClass(context, MyMemberCenterActivity.class);
                    // Comments and collections both open MyMemberCenterActivity and differ only by
                    // mctype, 1 here and 4 below.
                    bundle.putInt("mctype", 1);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication
                            .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment);
                } else if (title.equals(ReaderApplication
                        .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect)) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    intent.setClass(context, MyMemberCenterActivity.class);
                    bundle.putInt("mctype", 4);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication
                            .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect);
                } else if (title.equals(ReaderApplication
                        .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search)) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    intent.putExtra("columnId", "0");
                    intent.setClass(context,
                            SearchNewsActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication
                            .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search);
                } else if (title.equals(ReaderApplication
                        .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager)) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    intent.setClass(context,
                            EpapaerActivity.class);
                    bundle.putString("leftOrTab", "0");
                    bundle.putBoolean("isHomeLeft", true);
                    bundle.putBoolean("isBackVisible", true);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication
                            .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
                } else if (title.equals(ReaderApplication
                        .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)) {
                    // While a reminder upload is pending, a toast shows and the screen does not
                    // open.
                    if (ReminderManager2.getInstance().hasPending()) {
                        com.hjq.toast.ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                    } else {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        intent.setClass(context, BaoLiaoActivity.class);
                        intent.putExtra("isHomeLeft", true);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication
                                .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao);
                    }
                } else if (title.equals(ReaderApplication
                        .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    intent.setClass(context,
                            SettingActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication
                            .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting);
                } else if (title.equals(ReaderApplication
                        .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan)) {
                    // The host activity must be a PermissionActivity; the cast below throws
                    // ClassCastException otherwise.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    ((PermissionActivity) getActivity()).checkPermissions(new PermissionActivity.PermissionResultCallback() {
                        @Override
                        public void onPermissionGranted() {
                            // Runs once the camera permission is granted, using the intent and
                            // bundle created for this click.
                            intent.setClass(context, ScanActivity.class);
                            // When AR is enabled, empty key and path with type 7 let the scanner
                            // read its default configuration.
                            if(ReaderApplication.getInstace().configBean.OverallSetting.ArSDK.use_ar){
                                bundle.putString("ar_key","");
                                bundle.putInt("ar_type",7);
                                bundle.putString("ar_path","");//读取默认的配置，为空
                            }
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication
                                    .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan);
                        }

                        @Override
                        public void onPermissionDenied() {
                            ((PermissionActivity) getActivity()).onPermissionsGoSetting(getString(R.string.camera_can));
                        }
                    }, getString(R.string.camera_can), new String[]{Manifest.permission.CAMERA});

                } else if (title.equals(ReaderApplication
                        .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about)) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    intent.setClass(context, AboutActivity.class);
                    startActivity(intent);
                    // About and report clicks are logged under the setting_use category, unlike
                    // the other entries.
                    activity.AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.member_about_us));
                }else if (title.equals(ReaderApplication
                        .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao)) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // A report opened from the drawer carries "0" for target, target id and target
                    // type.
                    bundle.putString("target", "0");
                    bundle.putString("targetID", "0");
                    bundle.putString("targetType", "0");
                    intent.putExtras(bundle);
                    intent.setClass(context, ReportActivity.class);
                    startActivity(intent);
                    activity.AnalysisColumnClickCount("setting_use", "setting_use_click", ReaderApplication
                            .getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao);
                }

            }

        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // unbinder is null if onCreateView never ran; unbinding clears the header view references
        // before the view is destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onCreate so detached fragments stop receiving events.
        EventBus.getDefault().unregister(this);
        callbacks = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
    }

    /**
     * Renders visibleItems; reads the list directly, so callers changing it or its items' flags
     * must call notifyDataSetChanged.
     */
    private class DrawerItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            int layoutRes = R.layout.drawer_left_list_item;
            if(ReaderApplication.getInstace().olderVersion){
                layoutRes = R.layout.drawer_left_list_item_older;
            }
            // Each call inflates a fresh row from the layout chosen by olderVersion and binds a
            // new holder to it.
            convertView = inflater.inflate(layoutRes, parent, false);

            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Recomputes the accent color with the same precedence as onCreateView, overwriting
            // the shared themeColor field.
            if (themeData.themeGray == 1) {
                themeColor = getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
                themeColor = Color.parseColor(themeData.themeColor);
            } else {
                themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            }
            holder.parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.UserCenterSetting.leftUIBg));

            if (DeviceUtils.isTablet()) {
                // Only on tablets is the row's side bar tinted with the accent color in every
                // state.
                holder.leftItemV.setBackgroundTintList(BitmapUtils.createColorStateList(themeColor, themeColor, themeColor, themeColor));
            }
            holder.leftItem.setText(visibleItems.get(position).getName());
            holder.leftItem.setTextColor(Color.parseColor(
                    ReaderApplication.getInstace().configBean.UserCenterSetting.leftUITextColor));

            Drawable iconRes = visibleItems.get(position).getIcon();
            holder.leftMyCommentIcon.setImageDrawable(iconRes);
            holder.leftMyCommentIcon.setColorFilter(Color.parseColor(ReaderApplication.getInstace().configBean.UserCenterSetting.leftUITextColor));

            // INVISIBLE instead of GONE keeps the dot's space, so row text does not shift when a
            // badge appears.
            holder.leftShowData.setVisibility(visibleItems.get(position).isHasNew() ? View.VISIBLE : View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = holder.leftMyCommentIcon.getLayoutParams();
            // Icon width and height come from the configured size in dp, for example 24 dp
            // becoming 72 px at density 3.
            float iconSize = ReaderApplication.getInstace().configBean.UserCenterSetting.user_center_list_icon_size;
            layoutParams.width = DensityUtils.dpToPx(context, iconSize);
            layoutParams.height = DensityUtils.dpToPx(context, iconSize);
            holder.leftMyCommentIcon.setLayoutParams(layoutParams);
            if (themeData.themeGray == 1) {
                ViewGrayUtils.applyGrayFilter(holder.leftShowData);
                ViewGrayUtils.applyGrayFilter(holder.leftMyCommentIcon);
            }

            return convertView;
        }

    }


    /**
     * Row holder whose fields are filled through its generated view binding when constructed.
     */
    static class ViewHolder {

        @BindView(R.id.left_item)
        TextView leftItem;

        @BindView(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;

        @BindView(R.id.left_show_data)
        ImageView leftShowData;

        @BindView(R.id.left_item_v)
        View leftItemV;

        @BindView(R.id.parent_layout)
        LinearLayout parent_layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
