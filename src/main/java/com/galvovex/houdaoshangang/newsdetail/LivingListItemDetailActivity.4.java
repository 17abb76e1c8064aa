package com.galvovex.houdaoshangang.newsdetail;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.newsdetail.adapter.ChannelAdapter;
import com.galvovex.houdaoshangang.newsdetail.adapter.ChannelBottomAdapter;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.pay.callback.PayCallback;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;

/**
 * 视频直播列表详情页
 */

public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.i, PayCallback, LivingEventListener {

    @BindView(R.id.see_list_item_detail_lay)
    LinearLayout see_list_item_detail_lay;//背景
    @BindView(R.id.see_list_item_detail_header)
    RelativeLayout seeListItemDetailHeader;//顶部控件
    @BindView(R.id.see_list_item_detail_tv_pay)
    TextView seeListItemDetailTvPay;
    @BindView(R.id.see_list_item_detail_footer)
    LinearLayout seeListItemDetailFooter;
    @BindView(R.id.fl_viewpager_detail_fragment_content)
    FrameLayout flViewpagerDetailFragmentContent;
    @BindView(R.id.layout_des)
    LinearLayout layout_des;
    @BindView(R.id.player_parent_layout)
    RelativeLayout player_parent_layout;//视频Parent
    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    @BindView(R.id.layout_living_content)
    public LinearLayout layoutLivingContent;
    @BindView(R.id.v_living_content)
    View vLivingContent;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    RecyclerView bottomChannelView;
    ChannelBottomAdapter channelBottomAdapter;
    @BindView(R.id.bottom_img_layout)
    LinearLayout bottomImgLayout;
    AliyunVodPlayerView playerView;

    ChannelAdapter channelAdapter;
    @BindView(R.id.live_bottom_ll)
    LinearLayout liveBottomLL;
    @BindView(R.id.rl_live_top_info)
    RelativeLayout rlLiveTopInfo;
    @BindView(R.id.alivc_title_back_small)
    ImageView alivc_title_back_small;
    @BindView(R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;
    private Bundle arguments;
    // 视频频道栏是否可视
    boolean channelBarVisible = true;
    boolean isChannelHidden = false;

    private int mTextWidth;
    private SeeLiving seeLiving;
    public String columnFullName;
    Column column;
    Bitmap coverBitmap;
    int commentState;
    boolean channelHidden = false;

    private String liveaddress;

    private int payType;

    private int mOrientation = 0;

    private boolean fromGeTui = false;
    private boolean commentsDisabled = false;
    String currentStreamUrl = "";
    private int commentStatus;
    private String sharePic;
    private int columnId;
    private DetailPagerAdapter pagerAdapter;
    private MediaProjectionManager mediaProjectionManager;

    @Override
    protected void initCommitData(Bundle bundle) {
        // The bundle is used directly, so it must not be null.
        this.arguments = bundle;
        column = (Column) bundle.getSerializable("Column");
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        // An empty SeeLiving lets the link id below be written without a null check.
        if (seeLiving == null) {
            seeLiving = new SeeLiving();
        }
        Intent intent = getIntent();
        try {
            // columnId stays 0 when the key is absent.
            if (bundle.containsKey("column_id")) {
                columnId = bundle.getInt("column_id");
            }
            String magicWindowID = intent.getStringExtra("magic_window_id");
            // Null, the literal text "null" in any case, and an empty string are ignored;
            // otherwise the id replaces both linkID and fileId.
            if (magicWindowID != null && !magicWindowID.equalsIgnoreCase("null") && magicWindowID.length() > 0) {
                seeLiving.linkID = magicWindowID;
                seeLiving.fileId = magicWindowID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        commentsDisabled = bundle.getBoolean("isMyComment");
        fromGeTui = bundle.getBoolean("isFromGeTui");
        columnFullName = bundle.getString("columnFullName");
        currentStreamUrl = bundle.getString("liveVidoUrl");
        // Comments count as open (0) unless the bundle says otherwise; share_pic falls back to an
        // empty string.
        commentStatus = bundle.getInt("discussClosed", 0);
        sharePic = bundle.getString("share_pic", "");

    }

    /**
     * 更改播放器是否全屏
     */
    private void updateFullScreen(boolean isFull) {
        // In picture-in-picture mode the layout is left as it is, so nothing below runs, not even
        // the footer check at the end.
        if (isPIP()) {
            return;
        }
        // isChannelHidden follows the full-screen state.
        isChannelHidden = isFull;
        if (isFull) {
            alivc_title_back_small.setVisibility(View.VISIBLE);
            if (playerView != null) {
                playerView.p.setIsFull(true);
            }
            int windowWidth = DensityUtils.getScreenWidth(context);
            int windowHeight = DensityUtils.getScreenHeight(context);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
            params.topMargin = DensityUtils.getScreenWidth(context) * (windowWidth / windowHeight);
            liveBottomLL.setLayoutParams(params);
            // Background colours are only set outside dark mode, which keeps its own colours.
            if (!readApp.isDarkMode) {
                //背景黑色
                liveBottomLL.setBackgroundColor(0xff000000);
            }
            // A View can have only one parent, so bottomChannelView is removed from liveBottomLL
            // before it is added to bottomImgLayout, or addView would throw IllegalStateException.
            if (channelBarVisible) {
                if (liveBottomLL != null) {
                    liveBottomLL.removeView(bottomChannelView);
                }
                if (bottomImgLayout != null) {
                    bottomImgLayout.addView(bottomChannelView);
                }

                // In full screen the bottom channel strip starts hidden and uses a 60 dp left
                // margin; portrait puts it back to 10 dp and visible.
                bottomChannelView.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) bottomChannelView.getLayoutParams();
                params1.leftMargin = DensityUtils.dip2px(context, 60);
                channelBottomAdapter.g(DensityUtils.dip2px(context, 40));
                bottomChannelView.setLayoutParams(params1);
                if (channelBottomAdapter != null) {
                    channelBottomAdapter.d(true);
                }
                channelBottomAdapter.notifyDataSetChanged();
                if (playerView != null) {
                    playerView.getmControlView().I(true);
                }
            } else {
                if (channelRecyclerView != null) {
                    int windowHeight2 = DensityUtils.getScreenHeight(context);
                    ViewGroup.LayoutParams params2 = channelRecyclerView.getLayoutParams();
                    params2.height = windowHeight2 - DensityUtils.dip2px(context, 60);
                    channelRecyclerView.setLayoutParams(params2);
                }
                // The channel list is hidden here only when channelHidden is false.
                if (!channelHidden) {
                    channelRecyclerView.setVisibility(View.GONE);
                }
                if (channelAdapter != null) {
                    channelAdapter.d(true);
                }

                if (playerView != null) {
                    playerView.getmControlView().I(true);
                }
            }
        } else {
            alivc_error_back_small.setVisibility(View.GONE);
            alivc_title_back_small.setVisibility(View.GONE);
            if (playerView != null) {
                if (playerView.p != null) {
                    playerView.p.setIsFull(false);
                }
            }
            int windowWidth3 = DensityUtils.getScreenWidth(context);
            int windowHeight3 = DensityUtils.getScreenHeight(context);
            ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
            // Places the bottom area under a 16:9 player; with a 1080 px width, 1080 / 16 * 9 = 67
            // * 9 = 603 px after integer division.
            params3.topMargin = DensityUtils.getScreenWidth(context) / 16 * 9;
            liveBottomLL.setLayoutParams(params3);
            if (!readApp.isDarkMode) {
                //背景白色
                liveBottomLL.setBackgroundColor(0xffffffff);
            }
            if (channelBarVisible) {

                if (bottomImgLayout != null) {
                    // Clearing bottomImgLayout detaches bottomChannelView so it can be added back
                    // to liveBottomLL below.
                    bottomImgLayout.removeAllViews();
                }
                if (liveBottomLL != null) {
                    // Only a RecyclerView at index 0 is taken out, so the channel strip goes back
                    // to the first slot without removing another child.
                    View child = liveBottomLL.getChildAt(0);
                    if (child != null && child instanceof RecyclerView) {
                        liveBottomLL.removeViewAt(0);
                    }
                    liveBottomLL.addView(bottomChannelView, 0);

                }
                ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) bottomChannelView.getLayoutParams();
                params1.leftMargin = DensityUtils.dip2px(context, 10);
                bottomChannelView.setLayoutParams(params1);
                channelBottomAdapter.g(DensityUtils.dip2px(context, 10));
                bottomChannelView.setVisibility(View.VISIBLE);

                channelBottomAdapter.notifyDataSetChanged();
                if (channelBottomAdapter != null) {
                    channelBottomAdapter.d(false);
                }

                if (playerView != null && playerView.getmControlView() != null) {
                    playerView.getmControlView().I(false);
                }
            } else {
                if (channelAdapter != null) {
                    channelAdapter.d(false);
                }
                if (playerView != null && playerView.getmControlView() != null) {
                    playerView.getmControlView().I(false);
                }
                channelRecyclerView.setVisibility(View.VISIBLE);
            }
            if (channelRecyclerView != null) {
                ViewGroup.LayoutParams params2 = channelRecyclerView.getLayoutParams();
                // With a 1080 px width and density 3 this is 603 - 270 = 333 px, so the list fits
                // under the 16:9 player.
                params2.height = DensityUtils.getScreenWidth(context) / 16 * 9 - DensityUtils.dip2px(context, 90);
                channelRecyclerView.setLayoutParams(params2);
            }
        }
        // The player parent is reset to full width and content height in both modes.
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) player_parent_layout.getLayoutParams();
        rllp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rllp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        player_parent_layout.setLayoutParams(rllp);
        // The visibility, background and window changes below are applied only when a player view
        // exists.
        if (playerView != null) {
            // 竖屏时恢复初始值
            seeListItemDetailFooter.setVisibility(isFull ? View.GONE : View.VISIBLE);
            seeListItemDetailHeader.setVisibility(isFull ? View.GONE : View.VISIBLE);
            vLivingContent.setVisibility(isFull ? View.GONE : View.VISIBLE);
            rlLiveTopInfo.setVisibility(isFull ? View.GONE : View.VISIBLE);
            // The description layout is hidden in both modes.
            layout_des.setVisibility(View.GONE);
            flViewpagerDetailFragmentContent.setVisibility(isFull ? View.GONE : View.VISIBLE);
            if (!readApp.isDarkMode) {
                layoutLivingContent.setBackgroundColor(isFull ? 0xff000000 : 0xffffffff);
                see_list_item_detail_lay.setBackgroundColor(isFull ? 0xff000000 : 0xffffffff);
                player_parent_layout.setBackgroundColor(0xff000000);
            }

            if (isFull) {

                // For payType 1 the pay label is hidden in full screen and shown again when
                // leaving it.
                if (payType == 1 && seeListItemDetailTvPay.getVisibility() == View.VISIBLE) {
                    seeListItemDetailTvPay.setVisibility(View.GONE);
                }
                int height = readApp.screenHeight;
                int width = readApp.screenWidth;
                // Height over width of the stored screen size, for example 2340 / 1080 ≈ 2.17.
                float ratio = (float) height / width;
                ratio_framelayout.setRatio(ratio, height);
                ViewGroup.LayoutParams layoutParams = ratio_framelayout.getLayoutParams();
                // Width and height are crossed over, so the frame takes the landscape shape of the
                // stored screen size.
                layoutParams.height = readApp.screenWidth;
                layoutParams.width = readApp.screenHeight;
                ratio_framelayout.setLayoutParams(layoutParams);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                StatusBarUtils.hideSystemBars(getWindow().getDecorView());

            } else {

                if (payType == 1 && seeListItemDetailTvPay.getVisibility() == View.GONE) {
                    seeListItemDetailTvPay.setVisibility(View.VISIBLE);
                }
                // 1.778 is about 16 / 9, the portrait player shape.
                float ratio = 1.778F;
                ratio_framelayout.setRatio(ratio, DensityUtils.px2dip(this, readApp.screenWidth));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                playerView.X(AliyunScreenMode.Small, false);
                TextFormatUtils.setStatusBarMode(this, true);
                StatusBarUtils.showSystemBars(this);
            }

            playerView.e1();
        }

        // This runs last so it overrides the footer visibility set above: when commentStatus and
        // commentState are both 1, the footer stays hidden in portrait too.
        if (commentStatus == 1 && commentState == 1) {
            seeListItemDetailFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Pages map one to one onto the fragments list by index; the page count is the list size.
     */
    private class DetailPagerAdapter extends androidx.fragment.app.k {

        public DetailPagerAdapter(androidx.fragment.app.g fm) {
            super(fm);
        }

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
    protected String getTitleText() {
        return getResources().getString(R.string.special_living);
    }
}
