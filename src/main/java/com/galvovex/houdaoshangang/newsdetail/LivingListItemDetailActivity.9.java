package com.galvovex.houdaoshangang.newsdetail;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.comment.ui.CommentListFragment;
import com.galvovex.houdaoshangang.comment.ui.CommentListFragmentNew;
import com.galvovex.houdaoshangang.common.reminder.ReminderHelper;
import com.galvovex.houdaoshangang.newsdetail.adapter.ChannelAdapter;
import com.galvovex.houdaoshangang.newsdetail.adapter.ChannelBottomAdapter;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.fragments.IntroductionFragment;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.model.LivingResponseEvent;
import com.galvovex.houdaoshangang.newsdetail.presenter.LivingDetailPresenter;
import com.galvovex.houdaoshangang.pay.payment.PayCallback;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen for one live item. The tabs (introduction, live text, comments) and their order come from
 * the server through liveSetDisplayOrder in getLivingData.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.i, PayCallback, LivingEventListener {

    @BindView(R.id.progress_bar)
    RelativeLayout progress_barLayout;

    @BindView(R.id.see_list_item_detail__living_fragment__header_title)
    TextView tvLiveDescription;
    @BindView(R.id.img_live_desc_show)
    ImageView img_live_desc_show;

    String liveSetDisplayOrder;

    @BindView(R.id.see_list_item_Introduction_btn_living)
    TextView seeListItemIntroductionBtnLiving;

    @BindView(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;

    @BindView(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;

    @BindView(R.id.blank_view1)
    View blank_view1;

    @BindView(R.id.blank_view)
    View blank_view;

    @BindView(R.id.btn_startAlert)
    TextView btn_startAlert;

    @BindView(R.id.layout_living)
    public LinearLayout layoutLiving;
    @BindView(R.id.layout_living_content)
    public LinearLayout layoutLivingContent;

    private int commentStatus;
    public String columnFullName;

    private String liveKey;
    private String liveStartTime;

    private AlertClickListener alertClickListener;
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();

    @BindView(R.id.ll_live_order)
    LinearLayout llLiveOrder;
    AlphaAnimation descShowAnim;
    AlphaAnimation alphaAnimation;

    ChannelAdapter channelAdapter;
    ChannelBottomAdapter channelBottomAdapter;
    IntroductionFragment introductionFragment;
    private LivingDetailPresenter livingPresenter;
    private Bundle arguments;
    private SeeLiving seeLiving;
    private DetailLivingFragment livingFragment;
    private LivingResponse livingResponse;
    boolean channelBarVisible = true;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public boolean realTimeRefresh = false;
    /**
     * Both are -1 until getLivingData finds a "2" (live text) or "3" (comments) in the display
     * order. They hold the index in the order string, not in fragments. With commentStatus 1,
     * "3,2" gives livingPageInPosition 1, but the live fragment sits at fragments index 0.
     */
    public int livingPageInPosition = -1;
    public int commentPageInPosition = -1;

    @Override
    protected void initData() {
        // descShowAnim fades the description in, and alphaAnimation fades it out over the same 500
        // ms.
        descShowAnim = new AlphaAnimation(0.0F, 1.0F);
        descShowAnim.setDuration(500L);
        alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The views change only when the fade-out ends, so the description stays on screen
                // while it fades.
                LivingListItemDetailActivity.this.img_live_desc_show.setSelected(false);
                tvLiveDescription.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // fileId, and linkID below, must be decimal integer strings. Otherwise Integer.valueOf
        // throws NumberFormatException and the screen fails in initData.
        commitJifenUserBehavior(Integer.valueOf(seeLiving.fileId));
        markReadStatus(Integer.valueOf(seeLiving.fileId));
        ArticleActionModel.getInstance().submitArticleAction(seeLiving.fileId + "", "0", "0", "0", null);

        commitDataShowAnalysis(columnFullName, seeLiving.fileId, false);

        alertClickListener = new AlertClickListener(btn_startAlert, liveStartTime, seeLiving.fileId, seeLiving.linkID,
                seeLiving.title);

        btn_startAlert.setOnClickListener(alertClickListener);
        // Posted to the decor view so it runs as a later message on the UI thread, not inside
        // initData. The button shows whether a reminder is already set for this fileId/linkID
        // pair.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!ReminderHelper.isReminderSet(context, Integer.valueOf(seeLiving.fileId),
                        Integer.valueOf(seeLiving.linkID))) {
                    btn_startAlert.setText(getResources().getString(R.string.live_start_alert));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // The two branches differ only in label and fill colour: dialogColor when no
                    // reminder is set, text_color_999 once one is.
                    gradientDrawable.setColor(dialogColor);
                    gradientDrawable.setCornerRadius(36f);
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.newSelector(context, gradientDrawable, getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray)));
                } else {
                    btn_startAlert.setText(getResources().getString(R.string.live_started_alert));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(context.getResources().getColor(R.color.text_color_999));
                    gradientDrawable.setCornerRadius(36f);
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.newSelector(context, gradientDrawable, getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray)));
                }
            }
        });

    }

    String channelId;

    @Override
    public void getLivingData(LivingResponse result) {
        // The content is shown and the progress bar hidden even when result is null or has no main
        // part.
        layoutLivingContent.setVisibility(View.VISIBLE);
        layoutLiving.setVisibility(View.VISIBLE);
        progress_barLayout.setVisibility(View.GONE);

        if (result != null) {
                if (result != null&&result.getMain() != null&&result.getMain().articleInfo != null) {
                    // liveLineStyle must not be null here, or equals throws. "0" and "2" use the
                    // top channel adapter, "1" and "3" the bottom one. Any other value keeps the
                    // previous channelBarVisible, which starts as true.
                    channelId = result.getMain().articleInfo.liveLineStyle;
                    realTimeRefresh = result.getMain().articleInfo.realTimeRefresh == 1;
                    if (channelId.equals("0")) {
                        channelBarVisible = false;
                    } else if (channelId.equals("1")) {
                        channelBarVisible = true;
                    } else if (channelId.equals("2")) {
                        channelBarVisible = false;
                    } else if (channelId.equals("3")) {
                        channelBarVisible = true;
                    }
                    // Called before the display order is read, so the channel list depends only on
                    // liveLineStyle.
                    setupChannelList();

                    liveSetDisplayOrder = result.getMain().articleInfo.liveSetDisplayOrder;

                    if (!TextUtils.isEmpty(liveSetDisplayOrder)) {
                        // Comma-separated tab codes: "1" introduction, "2" live text, "3"
                        // comments. Each position i is the tab slot. For example, "2,3,1" puts
                        // live text first, comments second and the introduction third. Only slots
                        // 0 to 2 get a tab button. Later codes still add fragments but have no
                        // button.
                        String[] strList = liveSetDisplayOrder.split("\\,");
                        // Cleared so a repeated response rebuilds the pages, not appends to them.
                        fragments.clear();
                        for (int i = 0; i < strList.length; i++) {
                            if (strList[i].equals("1")) {
                                // 直播介绍内容
                                introductionFragment = new IntroductionFragment();
                                fragments.add(introductionFragment);
                            } else if (strList[i].equals("2")) {

                                // 直播正文内容
                                livingPageInPosition = i;

                                livingFragment = new DetailLivingFragment(this);

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("seeLiving", seeLiving);
                                if (realTimeRefresh) {
                                    List<LivingResponse.MainEntity> list = result.getList();
                                    // Reverses the response list in place. The same result object
                                    // is also stored as livingResponse below, so that keeps the
                                    // reversed order too. getList() must not be null here, or
                                    // Collections.reverse throws.
                                    Collections.reverse(list);
                                    result.setList(list);
                                }
                                bundle.putSerializable("livingResponse", result);
                                bundle.putString("aid", seeLiving.fileId);
                                bundle.putBoolean("realTimeRefresh", realTimeRefresh);
                                // These keys go into the shared arguments Bundle, which is the one
                                // the comment fragment receives. The live fragment gets only
                                // bundle.
                                arguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
                                arguments.putInt("sourceType", 1);
                                arguments.putInt("articleType", 6);
                                arguments.putString("topic", seeLiving.title);
                                livingFragment.setArguments(bundle);
                                fragments.add(livingFragment);

                            } else if (strList[i].equals("3")) {
                                // 评论区内容
                                if (commentStatus != 1) {
                                    commentPageInPosition = i;

                                    // Both comment fragment kinds get the same keys in the same
                                    // Bundle. Only the class differs with realTimeRefresh.
                                    if (realTimeRefresh) {
                                        commentListFragmentNew = new CommentListFragmentNew(this);

                                        arguments.putBoolean("showSubmitFrame", true);
                                        arguments.putBoolean("isLivingPage", true);
                                        arguments.putBoolean("canReply", false);
                                        arguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
                                        arguments.putString("livingaid", seeLiving.fileId);
                                        arguments.putInt("sourceType", 1);
                                        arguments.putInt("articleType", 6);
                                        arguments.putString("topic", seeLiving.title);
                                        arguments.putString("columnFullName", columnFullName);
                                        arguments.putBoolean("isLive", true);

                                        arguments.putBoolean("realTimeRefresh", realTimeRefresh);

                                        commentListFragmentNew.setArguments(arguments);
                                        fragments.add(commentListFragmentNew);
                                    } else {
                                        commentListFragment = new CommentListFragment();

                                        arguments.putBoolean("showSubmitFrame", true);
                                        arguments.putBoolean("isLivingPage", true);
                                        arguments.putBoolean("canReply", false);
                                        arguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
                                        arguments.putString("livingaid", seeLiving.fileId);
                                        arguments.putInt("sourceType", 1);
                                        arguments.putInt("articleType", 6);
                                        arguments.putString("topic", seeLiving.title);
                                        arguments.putString("columnFullName", columnFullName);
                                        arguments.putBoolean("isLive", true);

                                        arguments.putBoolean("realTimeRefresh", realTimeRefresh);

                                        commentListFragment.setArguments(arguments);
                                        fragments.add(commentListFragment);
                                    }



                                }
                            }

                            if (i == 0) {//0表示首个标签

                                // Resets the tab styles so the first tab starts selected and the
                                // other two start unselected.
                                blank_view.setVisibility(View.VISIBLE);
                                seeListItemIntroductionBtnLiving.setVisibility(View.VISIBLE);
                                setTvLineStyle(true,seeListItemIntroductionBtnLiving);
                                setTvLineStyle(false,seeListItemDetailBtnDiscussing);
                                setTvLineStyle(false,seeListItemDetailBtnLiving);
                                llLiveOrder.setVisibility(View.GONE);

                                if (strList[i].equals("1")) {// 直播介绍内容
                                    seeListItemIntroductionBtnLiving.setText(getResources().getString(R.string.now_introduction));
                                } else if (strList[i].equals("2")) {// 直播正文内容
                                    seeListItemIntroductionBtnLiving.setText(getResources().getString(R.string.now_living));
                                    // The live order bar is shown only when live text is the first
                                    // tab. It stays hidden if live text sits in a later slot.
                                    llLiveOrder.setVisibility(View.VISIBLE);
                                } else if (strList[i].equals("3")) {// 评论区内容
                                    ViewGroup.LayoutParams lp = seeListItemIntroductionBtnLiving.getLayoutParams();
                                    // The first tab is set to 70 dp only when comments come first.
                                    // Other first tabs keep their layout width.
                                    lp.width = DensityUtils.dip2px(context, 70f);
                                    seeListItemIntroductionBtnLiving.setLayoutParams(lp);
                                    if (commentStatus != 1) {
                                        seeListItemIntroductionBtnLiving.setText(getResources().getString(R.string.discuss_str));
                                    } else {
                                        // With comments disabled and comments first, the first tab
                                        // and its spacer are both removed.
                                        blank_view.setVisibility(View.GONE);
                                        seeListItemIntroductionBtnLiving.setVisibility(View.GONE);
                                    }
                                }
                            } else if (i == 1) {//1表示第二个标签

                                // The spacer after the second tab is shown only when a third code
                                // follows. "1,2" hides it, and "1,2,3" shows it.
                                if (strList.length <= 2) {

                                    blank_view1.setVisibility(View.GONE);
                                } else {
                                    blank_view1.setVisibility(View.VISIBLE);
                                }
                                seeListItemDetailBtnLiving.setVisibility(View.VISIBLE);

                                if (strList[i].equals("1")) {// 直播介绍内容
                                    seeListItemDetailBtnLiving.setText(getResources().getString(R.string.now_introduction));
                                } else if (strList[i].equals("2")) {// 直播正文内容
                                    seeListItemDetailBtnLiving.setText(getResources().getString(R.string.now_living));
                                } else if (strList[i].equals("3")) {// 评论区内容
                                    if (commentStatus != 1) {
                                        seeListItemDetailBtnLiving.setText(getResources().getString(R.string.discuss_str));
                                    } else {
                                        blank_view1.setVisibility(View.GONE);
                                        seeListItemDetailBtnLiving.setVisibility(View.GONE);
                                    }
                                }
                            } else if (i == 2) {// 2表示第三个标签

                                seeListItemDetailBtnDiscussing.setVisibility(View.VISIBLE);
                                if (strList[i].equals("1")) {// 直播介绍内容
                                    seeListItemDetailBtnDiscussing.setText(getResources().getString(R.string.now_introduction));
                                } else if (strList[i].equals("2")) {// 直播正文内容
                                    seeListItemDetailBtnDiscussing.setText(getResources().getString(R.string.now_living));
                                } else if (strList[i].equals("3")) {// 评论区内容
                                    if (commentStatus != 1) {
                                        seeListItemDetailBtnDiscussing.setText(getResources().getString(R.string.discuss_str));
                                    } else {
                                        seeListItemDetailBtnDiscussing.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            livingResponse = result;
            LivingResponseEvent event = new LivingResponseEvent();
            // A response without a main part falls through to the else branch: flag -1 and the
            // live_no_submit title.
            if(result.getMain() != null) {
                event.flag = 0;
                event.liveStatus = result.getMain().getLiveStatus();
                event.isRefresh = false;
                if (result.getMain() != null) {
                    event.liveStream = result.getMain().getLiveStream();
                    event.liveJoinCountShow = result.getMain().liveJoinCountShow;
                    event.liveDateStyle = result.getMain().liveDateStyle;
                    event.articleInfo = result.getMain().articleInfo;
                    event.liveStreamArray = result.getMain().liveStreamArray;
                    // Cleared and refilled, so a null liveStreamArray in the response leaves the
                    // list empty, not stale.
                    liveStreamArray.clear();
                    if (result.getMain().liveStreamArray != null){
                        liveStreamArray.addAll(result.getMain().liveStreamArray);
                    }
                    // Only the adapter matching channelBarVisible is notified. Either adapter may
                    // still be null, hence the checks.
                    if (!channelBarVisible) {
                        if (null != channelAdapter)
                        channelAdapter.notifyDataSetChanged();
                    } else {
                        if (null != channelBottomAdapter)
                        channelBottomAdapter.notifyDataSetChanged();
                    }

        }
                event.liveTitle = result.getMain().getContent();
                // Assumes articleInfo is non-null whenever main is. A null articleInfo throws
                // here, even though the tab setup above skipped it safely.
                event.abstractX = result.getMain().articleInfo.abstractX;
                // Once liveType is "2" it is never overwritten by a later response, so the 16:9
                // top image keeps being used on refreshes.
                if (!"2".equals(liveType)){
                    liveType = result.getMain().topImgType;
                }
                topImg169 = result.getMain().topImg169;
                if ("2".equals(liveType)){
                    event.headerImgUrl = result.getMain().topImg169;
                    headerImgUrl = topImg169;
                }else {
                    if (result.getMain().getAttachments() != null
                            && result.getMain().getAttachments().getPics() != null
                            && result.getMain().getAttachments().getPics().size() >= 1) {
                        String tempImg = result.getMain().getAttachments().getPics().get(0);
                        // A null or empty first picture becomes "". With no pictures at all,
                        // event.headerImgUrl is left unassigned, and headerImgUrl takes whatever
                        // it holds.
                        if (tempImg == null || tempImg.equals("")) {
                            event.headerImgUrl = "";
                        } else {
                            event.headerImgUrl = tempImg;
                        }
                    }
                    headerImgUrl = event.headerImgUrl;
                }
            } else {
                event.liveTitle = getResources().getString(R.string.live_no_submit);
                event.publish = 0;
                event.isRefresh = false;
                event.flag = -1;
            }

            initPayPresenter();


            // Runs for both outcomes, with or without a main part, once the event is fully filled.
            setHeaderInfo(event);
            }
        }

        private String liveType;
        private String headerImgUrl;
        private String topImg169 = "";

    private CommentListFragment commentListFragment;

    private CommentListFragmentNew commentListFragmentNew;
}
