package com.galvovex.houdaoshangang.home.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activites.bean.MsgListBean;
import com.galvovex.houdaoshangang.activites.view.MsgListView;
import com.galvovex.houdaoshangang.activites.ui.MyActivitesContainerActivity;
import com.galvovex.houdaoshangang.askbarPlus.ui.MyAskBarPlusActivity;
import com.galvovex.houdaoshangang.audio.download.DownloadActivity;
import com.galvovex.houdaoshangang.baoliao.ui.MySourceReplyListActivity;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.ConfigBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.ColumnManager;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.memberCenter.beans.AccountBaseInfo;
import com.galvovex.houdaoshangang.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.houdaoshangang.pay.ui.MyPayCommentActivityK;
import com.galvovex.houdaoshangang.political.ui.MyPoliticalListActivity;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.socialHub.MySocialActivity;
import com.galvovex.houdaoshangang.systemMsg.SystemMsgActivity;
import com.galvovex.houdaoshangang.systemMsg.presenter.SystemMsgPresenter;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.houdaoshangang.topicPlus.ui.MyTopicPlusHomeActivity;
import com.galvovex.houdaoshangang.util.JsonUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.TradeItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyInteractionActivity extends BaseActivity implements MsgListView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rc_view_my_interaction)
    RecyclerView rcViewMyInteraction;
    private MyRecylerViewAdapter adapter;
    private ArrayList<DrawerItem> allItems = new ArrayList<>();
    private ArrayList<DrawerItem> visibleItems = new ArrayList<>();
    private boolean askPlusClicked = false, noticeClicked = false, activityClicked = false, commentClicked = false, socialClicked = false, downloadClicked = false, couponClicked = false, topicPlusClicked = false, tipoffClicked = false, politicsClicked=false,msgClicked=false;
    private boolean askHasNew = false, askPlusHasNew = false, activityHasNew = false, commentHasNew = false, socialHasNew = false, downloadHasNew = false, couponHasNew = false, topicHasNew = false, topicPlusHasNew = false, tipoffHasNew = false, politicsHasNew = false,msgHasNew=false;
    private AccountBaseInfo.InteractionEntity interactionEntity;
    private boolean hasTopicDetailColumn = false;
    private String myTopicTitle = "我的话题";
    private boolean hasMyTipoffsData = false;
    private boolean firstResume = true;
    private SystemMsgPresenter msgPresenter;

	@Override
	public void showLoading() {}

	@Override
	public void hideLoading() {}

	public void showException(String message) {}

	@Override
	public void showNetError() {}

	@Override
	public void showError(String errCode) {}

    private void clearNewData(String fieldName) {
        Account account = getAccountInfo();
        if (account == null) return;

        String url = ApiUrls.removeInteractionStatusUrl(fieldName, account.getUid() + "");
        if (!StringUtils.isEmpty(url) && StringUtils.isValidUrl(url)) {
            ApiClient
                .getInstance()
                .getData(url, new ResponseCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger.d(activityName, activityName + "-clearNewData-" + data);
                    }

                    @Override
                    public void onFail(String errorMessage) {}
                });
        }
    }

    private void loadInteractionItems() {
        Comparator<DrawerItem> cmpOrder = new Comparator<DrawerItem>() {
            @Override
            public int compare(DrawerItem o1, DrawerItem o2) {
                return o1.getOrder() != o2.getOrder() ? o1.getOrder() - o2.getOrder() : 0;
            }
        };

        List<String> interactionAppearanceList = new ArrayList<>();
        ConfigBean.UserCenterSettingBean.MyInteractionNamesBean myInteractionNamesBean = readApp.configBean.UserCenterSetting.my_interaction_names;
        interactionAppearanceList.add(myInteractionNamesBean.my_activity);
        interactionAppearanceList.add(myInteractionNamesBean.my_collect);
        interactionAppearanceList.add(myInteractionNamesBean.my_comment);
        interactionAppearanceList.add(myInteractionNamesBean.my_ask);
        interactionAppearanceList.add(myInteractionNamesBean.my_duihuanquan);
        interactionAppearanceList.add(myInteractionNamesBean.my_ask_plus);
        interactionAppearanceList.add(myInteractionNamesBean.my_topic_plus);
        interactionAppearanceList.add(myInteractionNamesBean.my_pay);
        interactionAppearanceList.add(myInteractionNamesBean.icon_my_political);
        interactionAppearanceList.add(myInteractionNamesBean.icon_my_tipoff);
        interactionAppearanceList.add(myInteractionNamesBean.icon_my_msg);
        interactionAppearanceList.add(myInteractionNamesBean.icon_my_download);
        interactionAppearanceList.add(myInteractionNamesBean.icon_my_social);

        for (int iii = 0; iii < interactionAppearanceList.size(); iii++) {
            String interactionAppearanceStr = interactionAppearanceList.get(iii);
            String[] interactionAppearanceArray = interactionAppearanceStr.split(",");
            String interactionNameEng = interactionAppearanceArray[1];
            if (interactionAppearanceArray[2].equals("1")) {
                String interactionNameIconPath = "";
                int interactionNameIconResourceId = 0;
                if (interactionNameEng.contains("my_activity")) {
                    interactionNameIconPath = "icon_my_activity";
                    interactionNameIconResourceId = R.drawable.icon_my_activity;
                } else if (interactionNameEng.contains("collect")) {
                    interactionNameIconPath = "icon_my_collect";
                    interactionNameIconResourceId = R.drawable.icon_my_collect;
                } else if (interactionNameEng.contains("comment")) {
                    interactionNameIconPath = "icon_my_comment";
                    interactionNameIconResourceId = R.drawable.icon_my_comment;
                } else if (interactionNameEng.contains("my_ask")) {
                    interactionNameIconPath = "icon_my_ask";
                    interactionNameIconResourceId = R.drawable.icon_my_ask;
                } else if (interactionNameEng.contains("ask_plus")) {
                    interactionNameIconPath = "icon_my_ask_plus";
                    interactionNameIconResourceId = R.drawable.icon_my_ask_plus;
                } else if (interactionNameEng.contains("duihuanquan")) {
                    interactionNameIconPath = "icon_my_duihuanquan";
                    interactionNameIconResourceId = R.drawable.icon_my_duihuanquan;
                } else if (interactionNameEng.contains("my_pay")) {
                    interactionNameIconPath = "icon_my_pay";
                    interactionNameIconResourceId = R.drawable.icon_my_pay;
                } else if (interactionNameEng.contains("my_political")) {
                    interactionNameIconPath = "icon_my_political";
                    interactionNameIconResourceId = R.drawable.icon_my_political;
                } else if (interactionNameEng.contains("topic_plus")) {
                    interactionNameIconPath = "icon_my_topic_plus";
                    interactionNameIconResourceId = R.drawable.icon_my_topic_plus;
                } else if (interactionNameEng.contains("my_tipoff")) {
                    interactionNameIconPath = "icon_my_tipoff";
                    interactionNameIconResourceId = R.drawable.icon_my_tipoff;
                }else if (interactionNameEng.contains("my_msg")) {
                    interactionNameIconPath = "icon_my_msg";
                    interactionNameIconResourceId = R.drawable.icon_my_msg;
                } else if (interactionNameEng.contains("my_download")) {
                    interactionNameIconPath = "icon_my_download";
                    interactionNameIconResourceId = R.drawable.icon_my_download;
                } else if (interactionNameEng.contains("social")) {
                    interactionNameIconPath = "icon_tab_social";
                    interactionNameIconResourceId = R.drawable.icon_tab_social;
                }

                DrawerItem drawerItem = new DrawerItem(
                        interactionAppearanceArray[0],
                        interactionNameIconResourceId,
                        interactionNameIconPath,
                        true,
                        Integer.valueOf(interactionAppearanceArray[3]),
                        false
                );
                allItems.add(drawerItem);
            }
        }

        Collections.sort(allItems, cmpOrder);

        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).isVisible()) {
                visibleItems.add(allItems.get(i));
            }
        }

        refreshNewDataFlags();
        loadTopicConfig();
    }

    private void loadTopicConfig() {
        List<Integer> hideColumnIds = new ArrayList<>();
        for (int i = 0; i < ColumnManager.getInstance().columns.size(); i++) {
            NewColumn columnParent = ColumnManager.getInstance().columns.get(i);
            if ((columnParent.columnStyle.equals("新闻")|| columnParent.columnStyle.equals("新闻icon")||columnParent.columnStyle.equals("生活"))) {
                if (columnParent.hasSubColumn > 0) {
                    hideColumnIds.add(columnParent.columnID);
                }
            }

            if ((columnParent.columnStyle.equals("话题详情")) && columnParent.isHide == 0) {
                hasTopicDetailColumn = true;
                break;
            }
        }

        if (hasTopicDetailColumn) {
            String topicConfig = mCache.getAsString("topicDetailConfig");//话题设置
            if (!StringUtils.isEmpty(topicConfig)) {
                TopicDiscussContentResponse.ConfigEntity topicConfigEntity = JsonUtils.fromJson(topicConfig, TopicDiscussContentResponse.ConfigEntity.class);
                if (topicConfigEntity != null) {
                    myTopicTitle = topicConfigEntity.getMyTopic();
                }
            }
        } else {
            mCache.remove("topicDetailConfig");
        }
    }

    @Override
    protected void initExtras(Bundle extras) {
        try {
            interactionEntity = (AccountBaseInfo.InteractionEntity) extras.getSerializable("interaction");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_interaction);
    }

    @Override
    protected void initViews() {
        if (DeviceUtils.isTranslucentStatusSupported()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        applyStatusBarColor();
        setSwipeBackEnable(false);

        if (interactionEntity != null) {
            askPlusHasNew = askHasNew = interactionEntity.getAskPlusReply() > 0 && !askPlusClicked;
            activityHasNew = interactionEntity.getActivityReply() > 0 && !activityClicked;
            couponHasNew = interactionEntity.getCouponReply() > 0 && !couponClicked;
            commentHasNew = interactionEntity.getCommentReply() > 0 && !commentClicked;
            topicPlusHasNew = interactionEntity.getTopicPlusReply() > 0 && !topicPlusClicked;
            tipoffHasNew = interactionEntity.getTipoffReply() > 0 && !tipoffClicked;
            politicsHasNew= interactionEntity.getPoliticsReply() > 0 && !politicsClicked;
            msgHasNew = interactionEntity.getUnRedMsgReply() > 0 && !msgClicked;
        } else {
            askPlusHasNew = askHasNew = false;
            activityHasNew = false;
            couponHasNew = false;
            commentHasNew = false;
            topicPlusHasNew = false;
            tipoffHasNew = false;
            politicsHasNew= false;
            msgHasNew=false;
        }
        msgPresenter=new SystemMsgPresenter(context,this);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_interaction;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected void initData() {
        loadInteractionItems();//加载互动内容

        adapter = new MyRecylerViewAdapter();
        rcViewMyInteraction.setLayoutManager(new GridLayoutManager(context, 2));
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.border_my_interaction_item_bg_cornner);//设置分割线样式
        if (readApp.isDarkMode) {
            drawable.setColor(getResources().getColor(R.color.item_divider_color_dark));
        }
        rcViewMyInteraction.addItemDecoration(new TradeItemDecoration(context, drawable));
        rcViewMyInteraction.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DrawerItem drawerItem = visibleItems.get(position);
                if (ClickGuard.isFastClick()) return;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_activity)) {//我的活动
                    if (!readApp.isLogins || getAccountInfo() == null) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isdetail", true);
                        new OneKeyLoginHelper(MyInteractionActivity.this, context, extras);
                        return;
                    }
                    activityClicked = true;
                    activityHasNew = false;
                    clearNewData("activityReply");//去掉点我的活动时的红点
                    intent = new Intent();
                    intent.setClass(context, MyActivitesContainerActivity.class);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.my_activity));
                }else if(drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_soical)){
                    if (!readApp.isLogins || getAccountInfo() == null) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper(MyInteractionActivity.this, context, extras);
                        return;
                    }
                    socialClicked = true;
                    socialHasNew=false;
                    intent = new Intent();
                    intent.setClass(context, MySocialActivity.class);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_soical);
                }else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg)) {//系统消息
                    if (!readApp.isLogins || getAccountInfo() == null) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper(MyInteractionActivity.this, context, extras);
                        return;
                    }
                    msgClicked=true;
                    msgHasNew=false;
                    intent = new Intent();
                    intent.setClass(context, SystemMsgActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg);
                }
                else if(drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_collect)){//我的收藏
                    if (!readApp.isLogins || getAccountInfo() == null) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper(MyInteractionActivity.this, context, extras);
                        return;
                    }
                    socialClicked = true;
                    socialHasNew=false;
                    intent = new Intent();
                    intent.setClass(context, MyMemberCenterActivity.class);
                    bundle.putInt("mctype", 4);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_collect);
                }
                else if(drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interactionmy_my_comment)){//我的评论
                    if (!readApp.isLogins || getAccountInfo() == null) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper(MyInteractionActivity.this, context, extras);
                        return;
                    }
                    commentClicked = true;
                    commentHasNew=false;
                    clearNewData("commentReply");//去掉我的评论时的红点
                    intent = new Intent();
                    intent.setClass(context, MyMemberCenterActivity.class);
                    bundle.putInt("mctype", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interactionmy_my_comment);
                }
                else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_ask)) {
                    askPlusClicked = true;
                    askHasNew = false;
                    askPlusHasNew=false;
                    clearNewData("askPlusReply");
                    if (!readApp.isLogins || getAccountInfo() == null) {//无用户信息
                        Bundle extras = new Bundle();
                        extras.putBoolean("isdetail", true);
                        new OneKeyLoginHelper(MyInteractionActivity.this, context, extras);
                        return;
                    }
                        intent = new Intent();
                        String myAsk = "my_ask";
                        final Account account = getAccountInfo();
                        int uid = account.getUid();

                        String site = "YOUR_SITE_ID";

                            try {
                                bundle.putString("url", "https://h5.newscloud.example/api/".replace("api/", "") + myAsk + "?sid=" + site + "&sc=" + site + "&uid=" + uid + "&sign=" + SignUtil.sign("YOUR_SIGN_KEY", site + uid));
                                Logger.i("AAAAAAA:", ApiConfig.getInstance().getBaseUrl() + "/" + myAsk + "?sid=" + site + "&sc=" + site + "&uid=" + uid);
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                        bundle.putString("columnName", getString(R.string.my_ask));
                        intent.putExtras(bundle);
                        intent.setClass(context, HomeServiceWebViewActivity.class);
                        startActivity(intent);
                        AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_ask);
                } else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_duihuanquan)) {//兑换券
                    couponClicked = true;
                    couponHasNew = false;
                    clearNewData("couponReply");//去掉兑换券时的红点
                    if (!readApp.isLogins || getAccountInfo() == null) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isdetail", true);
                        new OneKeyLoginHelper(MyInteractionActivity.this, context, extras);
                        return;
                    }

                    intent = new Intent();
                    String myAsk = "wenjuan/myCoupon";
                    final Account account = getAccountInfo();
                    int uid = account.getUid();
                    String site = "YOUR_SITE_ID";

                        try {
                            bundle.putString("url", "https://h5.newscloud.example/api/".replace("api/", "") + myAsk + "?sid=" + site + "&uid=" + uid + "&sign=" + SignUtil.sign("YOUR_SIGN_KEY", site + uid));
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                    bundle.putString("columnName", getString(R.string.my_duanhuanquan));
                    intent.putExtras(bundle);
                    intent.setClass(context, HomeServiceWebViewActivity.class);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_duihuanquan);
                } else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_ask_plus)) {
                    askPlusClicked = true;
                    askHasNew = false;
                    askPlusHasNew=false;
                    clearNewData("askPlusReply");
                    if (!readApp.isLogins || getAccountInfo() == null) {//无用户信息
                        Bundle extras = new Bundle();
                        extras.putBoolean("isRedirectLogin", true);
                        extras.putBoolean("isdetail", true);
                        new OneKeyLoginHelper(MyInteractionActivity.this, context, extras);
                        return;
                    }
                    intent = new Intent();
                    String myAsk = "myAskPlus";
                    final Account account = getAccountInfo();
                    int uid = account.getUid();

                    String site = "YOUR_SITE_ID";

                        try {
                            bundle.putString("url", "https://h5.newscloud.example/api/".replace("api/", "") + myAsk + "?sid=" + site + "&uid=" + uid + "&sign=" + SignUtil.sign("YOUR_SIGN_KEY", site + uid));
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }

                    bundle.putString("columnName", getString(R.string.my_ask_plus));
                    intent.putExtras(bundle);
                    intent.setClass(context, MyAskBarPlusActivity.class);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_ask_plus);
                } else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus)) {
                    if (!readApp.isLogins || getAccountInfo() == null) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper(MyInteractionActivity.this, context, extras);
                        return;
                    }
                    commentClicked = true;
                    topicPlusClicked = true;
                    commentHasNew = false;
                    topicHasNew = false;
                    topicPlusHasNew = false;

                    intent = new Intent();
                    bundle.putString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus);
                    bundle.putString("myTopicTitle", myTopicTitle);
                    intent.putExtras(bundle);
                    intent.setClass(context, MyTopicPlusHomeActivity.class);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus);
                } else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus_detail)) {
                    if (!readApp.isLogins || getAccountInfo() == null) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper(MyInteractionActivity.this, context, extras);
                        return;
                    }

                        politicsClicked = true;
                        commentClicked = false;
                        topicPlusClicked = false;
                        commentHasNew = false;
                        topicHasNew = false;
                        topicPlusHasNew = false;
                        clearNewData("politicsReply");

                        intent = new Intent();
                        NewColumn newColumn=new NewColumn();
                        newColumn.columnName=getString(R.string.my_political);
                        newColumn.columnID=-1;
                        bundle.putString("columnName", getString(R.string.my_political));
                        bundle.putBoolean("isMyPolitical", true);
                        bundle.putSerializable("column", newColumn);
                        intent.putExtras(bundle);
                        intent.setClass(context, MyPoliticalListActivity.class);
                        startActivity(intent);
                        AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.my_political));

                } else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_pay)) {
                    if (!readApp.isLogins || getAccountInfo() == null) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper(MyInteractionActivity.this, context, extras);
                        return;
                    }

                    intent = new Intent();
                    intent.setClass(context, MyPayCommentActivityK.class);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_pay);
                }else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_tipoffs_detail)) {
                    if (!readApp.isLogins || getAccountInfo() == null) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper(MyInteractionActivity.this, context, extras);
                        return;
                    }

                    tipoffClicked = true;
                    commentClicked = false;
                    topicPlusClicked = false;
                    commentHasNew = false;
                    topicHasNew = false;
                    topicPlusHasNew = false;
                    clearNewData("tipOffReply");//去掉 我的爆料 时的红点

                    intent = new Intent();
                    bundle.putString("columnName", getString(R.string.my_tipoffs));
                    intent.putExtras(bundle);
                    intent.setClass(context, MySourceReplyListActivity.class);
                    startActivity(intent);
                    if (drawerItem.getName().equals(getResources().getString(R.string.my_tipoffs))) {
                        AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.my_tipoffs));
                    }
                }else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_download)) {//我的下载
                    downloadClicked = true;
                    downloadHasNew = false;

                    intent.setClass(context, DownloadActivity.class);
                    bundle.putBoolean("fromInteractionActivity", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_download);
                }
            }

        });
    }

    @Override
    public void leftMoveEvent() {}

    @Override
    public void rightMoveEvent() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(msgPresenter!=null){
            msgPresenter.release();
        }
        EventBus.getDefault().post(new EventMessages.CollapseEvent(askPlusClicked));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume && readApp.isLogins && readApp.getAccountInfo() != null) {
            UserInfoManager.getInstance().fetchUserBaseInfo(readApp.getAccountInfo().getUid() + "");
            if(msgPresenter!=null) {
                msgPresenter.refresh();
            }
        }

        firstResume = false;

        refreshNewDataFlags();
        adapter.notifyDataSetChanged();
    }

    private void refreshNewDataFlags() {
        for (DrawerItem drawerItem : visibleItems) {
            if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_activity)) {
                Logger.d(activityName, activityName + "-has-activity");
                drawerItem.setHasNew(activityHasNew);
            } else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_collect)) {
                Logger.d(activityName, activityName + "-has-collect");
                drawerItem.setHasNew(socialHasNew);
            } else if(drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interactionmy_my_comment)){
                Logger.d(activityName, activityName + "-has-comment");
                drawerItem.setHasNew(commentHasNew);
            }else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_ask)) {
                Logger.d(activityName, activityName + "-has-ask");
                drawerItem.setHasNew(askHasNew);
            } else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_duihuanquan)) {
                Logger.d(activityName, activityName + "-has-exchange");
                drawerItem.setHasNew(couponHasNew);
            } else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_ask_plus)) {
                Logger.d(activityName, activityName + "-has-askbar plus");
                drawerItem.setHasNew(askPlusHasNew);
            } else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus)) {
                Logger.d(activityName, activityName + "-has-topic plus");
                drawerItem.setHasNew(topicPlusHasNew);
            } else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_tipoffs_detail)) {
                Logger.d(activityName, activityName + "-has-mytipoffs");
                drawerItem.setHasNew(tipoffHasNew && !tipoffClicked);

                Account account = readApp.getAccountInfo();
                if (account != null && interactionEntity != null) {
                    hasMyTipoffsData = true;
                    EventBus.getDefault().post(new EventMessages.UserInfoUpdateEvent(account.getScores(), 0, account.getInviteNum(), interactionEntity, account.getNickName(), account.getAddress(), account.getFaceUrl()));
                }
            }else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus_detail)) {
                Logger.d(activityName, activityName + "-has-mytipoffs");
                drawerItem.setHasNew(politicsHasNew && !politicsClicked);
                Account account = readApp.getAccountInfo();
                if (account != null && interactionEntity != null) {
                    EventBus.getDefault().post(new EventMessages.UserInfoUpdateEvent(account.getScores(), 0, account.getInviteNum(), interactionEntity, account.getNickName(), account.getAddress(), account.getFaceUrl()));
                }
            }else if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg)){
                Logger.d(activityName, activityName + "-has-system msg");
                drawerItem.setHasNew(msgHasNew);
            }
        }
    }

    public void showCloseApp() {
        showCloseAppDialog();
    }

    public class MyRecylerViewAdapter extends RecyclerView.Adapter<MyRecylerViewAdapter.MyViewHolder> {
        private OnItemClickListener onItemClickListener = null;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_my_interaction_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final DrawerItem drawerItem = visibleItems.get(position);
            if (drawerItem != null) {
                int resId = drawerItem.getIconRes();
                if (resId > 0) {
                    if (themeData.themeGray==1) {
                        ViewGrayUtils.applyGray(holder.viewNewData);
                        ViewGrayUtils.applyGray(holder.imgMyInteractionIcon);
                    }
                    holder.imgMyInteractionIcon.setImageResource(resId);
                }

                Logger.d(activityName, activityName + "-onCreateViewHolder-is-show-new-data-" + drawerItem.getName() + "," + drawerItem.isHasNew());
                holder.viewNewData.setVisibility(drawerItem.isHasNew() ? View.VISIBLE : View.INVISIBLE);
                if (drawerItem.getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus) && hasTopicDetailColumn && !StringUtils.isEmpty(myTopicTitle))
                    holder.tvMyInteractionName.setText(myTopicTitle);
                else
                    holder.tvMyInteractionName.setText(drawerItem.getName());
            }

            if (readApp.isDarkMode) {
                holder.imgMyInteractionIcon.setColorFilter(dialogColor);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            return visibleItems == null ? 0 : visibleItems.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_my_interaction_icon)
            ImageView imgMyInteractionIcon;
            @BindView(R.id.item_layout)
            LinearLayout item_layout;
            @BindView(R.id.tv_my_interaction_name)
            TextView tvMyInteractionName;
            @BindView(R.id.view_new_data)
            ImageView viewNewData;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onNetDisConnect() {}

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {}

    @Override
    public void getMsgDetails(MsgListBean bean) {

    }

    @Override
    public void getUnReadIdList(ArrayList<String> list) {
        if(list!=null&&list.size()>0){
            msgHasNew=true;
            refreshNewDataFlags();
            adapter.notifyDataSetChanged();
        }

    }
}
