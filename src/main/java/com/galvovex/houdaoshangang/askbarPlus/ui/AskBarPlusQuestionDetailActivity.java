/*
 * Shows one question with its answer, a praise button and a comment list that puts up to three hot
 * comments ahead of the normal ones. initExtras reads the question id and title, initViews builds
 * the list header, and initData requests the question detail and calls loadData, which sends the
 * hot and normal comment requests together. The two replies can arrive in either order: each sets
 * its own loaded flag, and whichever arrives second merges both lists and hands the result to the
 * adapter. The detail reply creates that adapter, fills the header, loads the top image through a
 * bitmap cache or an EventBus round trip, and then sets up the praise button. The praise button
 * uses a local question store to remember which questions were already praised.
 */
package com.galvovex.houdaoshangang.askbarPlus.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.askbarPlus.adapter.DetailAskBarPlusQuestionCommentListAdapter;
import com.galvovex.houdaoshangang.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.houdaoshangang.askbarPlus.bean.AskBarQuestionDetailBean;
import com.galvovex.houdaoshangang.base.AskBarBaseActivity;
import com.galvovex.houdaoshangang.comment.bean.CommentDeleteMsg;
import com.galvovex.houdaoshangang.comment.bean.CommentMsg;
import com.galvovex.houdaoshangang.comment.bean.NewsComment;
import com.galvovex.houdaoshangang.comment.view.CommentListView;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.question.presenter.QuestionDetailPresenter;
import com.galvovex.houdaoshangang.question.view.AskBarDetailView;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.comment.presenter.CommentPresenter;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.provider.AskBarQuestionDao;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.view.CircleImageView;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for the question detail, comment list and comment delete presenters, and as the
 * comment adapter's listener for item clicks and delete requests.
 */
public class AskBarPlusQuestionDetailActivity extends AskBarBaseActivity implements
        DetailAskBarPlusQuestionCommentListAdapter.OnCommentItemClickListener,
        CommentListView, AskBarDetailView,
        DetailAskBarPlusQuestionCommentListAdapter.OnCommentDeleteListener {

    @BindView(R.id.content_botom)
    LinearLayout contentBotom;

    @BindView(R.id.edt_askbar_plus_input_ask)
    TypefaceTextViewInCircle edtAskbarPlusInputAsk;

    @BindView(R.id.edt_askbar_plus_input_comment)
    TextView edtAskbarPlusInputComment;

    @BindView(R.id.img_askbar_plus_detail_top_img)
    ImageView imgAskbarPlusDetailTopImg;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.img_btn_detail_share)
    ImageButton imgBtnDetailShare;

    @BindView(R.id.ll_askbar_plus_detail_bottom)
    LinearLayout llAskbarPlusDetailBottom;

    @BindView(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;
    @BindView(R.id.lv_askbar_question_comment)
    ListViewOfNews lvAskbarQuestionComment;

    @BindView(R.id.lldetail_back)
    LinearLayout lldetailBack;

    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.pb_toolbarDetailLoading)
    AVLoadingIndicatorView avLoadingIndicatorView;


    @BindView(R.id.tv_askbar_plus_title)
    TextView tvAskbarPlusTitle;
    // header 组建
    CircleImageView askFaceImage;
    TextView askNameText;
    TextView askDateText;
    TypefaceTextViewInCircle askContentText;
    LinearLayout answerLayout;
    CircleImageView answerFaceImage;
    TextView answerNameText;
    TextView answerDateText;
    LinearLayout greatLayout;
    TypefaceTextViewInCircle praiseCountText;
    TypefaceTextViewInCircle praiseAnimText;
    ImageView greatImage, cancelImage;
    TypefaceTextViewInCircle answerContentText;
    View dividerLine;
    TextView noDataText;
    /**
     * Inflated with no parent in initViews and added as the list's header, so every header field
     * below is found inside it rather than bound by ButterKnife.
     */
    private View headerView;

    //数据
    private AskBarPlusQuestListResponse.ListEntity bundleQuestion = null;
    /**
     * Created once by initFooterView; addFootViewForListView adds or removes this same instance.
     */
    private FooterView footerView;
    private String topImageUrl, questionTitle, questionId;
    /**
     * Stays null until getAskBarPlusQuestionDetail receives a non-null question, and
     * refreshPraiseState and its click listener read it, so praise handling only runs after the
     * detail has loaded.
     */
    private AskBarPlusQuestListResponse.ListEntity question;
    private QuestionDetailPresenter detailPresenter;
    /**
     * Taken from the detail bean and passed to the comment adapter when the adapter is created.
     */
    private int answerId;
    private DetailAskBarPlusQuestionCommentListAdapter commentAdapter;

    //评论
    private CommentPresenter commentListPresenter = null;
    //评论品论数据
    private ArrayList<NewsComment.ListEntity> commentData = new ArrayList<>();
    //热评数据
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<>();
    //普通评论数据
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<>();

    /**
     * Set by the hot and normal reply callbacks. The merge runs only when the second reply finds
     * the other flag already true, and mergeComments clears both so the next pair must arrive
     * again.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;

    //判断是否有更多
    private boolean hasMore = false;
    /**
     * Paging cursor for normal comments: loadData resets it to "0", and setHasMoretData replaces
     * it with the value from the latest page.
     */
    private String lastFileId = "0";
    /**
     * loadData sets this to true even on the first load, so the reply callbacks clear the old
     * lists, and showComments sets it back to false after the list is shown.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * True until mergeComments first runs; until then the comment list stays hidden behind the
     * loading indicator, and the callbacks clear old data as they do on refresh.
     */
    private boolean firstLoad = true;
    private static final int HOT_COMMENT_MAX = 3;
    /**
     * The number of hot comments placed at the head of the list, at most HOT_COMMENT_MAX.
     * mergeComments sets it to the count received.
     */
    private int hotCommentLimit = HOT_COMMENT_MAX;
    /**
     * Number of normal comments already held, sent with each normal-comment request; onGetBottom
     * sets it to normalComments.size() and loadData resets it to 0.
     */
    private int commentOffset = 0;
    /**
     * Page size for both the hot and the normal comment requests.
     */
    private int pageSize = 4;
    /**
     * Neither height is assigned anywhere in this class; both are only written to the log while
     * the top image loads.
     */
    private int topImageHeight = 0;
    private int topImageHeightPx = 0;

    /**
     * Created in refreshPraiseState and also used from the praise request callback, which runs
     * only after that creation.
     */
    private AskBarQuestionDao questionDao;

    //合并热评与普通评论
    private ArrayList<NewsComment.ListEntity> mergeComments(
            ArrayList<NewsComment.ListEntity> hotComments,
            ArrayList<NewsComment.ListEntity> normalComments
    ) {
        Logger.d(activityName, activityName + "AAA-getCommentData-0-" + commentData.size());
        // Both flags are reset here, so the merge a pair of replies triggers runs only once, and a
        // later single reply cannot merge with stale data.
        hotLoaded = false;
        normalLoaded = false;

        // The merged result is about to be shown, so the loading indicator from showLoading is
        // hidden here.
        avLoadingIndicatorView.setVisibility(View.GONE);

        //只在第一次加载数据时候显示
        if (firstLoad) {
            lvAskbarQuestionComment.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        // Ends the pull-to-refresh animation when this merge came from loadData or a pull-down;
        // showComments then clears isRefreshing.
        if (isRefreshing) {
            lvAskbarQuestionComment.onRefreshComplete();
        }
        // The returned list is new, so the caller's commentData field is replaced rather than
        // changed in place.
        ArrayList<NewsComment.ListEntity> list = new ArrayList<>();

        //1、先处理热评论
        if (hotComments != null && hotComments.size() > 0) {
            // The field is set to the number of hot comments actually returned, capped at
            // HOT_COMMENT_MAX, or to 0 when there are none. For example, 2 hot comments give 2. The adapter
            // later receives this value with the merged list, so it must equal the number of hot
            // entries at the head of that list.
            hotCommentLimit = HOT_COMMENT_MAX <= hotComments.size() ? HOT_COMMENT_MAX : hotComments.size();
            // Only the first hotCommentLimit hot entries are flagged and copied; for example, 5
            // hot comments give 3 entries at the head, and the other 2 are dropped from the list.
            for (int i = 0; i < hotCommentLimit; i++) {
                hotComments.get(i).setIsHotComment(true);
                list.add(hotComments.get(i));
            }
        } else {
            hotCommentLimit = 0;
        }
        //2、再处理普通评论
        if (normalComments != null && normalComments.size() > 0) {
            // All normal comments follow the hot ones in the order received; the same comment can
            // appear in both groups because no duplicates are removed.
            list.addAll(normalComments);
        }

        return list;
    }

    //加载热评
    private void loadHotComments() {
        // The reply arrives in getHotCommentsData.
        commentListPresenter.getHotComments(questionId, pageSize);
    }

    //加载普通评论，包括根据上一屏最后一条数据fileID请求下一屏数据
    private void loadNormalComments() {
        // Sends the cursor and offset set by loadData or onGetBottom; the reply arrives in
        // getNomalCommentsData, and the paging state arrives in setHasMoretData.
        commentListPresenter.loadComments(questionId, pageSize, lastFileId, commentOffset, 0, false);
    }

    /**
     * Builds the praise request body: the site id, the question id, and a signature that SignUtil
     * computes over the site id followed by the question id. The signature is computed before any
     * entry is put, so if signing throws, the catch returns an empty map.
     */
    private HashMap buildPraiseParams(String qid) {
        String sid = "YOUR_SITE_ID";
        HashMap map = new HashMap();
        try {
            String sign = SignUtil.sign("YOUR_SIGN_KEY", sid + qid);
            map.put("sid", sid);
            map.put("qid", "" + qid);
            map.put("sign", sign);

        } catch (Exception e) {

        }
        Logger.print("========getPriseMap===" + qid, map.toString());
        return map;
    }

    /**
     * Returns the fixed praise endpoint and logs it on each call.
     */
    private String getPraiseUrl() {
        String url = "https://h5.newsapp.example/api/submitAskPlusQuestionEvent";

        Logger.print("========getPriseUrl==", url);
        return url;
    }

    //在getAskBarPlusQuestionDetail中调用
    private void refreshPraiseState() {
        // Looks up the question in the local store; a stored record means this device already
        // praised it, because the praise callback below saves the question only after the server
        // accepts.
        questionDao = new AskBarQuestionDao(context);
        //取出Q
        AskBarPlusQuestListResponse.ListEntity entity = questionDao.getQuestion(question.getQid());
        // Already praised: the filled icon is shown. The count shown is bundleQuestion's, or else
        // the one stored locally, which the praise success callback updates.
        if (null != entity) {
            greatImage.setVisibility(View.GONE);
            cancelImage.setVisibility(View.VISIBLE);
            // The count from the intent takes precedence. bundleQuestion stays null unless the
            // extras carried a question.
            if (null != bundleQuestion) {
                praiseCountText.setText(String.valueOf(bundleQuestion.getPraiseCount()));
            } else {
                praiseCountText.setText(String.valueOf(entity.getPraiseCount()));
            }

        } else {
            // Not praised yet: the plain icon is shown, and the count comes from bundleQuestion or
            // else from the detail reply's question.
            greatImage.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.GONE);
            if (null != bundleQuestion) {
                praiseCountText.setText(String.valueOf(bundleQuestion.getPraiseCount()));
            } else {
                praiseCountText.setText(String.valueOf(question.getPraiseCount()));
            }
        }

        praiseAnimText.setVisibility(View.GONE);
        // The listener is set again on each call and replaces the previous one, so reloading the
        // detail does not add a second praise handler.
        greatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果已赞过
                if (cancelImage.getVisibility() == View.VISIBLE) {
                    // The filled icon stands for "already praised" during a session too, so a
                    // second tap only shows a toast and sends no request.
                    ToastUtils.show(context.getString(R.string.comment_dianzan_des));
                    return;
                }
                if (null != praiseCountText) {
                    greatImage.setVisibility(View.GONE);
                    cancelImage.setVisibility(View.VISIBLE);

                    // 播放动画
                    Animation am = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                    // onAnimationStart runs when the animation first draws, after the increment
                    // below has already run, so it shows the raised count; for example, 7 becomes
                    // 8.
                    am.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            praiseAnimText.setVisibility(View.GONE);
                            praiseAnimText.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationStart(Animation arg0) {
                            praiseCountText.setText(String.valueOf(question.getPraiseCount()));
                            praiseAnimText.setVisibility(View.VISIBLE);
                        }
                    });
                    praiseAnimText.startAnimation(am);
                }
                // The count is raised before the server replies, and the question is saved locally
                // once the request succeeds. The saved record is what refreshPraiseState later reads
                // as "already praised". onFail restores the count and the praise button.
                question.setPraiseCount(question.getPraiseCount() + 1);
                // 请求点赞接口，更新数字
                ApiClient.getInstance().post(getPraiseUrl(),
                        buildPraiseParams("" + questionId), new ResponseCallback<String>() {
                            @Override
                            public void onFail(String errorMsg) {
                                // On failure the optimistic increment is undone, so 8 goes back to
                                // 7, and the plain icon returns so the user can try again.
                                ToastUtils.show(context.getString(R.string.base_operator_fail));
                                question.setPraiseCount(question.getPraiseCount() - 1);
                                praiseCountText.setText(String.valueOf(question.getPraiseCount()));
                                greatImage.setVisibility(View.VISIBLE);
                                cancelImage.setVisibility(View.GONE);
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String data) {
                                // Saves the question with its raised count, which is how a later
                                // refreshPraiseState finds it praised even when the reply body is
                                // empty or cannot be parsed.
                                questionDao.saveQuestion(question);
                                if (!StringUtils.isEmpty(data)) {
                                    try {
                                        JSONObject json = new JSONObject(data);
                                        // Expects an object with an int "praiseCount" and a string
                                        // "qid"; a missing key or bad JSON lands in the empty
                                        // catch, leaving the optimistic count on screen.
                                        int praiseCount = json.getInt("praiseCount");
                                        String qid = json.getString("qid");
                                        // A server count of 0 or less is ignored. A positive one,
                                        // for example 12 for qid "345", replaces the text, updates
                                        // record 345 in the local store and is posted as a sticky
                                        // event for other screens.
                                        if (praiseCount > 0) {
                                            praiseCountText.setText(String.valueOf(praiseCount));
                                            questionDao.updatePraiseCount(Integer.parseInt(qid), praiseCount);
                                            EventBus.getDefault().postSticky(new EventMessages.ProgressEvent(praiseCount, qid));
                                            Logger.d("prise-onSuccess", "prise-onSuccess:" + praiseCount);
                                        }
                                    } catch (JSONException e) {

                                    }
                                }
                            }
                        });
            }
        });
    }

    private void showComments() {

        // Clears the loaded and refreshing flags after a merge, so the next comment replies start
        // a new pair.
        hotLoaded = false;
        normalLoaded = false;
        isRefreshing = false;

        // With data, the empty-state text in the header is hidden and the whole merged list goes
        // to the adapter together with the count of hot entries at its head.
        if (commentData.size() > 0) {
            Logger.d(activityName, activityName + ":mCommentData:" + commentData.size());
            noDataText.setVisibility(View.GONE);

            //有10条及以上评论时显示加载更多
            if (commentData.size() >= 10) {
                // Ten or more merged comments add the "load more" footer; for example, 3 hot plus
                // 7 normal is 10. setHasMoretData may also add or remove it, depending on which
                // runs last.
                addFootViewForListView(true);
            }

            if (commentAdapter != null) {
                commentAdapter.setData(commentData, hotCommentLimit);
            }
        } else {
            // An empty merge clears the adapter, removes the footer and shows the empty-state text
            // inside the header, which stays visible.
            if (commentAdapter != null) {
                commentAdapter.clearData();
            }
            addFootViewForListView(false);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted after a comment is submitted. It clears the shared DetailLivingFragment.eventSent
     * flag and reloads hot and normal comments from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg msg) {
        DetailLivingFragment.eventSent = false;

        //重新刷新评论
        loadData();
    }

    /**
     * Posted after a delete request, which commitCommentPresenterIml sends from
     * onCommentItemDelete. It shows either a success toast or the returned message, then reloads
     * the comments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg msg) {
        if (msg.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(msg.msg);
        }
        DetailLivingFragment.eventSent = false;

        //重新刷新评论
        loadData();
    }

    /**
     * ASYNC delivery runs this on a background thread, so every view change is posted with
     * runOnUiThread while the cache write happens on the calling thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void FastBlur(EventMessages.ImageEvent event) {
        // Under the gray theme a zero-saturation color filter is put on the top image before the
        // bitmap is set, so the image shows in grayscale.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
                    imgAskbarPlusDetailTopImg.setColorFilter(cmcf);
                }
                imgAskbarPlusDetailTopImg.setImageBitmap(event.image);
            }
        });
        final Bitmap bitmap = event.image;
        // The key matches the lookup in getAskBarPlusQuestionDetail, so later visits to the same
        // askbar show the cached bitmap without a network load.
        mCache.putBitmap("askbar_top_img_bitmap" + aid, bitmap);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
                    imgAskbarPlusDetailTopImg.setColorFilter(cmcf);
                }
                imgAskbarPlusDetailTopImg.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * This screen has no base toolbar and draws its own back buttons and title from the layout.
     */
    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_askbar_plus_question_detail;
    }

    @Override
    protected void beforeInitExtras(Bundle savedInstanceState) {
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppThemeAskBar;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeAskBarDark;
    }


    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected int getToolbarColor() {
        return 0;
    }

    /**
     * Reads the title and question id and copies the comment-submission keys into commitBundle,
     * which is the same Bundle object as extras, so both see the new keys.
     */
    @Override
    protected void initExtras(Bundle extras) {
        try {
            beforeInitExtras(extras);
            commitBundle = extras;

            questionTitle = extras.getString("askbar_title");
            questionId = extras.getString("askbar_question_qid");
            commitBundle.putInt("sourceType", 4);
            commitBundle.putInt("articleType", 102);
            // Integer.valueOf throws if the qid is missing or not numeric; the catch below then
            // leaves newsid, topic and bundleQuestion unset.
            commitBundle.putInt("newsid", Integer.valueOf(questionId));
            commitBundle.putString("topic", questionTitle);
            // bundleQuestion is set only when the caller passed a serialized question, and
            // refreshPraiseState then prefers its praise count.
            if (extras.containsKey("askbar_question")) {
                bundleQuestion = (AskBarPlusQuestListResponse.ListEntity) extras.getSerializable("askbar_question");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置是否显示更多
    public void addFootViewForListView(boolean hasMore) {
        // 底部增加点击查看更多
        if (hasMore) {
            // The footer is added only if the list does not already report exactly one footer,
            // which keeps the same footerView from being added twice on repeated calls.
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (lvAskbarQuestionComment.getFooterViewsCount() != 1) {
                lvAskbarQuestionComment.addFooterView(footerView);
            }
        } else {
            // Also called when there is nothing more to load, so the footer disappears after the
            // last page.
            lvAskbarQuestionComment.removeFooterView(footerView);
        }
    }

    /**
     * Runs before initData, so the EventBus registration, header and footer all exist before any
     * presenter reply can arrive.
     */
    @Override
    protected void initViews() {
        // The isRegistered check prevents a second register call from throwing if initViews runs
        // again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initFooterView must run before any reply, because addFootViewForListView uses footerView
        // without a null check.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_askbar_plus_detail_question_top, null);

        initFooterView();

        // 绑定组建id
        askFaceImage = headerView.findViewById(R.id.img_askbar_plus_ask_face);
        askNameText = headerView.findViewById(R.id.tv_askbar_plus_ask_name);
        askDateText = headerView.findViewById(R.id.tv_askbar_plus_ask_date);
        askContentText = headerView.findViewById(R.id.tv_askbar_plus_ask_content);
        answerFaceImage = headerView.findViewById(R.id.img_askbar_plus_answer_face);
        answerNameText = headerView.findViewById(R.id.tv_askbar_plus_answer_name);
        answerDateText = headerView.findViewById(R.id.tv_askbar_plus_answer_date);
        greatLayout = headerView.findViewById(R.id.ll_askbar_plus_answer_great);
        praiseCountText = headerView.findViewById(R.id.tv_askbar_plus_answer_great_count);
        praiseAnimText = headerView.findViewById(R.id.tv_askbar_anwser_dianzan_1);
        greatImage = headerView.findViewById(R.id.img_askbar_anwser_great_image);
        cancelImage = headerView.findViewById(R.id.img_askbar_anwser_cancel_image);
        answerContentText = headerView.findViewById(R.id.tv_askbar_plus_answer_content);
        dividerLine = headerView.findViewById(R.id.view_askbar_plus_line);
        answerLayout = headerView.findViewById(R.id.ll_askbar_plus_answer);//答案整体
        noDataText = headerView.findViewById(R.id.tv_no_data);

        // The app config chooses between the left navigation back icon, whose listener is set
        // here, and the lldetailBack button, whose listener is set in initData.
        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            img_left_navagation_back.setVisibility(View.VISIBLE);
            lldetailBack.setVisibility(View.GONE);
            img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            img_left_navagation_back.setVisibility(View.GONE);
            lldetailBack.setVisibility(View.VISIBLE);
        }
        lvAskbarQuestionComment.setLoadingColor(dialogColor);
        // The header is added here, before getAskBarPlusQuestionDetail sets the adapter; older
        // ListView versions reject addHeaderView after setAdapter.
        lvAskbarQuestionComment.addHeaderView(headerView);

        edtAskbarPlusInputAsk.setVisibility(View.GONE);
        // 是否显示评论入口 (默认有)
        edtAskbarPlusInputComment.setVisibility(checkCloseAllComment() ? View.INVISIBLE : View.VISIBLE);
        // Sharing is hidden on this screen, and so is the ask input above, while the comment entry
        // shows unless checkCloseAllComment closes comments.
        imgBtnDetailShare.setVisibility(View.GONE);
        llBtnDetailShare.setVisibility(View.GONE);

        // 设置文字颜色
        askNameText.setTextColor(dialogColor);
        answerNameText.setTextColor(dialogColor);
        praiseAnimText.setTextColor(dialogColor);
        Bitmap cancleBitmap;
        // The gray and normal themes use different "already praised" drawables, and both are
        // tinted with dialogColor before being set on cancelImage.
        if (themeData.themeGray == 1) {
            Bitmap src = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.great_image_cancle_gray));
            cancleBitmap = BitmapUtils.tintBitmap(src, dialogColor);
        } else {
            Bitmap src = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.great_cancel_button_new));
            cancleBitmap = BitmapUtils.tintBitmap(src, dialogColor);
        }

        BitmapDrawable toolbarDrawable = new BitmapDrawable(cancleBitmap);
        cancelImage.setImageDrawable(toolbarDrawable);
        lvAskbarQuestionComment.setLoadingColor(dialogColor);
    }


    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }


    /**
     * Does nothing when either argument is null, so the adapter, header and praise handling are
     * then never set up.
     */
    @Override
    public void getAskBarPlusQuestionDetail(AskBarPlusQuestListResponse.ListEntity question, AskBarQuestionDetailBean detailBean) {
        if (detailBean == null || question == null) return;

        this.question = question;
        topImageUrl = detailBean.getImgUrl();

        // aid is both the top-image cache key and the key FastBlur writes under, so it must be set
        // before the cache lookup below.
        aid = detailBean.getAskbarID() + "";
        answerId = (int) detailBean.getAnswerID();

        // The adapter is created with the current hotCommentLimit and the shared commentData list;
        // later updates go through setData, appendData or clearData.
        commentAdapter = new DetailAskBarPlusQuestionCommentListAdapter(context, commentData, hotCommentLimit, question.getQid(), answerId, this, this);
        lvAskbarQuestionComment.setAdapter(commentAdapter);

        if (!StringUtils.isEmpty(questionTitle)) {
            tvAskbarPlusTitle.setText(questionTitle);
        }
        askNameText.setText(question.getAskUserName());
        String createTime = question.getCreateTime();
        String answerTime = question.getAnswerTime();
        if (!StringUtils.isEmpty(createTime)) {
            askDateText.setText(DateUtils.formatTime(createTime));
        }
        if (!StringUtils.isEmpty(answerTime)) {
            answerDateText.setText(DateUtils.formatTime(answerTime));
        }
        if (!StringUtils.isEmpty(question.getContent())) {
            StringUtils.setRichText(context, askContentText, question.getContent());
        }
        if (!StringUtils.isEmpty(question.getAnswerName())) {
            answerNameText.setText(question.getAnswerName());
        }

        // When there is no answer text, the whole answer block is hidden, including the answerer's
        // name and date.
        if (!StringUtils.isEmpty(question.getAnswerContent())) {
            answerLayout.setVisibility(View.VISIBLE);
            answerContentText.setVisibility(View.VISIBLE);
            StringUtils.setRichText(context, answerContentText, question.getAnswerContent());
        } else {
            answerLayout.setVisibility(View.GONE);
            answerContentText.setVisibility(View.GONE);
        }
        //设置用户头像
        if (!StringUtils.isEmpty(question.getAskFaceUrl()) && StringUtils.isValidUrl(question.getAskFaceUrl())) {
            Glide.with(context).load(question.getAskFaceUrl()).into(askFaceImage);
        }

        //回答用户头像
        if (!StringUtils.isEmpty(question.getAnswerFaceUrl()) && StringUtils.isValidUrl(question.getAnswerFaceUrl())) {
            Glide.with(context).load(question.getAnswerFaceUrl()).into(answerFaceImage);
        }
        //置灰处理
        if (themeData.themeGray == 1) {
            ViewGrayUtils.setGray(askFaceImage);
            ViewGrayUtils.setGray(answerFaceImage);
        }

        // Shows the detail's count first; refreshPraiseState at the end may replace it with the
        // intent's or the stored count.
        praiseCountText.setText(String.valueOf(question.getPraiseCount()));

        // A cached bitmap is shown at once and skips the network load; otherwise the image is
        // fetched from topImageUrl if that is a valid URL.
        Bitmap imgBitmap = mCache.getAsBitmap("askbar_top_img_bitmap" + aid);
        if (null != imgBitmap) {
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
                imgAskbarPlusDetailTopImg.setColorFilter(cmcf);
            }
            imgAskbarPlusDetailTopImg.setImageDrawable(new BitmapDrawable(getResources(), imgBitmap));
        } else {
            if (!StringUtils.isEmpty(topImageUrl) && StringUtils.isValidUrl(topImageUrl)) {
                // Appends a resize query to the image URL and logs the request.
                String url = topImageUrl + "?x-oss-process=image/resize,m_lfit,w_480,limit_0/auto-orient,1";
                Logger.d(activityName, activityName + ",topImageHeight:" + topImageHeight);
                Logger.d(activityName, activityName + ",topImageHeightPx:" + topImageHeightPx);
                Logger.d(activityName, activityName + ",TAG_LOG:" + url);
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
                    imgAskbarPlusDetailTopImg.setColorFilter(cmcf);
                }
                String[] split = topImageUrl.split("\\.");
                // The extension is whatever follows the last dot in topImageUrl; for "a/b.GIF" it
                // is "gif" after lowercasing, and the GIF is loaded straight into the view. A URL
                // with a query after the extension does not match.
                if (split[split.length - 1].toString().toLowerCase().equals("gif")) {
                    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgAskbarPlusDetailTopImg);
                } else {
                    // Other images are taken as a Drawable, turned into a Bitmap and posted as an
                    // ImageEvent, so FastBlur both shows and caches them.
                    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {

                        @Override
                        public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            // 转换为Bitmap后交给FastBlur处理
                            Bitmap bitmap = BitmapUtils.convertDrawableToBitmap(resource);
                            EventBus.getDefault().post(new EventMessages.ImageEvent(null, true, bitmap));
                        }

                    });
                }

            }
        }

        // Runs last, once question has been set, because refreshPraiseState and its click listener
        // read it.
        refreshPraiseState();
    }

    /**
     * Hot comment reply. It stores the list and merges only when the normal reply has already
     * arrived; otherwise getNomalCommentsData does the merge.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> hotCommentList) {
        hotLoaded = true;

        if (hotCommentList != null && hotCommentList.size() > 0) {

            // On a refresh or the first load, old hot comments and the shown list are cleared
            // before the new page is stored, so a reload does not repeat entries.
            if (isRefreshing || firstLoad) {
                hotComments.clear();
                commentData.clear();
            }

            hotComments.addAll(hotCommentList);
        } else {
            // An empty reply during a refresh also clears the old hot comments, so a deleted hot
            // comment disappears after reloading.
            if (isRefreshing) {
                hotComments.clear();
                commentData.clear();
            }
        }
        if (normalLoaded) {
            Logger.d(activityName, activityName + "AAA-getHotCommentsData-0-" + commentData.size());
            commentData = mergeComments(hotComments, normalComments);
            Logger.d(activityName, activityName + "AAA-getHotCommentsData-1-" + commentData.size());

            showComments();
        }
    }

    /**
     * Normal comment reply for both a reload and a load-more page. Paging state comes separately
     * through setHasMoretData.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> nomalCommentList, String lastFileId) {
        normalLoaded = true;
        if (nomalCommentList != null && nomalCommentList.size() > 0) {

            // Same clearing rule as the hot reply; during a load-more neither flag is set, so the
            // new page is appended to normalComments.
            if (isRefreshing || firstLoad) {
                normalComments.clear();
                commentData.clear();
            }
            normalComments.addAll(nomalCommentList);


            // A load-more page is appended straight to commentData and the adapter, because
            // onGetBottom leaves hotLoaded false and no merge follows.
            if (isLoadingMore) {
                Logger.d(activityName, activityName + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingMore);
                isLoadingMore = false;
                commentData.addAll(nomalCommentList);

                commentAdapter.appendData(nomalCommentList);
            }
        } else {
            if (isRefreshing) {
                normalComments.clear();
                commentData.clear();
            }
        }

        // Ends the pull-down animation as soon as the normal reply arrives, even while the hot
        // reply is still pending.
        if (isRefreshing) {
            lvAskbarQuestionComment.onRefreshComplete();
        }
        // Merges only when the hot reply has already arrived; after a load-more hotLoaded is
        // false, so this does not run and the appended page stays.
        if (hotLoaded) {
            Logger.d(activityName, activityName + "AAA-getNomalCommentsData-0-" + commentData.size());
            commentData = mergeComments(hotComments, normalComments);
            Logger.d(activityName, activityName + "AAA-getNomalCommentsData-1-" + commentData.size());
            showComments();
        }
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> nomalCommentList) {
    }

    /**
     * The indicator is skipped during a refresh, where the pull-down animation shows progress
     * instead, and mergeComments hides it again.
     */
    @Override
    public void showLoading() {
        if (!isRefreshing) {
            if (themeData.themeGray == 1) {
                avLoadingIndicatorView.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
            } else {
                avLoadingIndicatorView.setIndicatorColor(Color.parseColor(this.themeData.themeColor));
            }
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Stores whether another normal page exists and the cursor for it; onGetBottom reads both, and
     * the footer is shown or removed to match.
     */
    @Override
    public void setHasMoretData(boolean hasMore, String lastFileId) {
        Logger.d(activityName, activityName + "AAA-setHasMoretData-hasMore-" + hasMore + "，lastFileId：" + this.lastFileId);
        this.hasMore = hasMore;
        //包括重新刷新数据重置
        this.lastFileId = lastFileId;
        addFootViewForListView(hasMore);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Requests the question detail first, then creates the comment presenters that loadData at the
     * end uses.
     */
    @Override
    protected void initData() {
        detailPresenter = new QuestionDetailPresenter(this);

        detailPresenter.loadQuestionDetail(questionId);
        // commitCommentPresenterIml is inherited from the base activity and handles the requests
        // from onCommentItemDelete.
        commitCommentPresenterIml = new CommentDeletePresenter(this, this);

        commentListPresenter = new CommentPresenter(this);
        lldetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edtAskbarPlusInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commenting needs a login unless the config allows comments without one;
                // otherwise the one-key login helper opens.
                if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    // A logged-in account with a positive user type, no mobile number and a config
                    // that requires binding is sent to bind a phone first.
                    if (getAccountInfo() != null &&
                            getAccountInfo().getuType() > 0 &&
                            StringUtils.isEmpty(getAccountInfo().getMobile()) &&
                            ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper(AskBarPlusQuestionDetailActivity.this, context, bundle, true);
                    } else {
                        // The zero ids mark a new top-level comment rather than a reply, as
                        // opposed to onItemClick.
                        setCommitData(0, 0, "", context.getResources().getString(R.string.speak_more));
                        showCommentComit(false);
                        mMyBottomSheetDialog.show();
                    }
                } else {
                    new OneKeyLoginHelper(AskBarPlusQuestionDetailActivity.this, context, null);
                }
            }
        });

        // Tapping the top image starts the list's pull-to-refresh, which reloads the comments.
        imgAskbarPlusDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击顶部图片刷新评论
                if (lvAskbarQuestionComment != null) {
                    lvAskbarQuestionComment.startRefresh();
                }
            }
        });

        // The flags are reset before loadData, so any earlier half-finished pair of replies cannot
        // trigger a merge alone.
        lvAskbarQuestionComment.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                isLoadingMore = false;
                normalLoaded = false;
                hotLoaded = false;

                // 重新加载数据
                loadData();
            }
        });

        // Reaching the bottom fetches only the next normal page; the hot comments stay as they
        // are.
        lvAskbarQuestionComment.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                isRefreshing = false;
                isLoadingMore = true;
                normalLoaded = false;
                hotLoaded = false;


                if (hasMore) {
                    // The offset is the count of normal comments already held; for example, after
                    // pages of 4 and 4 it is 8, and the cursor comes from the last
                    // setHasMoretData.
                    commentOffset = normalComments.size();
                    loadNormalComments();
                }

            }
        });

        loadData();
    }

    /**
     * Called from initViews before the header is set up; the footer stays detached until
     * addFootViewForListView adds it.
     */
    public void initFooterView() {
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));

        footerView.setGravity(Gravity.CENTER);
    }

    public void loadData() {
        // Resets the paging state to the first page and sends both comment requests, whose replies
        // are paired with the loaded flags before one merge.
        isRefreshing = true;
        isLoadingMore = false;
        lastFileId = "0";
        commentOffset = 0;

        // 重新加载数据
        loadHotComments();
        loadNormalComments();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On Lollipop and later the status bar becomes transparent and the layout extends under it,
     * before super inflates the layout, so the top image can fill that area.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (DeviceUtils.isLollipopOrHigher()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        super.setContentView(layoutResID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the paging and load flags on this instance as it is destroyed.
        hotLoaded = false;
        normalLoaded = false;
        hasMore = false;
        lastFileId = "0";
        isRefreshing = false;
        isLoadingMore = false;
        firstLoad = true;

        // Detaches the detail presenter so a late detail reply does not reach this destroyed
        // screen.
        if (detailPresenter != null) {
            detailPresenter.detachView();
            detailPresenter = null;
        }
        // Unregisters from EventBus and posts a sticky ToggleStateEvent that the next subscriber
        // receives even if it registers later.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().postSticky(new EventMessages.ToggleStateEvent(true, false, 0));
    }

    /**
     * 删除评论
     */
    @Override
    public void onCommentItemDelete(HashMap map) {
        // The map comes from the adapter; the result returns as a CommentDeleteMsg event, which
        // triggers the reload.
        commitCommentPresenterIml.deleteComment(map);
    }

    @Override
    public void onItemClick(Object obj) {
        // Replies are blocked when comments are closed for the whole screen.
        if(checkCloseAllComment()){
            return;
        }
        NewsComment.ListEntity listEntity = (NewsComment.ListEntity) obj;
        String hint = getResources().getString(R.string.base_replay) + TextFormatUtils.formatName(listEntity.getUserName());
        // A reply carries the tapped comment's id, the numeric question id and the title, with a
        // hint made from the reply label and the formatted user name.
        setCommitData(listEntity.getCommentID(), Integer.valueOf(questionId), questionTitle, hint);
        showCommentComit(true);
        mMyBottomSheetDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The comment input's soft keyboard is hidden after super handles the back press.
        if (softInputManagerComment != null) {
            softInputManagerComment.hideSoftInput();
        }
    }

}
