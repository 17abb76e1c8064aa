/*
 * Shows a comment list screen: it hosts a CommentListFragment in a container, opens a bottom-sheet
 * comment dialog from the comment button, and closes on the back button or a right move event.
 * initCommitData stores the launch bundle, which initViews passes to a new fragment as its
 * arguments and initData reads for the isInput flag, so it must run before both. Clicking the
 * comment button checks network, login and phone binding before showing the dialog, and onDestroy
 * reports page-stay statistics.
 */
package com.galvovex.houdaoshangang.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils2;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Most state used here (readApp, the bottom-sheet dialog, the presenter field, dialogColor, news
 * and column data) is inherited from CommentBaseActivity rather than declared in this class.
 */
public class CommentActivity extends CommentBaseActivity {
    private Bundle argsBundle;
    private Bundle extrasBundle;
    public CommentListFragment commentListFragment;

    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.img_btn_comment)
    TextView imgBtnComment;

    @BindView(R.id.v_comment_content)
    View vCommentContent;

    @Override
    public void rightMoveEvent() {
        // A right move closes the screen the same way the back button does.
        finish();
    }

    /**
     * A left move has no effect on this screen.
     */
    @Override
    public void leftMoveEvent() {

    }


    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initCommitData(Bundle mBundle) {
        // Both fields point to the same bundle: argsBundle becomes the fragment's arguments and
        // extrasBundle is queried for isInput.
        argsBundle = mBundle;
        extrasBundle = mBundle;
    }

    @Override
    protected void initViews() {
        // After the activity is recreated, the fragment manager may already hold the fragment, so
        // it is reused instead of adding a second one; only a newly built fragment gets the
        // arguments.
        commentListFragment = (CommentListFragment) getSupportFragmentManager().findFragmentById(R.id.comment_fragment_container);
        if (commentListFragment == null) {
            commentListFragment = new CommentListFragment();
            commentListFragment.setArguments(argsBundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.comment_fragment_container, commentListFragment).commit();
        }
        // Stored in the inherited presenter field, with this activity passed as both constructor
        // arguments.
        commitCommentPresenterIml = new CommentDeletePresenter(this, this);
    }

    @Override
    protected void initData() {
        // A missing key yields false, so the dialog opens automatically only when the caller
        // explicitly sets isInput to true.
        Boolean isinput = extrasBundle.getBoolean("isInput", false);
        if (isinput) {
            showCommentComit(false);
            mMyBottomSheetDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_activity;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        StatusBarUtils.initWindow(this);
        StatusBarUtils.initStatusBar(this);
        // Dark mode only: the layout may extend under the status bar, and the comment button's
        // background is recolored.
        if (readApp.isDarkMode) {
            if (DeviceUtils.supportsTranslucentStatusBar()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // This cast requires the button's background to be a GradientDrawable; any other
            // drawable type would throw a ClassCastException.
            GradientDrawable gradientDrawable = (GradientDrawable) imgBtnComment.getBackground();
            gradientDrawable.setColor(getResources().getColor(R.color.card_bg_color_dark));

        }
        // The content view is shifted by the status bar height only when that height is positive;
        // a height of 0 leaves the layout unchanged.
        int statusbarH = getStatusBarHeight();
        if (statusbarH > 0)
            DensityUtils.applyStatusBarOffset(vCommentContent, statusbarH);

    }

    @Override
    protected String getTitleText() {
        return null;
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
    public void showError(String error) {

    }

    @Override
    public void showLoading() {
        // The tint is reapplied on every show so that the bar follows the current dialogColor.
        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @OnClick({R.id.img_btn_comment, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_comment:
                Intent intent = new Intent();
                // With no network available, the click does nothing at all.
                if (NetworkUtils2.isNetworkAvailable()) {
                    // Commenting is allowed when the user is logged in, or when the config permits
                    // comments from users who are not logged in.
                    if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                        // An account with uType above 0, no mobile number and a config that
                        // requires phone binding is sent to the phone-binding flow instead of the
                        // dialog.
                        if (null != getAccountInfo() && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            new OneKeyLoginHelper(CommentActivity.this, mContext, bundle, true);
                        } else {
                            //发表评论
                            showCommentComit(false);
                            // The isShowing check keeps a second click from showing a dialog that
                            // is already open.
                            if (!mMyBottomSheetDialog.isShowing()) mMyBottomSheetDialog.show();
                        }
                    } else {
                        //新登录
                        new OneKeyLoginHelper(CommentActivity.this, mContext, null);
                    }
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentListFragment != null) commentListFragment = null;
        // The news id is sent as a string, and the column id and name become empty strings when
        // parentColumn is null, so the statistics call never dereferences a missing column.
        StatisticsManager.getInstance().trackPageRemain("" + newsid, parentColumn != null ? "" + parentColumn.getColumnId() : "", parentColumn != null ? "" + parentColumn.getColumnName() : "", newsTitle, "", 1.0F);
    }


}
