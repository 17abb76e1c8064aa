package com.galvovex.houdaoshangang.newsdetail;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.comment.ui.CommentListFragment;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.hjq.toast.ToastUtils;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Detail screen for a live item. It handles the player zoom animation and screenshot-based
 * sharing, and takes page, pay and live event callbacks.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        com.galvovex.houdaoshangang.pay.payment.PayCallback, com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener {

    @BindView(R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;

    @BindView(R.id.zoom_bg)
    View zoomBg;

    @BindView(R.id.tran_img)
    ImageView tranImg;

    @BindView(R.id.player_layout)
    RelativeLayout player_layout;

    @BindView(R.id.player_parent_layout)
    RelativeLayout player_parent_layout;

    @BindView(R.id.video_line_bg)
    ImageView videoLineBg;

    @BindView(R.id.video_play_bg)
    ImageView videoPlayBg;

    @BindView(R.id.video_play_full_bg)
    ImageView videoPlayFullBg;

    AliyunVodPlayerView playerView;

    @BindView(R.id.live_state_text)
    TextView liveStateText;

    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;

    @BindView(R.id.ll_live_zoom)
    LinearLayout llLiveZoom;

    RecyclerView bottomChannelView;

    Bitmap coverBitmap;
    
    private MediaProjectionManager mediaProjectionManager;
    
    private int screenWidth;

    private String savedLinkId;

    View pauseOverlayView;

    private View attachedView;

    private CommentListFragment commentListFragment;

    private DetailLivingFragment detailLivingFragment;

    private int pageIndex;

    private int columnId;

    public boolean currentPlayState;

    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();

    /**
     * 0 = player at full 16:9 height, 1 = shrunk to half. Only liveZoom toggles it.
     */
    int zoomState = 0;

    TimerTask timerTask;
    boolean channelBarVisible = true;

    AlphaAnimation alphaAnimation;
    boolean isCoverShown = false;
    boolean isBannerShown = false;
    boolean isChannelHidden = false;


    private String liveKey;
    private String shareTitle;
    private String shareAuthor;
    private String shareDescription;
    private String shareLink;
    private String shareTag;

    /**
     * Toggles the player between full and half height with a 300 ms height animation. The pause
     * overlay, cover images, title width and channel bars are rearranged when the animation ends.
     */
    public void liveZoom() {
        if (pauseOverlayView == null) {
            pauseOverlayView = LayoutInflater.from(context).inflate(R.layout.aliplay_pause, null);
        }
        ImageView playVideoView = (ImageView) pauseOverlayView.findViewById(R.id.play_video);
        // The overlay is inflated once and reused, so its click listener is replaced on every
        // call. The grow branch clears the listener again once the animation finishes.
        pauseOverlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerView.p0()) {
                    playerView.A0(R.drawable.alivc_playstate_play);
                    currentPlayState = false;
                    playVideoView.setVisibility(View.VISIBLE);
                } else {
                    playerView.a1();
                    currentPlayState = true;
                    playVideoView.setVisibility(View.GONE);
                }
            }
        });

        zoomBg.setVisibility(View.GONE);
        player_layout.setVisibility(View.GONE);
        // The play state is read before z0 is called. At the end of either animation, a1 is called
        // only when this flag is true.
        if (playerView != null) {
            if (playerView.p0()) {
                currentPlayState = true;
            } else {
                currentPlayState = false;
            }
        }
        if (playerView != null) {
            playerView.z0();
        }
        int displayWidth = DensityUtils.getScreenWidth(context);
        // The division is done first, so the result is truncated. For example, 1080 / 16 = 67 and
        // 67 * 9 = 603, which gives halfHeight 301 rather than the exact 16:9 values.
        int height = displayWidth / 16 * 9;
        int halfHeight = (int) (height * 0.5);
        // videoLineBg is set to half the 16:9 size before either animation starts, whichever
        // direction is taken.
        ViewGroup.LayoutParams layoutParams = videoLineBg.getLayoutParams();
        layoutParams.height = halfHeight;
        layoutParams.width = (int) (displayWidth * 0.5);
        videoLineBg.setLayoutParams(layoutParams);

        // zoomState 0 means the player is at full height, and this branch shrinks it to half. Any
        // other value grows it back. Each call flips the state, so the calls alternate.
        if (zoomState == 0) {
            ValueAnimator low2Max = ValueAnimator.ofInt(height, halfHeight);
            low2Max.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // With the bottom channel bar active, it is shown unless isChannelHidden is
                    // set. Otherwise the top channel list is hidden for the half-height layout.
                    if(channelBarVisible){
                        if(null != bottomChannelView && !isChannelHidden) {
                            bottomChannelView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        channelRecyclerView.setVisibility(View.GONE);
                    }
                    int mControlPannelAnimatorValue = Integer.valueOf(animation.getAnimatedValue() + "");
                    // The cover reset runs on every frame within 5 pixels of the half-height end,
                    // not just on the last frame.
                    if (mControlPannelAnimatorValue - (int) (0.5 * height) < 5) {

//                    恢复初始状态
                        videoPlayBg.setImageBitmap(coverBitmap);
                        videoPlayBg.setVisibility(View.GONE);
                        videoPlayFullBg.setVisibility(View.GONE);
                        videoLineBg.setVisibility(View.GONE);
                        videoLineBg.setImageBitmap(null);
                        videoLineBg.setImageBitmap(coverBitmap);
                    }
                    // This block runs once the animated value reaches halfHeight, which is the
                    // animator's end value. Overlay, visibility and title changes therefore apply
                    // only when the shrink has finished.
                    if (mControlPannelAnimatorValue <= (int) (0.5 * height)) {
                        videoLineBg.setImageDrawable(context.getResources().getDrawable(R.drawable.livebg));
                        ivLiveHeader.setVisibility(View.GONE);
                        if (playerView != null) {
                            playerView.G0(playerView.h);
                            playerView.G0(pauseOverlayView);
                            playerView.V(pauseOverlayView);
                            if (playerView.p0()) {
                                playVideoView.setVisibility(View.VISIBLE);
                            } else {
                                playVideoView.setVisibility(View.GONE);
                            }
                            // When the player was paused before zooming, the play button is shown
                            // regardless of the p0 check above.
                            if (!currentPlayState) {
                                playVideoView.setVisibility(View.VISIBLE);
                            }
                        }
                        llLiveZoom.setEnabled(false);
                        if (isBannerShown || isCoverShown){
                            zoomBg.setVisibility(View.VISIBLE);
                        }else{
                            zoomBg.setVisibility(View.GONE);
                        }
                        player_layout.setVisibility(View.VISIBLE);
                        videoPlayBg.setVisibility(View.GONE);
                        if (currentPlayState) {
                            playerView.a1();
                        }
                        int screenWidth = DensityUtils.getScreenWidth(context);
                        ViewGroup.LayoutParams titleLayoutParams = liveStateText.getLayoutParams();
                        // The title width scales with the player height. At the end value 301 of
                        // 603 on a 1080-pixel screen, it is about 539 pixels, roughly half the
                        // screen.
                        titleLayoutParams.width = (int) (((float) mControlPannelAnimatorValue / height) * screenWidth);
                        liveStateText.setLayoutParams(titleLayoutParams);

                    }
                    llLiveZoom.setEnabled(true);
                    ViewGroup.LayoutParams mControlPannelLayoutParams = player_parent_layout.getLayoutParams();
                    mControlPannelLayoutParams.height = mControlPannelAnimatorValue;
                    player_parent_layout.setLayoutParams(mControlPannelLayoutParams);
                }
            });
            low2Max.setTarget(player_parent_layout);
            low2Max.setDuration(300);
            low2Max.start();
            tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_bottom));
            zoomState = 1;
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(halfHeight, height);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int mControlPannelAnimatorValue = Integer.valueOf(animation.getAnimatedValue() + "");
                    // The cover reset runs on every frame within 5 pixels of full height.
                    if (height - mControlPannelAnimatorValue < 5) {
                        videoPlayBg.setVisibility(View.GONE);
                        videoPlayFullBg.setImageBitmap(coverBitmap);
                        videoPlayFullBg.setVisibility(View.GONE);
                        videoLineBg.setVisibility(View.GONE);
                        videoLineBg.setImageBitmap(null);
                        videoLineBg.setImageBitmap(coverBitmap);
                    }
                    // The end state is applied only when the animation reaches full height. This
                    // detaches the pause overlay and drops its click listener.
                    if (mControlPannelAnimatorValue >= height) {
                        ivLiveHeader.setVisibility(View.GONE);
                        if (playerView != null) {
                            playerView.G0(playerView.h);
                            playerView.V(playerView.h);
                            playerView.G0(pauseOverlayView);
                            pauseOverlayView.setOnClickListener(null);
                            if (playerView.p0()) {
                                playVideoView.setVisibility(View.VISIBLE);
                            } else {
                                playVideoView.setVisibility(View.GONE);
                            }
                        }
                        if (isBannerShown || isCoverShown){
                            zoomBg.setVisibility(View.VISIBLE);
                        }else{
                            zoomBg.setVisibility(View.GONE);
                        }
                        videoLineBg.setImageDrawable(context.getResources().getDrawable(R.drawable.livebg));
                        player_layout.setVisibility(View.VISIBLE);
                        llLiveZoom.setEnabled(false);
                        videoPlayFullBg.setVisibility(View.GONE);
                        if (currentPlayState) {
                            playerView.a1();
                        }
                        int screenWidth = DensityUtils.getScreenWidth(context);
                        ViewGroup.LayoutParams titleLayoutParams = liveStateText.getLayoutParams();
                        // At full height the title width is fixed to the screen width minus 200 dp
                        // instead of scaling.
                        titleLayoutParams.width = screenWidth - DensityUtils.dip2px(context, 200.0F);
                        liveStateText.setLayoutParams(titleLayoutParams);
                    }
                    llLiveZoom.setEnabled(true);
                    ViewGroup.LayoutParams mControlPannelLayoutParams = player_parent_layout.getLayoutParams();
                    mControlPannelLayoutParams.height = mControlPannelAnimatorValue;
                    // The width follows the height to keep 16:9. A value of 301 out of 603 on a
                    // 1080-pixel screen gives a width of about 539.
                    mControlPannelLayoutParams.width = (int) (((float) mControlPannelAnimatorValue / height) * displayWidth);
                    player_parent_layout.setLayoutParams(mControlPannelLayoutParams);
                    // The top channel list is shown again only when there are live streams and the
                    // bottom channel bar is not in use. With no streams it stays hidden.
                    if (liveStreamArray.size() > 0) {
                        if(channelBarVisible){
                            if(null != bottomChannelView) {
                                bottomChannelView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            channelRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if(channelBarVisible){
                            if(null != bottomChannelView && !isChannelHidden) {
                                bottomChannelView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            channelRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            animator.setTarget(player_parent_layout);
            animator.setDuration(300);
            animator.start();
            zoomState = 0;
            tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_top));
        }
    }


    Column column;
    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request 221 is the screen-capture permission result used for sharing. Any result other
        // than RESULT_OK still shares, using the bundled icon (or the new share icon when the
        // config flag is set) in place of a screenshot.
        if (requestCode == 221) {  // 分享:截取当前屏幕
            if (resultCode != RESULT_OK) {  // 拒绝了权限,使用默认ICON
                Logger.log("share","拒绝了权限,传默认logo");
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                if (readApp.configBean.ShareSetting.isShareImageUseNewShareIcon){
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.new_share_icon);
                }
                ShareHelper.shareWithImage(context, shareTitle, shareDescription, shareLink, liveKey,shareTag, BitmapUtils.compressForShare(icon),shareAuthor, savedLinkId, column,columnId+"");
            } else {  // 接受权限成功,调起相应的系统方案
                // When DeviceUtils.canCaptureScreen() is false the method returns and nothing is
                // shared, not even the default icon.
                if (DeviceUtils.canCaptureScreen()){
                    ToastUtils.show("正在截屏分享，请稍后");
                }else{
                    return;
                }
                // Capacity 2 with RGBA_8888 lets acquireLatestImage drop older frames and keep the
                // newest. The captured image is sized to readApp.screenWidth by
                // readApp.screenHeight, not to the current window.
                final ImageReader imageReader = ImageReader.newInstance(readApp.screenWidth, readApp.screenHeight
                        , PixelFormat.RGBA_8888, 2);
                MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                mediaProjection.createVirtualDisplay("ScreenCapture",
                        readApp.screenWidth, readApp.screenHeight,
                        getResources().getDisplayMetrics().densityDpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        imageReader.getSurface(), null, null);
                // The 300 ms delay gives the virtual display time to render a frame into the
                // reader. If no frame is ready yet, acquireLatestImage returns null and the share
                // is skipped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Image image = null;
                        if (DeviceUtils.canReadImage()){
                            image = imageReader.acquireLatestImage();
                        }else{
                            return;
                        }
                        if (image == null){
                            return;
                        }
                        if (DeviceUtils.canReadImage()){
                            int width = image.getWidth();
                            int height = image.getHeight();
                            final Image.Plane[] planes = image.getPlanes();
                            final ByteBuffer buffer = planes[0].getBuffer();
//                每个像素的间距
                            int pixelStride = planes[0].getPixelStride();
//                总的间距
                            int rowStride = planes[0].getRowStride();
                            // rowStride can be larger than pixelStride * width because of row
                            // padding. For example, width 1080, pixelStride 4 and rowStride 4352
                            // give rowPadding 32, so the bitmap is made 1088 pixels wide. Only
                            // then does copyPixelsFromBuffer get exactly one buffer row per bitmap
                            // row.
                            int rowPadding = rowStride - pixelStride * width;
                            Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                            bitmap.copyPixelsFromBuffer(buffer);
                            // Crop away the padding columns so the bitmap is back to the real
                            // image width.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                            // Closing the image returns its buffer to the reader, which holds at
                            // most two images.
                            image.close();
                            if (bitmap != null){
                                ShareHelper.shareWithImage(context, shareTitle, shareDescription, shareLink, liveKey,shareTag, BitmapUtils.compressForShare(BitmapUtils.cropBitmap(bitmap,height-screenWidth, true)),shareAuthor, savedLinkId, column,columnId+"");
                            }
                        }
                    }
                }, 300);
            }
        }
    }
}
