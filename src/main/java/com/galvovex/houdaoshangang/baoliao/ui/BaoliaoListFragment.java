/*
 * Shows a paged list of tip-off items for a column in a pull-to-refresh list whose header holds a
 * marquee line, an advert banner, help and reply buttons and a wrapping row of class tags.
 * loadList starts each load: it asks the presenter for a page, for the class tags (only for
 * tip-off type 4) and for the adverts. Results arrive in onTipOffsLoaded, which appends items and
 * advances the lastId/pageNum cursor; pull-to-refresh resets that cursor and load-more reuses it.
 * For access-restricted columns a restriction view replaces the list until a logged-in user with a
 * permitted group opens it. On the home screen with scrolling enabled, vertical swipes collapse or
 * expand a host-supplied toolbar and tab row by 46 dp, with the state shared through the
 * application-wide isZoom flag, and the list shifts by the same amount to stay aligned.
 */
package com.galvovex.houdaoshangang.baoliao.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.galvovex.houdaoshangang.baoliao.adapter.BaoliaoListAdapter;
import com.galvovex.houdaoshangang.baoliao.adapter.BaoliaoTagAdapter;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.advert.presenter.ColumnAdvRequest;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.digital.ResponseCallback;
import com.galvovex.houdaoshangang.home.model.TipOffClassBean;
import com.galvovex.houdaoshangang.home.model.TipOffListBean;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newslist.BaoliaoPresenter;
import com.galvovex.houdaoshangang.newsdetail.NewsDetailService;
import com.galvovex.houdaoshangang.topicPlus.adapter.AdvBannerAdapter;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.MarQueeTextView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class BaoliaoListFragment extends BaseFragment2 {

    int attId;
    /**
     * Column from the arguments; when it is null, no adverts are requested and no access check
     * runs.
     */
    Column column;
    @BindView(R.id.baoliao_recycler)
    XRecyclerView baoliaoRecycler;
    /**
     * Header container for the advert banner; its height is set from each advert's size scale.
     */
    private FrameLayout advLayout;
    private Banner advBanner;
    private AdvBannerAdapter advAdapter;
    LinearLayout classParentLayout;
    RecyclerView classRecyclerView;
    TextView classMoreText;
    BaoliaoTagAdapter classAdapter;
    FlexboxLayoutManager flexLayoutManager;
    BaoliaoListAdapter listAdapter;
    /**
     * Paging cursor: lastId is the id of the last item shown and pageNum the number of items
     * loaded so far. Both are sent with every list request and reset to 0 on pull-to-refresh.
     */
    int lastId = 0;
    int pageNum = 0;
    /**
     * Id of the selected class tag, sent with every list request; 0 until a tag is tapped.
     */
    int classId = 0;
    /**
     * Taken from the isHomeScroll argument; together with the scroll setting it turns on the
     * collapsing toolbar behaviour.
     */
    boolean homeScroll = false;
    /**
     * True while a pull-to-refresh is pending, so the next result replaces the list instead of
     * being appended to it.
     */
    boolean refreshing = false;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    BaoliaoPresenter presenter;
    /**
     * The same list object is handed to listAdapter, so it is changed in place; it is replaced
     * only when a null result arrives.
     */
    List<TipOffListBean.TipOffList> tipOffList = new ArrayList<>();
    /**
     * Defaults to 2 when unset; class tags are loaded only when it is 4.
     */
    private int tipOffType;
    MarQueeTextView marqueeText;
    LinearLayout marqueeLayout;
    /**
     * Whether the list is at its top, or exactly 46 dp below it after a toolbar shift; the list is
     * shifted to follow the toolbar only in this state.
     */
    boolean atTop = true;
    /**
     * True while the tags after the second flex line are moved out into pinnedClassTags.
     */
    boolean tagsCollapsed = true;
    /**
     * Latest tag list from the server, handed to the help screen; it is null until the first tag
     * response arrives.
     */
    ArrayList<TipOffClassBean> topClassTags = null;
    /**
     * Tags taken out of the visible list while the tags are collapsed; they are kept here so that
     * expanding can append them back.
     */
    ArrayList<TipOffClassBean> pinnedClassTags = new ArrayList<>();
    /**
     * Holds only adverts of type 13 from the latest advert response.
     */
    private ArrayList<ColumenAdvBean.ListBean> advList = new ArrayList<>();

    public BaoliaoListFragment() {
        // Required empty public constructor
    }

    /**
     * The swipe-driven collapse is set up only when this is 0.
     */
    int toolbarMode = 0;
    Toolbar toolbar;
    LinearLayout firstLayout;
    LinearLayout secondLayout;
    View firstView, secondView, thirdView;

    /**
     * Keeps the host's toolbar, tab row and extra views for the collapse animation. When toolbar
     * is null, nothing is stored and animateToolbar returns at once.
     */
    public BaoliaoListFragment(Toolbar toolbar, LinearLayout mLinearLayout, View viewFirst, LinearLayout secondLayout,
                               View secondView, int toolbarMode, View thirdView) {
        if (toolbar != null) {
            this.secondLayout = secondLayout;
            this.firstLayout = mLinearLayout;
            this.firstView = viewFirst;
            this.toolbar = toolbar;
            this.secondView = secondView;
            this.toolbarMode = toolbarMode;
            this.thirdView = thirdView;
        }


    }

    /**
     * Kept between calls so that a new move event can cancel an animation still running from the
     * previous one.
     */
    ObjectAnimator toolbarAnimator = null, tabAnimator = null;
    ValueAnimator heightAnimator;

    /**
     * Compares the current and previous touch Y to tell the swipe direction, then slides the
     * toolbar and the tab row 46 dp up to hide them or back to 0 to show them. It records the
     * result in the global isZoom flag.
     */
    private void animateToolbar(int turnToUp, int toolbarAction, int toolbarActionPre) {
        if (toolbar == null) {
            return;
        }
        // 上滑手势 toolbarAction < toolbarActionPre，下滑手势 toolbarAction >= toolbarActionPre

        // A new animator starts from the view's current translationY, so one left running would
        // fight it over the same property. The toolbar's is replaced only on a real state change.
        boolean toolbarStateChanges = (toolbarAction - toolbarActionPre < 0) != ReaderApplication.getInstace().isZoom;
        if (toolbarStateChanges && toolbarAnimator != null && toolbarAnimator.isRunning()) {//手势抖动，如果还在动画执行中，则关闭动画
            toolbarAnimator.cancel();
        }
        // The tab row is re-animated on every qualifying move, so its running animator is always
        // cancelled first.
        if (tabAnimator != null && tabAnimator.isRunning()) {//手势抖动，如果还在动画执行中，则关闭动画
            tabAnimator.cancel();
        }
        if (heightAnimator != null && heightAnimator.isRunning()) {//手势抖动，如果还在动画执行中，则关闭动画
            heightAnimator.cancel();
        }
        // For example, moveY 300 after 340 gives -40, an upward swipe. The toolbar is then hidden,
        // but only if it is not already collapsed.
        if (toolbarAction - toolbarActionPre < 0) {//上滑动 toolbarAction < toolbarActionPre
            if (!ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dpToPx(context, 46.0f));

                ViewGroup.LayoutParams param = firstView.getLayoutParams();

                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Once the toolbar is fully hidden, thirdView is shown.
                        thirdView.setVisibility(View.VISIBLE);
                        //修改状态栏颜色
                        if (DeviceUtils.isLightStatusBarSupported()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });
            }

        } else {
            ViewGroup.LayoutParams param = firstView.getLayoutParams();
            //下滑动 只有处于缩放状态 这里才可以执行下滑动画
            if (ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Once the toolbar is fully back, thirdView is removed from the layout and
                        // the status bar flags go back to layout-stable where supported.
                        thirdView.setVisibility(View.GONE);
                        if (DeviceUtils.isLayoutStableSupported()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                });
            }


        }
        // toolbarStateChanges is true exactly when one of the branches above built a new toolbar
        // animator, so an animator left over from an earlier call is never restarted.
        if (toolbarStateChanges && toolbarAnimator != null) {
            toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
        }
        // isZoom is written only after both branches above have read it, so those checks saw the
        // state from before this gesture.
        if (toolbarAction - toolbarActionPre < 0) {//上滑动
            ReaderApplication.getInstace().isZoom = true;
            // The tab row moves by the same 46 dp as the toolbar so that the two stay together.
            tabAnimator = ObjectAnimator.ofFloat(firstLayout, "translationY", firstLayout.getTranslationY(), -DensityUtils.dpToPx(context, 46.0f));
        } else {//下滑
            tabAnimator = ObjectAnimator.ofFloat(firstLayout, "translationY", firstLayout.getTranslationY(), 0);
            ReaderApplication.getInstace().isZoom = false;
        }
        if (tabAnimator != null) {
            tabAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            tabAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            tabAnimator.start();
        }
    }

    private float lastTouchY = 0f;
    private float prevTouchY = 0;//前一个值
    /**
     * Touch coordinates in pixels. The prevMove fields hold the previous MOVE sample, so each move
     * is compared with the last one, not with the down point.
     */
    int downY, downX;
    int moveY, moveX, prevMoveY = 0, prevMoveX = 0;

    /**
     * Requests the class tags only for tip-off type 4; TopClassCallback then binds them into the
     * header.
     */
    private void loadTopClasses() {
        if (tipOffType == 4) {
            presenter.loadClassifyList("1", new TopClassCallback(this));
        }
    }

    /**
     * Fetches the column's adverts for advLoc and shows those of type 13 in the header banner, or
     * hides the banner when there are none. Nothing is requested without a column, and a failure
     * leaves the header as it was.
     */
    private void loadAdvertisements(String advLoc) {

        if (column != null) {
            ColumnAdvRequest advRequest = new ColumnAdvRequest();
            advRequest.request(column.columnId + "", advLoc, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String object, String msg) {
                    if (object != null) {
                        ColumenAdvBean columenAdvBean = ColumenAdvBean.objectFromData(object);
                        if (columenAdvBean.getSuccess()) {
                            List<ColumenAdvBean.ListBean> listBean = columenAdvBean.getList();
                            // The list is cleared before filling, so repeated loads do not
                            // duplicate adverts.
                            advList.clear();
                            for (int i = 0; i < listBean.size(); i++) {
                                ColumenAdvBean.ListBean item = listBean.get(i);
                                if (item.getType() == 13)
                                    advList.add(item);
                            }
                            if (advList.size() > 0) {//加载广告
                                if (advLayout != null) {
                                    advLayout.setVisibility(View.VISIBLE);
                                    Integer sizeScale = advList.get(0).getSizeScale();
                                    ViewGroup.LayoutParams layoutParams = advLayout.getLayoutParams();
                                    // The height comes from the first advert's ratio using integer
                                    // division; for example, a 1080 px wide screen with sizeScale
                                    // 3 gives 360 px.
                                    layoutParams.height = appConfig.screenWidth / sizeScale;
                                    advLayout.setLayoutParams(layoutParams);
                                    advAdapter = new AdvBannerAdapter(context, advList);

                                    advBanner.setAdapter(advAdapter).setOrientation(Banner.HORIZONTAL);
                                    advAdapter.setOnItemClickListener(new AdvBannerAdapter.AdvItemClickListener() {
                                        @Override
                                        public void onItemClick(ColumenAdvBean.ListBean listBean) {//列表页广告点击事件
                                            if (listBean != null) {
                                                // Link type 1 opens the content URL in the in-app
                                                // web view when the URL is non-empty; type 2 opens
                                                // the article detail screen; any other type does
                                                // nothing.
                                                if (listBean.getAdLinkType() == 1) {
                                                    if (!StringUtils.isEmptyString(listBean.getContentUrl())) {//跳转外链
                                                        Bundle bundle = new Bundle();
                                                        Intent intent = new Intent();
                                                        bundle.putString("url", listBean.getContentUrl());
                                                        intent.putExtras(bundle);
                                                        intent.setClass(activity, HomeServiceWebViewActivity.class);
                                                        activity.startActivity(intent);
                                                    }
                                                } else if (listBean.getAdLinkType() == 2) {//跳转文章
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("news_title", listBean.getTitle());
                                                    bundle.putInt("news_id", listBean.getArticleID());
                                                    bundle.putString("column_url", listBean.getContentUrl());
                                                    bundle.putString("type", "13");
                                                    intent.putExtras(bundle);
                                                    intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    });
                                    advBanner.addOnPageChangeListener(new OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            if (advList == null || advLayout == null) return;
                                            // Each advert can have its own ratio, so the height is
                                            // recomputed whenever the page changes.
                                            Integer sizeScale = advList.get(position).getSizeScale();
                                            ViewGroup.LayoutParams lp = advLayout.getLayoutParams();
                                            lp.height = appConfig.screenWidth / sizeScale;
                                            advLayout.setLayoutParams(lp);
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {

                                        }
                                    });
                                }
                            } else {
                                if (advLayout != null) {
                                    advLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFail(String error, String msg) {//失败
                }
            });
        }
    }

    /**
     * Starts a full load with the current cursor after resetting the presenter, and reloads tags
     * and adverts alongside the list.
     */
    private void loadList() {
        presenter.reset();
        presenter.requestTipOffList(classId, "" + lastId, "" + pageNum);
        loadTopClasses();
        loadAdvertisements("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baoliao_list;
    }

    @Override
    protected void readArguments(Bundle args) {
        column = (Column) args.getSerializable("column");
        attId = args.getInt("thisAttID", 0);
        homeScroll = args.getBoolean("isHomeScroll", false);
        // A column's tipOffType of 0 counts as 2; without a column the type comes from the
        // arguments, which also default to 2.
        if (column != null) {
            tipOffType = column.tipOffType;
            if (tipOffType == 0){
                tipOffType = 2;
            }
        } else {
            tipOffType = args.getInt("tipOffType",2);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // The header is built here and added to the list below as its first row, so the fields
        // found in it exist before any load result arrives.
        View header = LayoutInflater.from(context).inflate(R.layout.fragment_baoliao_fragment_header, null);
        LinearLayout baoliaoBtnLayout = header.findViewById(R.id.baoliao_btn_layout);
        ViewGroup.LayoutParams layoutParams = baoliaoBtnLayout.getLayoutParams();
        // The button row is forced to the full screen width.
        layoutParams.width = DensityUtils.getScreenWidth(context);
        baoliaoBtnLayout.setLayoutParams(layoutParams);

        ImageView baoliaoHelp = header.findViewById(R.id.baoliao_help);
        ImageView baoliaoRespond = header.findViewById(R.id.baoliao_respond);
        ImageView ivMarquee = header.findViewById(R.id.iv_baoliao_marquee);
        marqueeLayout = header.findViewById(R.id.ll_baoliao_marquee);
        marqueeText = header.findViewById(R.id.tv_baoliao_marquee);
        advLayout = header.findViewById(R.id.adv_layout);
        advBanner = header.findViewById(R.id.adv_banner);
        classParentLayout = header.findViewById(R.id.class_parent_layout);
        classRecyclerView = header.findViewById(R.id.class_recyclerview);
        classMoreText = header.findViewById(R.id.class_more_tv);

        if (themeConfig.themeGray == 1) {
            ViewGrayUtils.applyGray(ivMarquee);
            ViewGrayUtils.applyGray(baoliaoHelp);
            ViewGrayUtils.applyGray(baoliaoRespond);
        }
        ViewGrayUtils.applyGray(ivMarquee);
        ivMarquee.setColorFilter(themeColor);

        // The presenter is created before the first loadList below, which needs it.
        presenter = new BaoliaoPresenter(this);

        // hasColumnAccess is recomputed only when a column exists; otherwise its inherited value
        // decides.
        if (column != null) {
            hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        if (hasColumnAccess) {
            // Loads only when the parent fragment is visible; otherwise onUserVisible can start
            // the load later, as long as listLoaded is not yet set.
            if (isParentVisible(getParentFragment())) loadList();
        } else {
            showRestrictView(true);
        }


        baoliaoHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, BaoLiaoActivity.class);
                // Passes the current tag list, which is null before any tags arrive and lacks the
                // pinned tags while the tags are collapsed.
                intent.putExtra("topClassTagList", topClassTags);
                intent.putExtra("isHomeLeft", true);
                activity.startActivity(intent);
            }
        });

        baoliaoRespond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Logged-in users open their own tip-off list; everyone else goes through the
                // login helper, flagged to redirect afterwards.
                if (appConfig.isLogins && getLoginUser() != null) {
                    Intent intent = new Intent();
                    bundle.putString("columnName", getString(R.string.my_tipoffs));
                    intent.putExtras(bundle);
                    intent.setClass(context, MySourceReplyListActivity.class);
                    startActivity(intent);
                } else {
                    bundle.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginHelper(activity, context, bundle);
                }
            }
        });

        //设置刷新样式
        baoliaoRecycler.setThemeColor(
                themeColor, appConfig.isDarkMode);
        baoliaoRecycler.setLoadingMoreEnabled(true);
        baoliaoRecycler.setPullRefreshEnabled(true);
        baoliaoRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Logger.logInfo("audio", "audio list onRefresh");
                refreshing = true;
                // A refresh always restarts from the first page.
                lastId = 0;
                pageNum = 0;
                presenter.requestTipOffList(classId, "" + lastId, "" + pageNum);
                // A refresh started by a tag tap arrives with skipNextLoad set, so the tags are
                // not reloaded and the selection survives; the flag is consumed here.
                if (skipNextLoad) {
                    skipNextLoad = false;
                } else {
                    loadTopClasses();
                }
            }

            @Override
            public void onLoadMore() {
                refreshing = false;
                // Load-more sends the cursor left by the last result, so the next page continues
                // after the last item shown.
                presenter.requestTipOffList(classId, "" + lastId, "" + pageNum);
                Logger.logInfo("audio", "audio list onLoadMore");
            }
        });
        // The header is added before the adapter is set, so it sits above every item.
        baoliaoRecycler.addHeaderView(header);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        baoliaoRecycler.setLayoutManager(lm);
        listAdapter = new BaoliaoListAdapter(getContext(), tipOffList, themeColor);
        baoliaoRecycler.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaoliaoListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The position is used directly as an index into tipOffList.
                TipOffListBean.TipOffList tipOffItem = tipOffList.get(position);
                ContentNavigator.openTipOffDetail(context, tipOffItem, "4", column);
            }
        });

        // With home scrolling on, the list gets top padding so its content starts below the
        // overlaid toolbar. With the collapsing toolbar active, the padding is 40 dp plus the home
        // toolbar height plus the status bar.
        if (homeScroll && appConfig.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarMode == 0 && appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                //设置内容的上部间距
                baoliaoRecycler.setPadding(0, DensityUtils.dpToPx(context, 40.0f) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight(), 0, 0);

                //触摸手势
                baoliaoRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A move counts only when it differs from the previous sample by less than
                        // 20 px horizontally and more than 20 px vertically. For example,
                        // (100,500) to (105,470) is an upward swipe, while (100,500) to (130,470)
                        // is ignored.
                        int MAX_CLICK_DISTANCE = 20;
                        float moveDistance = event.getY();
                        float lastY = toolbar.getTranslationY();
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN: {
                                downY = (int) event.getY();//按下时的y坐标
                                downX = (int) event.getX();
                                // Seeding the previous sample with the down point makes the first
                                // move compare against it.
                                prevMoveX = downX;
                                prevTouchY = downY;
                                prevMoveY = downY;
                                break;
                            }
                            case MotionEvent.ACTION_MOVE: {
                                moveY = (int) event.getY();
                                moveX = (int) event.getX();
                                //横向位移小且纵向位移足够大时才收起或展开标题栏
                                if (Math.abs(moveX - prevMoveX) < MAX_CLICK_DISTANCE
                                        && Math.abs(moveY - prevMoveY) > MAX_CLICK_DISTANCE) {
                                    animateToolbar(0, moveY, prevMoveY);
                                }
                                prevTouchY = moveDistance;
                                // The previous sample is updated on every move, including ignored
                                // ones, so a slow drag that never moves more than 20 px between
                                // two events never toggles the toolbar.
                                prevMoveY = moveY;
                                prevMoveX = moveX;
                                break;
                            }
                        }
                        // Returning false lets the RecyclerView still handle the touch and scroll.
                        return false;
                    }
                });

            } else {
                // Without the collapsing toolbar, the padding is 46 dp plus the status bar.
                baoliaoRecycler.setPadding(0, DensityUtils.dpToPx(context, 46.0f) + getStatusBarHeight(), 0, 0);
            }
        }

        //添加滑动监听器
        baoliaoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll deltas in pixels since the listener was attached.
            int scrolledDistance = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean result = recyclerView.canScrollVertically(-1);  //canScrollVertically 滑动不到顶部结果是true
                atTop = !result;
                // A list shifted exactly 46 dp by the toolbar sync still counts as at the top; for
                // example, a scrolledDistance of 138 px equals 46 dp at density 3.
                if (result && Math.abs(scrolledDistance) == Math.abs(DensityUtils.dpToPx(context, 46.0f))) {
                    atTop = true;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dy;
            }
        });


    }

    /**
     * Shows the marquee line with the given text, or hides the whole row when the text is blank or
     * isHideMarquee is true.
     */
    public void showMarquee(String content, boolean isHideMarquee) {
        if (isHideMarquee) {
            content = "";
        }
        if (!StringUtils.isBlankString(content)) {
            marqueeText.setText(content);
            marqueeText.setFocusable(true);
            marqueeLayout.setVisibility(View.VISIBLE);
        } else {
            marqueeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Set by a tag tap so that the refresh it triggers skips reloading the tags.
     */
    boolean skipNextLoad = false;

    /**
     * Whether this list is currently shifted 46 dp to follow the collapsed toolbar; it prevents
     * shifting twice in the same direction.
     */
    private boolean zoomed = false;//是否缩放完毕

    @Override
    protected void restoreScrollPosition() {
        // When another screen has left the toolbar collapsed, this shifts the list down by 46 dp
        // once while it is at its top, so its content lines up with the collapsed header.
        if (isDetached() || !isAdded()) return;
        if (appConfig.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarMode == 0 && appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (atTop) { //当前视图在顶部
                    if (ReaderApplication.getInstace().isZoom && !zoomed) {
                        baoliaoRecycler.scrollBy(0, DensityUtils.dpToPx(context, 46.0f));
                        zoomed = true;
                    }
                }
            }
        }
    }

    @Override
    protected void onUserVisible() {
        if (column != null && column.accessType != 0) {//column.accessType == 0 即不加密列表，直接获取数据
            // Restricted columns re-check access each time they become visible, so a change of
            // login or group takes effect here.
            hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (hasColumnAccess) {
                if (appConfig.isLogins) {//已登录有权限，再次加载列表
                    showRestrictView(false);
                    // A restricted list is loaded only while it is still empty.
                    if (tipOffList == null || tipOffList.size() <= 0) {
                        if (isParentVisible(getParentFragment())) loadList();
                    }
                } else {
                    showRestrictView(true);
                }
            } else {
                showRestrictView(true);
            }
        } else if (!listLoaded) {//若列表未加载，加载列表
            if (isParentVisible(getParentFragment())) loadList();
        }
        // Keeps this list's shift in step with the shared toolbar state: shift down when the
        // toolbar is collapsed and the list is not yet shifted, and shift back when the toolbar is
        // expanded but the list is still shifted.
        if (homeScroll && !isDetached() && isAdded() && appConfig.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarMode == 0 && appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (atTop && ReaderApplication.getInstace().isZoom && !zoomed) {
                    baoliaoRecycler.scrollBy(0, DensityUtils.dpToPx(context, 46.0f));
                    zoomed = true;

                } else if (atTop && !ReaderApplication.getInstace().isZoom && zoomed) {
                    baoliaoRecycler.scrollBy(0, -DensityUtils.dpToPx(context, 46.0f));
                    Logger.logError(logTag, atTop + "-onUserInvisible之行到此-" + ReaderApplication.getInstace().isZoom);
                    zoomed = false;
                }
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment runs the same access check, load and shift sync as
        // onUserVisible.
        if (!hidden) {
            onUserVisible();
        }
    }

    /**
     * Swaps the list for the restriction view or back again. While the restriction view shows, the
     * list is removed from the layout.
     */
    private void showRestrictView(boolean isShow) {
        if (isShow) {
            // Logged-in users without access get the second hint; everyone else gets the first.
            if (!hasColumnAccess && appConfig.isLogins) {
                restrict_error_tv.setText(getResources().getString(R.string.column_restrict_hint2));
            } else {
                restrict_error_tv.setText(getResources().getString(R.string.column_restrict_hint));
            }
            // The click listener is attached only at the moment the view turns visible.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {//权限控制视图未显示，显示并设置点击监听器
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap does nothing for a logged-in user without access; it only hides
                        // the view when data is already loaded; it opens login when nobody is
                        // logged in; otherwise it hides the view and loads the list.
                        if (!hasColumnAccess && appConfig.isLogins) {//已登录但无权限，无操作
                            return;
                        }
                        if (appConfig.isLogins && tipOffList != null && tipOffList.size() > 0) {//已登录，有列表数据，隐藏权限限制视图
                            showRestrictView(false);
                            return;
                        }
                        if (!appConfig.isLogins || getLoginUser() == null) {//未登录，跳转登录页面
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper(activity, context, bundle);
                        } else {//已登陆，隐藏权限限制视图并加载列表数据
                            showRestrictView(false);
                            loadList();
                        }
                    }
                });
            }
            if (baoliaoRecycler.getVisibility() != View.GONE) {
                baoliaoRecycler.setVisibility(View.GONE);
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
            if (baoliaoRecycler.getVisibility() != View.VISIBLE) {
                baoliaoRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 列表请求数据回调
     */
    public void onTipOffsLoaded(TipOffListBean tipOffs, String emptyDataHint) {
        // Returns without touching any view once the fragment is detached or its list view is
        // gone.
        if (baoliaoRecycler == null || isDetached() || !isAdded()) return;
        listLoaded = true;
        if (tipOffs != null) {
            // After a refresh the old items are dropped and the error view is hidden before the
            // new page is added.
            if (refreshing) {
                layout_error.setVisibility(View.GONE);
                baoliaoRecycler.setVisibility(View.VISIBLE);
                refreshing = false;
                tipOffList.clear();
            }
            tipOffList.addAll(tipOffs.getList());

            if (tipOffList.size() > 0) {

                baoliaoRecycler.reset();
                // Advances the cursor; for example, a first page of 10 items takes pageNum from 0
                // to 10 and sets lastId to the tenth item's id.
                lastId = tipOffList.get(tipOffList.size() - 1).getId();
                pageNum += tipOffs.getList().size();
                listAdapter.notifyDataSetChanged();

            } else {
                listAdapter.notifyDataSetChanged();
                baoliaoRecycler.reset();
                // An empty page only shows the hint as a toast when one is given.
                if (emptyDataHint != null) {
                    ToastUtils.show(emptyDataHint);
                }
            }
        } else {
            // A null result replaces the list with a new one holding a single placeholder flagged
            // emptyData. The adapter still refers to the old list, so it is given the new one.
            tipOffList = new ArrayList<TipOffListBean.TipOffList>();
            TipOffListBean.TipOffList bean = new TipOffListBean.TipOffList();
            bean.emptyData = true;
            bean.emptyDataHint = emptyDataHint;
            tipOffList.add(bean);

            listAdapter.setData(tipOffList);
            listAdapter.notifyDataSetChanged();
            baoliaoRecycler.reset();
        }
    }

    /**
     * 没有数据 的显示提示
     */
    @Override
    public void showError(String error) {
        // Does nothing before the error layout is bound; otherwise it switches the adapter to its
        // error state and shows the message.
        if (layout_error != null) {
            if (listAdapter != null) {
                listAdapter.showErrorState();
            }
            view_error_tv.setText("" + error);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

}
