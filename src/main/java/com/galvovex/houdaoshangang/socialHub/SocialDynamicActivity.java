/*
 * Shows one social "dynamic" post with its comment list, a share button and a praise button.
 * initExtras reads the post id, an optional cached bean and flags from the launching extras.
 * initViews styles the toolbar and calls loadData, which logs a first read, fetches the post
 * through SocialDynamicModel and, on success, has showDynamicInfo set the praise icon and attach a
 * SocialCommentListFragment. onClick handles taps: commenting may first send the user to login and
 * set pendingLogin, so onResume reloads once login has happened; sharing needs status "1";
 * praising submits an action, then updates the icon, PraiseCache and EventBus.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activites.listener.BackClickListener;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.comment.ui.SocialCommentListFragment;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.ReadRecordUtils;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.model.PraiseCache;
import com.galvovex.houdaoshangang.socialHub.bean.DynamicSocialListBean;
import com.galvovex.houdaoshangang.socialHub.model.SocialDynamicModel;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils2;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import org.greenrobot.eventbus.EventBus;

public class SocialDynamicActivity extends CommentBaseActivity implements XRecyclerView.LoadingListener {
    /**
     * Read from the "id" extra, or from "aid" when that is empty; loadData passes it to
     * Integer.valueOf, so it must be a numeric string.
     */
    private String dynamicId; //动态id
    @BindView(R.id.share_tv)
    ImageView share_tv;
    @BindView(R.id.comment_publish_layout1)
    RelativeLayout comment_publish_layout1;
    @BindView(R.id.dianzan_iv)
    ImageView dianzan_iv;

    private SocialShareHelper shareHelper;

    private String title;
    /**
     * Defaults to "" when the "isPrev" extra is absent; only that empty value lets loadData record
     * a first read, and it is also passed to loadDynamic.
     */
    private String prevId;
    private SocialDynamicModel socialModel;
    /**
     * When true, a successful load skips showDynamicInfo; onRefresh resets it to false before
     * reloading.
     */
    private boolean isRefreshing = false;
    private boolean hasPraised = false;

    /**
     * Starts as the "header" extra and is replaced by the result of every successful load, even a
     * null one.
     */
    private DynamicSocialListBean dynamicBean;
    /**
     * Set when a comment tap sends the user to login or phone binding, so onResume can reload
     * after the user returns logged in.
     */
    private boolean pendingLogin=false;

 CommentDeletePresenter commentPresenter;
    SocialCommentListFragment commentFragment;
    /**
     * From the "isInput" extra; showDynamicInfo uses it to tap the comment bar itself so the input
     * dialog opens once the post has loaded.
     */
    private boolean showInputOnStart;

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_dynamic_activity_layout;
    }
    @Override
    protected int getOlderLayoutId(){
        return R.layout.social_dynamic_activity_layout_older;
    }

    @Override
    protected void initCommitData(Bundle commitBundle) {
        // showDynamicInfo later overwrites commitBundle with the comment fragment's arguments.
        this.commitBundle = commitBundle;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            title = extras.getString("title");
            prevId = extras.getString("isPrev", "");
            title="";
            dynamicBean = (DynamicSocialListBean) extras.getSerializable("header");
            dynamicId = extras.getString("id");
            if (StringUtils.isEmpty(dynamicId)){
                dynamicId = extras.getString("aid");
            }
            showInputOnStart = extras.getBoolean("isInput");
         }
    }

    @Override
    protected String getTitleText() {
        if (!StringUtils.isEmpty(title)) {
            return title;
        } else {

            return "";
        }
    }

    @Override
    protected void initViews() {
        applyStatusBarColor();
        // Color.parseColor throws IllegalArgumentException if the configured colour string cannot
        // be parsed; without the config switch the icon is tinted gray.
        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor){
            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
        }else{
            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.gray_888888))) ;       }
        img_right_share.setVisibility(View.VISIBLE);
        setLeftBackListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                closeActivity();
            }
        });
        loadData();
    }

    @OnClick( {R.id.comment_publish_layout1, R.id.img_right_share, R.id.share_tv,R.id.dianzan_iv})
    public void onClick(View view) {
        switch (view.getId()) {
       case R.id.comment_publish_layout1:// 评论

                // With no network the tap does nothing.
                if (NetworkUtils2.isNetworkAvailable()){
                    // Guests may comment only when the config allows it; otherwise the one-key
                    // login opens and pendingLogin makes onResume reload after login.
                    if( !readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment){//没有登录的话 走登录页面
                        pendingLogin=true;
                        new OneKeyLoginHelper(this, context, null);
                        return;
                    }
                    // A logged-in user with uType above 0 and a blank mobile number must bind a
                    // phone first when the config requires it.
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                            && (StringUtils.isBlank(getAccountInfo().getMobile())&&ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper(this, context, bundle,true);
                        pendingLogin=true;
                        return;
                    }
                    // The sheet is shown only if it is not already visible, so repeated taps don't
                    // show it twice.
                    showCommentComit(false);
                    if(!mMyBottomSheetDialog.isShowing()){
                        mMyBottomSheetDialog.show();
                    }
                }

                break;
            case R.id.img_right_share:// 分享
            case R.id.share_tv:// 分享
                if (shareHelper == null) {
                    shareHelper = new SocialShareHelper();
                }

                String dynamicContent = dynamicBean != null ? dynamicBean.content : "";
                // Builds the share title from the author's nickname plus "的动态"; a nickname of
                // "abc" gives "abc的动态".
                String tvDynamicTitle = dynamicBean != null ? (dynamicBean.userInfo.nickName + "的" + "动态") : "";

                // Only a post with status "1" can be shared; any other status, or no loaded post,
                // shows the toast instead.
                if(dynamicBean != null && dynamicBean.status.equals("1")) {
                    String image = "";
                    if (dynamicBean != null) {
                        if (dynamicBean.attachements != null && (dynamicBean.attachements.images != null || dynamicBean.attachements.videoInfo != null)) {
                            // For attachmentType "1" the first image URL becomes the share
                            // thumbnail, and an empty list leaves it ""; any other type uses the
                            // video cover.
                            if (dynamicBean.attachmentType.equals("1")) {//图集
                                if (dynamicBean.attachements.images.size() > 0) {
                                    image = dynamicBean.attachements.images.get(0).url;
                                }

                            } else {//视频
                                if (dynamicBean.attachements.videoInfo != null) {
                                    image = dynamicBean.attachements.videoInfo.cover;

                                }
                            }
                        }
                    }
                    shareHelper.share(context, tvDynamicTitle, image, dynamicId, "", dynamicContent);
                }else{
                    ToastUtils.show("未通过审核的动态不能分享");
                }
                break;

            case R.id.dianzan_iv://点赞
                if (dynamicBean != null) {
                    // isPraise "1" means already praised and only shows a toast; otherwise the
                    // praise action is submitted with the id and the codes "11", "2", "0".
                    if (!"1".equals(dynamicBean.isPraise)) {
                        ArticleActionModel.getInstance().submitAction(dynamicId, "11", "2", "0", new ResponseCallback<EventResponse>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(EventResponse data) {
                                // A null response changes nothing; otherwise the icon, bean flag
                                // and hasPraised are updated, a TextEvent carrying the post id is
                                // posted and the id is stored in PraiseCache, which
                                // showDynamicInfo reads for guests.
                                if (data != null) {
                                    ToastUtils.show("点赞成功");
                                    hasPraised = true;
                                    dianzan_iv.setColorFilter(ReaderApplication.getInstace().dialogColor);
                                    dynamicBean.isPraise = "1";
                                    dianzan_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
                                    EventBus.getDefault().post(new EventMessages.TextEvent(dynamicBean.id));
                                    PraiseCache.getInstance().savePraise(context, dynamicBean.id);
                                }
                            }

                            @Override
                            public void onFail(EventResponse errorMsg) {

                            }
                        });
                    } else {
                        ToastUtils.show("您已经赞过了");
                    }
                }
                break;
        }
    }



    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

        // Cleared so that the reload result goes through showDynamicInfo again.
        isRefreshing = false;
        loadData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the user left the login screen without logging in, the flag stays set and the next
        // onResume checks again.
        if (pendingLogin) {
            if (readApp.isLogins) {
                pendingLogin=false;
                onRefresh();
            }
        }
    }


    private void showDynamicInfo() {
        // For guests, an id found in the local PraiseCache marks the bean as praised so the
        // selected icon is shown.
        if (dynamicBean != null && !readApp.isLogins) {
            if (PraiseCache.getInstance().isPraised(dynamicBean.id)) {
                dynamicBean.isPraise = "1";
            }
        }
        if (dynamicBean != null) {
            if ("1".equals(dynamicBean.isPraise)) {
                dianzan_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
                dianzan_iv.setColorFilter(dialogColor);
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // An existing fragment in the container is reused; the fragment, presenter and
        // commitBundle are created only when none exists and a bean has loaded, so repeated loads
        // add one fragment at most.
        commentFragment = (SocialCommentListFragment) fragmentManager.findFragmentById(R.id.comment_fragment_container);
        if (commentFragment==null&&dynamicBean!=null) {
            commentFragment = new SocialCommentListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", false);
            // Integer.valueOf throws NumberFormatException if the post id is not numeric.
            bundle.putInt("newsid", Integer.valueOf(dynamicBean.id));
            bundle.putString("topic", dynamicBean.content);
            bundle.putInt("sourceType", 11);
            bundle.putInt("articleType", 23);
            bundle.putSerializable("header", dynamicBean);
            commentFragment.setArguments(bundle);

            // commitAllowingStateLoss lets this run from the asynchronous load callback even after
            // the activity state has been saved, where commit() would throw IllegalStateException.
            fragmentManager.beginTransaction().replace(R.id.comment_fragment_container, commentFragment).commitAllowingStateLoss();

            commentPresenter = new CommentDeletePresenter(this, this);

            // The same bundle, with newsid, sourceType 11 and articleType 23, serves both the
            // comment fragment and commitBundle.
            commitBundle = bundle;
        }
        // Checked on every call, so a reload after login opens the input again when the extra was
        // set.
        if (showInputOnStart) {
            comment_publish_layout1.performClick();
        }


        // Assumes the comment bar background is a GradientDrawable; the cast throws
        // ClassCastException otherwise.
        if (readApp.isDarkMode) {
            GradientDrawable gradientDrawable = (GradientDrawable) comment_publish_layout1.getBackground();
            gradientDrawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
    }

    private void closeActivity() {
        if (hasPraised) {
            finish();
        } else {
            finish();
        }

    }

    private void loadData() {
        if (socialModel == null) {
            socialModel = new SocialDynamicModel(context);
        }
        // A read is submitted and marked only once per id on this device: opening id 42 the first
        // time submits the "11", "0", "0" action and marks it read, and later openings skip both
        // steps.
        if ("".equals(prevId)) {
            if (!ReadRecordUtils.isRead(context, Integer.valueOf(dynamicId))) {
                ArticleActionModel.getInstance().submitAction(dynamicId, "11", "0", "0", null);
                ReadRecordUtils.markRead(context, Integer.valueOf(dynamicId));
            }
        }

        socialModel.loadDynamic(dynamicId, prevId, new ResponseCallback<DynamicSocialListBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(DynamicSocialListBean data) {
                dynamicBean = data;
                // Both branches come down to the same rule: showDynamicInfo runs when not
                // refreshing and the loaded bean is non-null; a null result shows nothing.
                if(data != null && !isRefreshing ) {
                    showDynamicInfo();
                }else if(!isRefreshing && dynamicBean!= null){
                    showDynamicInfo();
                }

                // The null check comes first so a missing bean hides both share entries without
                // touching status.
                if(dynamicBean == null || !dynamicBean.status.equals("1")){
                    img_right_share.setVisibility(View.GONE);
                    share_tv.setVisibility(View.GONE);
                }
            }

            // Failures are ignored, and dynamicBean keeps its earlier value.
            @Override
            public void onFail(DynamicSocialListBean errorMsg) {
            }
        });
    }


    /**
     * The loading, error and network callbacks below do nothing, so load and network failures are
     * not shown to the user.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void hideLoading() {

    }
    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only after a praise on this screen; closeActivity finishes the
        // activity on both of its branches.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasPraised) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
