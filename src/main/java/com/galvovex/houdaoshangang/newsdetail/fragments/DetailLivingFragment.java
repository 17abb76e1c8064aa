/*
 * Shows a live-report list in a pull-to-refresh layout, fed by a presenter that calls back into
 * the listener methods below with each response. The "realTimeRefresh" argument selects one of two
 * modes. In paged mode, load-more moves listStart forward by pageSize and a full refresh starts
 * over. In real-time mode, a Timer polls for newer entries, keeps them in pendingItems and shows a
 * count banner until the user taps it or scrolls to the end. The flags isFullRefresh,
 * isInitialLoad and isReloading are set before each loadData call and read back in getLivingData
 * and showError to choose between replacing, prepending and appending; header details go out as a
 * sticky EventBus event.
 */
package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.newsdetail.LivingListItemDetailActivity;
import com.galvovex.houdaoshangang.newsdetail.adapter.DetailLivingListAdapter;
import com.galvovex.houdaoshangang.newsdetail.live.LiveDetailPresenter;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.newsdetail.model.LiveExtParamsBean;
import com.galvovex.houdaoshangang.newsdetail.model.LivingResponseEvent;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DetailLivingFragment extends BaseFragment2 implements LivingEventListener, XRecyclerView.LoadingListener {
    /**
     * Number of polled entries waiting in pendingItems, shown on the banner; addNewItemCount caps
     * it at 999.
     */
    public int newItemCount = 0;
    /**
     * Read from the "realTimeRefresh" argument in readArguments; initViews, both refresh listeners
     * and getLivingData branch on it.
     */
    public boolean isRealTimeRefresh;
    @BindView(R.id.see_detail_living_list2)
    RecyclerView xRecyclerView;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.listview_top)
    TextView listview_top;
    @BindView(R.id.layout_living_list)
    FrameLayout layoutContent;
    @BindView(R.id.md_pro_living_progressbar)
    AVLoadingIndicatorView mdProLivingProgressbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    @BindView(R.id.more_tv)
    TypefaceTextView more_tv;
    @BindView(R.id.more_tv_view)
    RelativeLayout more_tv_view;
    LinearLayoutManager layoutManager;

    /**
     * Created only in startAutoRefresh and set back to null in stopAutoRefresh; a non-null value
     * is what keeps startAutoRefresh from starting a second poll.
     */
    public Timer refreshTimer;
    public TimerTask refreshTask;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.v2)
    View placeholderView;
    private SeeLiving seeLiving;
    private LivingResponse livingResponse;
    private DetailLivingListAdapter listAdapter;
    private String articleId;
    private LiveDetailPresenter presenter;
    private String liveContent;
    private String headerImage;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged or setItems to appear on screen.
     */
    private ArrayList<LivingResponse.MainEntity> items = new ArrayList<>();
    /**
     * Offset of the next paged request; in real-time pull refresh it holds the current item count
     * instead.
     */
    private int listStart = 0;
    /**
     * A paged response of exactly this many entries is taken to mean another page may exist.
     */
    private int pageSize = 20;
    /**
     * File ID that anchors the next request; getLivingData sets it to the last entry of each
     * non-empty response.
     */
    private int lastFileId = 0;
    /**
     * True from initViews until the first refresh or load-more; while true, loadData may reuse the
     * response passed in the arguments, and only then does the spinner show or hide.
     */
    private boolean isInitialLoad = false;
    /**
     * Set by pull refresh, error retry and order change; getLivingData then rebuilds the header
     * event and may clear or prepend rather than append.
     */
    private boolean isFullRefresh = false;
    /**
     * Set only by load-more; showError then just finishes the indicators instead of showing the
     * error view.
     */
    private boolean isReloading = false;
    private boolean hasMore = false;
    /**
     * Held weakly so the fragment and its delayed runnables do not keep a finished activity alive;
     * each use checks get() first.
     */
    private WeakReference<LivingListItemDetailActivity> activityRef;

    /**
     * The activity is passed in directly, while the list data arrives later through readArguments.
     */
    public DetailLivingFragment(LivingListItemDetailActivity livingActivity) {
        activityRef = new WeakReference<>(livingActivity);
    }

    private static final int NEW_COUNT_VIEW_MESSAGE = 0;
    /**
     * Static with a weak reference so queued messages do not hold the fragment; it is built with
     * no Looper argument, so it runs on the thread that creates it in initViews, which gives
     * addNewItemCount a way to update the banner on that thread.
     */
    private static class NewCountHandler extends Handler {
        WeakReference<DetailLivingFragment> fragmentRef;

        public NewCountHandler( DetailLivingFragment detailLivingFragment ) {
            fragmentRef = new WeakReference<DetailLivingFragment>( detailLivingFragment );
        }

        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );

            if ( msg.what == NEW_COUNT_VIEW_MESSAGE ) {
                if( fragmentRef.get() != null ) {
                    if ( fragmentRef.get().more_tv_view.getVisibility() != View.VISIBLE ) {
                        fragmentRef.get().more_tv_view.setVisibility( View.VISIBLE );
                    }
                    // The plus sign marks a capped count, so 1005 new entries reads as "999+条新报道".
                    String symbol = fragmentRef.get().isOverLimit ? "+" : "";
                    fragmentRef.get().more_tv.setText( fragmentRef.get().newItemCount + symbol + "条新报道" );
                }
            }
        }
    }

    /**
     * Does nothing without a presenter or a live activity. It always passes the current screen
     * size first, then either replays the argument response (initial load only) or requests a page
     * anchored by lastFileId and listStart, using the activity's isDesc order flag.
     */
    private void loadData() {
        if ( presenter != null && activityRef.get() != null ) {
            Point point = new Point();
            Display display = activityRef.get().getWindowManager().getDefaultDisplay();
            display.getSize( point );
            presenter.setScreenSize( point );
            if ( livingResponse != null && isInitialLoad ) {
                getLivingData( livingResponse );
            }
            else {
                // Each user-started request begins with a fresh retry count.
                presenter.retryCount = 0;
                presenter.isPullRefresh = isPullRefreshing;
                // The final false distinguishes this request from the timer poll, which passes
                // true.
                presenter.requestLivingList( seeLiving.linkID, lastFileId, listStart, articleId, ((LivingListItemDetailActivity) getActivity()).isDesc, isRealTimeRefresh ? 1 : 0, false );
            }
        }
    }

    /**
     * Drops all shown items and paging state, then reloads. isFullRefresh is left as it was, so
     * getLivingData's merge choice follows the previous action. Polling starts 300 ms later, only
     * if the fragment is still attached; startAutoRefresh ignores the call if a timer already
     * runs.
     */
    public void reloadAll() {
        lastFileId = 0;
        listStart = 0;
        isInitialLoad = false;
        items.clear();
        listAdapter.notifyDataSetChanged();
        loadData();
        if ( activityRef.get() != null ) {
            activityRef.get().getWindow().getDecorView().postDelayed( new Runnable() {
                @Override
                public void run() {
                    if ( !isDetached() && isAdded() && !activityRef.get().isFinishing() ) {
                        startAutoRefresh();
                    }
                }
            }, 300 );
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_detail_living_list;
    }

    /**
     * Sets up colors, the refresh listeners, the presenter, the adapter, and the touch and scroll
     * listeners, then makes the first loadData call. Load-more is enabled here only in real-time
     * mode; in paged mode getLivingData turns it on or off by page size.
     */
    @Override
    protected void initViews() {
        //设置颜色
        if ( themeData.themeGray == 1 ) {
            mdProLivingProgressbar.setIndicatorColor( getResources().getColor( R.color.one_key_grey ) );
        }
        else {
            mdProLivingProgressbar.setIndicatorColor( Color.parseColor( themeData.themeColor ) );
        }
        placeholderView.setVisibility( View.GONE );
        refreshLayout.setEnableRefresh( true );
        header_view.setAccentColor( themeColor );
        if ( isRealTimeRefresh ) {
            refreshLayout.setEnableAutoLoadMore( true );
            refreshLayout.setEnableLoadMore( true );
        }
        else {
            refreshLayout.setEnableAutoLoadMore( false );
        }
        refreshLayout.setOnRefreshLoadMoreListener( new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh( RefreshLayout refreshlayout ) {
                // Stores the refresh time under LAST_UPDATE_TIME in the "ClassicsHeader"
                // preferences.
                SharedPreferences header = getContext().getSharedPreferences( "ClassicsHeader", Context.MODE_PRIVATE );
                if ( header != null ) {
                    header.edit().putLong( "LAST_UPDATE_TIME", System.currentTimeMillis() ).apply();
                }
                // When offline, posts the shared event with flag -1 and returns without loading.
                if ( !NetworkUtils.isNetworkAvailable( ReaderApplication.getInstace().getApplicationContext( ) ) ) {
                    ToastUtils.show( getResources().getString( R.string.base_check_net_setting ) );
                    livingEvent.flag = -1;
                    Logger.debug( TAG, TAG + "--1--点击屏幕重新加载" );
                    EventBus.getDefault().postSticky( livingEvent );
                    return;
                }

                // Real-time pull refresh anchors on the newest item. With 30 items whose first
                // file ID is 812, listStart becomes 30 and lastFileId 812, so getLivingData keeps
                // the old items and puts the response in front of them.
                if ( isRealTimeRefresh ) {
                    listStart = items != null ? items.size() : 0;
                    lastFileId = items != null && items.size() > 0 ? items.get( 0 ).getFileID() : 0;
                    // Also tells the presenter this is a pull and makes resetLayoutManager skip
                    // its work until a load-more clears it.
                    isPullRefreshing = true;
                }
                else {
                    listStart = 0;
                    lastFileId = 0;
                }

                isFullRefresh = true;
                isInitialLoad = false;
                isReloading = false;

                loadData();
            }

            @Override
            public void onLoadMore( RefreshLayout refreshlayout ) {
                isPullRefreshing = false;

                // Set after a banner tap scrolls to the bottom; that scroll can start one auto
                // load-more, which is swallowed here.
                if (skipNextLoad) {
                    skipNextLoad = false;
                    return;
                }

                if ( !NetworkUtils.isNetworkAvailable( ReaderApplication.getInstace( ).getApplicationContext( ) ) ) {
                    ToastUtils.show( getResources().getString( R.string.base_check_net_setting ) );
                    return;
                }

                // In real-time mode hasMore is true after any non-empty response, and load-more
                // resets the anchors so getLivingData replaces the list with the response. In
                // paged mode the offset steps 0, 20, 40 and so on.
                if ( hasMore ) {
                    isFullRefresh = false;
                    isInitialLoad = false;
                    isReloading = true;

                    if ( isRealTimeRefresh ) {
                        listStart = 0;
                        lastFileId = 0;
                    }
                    else {
                        listStart += pageSize;
                    }

                    loadData();
                }
                else {
                    if ( isRealTimeRefresh ) {
                        if ( newItemCount > 0 ) {
                        }
                        else {
                        }
                    }
                    // With nothing more to load, only the load-more indicator is finished.
                    refreshlayout.finishLoadMore();
                }
            }
        } );

        xRecyclerView.setNestedScrollingEnabled( true );
        layoutManager = new LinearLayoutManager( mContext );
        // The presenter reports back through this fragment's LivingEventListener methods.
        presenter = new LiveDetailPresenter( this );
        presenter.onStop();
        isFullRefresh = false;
        // Marks the coming loadData as the initial one, so the argument response can be shown
        // without a request.
        isInitialLoad = true;

        int theme = themeData.themeGray;
        float fontSize = 14;
        view_error_tv.setTextSize( fontSize );
        view_error_tv.setTextColor( getResources().getColor( R.color.gray ) );
        // The adapter receives the shared items list.
        listAdapter = new DetailLivingListAdapter( mContext, mActivity, items );
        xRecyclerView.setAdapter( listAdapter );
        xRecyclerView.setLayoutManager( layoutManager );
        loadData();

        // Drags listview_top with the finger and signals an upward swipe.
        xRecyclerView.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch( View view, MotionEvent motionEvent ) {
                // Consumes touches once the fragment is gone or the view is unbound.
                if ( isDetached() || !isAdded() || listview_top == null ) {
                    return true;
                }

                float currentTouchY = motionEvent.getY();
                float currentTranslationY = listview_top.getTranslationY();

                switch ( motionEvent.getAction() ) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = currentTouchY;
                        lastTouchY = touchDownY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dy = (currentTouchY - lastTouchY);
                        float newTranslationY = currentTranslationY + dy;
                        // Translation is kept within 0 and minus the view height; with a height of
                        // 120, a move that would go past -120 or above 0 is skipped for that step
                        // rather than clamped.
                        if ( newTranslationY <= 0 && newTranslationY >= -listview_top.getHeight() ) {
                            listview_top.setTranslationY( newTranslationY );
                        }
                        lastTouchY = currentTouchY;
                        lastDeltaY = dy;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A negative last delta means the finger moved up. The flag-1 event is
                        // posted only once until getLivingData resets the static eventSent after a
                        // full refresh.
                        if ( lastDeltaY < 0 ) {
                            isScrollingUp = true;
                            isScrollingDown = false;
                            if ( !eventSent ) {
                                eventSent = true;
                                livingEvent.flag = 1;
                                Logger.debug( TAG, TAG + "---1--点击屏幕重新加载" );
                                Logger.info( "livingResponseEvent", livingEvent.toString() );
                                EventBus.getDefault().postSticky( livingEvent );
                            }
                        }
                        else {
                            isScrollingDown = true;
                            isScrollingUp = false;
                        }
                        break;
                }
                // Returning false lets the RecyclerView still scroll on these touches.
                return false;
            }
        } );

        xRecyclerView.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState ) {
                super.onScrollStateChanged( recyclerView, newState );

                // When scrolling stops with the last row visible and entries are pending, the
                // banner click is fired to merge them; with 40 items and last visible position 39,
                // the merge runs.
                if ( isRealTimeRefresh && newState == RecyclerView.SCROLL_STATE_IDLE ) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    LinearLayoutManager linearManager = ( LinearLayoutManager )layoutManager;
                    int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linearManager.findLastVisibleItemPosition();
                    int lastCompletelyVisibleItem = linearManager.findLastCompletelyVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();

                    if ( newItemCount > 0 && layoutManager.getChildCount() > 0 ) {
                        if ( lastVisibleItem >= itemCount - 1 ) {
                            more_tv_view.performClick();
                        }
                    }
                }
            }
        } );

        if ( isRealTimeRefresh ) {
            // The handler exists only in real-time mode, so the banner text updates only there.
            if ( handler == null ) {
                handler = new NewCountHandler( DetailLivingFragment.this );
            }
            // Tapping the banner appends pendingItems to the list, hides the banner and error
            // view, then clears pendingItems. The append must come before the clear. After 300 ms
            // it scrolls to the bottom and sets skipNextLoad so the load-more that scroll may
            // cause is ignored.
            more_tv_view.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    newItemCount = 0;
                    isOverLimit = false;
                    more_tv_view.setVisibility( View.GONE );
                    items.addAll( pendingItems );
                    listAdapter.notifyDataSetChanged();

                    if ( items.size( ) > 0 ) {
                        if ( xRecyclerView.getVisibility( ) != View.VISIBLE ) {
                            xRecyclerView.setVisibility( View.VISIBLE );
                        }
                    }
                    // 隐藏错误页面
                    if ( layout_error.getVisibility( ) != View.GONE ) {
                        layout_error.setVisibility( View.GONE );
                    }
                    pendingItems.clear();
                    if ( activityRef.get( ) != null ) {
                        activityRef.get().getWindow().getDecorView().postDelayed( new Runnable() {
                            @Override
                            public void run() {
                                if ( !isDetached() && isAdded() && !activityRef.get().isFinishing()) {
                                    skipNextLoad = true;
                                    xRecyclerView.smoothScrollBy( 0, Integer.MAX_VALUE );
                                }
                            }
                        }, 300 );
                    }
                }
            } );
        }
    }

    @Override
    protected void initData() {
    }

    protected void initPresenter() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void readArguments( Bundle arguments ) {
        // A missing "livingResponse" leaves the field null, so the first loadData goes to the
        // network.
        this.seeLiving = ( SeeLiving ) arguments.getSerializable( "seeLiving" );
        this.livingResponse = ( LivingResponse ) arguments.getSerializable( "livingResponse" );
        this.articleId = arguments.getString( "aid" );
        this.isRealTimeRefresh = arguments.getBoolean( "realTimeRefresh" );
        Logger.info( "DetailLivingFragment aid ", articleId );
    }

    public String getLiveContent() {
        return liveContent;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    /**
     * Starts the list over as a full refresh. The activity gets the flipped order value (0 becomes
     * 1, anything else 0) before loadData, which reads the activity's isDesc flag.
     */
    public void applyLiveOrder(int orderValue) {
        listStart = 0;
        lastFileId = 0;
        isFullRefresh = true;
        isInitialLoad = false;
        isReloading = false;
        if (((LinearLayoutManager)xRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
            xRecyclerView.smoothScrollToPosition(0);
        }
        ((LivingListItemDetailActivity) getActivity()).updateLiveOrderInfo(orderValue == 0 ? 1 : 0);
        loadData();
    }

    /**
     * Only paged mode acts: a list already at the top starts the layout's own refresh, which runs
     * onRefresh above; otherwise the list jumps to the top. Failures, such as a failed layout
     * manager cast, are printed and ignored.
     */
    public void refreshOrScrollToTop() {
        userScrolled = true;

        try {
            if ( !isRealTimeRefresh ) {
                if ( ( ( LinearLayoutManager )xRecyclerView.getLayoutManager() ).findFirstVisibleItemPosition() == 0 ) {
                    refreshLayout.autoRefresh();
                }
                else {
                    xRecyclerView.scrollToPosition( 0 );
                }
            }
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * This callback only ends the load-more indicator.
     */
    @Override
    public void getLiveExtParamsData( LiveExtParamsBean liveExtParamsBean ) {
        refreshLayout.finishLoadMore();
    }

    /**
     * Handles a timer poll. If no returned file ID matches any shown item, the batch goes into
     * pendingItems, the count grows and the poll anchor moves to the batch's last entry. For
     * example, items ending at 500 and a response of 501 and 502 add 2 and anchor at 502. Any
     * match drops the whole batch and re-anchors on the last shown item.
     */
    @Override
    public void getLivingDataFromRealTime( LivingResponse livingResponse ) {
        if ( livingResponse != null && livingResponse.getList() != null && livingResponse.getList().size() > 0 ) {
            boolean existed = false;
            // Scans from the end and stops after the first shown item that matches any returned
            // entry.
            for ( int i = items.size() - 1; i >= 0; i-- ) {
                for ( int j = livingResponse.getList().size() - 1; j >= 0; j-- ) {
                    if ( items.get( i ).getFileID() == livingResponse.getList().get( j ).getFileID() ) {
                        existed = true;
                    }
                }

                if ( existed ) {
                    break;
                }
            }
            if ( !existed ) {
                addNewItemCount( livingResponse.getList().size() );
                pendingItems.addAll( livingResponse.getList() );
                lastLoadedFileId = pendingItems.get( pendingItems.size( ) - 1 ).getFileID();
            }
            else {
                if ( items.size( ) > 0 ) {
                    lastLoadedFileId = items.get( items.size( ) - 1 ).getFileID();
                }
            }
        }

        refreshLayout.finishLoadMore();
    }

    /**
     * Puts the response entries in front of the existing items, keeping their order.
     */
    @Override
    public void getLivingDataFromRealTimeRefresh( LivingResponse livingResponse ) {
        if ( livingResponse != null && livingResponse.getList() != null && livingResponse.getList().size() > 0 ) {
            ArrayList<LivingResponse.MainEntity> newItems = new ArrayList<>();
            newItems.addAll( livingResponse.getList() );
            newItems.addAll( items );
            items.clear();
            items.addAll( newItems );
            listAdapter.notifyDataSetChanged();
        }
        refreshLayout.finishRefresh();
    }

    /**
     * Polled entries not yet shown; the banner tap, the error-view retry or stopAutoRefresh moves
     * them into items.
     */
    private ArrayList<LivingResponse.MainEntity> pendingItems = new ArrayList<>();
    /**
     * Used both as the first delay and as the period of the poll timer.
     */
    public int refreshIntervalMs = 15000;//15*1000,15s
    /**
     * Anchor for polls; when it is zero or less, the timer tick falls back to the last shown item.
     */
    public int lastLoadedFileId = 0;
    /**
     * Sent in the offset slot of poll requests; nothing in this class changes it from 0.
     */
    public int secondaryFileId = 0;
    boolean isOverLimit=false;
    private NewCountHandler handler;
    private boolean skipNextLoad = false;
    public boolean isPullRefreshing = false;
    /**
     * Starts polling only when the activity shows the living page, the mode is real-time, and no
     * timer exists. The first tick comes after refreshIntervalMs and then repeats at that period.
     */
    public void startAutoRefresh() {
        boolean isShowLivingPage = ( mActivity instanceof LivingListItemDetailActivity ) && ( ( LivingListItemDetailActivity )mActivity ).currentPosition == ( ( LivingListItemDetailActivity )mActivity ).livingPageInPosition;
        if ( isShowLivingPage && isRealTimeRefresh && refreshTimer == null ) {
            // The task runs on the Timer's background thread and hands each tick to the UI thread,
            // which re-checks attachment, because the fragment can be detached between ticks.
            refreshTask = new TimerTask() {
                @Override
                public void run( ) {
                    final LivingListItemDetailActivity activity = activityRef.get( );
                    if ( activity == null ) {
                        return;
                    }
                    activity.runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                    // Re-checked on the UI thread, since the fragment may be detached or the
                    // presenter cleared between ticks.
                    if ( activityRef.get( ) != null && !isDetached() && isAdded()&& !activityRef.get().isFinishing() ) {
                        Logger.debug( "realTimeAutoRefreshTimer", "查询是否有新的直播列表消息" );
                        if ( presenter == null ) {
                            return;
                        }
                        if ( presenter != null ) {
                            Point point = new Point();
                            Display display = activityRef.get().getWindowManager().getDefaultDisplay();
                            display.getSize( point );
                            presenter.setScreenSize( point );
                            presenter.retryCount = 0;
                            if (lastLoadedFileId <= 0) {
                                if ( items != null && items.size( ) > 0 ) {
                                    lastLoadedFileId = items.get( items.size( ) - 1 ).getFileID();
                                }
                            }
                            // Passes true where loadData passes false, with the poll anchor in
                            // place of lastFileId.
                            presenter.requestLivingList( seeLiving.linkID, lastLoadedFileId, secondaryFileId, articleId, ((LivingListItemDetailActivity) getActivity()).isDesc, isRealTimeRefresh ? 1 : 0, true );
                        }
                    }
                        }
                    } );
                }
            };

            if (refreshTimer == null) {
                refreshTimer = new Timer();
                refreshTimer.schedule( refreshTask, refreshIntervalMs, refreshIntervalMs );
            }
        }
    }

    /**
     * Swaps in a new layout manager on the living page in real-time mode, except during a pull
     * refresh. If row 0 is visible and the last visible row is fully shown, for example rows 0 to
     * 5 with row 5 complete, the list fills from the top; otherwise it stacks from the end.
     */
    public void resetLayoutManager() {
        boolean isShowLivingPage = ( mActivity instanceof LivingListItemDetailActivity ) && ( ( LivingListItemDetailActivity )mActivity ).currentPosition == ( ( LivingListItemDetailActivity )mActivity ).livingPageInPosition;
        if ( isShowLivingPage && isRealTimeRefresh && !isPullRefreshing ) {
            LinearLayoutManager lm = ( LinearLayoutManager )xRecyclerView.getLayoutManager();
            int firstVisibleItem = lm.findFirstVisibleItemPosition();
            int lastVisibleItem = lm.findLastVisibleItemPosition();
            int lastCompletelyVisibleItem = lm.findLastCompletelyVisibleItemPosition();

            LinearLayoutManager layoutManager1 = new LinearLayoutManager( mContext );
            if ( firstVisibleItem == 0 && lastVisibleItem == lastCompletelyVisibleItem ) {
                layoutManager1.setStackFromEnd( false );
            }
            else {
                layoutManager1.setStackFromEnd( true );
            }

            xRecyclerView.setLayoutManager( layoutManager1 );
        }
    }

    /**
     * Adds to the banner count and notifies the handler. With 995 pending, adding 10 gives 999 and
     * sets isOverLimit. Once the count is 999, later calls change nothing and send no message. A
     * count at or below zero is replaced rather than added to. Without a handler, the count still
     * changes but the banner does not.
     */
    public void addNewItemCount( int newItemCount ) {
        if ( this.newItemCount < 999 ){
            if ( this.newItemCount <= 0 ) {
                this.newItemCount = newItemCount;
            }
            else {
                this.newItemCount += newItemCount;
            }

            if ( this.newItemCount > 999 ) {
                this.newItemCount=999;
                isOverLimit=true;
            }
            if ( handler != null ) {
                handler.sendMessage( handler.obtainMessage( NEW_COUNT_VIEW_MESSAGE ) );
            }
        }
    }

    /**
     * Moves pending entries into items, resets the banner state, then cancels and clears the timer
     * and task so startAutoRefresh can create them again.
     */
    public void stopAutoRefresh() {
        if ( newItemCount > 0 && pendingItems.size( ) > 0 ) {
            items.addAll( pendingItems );
            pendingItems.clear();
        }
        newItemCount = 0;
        isOverLimit = false;
        more_tv_view.setVisibility( View.GONE );
        pendingItems.clear();
        if ( refreshTimer != null ) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if ( refreshTask != null ) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * One event object is reused and reposted, so fields not set by a later response keep earlier
     * values, such as the header image when a response has no pictures.
     */
    LivingResponseEvent livingEvent = new LivingResponseEvent();

    /**
     * A null response only ends the indicators. Otherwise, header data is taken only on a full or
     * initial load, then the list is merged, and a non-initial full refresh reposts the event.
     */
    @Override
    public void getLivingData( LivingResponse livingResponse ) {
        if ( livingResponse == null ) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        layoutContent.setVisibility( View.VISIBLE );

        if ( xRecyclerView != null ) {
            if ( xRecyclerView.getVisibility( ) != View.VISIBLE ) {
                xRecyclerView.setVisibility( View.VISIBLE );
            }
        }

        if (livingResponse.getMain() != null) {
            if ( isFullRefresh || isInitialLoad ) {
                livingEvent.flag = 0;
                livingEvent.liveStatus = livingResponse.getMain().getLiveStatus();
                livingEvent.isRefresh = isFullRefresh;
                if ( livingResponse.getMain( ) != null ) {
                    livingEvent.liveStream = livingResponse.getMain( ).getLiveStream( );
                    livingEvent.articleInfo = livingResponse.getMain( ).articleInfo;
                    livingEvent.liveStreamArray = livingResponse.getMain( ).liveStreamArray;
                }
                // 设置标题和正文
                liveContent = livingResponse.getMain().getContent();
                livingEvent.liveTitle = liveContent;

                // 设置封面图片
                if ( livingResponse.getMain( ).getAttachments( ) != null
                      && livingResponse.getMain( ).getAttachments( ).getPics( ) != null
                      && livingResponse.getMain( ).getAttachments( ).getPics( ).size( ) >= 1 ) {
                    String url = livingResponse.getMain().getAttachments().getPics().get(0);
                    if ( url != null && !url.equals( "" ) ) {
                        headerImage = url;
                        livingEvent.headerImgUrl = url;
                    }
                    else {
                        livingEvent.headerImgUrl = "";
                    }
                }
            }
        }
        else {
            if ( isFullRefresh || isInitialLoad ) {
                livingEvent.liveTitle = getResources().getString(R.string.live_no_submit);
                // With no main entity, the event is marked unpublished with a fixed title.
                livingEvent.publish = 0;
                livingEvent.isRefresh = isFullRefresh;
            }
        }

        List<LivingResponse.MainEntity> list = livingResponse.getList();
        if ( list != null && list.size( ) > 0 ) {
            // In plain mode, a full refresh starts the list over. In real-time mode, old items are
            // kept and merged below only for a pull-down anchored at a file ID.
            if ( isFullRefresh && ( !isRealTimeRefresh || lastFileId <= 0 ) ) {
                items.clear();
            }
            // Real-time mode always allows another load-more; paged mode allows it only after a
            // full page, so 20 entries keep it on and 13 turn it off.
            if ( isRealTimeRefresh ) {
                hasMore = true;
            }
            else {
                if ( list.size( ) == pageSize ) {
                    hasMore = true;
                }
                else {
                    hasMore = false;
                }
                if ( !hasMore ) {
                    refreshLayout.setEnableLoadMore( false );
                } else {
                    refreshLayout.setEnableLoadMore( true );
                }
            }
            // The response goes in front of the old items for a real-time pull refresh, replaces
            // them on a real-time load-more, and is appended in all other cases.
            if ( isFullRefresh && isRealTimeRefresh ) {
                ArrayList<LivingResponse.MainEntity> oldItems = new ArrayList<>();
                oldItems.addAll( items );
                items.clear();
                items.addAll( livingResponse.getList() );
                items.addAll( oldItems );
            }
            else if ( isRealTimeRefresh && isReloading ) {
                items.clear();
                items.addAll( livingResponse.getList() );
            }
            else {
                items.addAll( livingResponse.getList() );
            }
            // The next request is anchored after the last entry of this response.
            lastFileId = livingResponse.getList().get( livingResponse.getList().size( ) - 1 ).getFileID();

            listAdapter.setItems( items );
            // The layout change waits 300 ms and runs only while the fragment is still attached.
            if ( isRealTimeRefresh && activityRef.get() != null ) {
                activityRef.get( ).getWindow( ).getDecorView( ).postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        if ( !isDetached() && isAdded() && !activityRef.get().isFinishing() ) {
                            resetLayoutManager();
                        }
                    }
                }, 300 );
            }

            placeholderView.setVisibility( View.GONE );
            // 隐藏错误页面
            if ( layout_error.getVisibility() != View.GONE ) {
                layout_error.setVisibility( View.GONE );
            }
        }
        else {
            // An empty response clears the list only on a full refresh that starts over, as above.
            // Otherwise old items stay in the adapter; the error view shows only when none remain.
            if ( isFullRefresh && ( !isRealTimeRefresh || lastFileId <= 0 ) ) {
                items.clear();
            }
            if ( items.isEmpty() ) {
                layout_error.setVisibility( View.VISIBLE );
                view_error_tv.setText( getResources().getString( R.string.str_not_data ) );
                xRecyclerView.setVisibility( View.GONE );
            }
        }

        // A non-initial full refresh reopens the swipe-up event and posts this event marked as
        // coming from the fragment's refresh.
        if ( isFullRefresh && !isInitialLoad ) {
            eventSent = false;
            livingEvent.isFromFragmentRefresh = true;
            EventBus.getDefault().postSticky( livingEvent );
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Y of the last touch-down; the move handling uses lastTouchY instead.
     */
    private float touchDownY = 0;
    private float lastTouchY = 0;

    /**
     * Delta of the last move; ACTION_UP reads its sign to decide the swipe direction.
     */
    private float lastDeltaY;

    private boolean userScrolled = false;
    private boolean isScrollingUp = false;
    private boolean isScrollingDown = false;

    /**
     * Static, so it is shared by every instance of this fragment.
     */
    public static boolean eventSent = false;

    /**
     * The spinner is hidden only during the initial load; later loads rely on the refresh layout's
     * indicators.
     */
    @Override
    public void hideLoading( ) {
        if ( isInitialLoad ) {
            mdProLivingProgressbar.setVisibility( View.GONE );
        }
    }

    /**
     * The presenter is detached and cleared first, so a timer tick already queued returns at its
     * null check. Queued banner messages are then dropped and polling is stopped before the views
     * go away.
     */
    @Override
    public void onDestroyView() {
        presenter.detachView();
        presenter = null;
        if ( handler != null ) {
            handler.removeCallbacksAndMessages( null );
            handler = null;
        }
        stopAutoRefresh();
        super.onDestroyView();
    }

    /**
     * Retry from the error view. When offline, it posts flag -1 and does nothing else. In
     * real-time mode with pending entries it merges them instead of reloading; otherwise it starts
     * a full refresh from the top.
     */
    @OnClick( R.id.layout_error )
    public void onViewClicked( View view ) {
        switch ( view.getId() ) {
            case R.id.layout_error:
                if ( !NetworkUtils.isNetworkAvailable( ReaderApplication.getInstace().getApplicationContext( ) ) ) {
                    ToastUtils.show( getResources().getString( R.string.base_check_net_setting ) );
                    livingEvent.flag = -1;
                    Logger.debug( TAG, TAG + "--1--点击屏幕重新加载" );
                    EventBus.getDefault().postSticky( livingEvent );
                    return;
                }

                if ( isRealTimeRefresh && newItemCount > 0 ) {
                    more_tv_view.performClick();
                }
                else {
                    listStart = 0;
                    lastFileId = 0;
                    isFullRefresh = true;
                    isInitialLoad = false;
                    isReloading = false;
                    loadData();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void showLoading( ) {
        if ( isInitialLoad ) {
            mdProLivingProgressbar.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void showNetError( ) {
        showError( "" );
    }

    /**
     * A failed load-more, or a failed real-time full refresh, only ends the indicators and keeps
     * the current list. Every other failure hides the list, shows the error view and posts the
     * event with flag 0.
     */
    @Override
    public void showError( String string ) {
        if ( isReloading ) {//加载更多失败
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        else {
            if ( isFullRefresh && isRealTimeRefresh ) {
                if ( xRecyclerView != null ) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
            else {
                // 显示错误页面
                layout_error.setVisibility( View.VISIBLE );
                view_error_tv.setText( getResources().getString( R.string.str_not_data ) );
                xRecyclerView.setVisibility( View.GONE );
                livingEvent.flag = 0;
                EventBus.getDefault().postSticky( livingEvent );
            }
        }
    }
}
