/*
 * Runs the creation center screen in one of two modes chosen by the boolean extra "isDraft". In
 * stats mode it shows the avatar, a contribution-day title, total and yesterday counts loaded
 * through ContributionPresenter, and four status tabs. In draft mode it hides the header, counts
 * and tabs and turns the top-right button into an edit toggle. Both modes host one
 * CreationListFragment in frameLayout, and clicks are forwarded to that fragment while currentTab
 * and isEditing track the selection and edit state on the activity side. On the first window focus
 * the list container is stretched down to the bottom of the screen.
 */
package com.galvovex.houdaoshangang.creation.views;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ViewPositionUtils;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.contribution.ContributionPresenter;
import com.galvovex.houdaoshangang.creation.beans.CreationStatBean;
import com.galvovex.houdaoshangang.creation.fragment.CreationListFragment;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;

/**
 * 创作中心
 */
public class CreationUserActivity extends BaseActivity{

    @BindView(R.id.header_img)
    ImageView header_img;
    @BindView(R.id.header_shadow_img)
    ImageView header_shadow_img;
    @BindView(R.id.header_shadow_tv)
    TextView header_shadow_tv;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.creation_title)
    TextView creation_title;
    @BindView(R.id.all_read_count)
    TextView all_read_count;
    @BindView(R.id.all_like_count)
    TextView all_like_count;
    @BindView(R.id.all_comment_count)
    TextView all_comment_count;
    @BindView(R.id.yesterday_read_count)
    TextView yesterday_read_count;
    @BindView(R.id.yesterday_like_count)
    TextView yesterday_like_count;
    @BindView(R.id.yesterday_comment_count)
    TextView yesterday_comment_count;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.create)
    TextView create;
    @BindView(R.id.top_tab_layout)
    LinearLayout top_tab_layout;
    @BindView(R.id.header_layout)
    LinearLayout header_layout;
    @BindView(R.id.count_layout)
    LinearLayout count_layout;
    @BindView(R.id.draft)
    public TextView draft;
    @BindView(R.id.all_button)
    public TextView all_button;
    @BindView(R.id.published_button)
    public TextView published_button;
    @BindView(R.id.auditing_button)
    public TextView auditing_button;
    @BindView(R.id.not_pass_button)
    public TextView not_pass_button;
    @BindView(R.id.all_bottom_view)
    public View all_bottom_view;
    @BindView(R.id.published_bottom_view)
    public View published_bottom_view;
    @BindView(R.id.auditing_bottom_view)
    public View auditing_bottom_view;
    @BindView(R.id.not_pass_bottom_view)
    public View not_pass_bottom_view;
    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;

    /**
     * Created in initData in both modes; click handlers null-check it because a click may arrive
     * before initData has run.
     */
    private CreationListFragment creationListFragment;

    private ContributionPresenter statPresenter;

    /**
     * Stays false unless the extras carry true; initViews, initData and onViewClicked all branch
     * on it.
     */
    private boolean isDraft;//是否是草稿箱


    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creation_user;
    }

    @Override
    protected int getOlderLayoutId() {
        return R.layout.activity_creation_user_older;
    }

    @Override
    protected String getTitleText() {
        return "创作中心";
    }

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null){
            // Null extras or a missing key leave the screen in stats mode.
            isDraft = extras.getBoolean("isDraft",false);
        }
    }

    @Override
    protected void initViews() {
        // With a translucent status bar the layout draws underneath it, so the padding below must
        // add the status bar height.
        StatusBarUtils.setTranslucent(CreationUserActivity.this);

        int status_bar_height = StatusBarUtils.getStatusBarHeight(context);
        // Top padding is 13dp plus the status bar height; at density 3 with a 72px status bar this
        // gives 39 + 72 = 111px.
        top_parent_layout.setPadding(0, DensityUtils.dip2px(context, 13) + status_bar_height , 0, 0);
        // The "all" tab starts colored as selected while currentTab is still -1, so the first tap
        // on "all" still passes the guard and calls filterAllStatus.
        all_button.setTextColor(dialogColor);


        // Draft mode keeps only the title bar and the list; the draft button text becomes the edit
        // label.
        if (isDraft){
            create.setVisibility(View.GONE);
            top_tab_layout.setVisibility(View.GONE);
            header_layout.setVisibility(View.GONE);
            count_layout.setVisibility(View.GONE);
            draft.setText("编辑");
            title.setText("草稿箱");

            ViewGroup.LayoutParams layoutParams = top_parent_layout.getLayoutParams();
            // A fixed bar height replaces the padded header: 46dp plus the status bar height,
            // filled with dialogColor.
            layoutParams.height = DensityUtils.dip2px(context, 46) + status_bar_height;
            top_parent_layout.setLayoutParams(layoutParams);
            top_parent_layout.setBackgroundColor(dialogColor);
        }else {
            // Stats card background uses a 10dp corner value and the dark or light card color.
            int countBgColor = getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.card_bg_color_light);
            GradientDrawable  countBgDrawable = DrawableUtils.createShape(DensityUtils.dip2px(context, 10), countBgColor, true, 0);
            count_layout.setBackground(countBgDrawable);
        }

        // Under one-key gray the top bar gets a solid dialogColor background in both modes.
        if (readApp.isOneKeyGray){
            top_parent_layout.setBackgroundColor(dialogColor);
        }
        // Matches the underline of the initially highlighted "all" tab to its text color.
        all_bottom_view.setBackgroundColor(dialogColor);
    }

    @Override
    protected void initData() {
        // Avatar and statistics load only outside draft mode; the list fragment below is added in
        // both modes.
        if (!isDraft){
            String faceUrl = getAccountInfo().getFaceUrl();
            // An auditing picture takes precedence over the account face URL; both loads skip the
            // memory and disk cache, so the image is fetched again on each load.
            if (readApp.isAuditingPic){
                Glide.with(context).load(readApp.AuditingPic).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.sub_normal_icon11)
                        .into(header_img);
            }else if (faceUrl != null && !faceUrl.equals("")){
                Glide.with(context).load(faceUrl).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.sub_normal_icon11)
                        .into(header_img);
            }else {
                // A null or empty face URL sets the default icon as the background instead of
                // loading an image.
                header_img.setBackgroundResource(R.drawable.sub_normal_icon11);
            }
            if (themeData.themeGray == 1){
                ViewGrayUtils.setGray(header_img);
            }
            // The shadow image and text appear only while the auditing picture is shown.
            if (readApp.isAuditingPic){
                header_shadow_img.setVisibility(View.VISIBLE);
                header_shadow_tv.setVisibility(View.VISIBLE);
            }

            // Placeholder title reading day 0, shown until the statistics arrive or kept if the
            // request fails.
            creation_title.setText("在" + readApp.configBean.appName + "创作的第0天");
            statPresenter = new ContributionPresenter(context);
            // The user id comes from the shared request parameters rather than from the account
            // info.
            String uid = ApiUrls.getCommonParams().get("uid");
            statPresenter.loadUserStat(uid, new ResponseCallback<CreationStatBean>(){
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(CreationStatBean bean) {

                    String firstTime = bean.totlize.contributeTime;
                    // No recorded first contribution time replaces the day count with a welcome
                    // text.
                    if (StringUtils.isEmpty(firstTime)){
                        creation_title.setText("欢迎来到创作中心");
                    }else {
                        int time = DateUtils.daysBetween(DateUtils.parseDate(firstTime,"yyyy-MM-dd"),DateUtils.parseDate(DateUtils.getToday(),"yyyy-MM-dd"));
                        // Counting starts at 1, so the first contribution day itself is day 1:
                        // contributed three days ago gives time 3 and "day 4"; contributed today
                        // gives time 0 and "day 1".
                        int i = 1;
                        if (time == 0 && !StringUtils.isEmpty(firstTime)) {
                            i = 1;
                        }
                        i += time;
                        creation_title.setText("在" + readApp.configBean.appName + "创作的第" + i + "天");
                    }

                    // Appending "" turns the numeric totals into text for the counters.
                    all_read_count.setText(bean.totlize.readNum + "");
                    all_like_count.setText(bean.totlize.contributePraiseNum + "");
                    all_comment_count.setText(bean.totlize.discussNum + "");
                    // Yesterday's counts are shown with a "yesterday" prefix.
                    yesterday_read_count.setText("昨日" + bean.daylize.readCount);
                    yesterday_like_count.setText("昨日" + bean.daylize.praiseCount);
                    yesterday_comment_count.setText("昨日" + bean.daylize.discussCount);
                }

                // On failure the placeholder title and the counter texts stay as they are.
                @Override
                public void onFail(CreationStatBean bean) {

                }
            });
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        creationListFragment = new CreationListFragment();
        Bundle bundle = new Bundle();
        // The list is asked for status "0" in draft mode and "-1" otherwise, always with page_type
        // "1".
        bundle.putString("page_type","1");
        bundle.putString("status",isDraft?"0" : "-1");
        creationListFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameLayout, creationListFragment);
        // Allowing state loss keeps the commit from throwing if the activity state has already
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Only the first gain of focus resizes the list; later focus changes leave the height alone.
     */
    private boolean firstFocus = true;//标识当前是第一次获得焦点,只需调整一次列表高度
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && firstFocus){
            firstFocus = false;
            // Screen position is read after focus because layout has completed by then.
            int [] location = ViewPositionUtils.getLocationOnScreen(frameLayout);
            if (location.length == 2){
                int contentTop = location[1];
                // The list takes the remaining screen height: with screenHeight 2340 and the
                // container top at 900, the height becomes 1440.
                int contentHeight = readApp.screenHeight - contentTop;

                ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
                lp.height = contentHeight;
                frameLayout.setLayoutParams(lp);
            }
        }
    }


    @OnClick({R.id.left_back,R.id.create,R.id.draft,R.id.all_button,R.id.published_button,R.id.auditing_button,R.id.not_pass_button})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.create:
                Intent intent = new Intent();
                intent.setClass(context, PublishCreationActivity.class);
                startActivity(intent);
                break;
            case R.id.draft:

                // In draft mode this button toggles edit mode on the list instead of opening
                // drafts.
                if (isDraft){//草稿箱页面:切换编辑状态
                    if (creationListFragment != null){
                        // An empty list ignores the tap, so the label never switches to "cancel"
                        // with nothing to edit.
                        if (creationListFragment.getItemCount() <= 0){
                            return;
                        }
                        creationListFragment.toggleEditMode();
                        // isEditing mirrors the fragment's edit mode and decides whether the label
                        // reads "cancel" or "edit".
                        isEditing = !isEditing;
                        draft.setText(isEditing ? "取消" : "编辑");
                    }
                }else {//打开草稿箱
                    // Opens a new instance of this activity in draft mode.
                    Intent draft = new Intent();
                    draft.putExtra("isDraft",true);
                    draft.setClass(context, CreationUserActivity.class);
                    startActivity(draft);
                }
                break;
            case R.id.all_button://全部
                // The currentTab check skips reloading when the selected tab is tapped again; each
                // tab stores its index 0 to 3 before filtering.
                if (creationListFragment != null && currentTab != 0){
                    currentTab = 0;
                    highlightTab(all_button, all_bottom_view);
                    creationListFragment.filterAllStatus();
                }
                break;
            case R.id.published_button://已发表
                if (creationListFragment != null && currentTab != 1){
                    currentTab = 1;
                    highlightTab(published_button, published_bottom_view);
                    creationListFragment.loadPublished();
                }
                break;
            case R.id.auditing_button://审核中
                if (creationListFragment != null && currentTab != 2){
                    currentTab = 2;
                    highlightTab(auditing_button, auditing_bottom_view);
                    creationListFragment.filterStatusTwo();
                }
                break;
            case R.id.not_pass_button://未通过
                if (creationListFragment != null && currentTab != 3){
                    currentTab = 3;
                    highlightTab(not_pass_button, not_pass_bottom_view);
                    creationListFragment.filterStatusThree();
                }
                break;
        }
    }

    private boolean isEditing = false;
    /**
     * -1 means no tab has been chosen by a click yet, so any first tab tap passes its guard.
     */
    private int currentTab = -1;

    /**
     * Resets all four tabs to the normal text color and hides all underlines, then colors the
     * chosen tab and shows its underline, so exactly one tab looks selected afterwards.
     */
    private void highlightTab(TextView selectedTab, View bottomLine){
        // 重置所有标签为未选中状态
        int normalColor = getResources().getColor(readApp.isDarkMode? R.color.title_text_color_dark : R.color.title_text_color_light);
        all_button.setTextColor(normalColor);
        published_button.setTextColor(normalColor);
        auditing_button.setTextColor(normalColor);
        not_pass_button.setTextColor(normalColor);

        // 隐藏所有底部横线
        all_bottom_view.setVisibility(View.INVISIBLE);
        auditing_bottom_view.setVisibility(View.INVISIBLE);
        published_bottom_view.setVisibility(View.INVISIBLE);
        not_pass_bottom_view.setVisibility(View.INVISIBLE);

        // 显示当前选中标签的底部横线
        bottomLine.setVisibility(View.VISIBLE);
        bottomLine.setBackgroundColor(this.dialogColor);

        // 设置当前选中标签的文字颜色
        selectedTab.setTextColor(this.dialogColor);

    }

}
