package com.galvovex.houdaoshangang.newsdetail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.h;
import com.galvovex.common.util.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;
import com.galvovex.houdaoshangang.newsdetail.fragments.IntroductionFragment;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.pay.PayCommentBean;
import com.galvovex.houdaoshangang.pay.payment.PayCallback;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.i, PayCallback, LivingEventListener {

    @BindView(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    @BindView(R.id.see_list_item_detail_lay_user)
    LinearLayout seeListItemDetailLayUser;
    @BindView(R.id.see_list_item_detail_iv_user)
    ImageView seeListItemDetailIvUser;
    @BindView(R.id.see_list_item_detail_header)
    RelativeLayout seeListItemDetailHeader;
    @BindView(R.id.see_list_item_detail_comment)
    TextView seeListItemDetailComment;
    @BindView(R.id.see_list_item_detail_footer)
    LinearLayout seeListItemDetailFooter;
    @BindView(R.id.see_list_item_Introduction_btn_living)
    TextView seeListItemIntroductionBtnLiving;
    @BindView(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @BindView(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @BindView(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;
    @BindView(R.id.img_live_top_icon)
    ImageView ivLiveTopIcon;
    @BindView(R.id.tv_live_top_app_name)
    TextView tvLiveTopAppName;
    @BindView(R.id.tv_live_order)
    TextView tvLiveOrder;
    @BindView(R.id.btn_startAlert)
    TextView btn_startAlert;
    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    public String columnFullName;
    private int currentTab;
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    @BindView(R.id.img_refresh_bg)
    ImageView imgRefreshBg;
    private DetailPagerAdapter pagerAdapter;
    private GradientDrawable lineDrawable;
    private GradientDrawable lineBgDrawable;
    int commentState;//0 开  1 关
    private String sharePic;
    private ShareHelper livePresenter;
    private Bitmap screenshotBitmap;
    IntroductionFragment introductionFragment;

    private int closeTheStory = 0;//0 开  1 关
    private SeeLiving seeLiving;
    private String commentColumnName = "";

    /**
     * 1 means commenting is closed; it comes from discussClosed or the close-all switch.
     */
    private int commentStatus;

    //播放的SDK
    AliyunVodPlayerView playerView;
    @BindView(R.id.zoom_context)
    TextView zoomContext;

    private boolean isInitialized = false;
    private boolean commentsDisabled = false;
    private String faceUrl = "";
    private View placeholderView;
    private Drawable holderDrawable;
    private int liveShowOrder = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(EventMessages.ApiResultEvent msg) {
        // Only devices below API 21 release the screenshot here; on newer ones the bitmap and
        // drawing cache are left as they are.
        if (Build.VERSION.SDK_INT >= 21) {
            return;
        }
        if (msg != null && placeholderView != null && screenshotBitmap != null) {
            placeholderView.destroyDrawingCache();
            placeholderView.setDrawingCacheEnabled(false);
            // Nulling after recycle keeps a later event from touching a recycled bitmap; the toast
            // shows only when the event carries a non-empty message.
            if (!screenshotBitmap.isRecycled()) {
                screenshotBitmap.recycle();
                screenshotBitmap = null;
            }
            if (!StringUtils.isEmpty(msg.message))
                ToastUtils.show(msg.message);
        }
    }


    @Override
    protected void initData() {
        setProgressVisible(View.VISIBLE);
        livePresenter = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        livePresenter.recordEvent(columnFullName, seeLiving.linkID + "", "0", "3");

        // Start time is kept in whole seconds.
        startTime = System.currentTimeMillis() / 1000;
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams imgParams = zoomContext.getLayoutParams();
        // Half the screen width, e.g. 540 px on a 1080 px screen.
        imgParams.width = screenWidth / 2;
        zoomContext.setLayoutParams(imgParams);

        ViewGroup.LayoutParams imgParams1 = liveStateText.getLayoutParams();
        // Screen width minus 200 dp, e.g. 1080 - 600 = 480 px at density 3.
        imgParams1.width = screenWidth - DensityUtils.dip2px(mContext, 200);
        liveStateText.setLayoutParams(imgParams1);

        if (themeData.themeGray == 1) {
            ViewGrayUtils.setGray(ivLiveTopIcon);
        }
        tvLiveTopAppName.setTextColor(dialogColor);
        tvLiveTopAppName.setText("示例新闻");
        seeListItemIntroductionBtnLiving.setTextColor(dialogColor);
        seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
        seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
        tvLiveOrder.setTextColor(BitmapUtils.createColorStateList(getResources().getColor(R.color.text_color_999), dialogColor, dialogColor, dialogColor));
        // mutate() gives each drawable its own state, so setting a colour does not change every
        // other user of this resource. The two calls give two independent copies.
        lineDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.line_solid_horizontal).mutate();
        lineBgDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.line_solid_horizontal).mutate();
        lineDrawable.setColor(dialogColor);
        lineBgDrawable.setColor(readApp.isDarkMode ? getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
        lineDrawable.setBounds(0, 0, lineDrawable.getIntrinsicWidth(), lineDrawable.getIntrinsicHeight());
        lineBgDrawable.setBounds(0, 0, lineBgDrawable.getIntrinsicWidth(), lineBgDrawable.getIntrinsicHeight());

        GradientDrawable drawableEnable = new GradientDrawable();
        drawableEnable.setColor(dialogColor);
        drawableEnable.setCornerRadius(36);
        Drawable normal = getResources().getDrawable(R.drawable.shape_live_alert_gray);
        Drawable pressed = getResources().getDrawable(R.drawable.shape_live_alert_gray);
        Drawable unable = getResources().getDrawable(R.drawable.shape_live_alert_gray);
        // The theme colour fills the first state; the other states share the gray shape.
        Drawable stateListDrawable = BitmapUtils.createStateListDrawable(mContext, drawableEnable, normal, pressed, unable);
        btn_startAlert.setBackgroundDrawable(stateListDrawable);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        commitCommentPresenterIml = new CommentDeletePresenter(this, this);

        seeListItemDetailHeader.setVisibility(View.GONE);
        ratio_framelayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // the first touch marks the player area; later touches clear it unless one of the first two tabs is shown
                if (isInitialized) {
                    if (currentTab != 0 && currentTab != 1) {
                        isInitialized = false;
                    }
                } else {
                    isInitialized = true;
                }
                // Returning false leaves the touch unconsumed, so it still reaches the player.
                return false;
            }

        });


        // The cached placeholder file is used only when the theme names a placeholder image and
        // the file exists; otherwise the built-in placeholder is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppConstants.storagePath + "/bitmap_md31.png").exists()) {
            Bitmap bitmap = BitmapUtils.decodeFile(
                    AppConstants.storagePath + "/bitmap_md31.png");
            holderDrawable = new BitmapDrawable(bitmap);
        } else {
            // 如果不存在，就用默认的图片显示
            holderDrawable = mContext.getResources().getDrawable(R.drawable.holder_31);
        }

        loadLiveData();

    }

    @Override
    public void getArticalPayUserListView(PayCommentBean payCommentBean) {
        if (payCommentBean != null) {
            // Only the first entry's face is shown; a null bean, an empty list or an unsuccessful
            // result hides the user row.
            if (payCommentBean.getList() != null && payCommentBean.getList().size() > 0 && payCommentBean.isSuccess()) {
                seeListItemDetailLayUser.setVisibility(View.VISIBLE);
                faceUrl = payCommentBean.getList().get(0).getFaceUrl();
                Glide.y(mContext).w(faceUrl).c().Y(R.drawable.sub_normal_icon11).g(h.a)
                        .C0(seeListItemDetailIvUser);
                if (themeData.themeGray == 1) {
                    ViewGrayUtils.setGray(imgRefreshBg);
                }
            } else {
                seeListItemDetailLayUser.setVisibility(View.GONE);
            }
        } else {
            seeListItemDetailLayUser.setVisibility(View.GONE);
        }

    }


    private class DetailPagerAdapter extends androidx.fragment.app.k {
        public DetailPagerAdapter(androidx.fragment.app.g fm) {
            super(fm);
        }

        /**
         * Pages map one to one onto the fragments list, so its order sets the tab order.
         */
        @Override
        public int e() {
            return fragments.size();
        }

        @Override
        public Fragment v(int position) {
            return fragments.get(position);
        }
    }


    @Override
    public void getArticle(HashMap<String, Object> article) {
        if (article.get("shareClosed") != null) { //是否可以分享
            // Each value is overwritten only when its key is present, otherwise the earlier value
            // stays. A value that is not an integer string throws NumberFormatException.
            commentState = Integer.valueOf(article.get("shareClosed").toString());
        }
        if (article.get("liveShowOrder") != null) {
            liveShowOrder = Integer.valueOf(article.get("liveShowOrder").toString());
        }
        if (article.get("closeTheStory") != null) {
            closeTheStory = Integer.valueOf(article.get("closeTheStory").toString());
        }
        if (article.get("discussClosed") != null) { //是否可以评论
            commentStatus = Integer.valueOf(article.get("discussClosed").toString());
        }
        if (article.get("sharePic") != null) {
            sharePic = article.get("sharePic").toString();
        }

        if (commentState == 1) {
            seeListItemDetailShare.setVisibility(View.GONE);
        }
        // The global close-all switch overrides the article's own discussClosed value.
        if (checkCloseAllComment()) {
            commentStatus = 1;
        }

        // INVISIBLE rather than GONE keeps the comment box's space in the footer.
        seeListItemDetailComment.setVisibility(commentStatus == 1 ? View.INVISIBLE : View.VISIBLE);

        if (readApp.isDarkMode) {
            ((GradientDrawable) seeListItemDetailComment.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        // The whole footer goes only when both sharing and commenting are closed.
        if (commentStatus == 1 && commentState == 1) {
            seeListItemDetailFooter.setVisibility(View.GONE);
        }
        // The adapter and page listener are set up on the first call only; later calls reuse them.
        if (pagerAdapter == null) {
            // A limit of 2 keeps up to two pages on each side of the current one alive, so
            // switching tabs does not recreate their fragments.
            viewpagerDetailFragmentContent.setOffscreenPageLimit(2);
            viewpagerDetailFragmentContent.c(this);
            pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
            viewpagerDetailFragmentContent.setAdapter(pagerAdapter);

        } else {
            pagerAdapter.l();
        }
        if (introductionFragment != null)
            introductionFragment.updateColumnName(commentColumnName);
    }

}
