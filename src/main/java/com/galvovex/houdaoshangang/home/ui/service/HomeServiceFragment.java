/*
 * Shows a grid of service columns and sends each tap to the screen that matches the column's
 * style. initViews, onUserVisible and onResume check the column's access rules and call
 * loadColumns(attId) on ColumnPresenter2. The reply arrives in showColumns, which reads the span
 * count from the column keyword JSON, keeps only visible columns, builds the adapter, attaches the
 * scroll listeners once and installs the click router. When the fragment is built with a toolbar
 * in home-scroll mode, finger moves on the list slide the toolbar and top layout through
 * toggleToolbar. The slide state lives in the application-wide isZoom flag, which onUserVisible
 * and onUserInvisible read to realign scroll offset and padding.
 */
package com.galvovex.houdaoshangang.home.ui.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.baoliao.ui.BaoLiaoActivity;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpapaerActivity;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard;
import com.galvovex.houdaoshangang.home.model.CiticbankSignBean;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.houdaoshangang.home.ui.political.HomePoliticalActivity;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.jifenMall.JifenMallPresenter;
import com.galvovex.houdaoshangang.jifenMall.JifenMallView;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newsdetail.LinkAndAdvDetailService;
import com.galvovex.houdaoshangang.newslist.ColumnPresenter2;
import com.galvovex.houdaoshangang.views.CiticbankSignCallback;
import com.galvovex.houdaoshangang.views.ColumnsView;
import com.galvovex.houdaoshangang.political.ui.MyPoliticalListActivity;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubDetailActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubHomeMoreActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubListActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubMoreActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDetailActivity;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.videoPlayer.ui.VideoListFragmentActivity;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ColumnsView receives the column list and the loading and error states, JifenMallView belongs to
 * the credit presenter, and the sign callback delivers the signed path used for one mini-program
 * target.
 */
@SuppressLint({"NewApi"})
public class HomeServiceFragment extends BaseFragment2 implements ColumnsView, JifenMallView, CiticbankSignCallback {
    // Created in initViews and released in onDestroy. The ColumnsView methods below are how this
    // fragment receives its results.
    private ColumnPresenter2 columnPresenter;
    // A single field shared by every bind. onBindViewHolder reassigns it before each use, so only
    // the value from the most recent bind stays here.
    private Drawable placeholderDrawable;
    @BindView(R.id.ww_home_service)
    RecyclerView wwHomeService;
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.errorIv)
    ImageView errorIv;
    // Set on every item tap. onCitiBankSignResult reads it after the asynchronous sign request, so
    // it refers to the column tapped most recently.
    NewColumn selectedColumn;
    Column column;
    // True while the list cannot scroll further up. The scroll listeners update it, and
    // onUserVisible and onUserInvisible use it to decide whether to apply the 46dp scroll
    // compensation.
    boolean isAtTop = true;
    // Comes from the "isHomeScroll" argument. Together with the config flag FenceSetting.isScroll
    // it enables all toolbar padding and sliding behaviour.
    boolean isHomeScroll = false;
    // Holds the columns whose isHide is 0. The adapter constructor assigns its argument to this
    // field, and showColumns passes this same list, so the adapter and the click router index one
    // shared list.
    private ArrayList<NewColumn> columns = new ArrayList();
    private MyRecylerViewAdapter adapter;
    // Column id passed to loadColumns. It is 0 when the "thisAttID" argument is absent.
    private int attId = 0;
    // Grid span count, 4 by default, replaced in showColumns by the keyword's showCols clamped to
    // 2..4. It also picks the item layout and the size threshold (12, 13 or 20 columns) above
    // which finger moves slide the toolbar.
    private int showCols=4;
    // Only the value 0 enables the toolbar sliding and the larger top padding.
    int toolbarType=0;
    Toolbar toolbar;
    LinearLayout topLayout;
    LinearLayout bottomLayout;
    View headerView,footerView,hiddenView;
    // Kept so the next toggleToolbar call can cancel a slide that is still running before it
    // builds a new one.
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator layoutAnimator = null;
    private float scrollOffset = 0;
    // Y of the previous touch event, set on down and on every move. It is passed to nothing and
    // only stored.
    private float touchY=0;
    // lastTouchY and lastTouchX hold the previous move position. Thresholds compare consecutive
    // events, not the distance from the down point.
    int lastTouchY = 0;
    int lastTouchX = 0;
    int downTouchY = 0;
    int downTouchX = 0;
    int moveTouchY = 0;
    int moveTouchX = 0;
    ValueAnimator scrollAnimator;
    // 是否已经因为zoom=true而向下滚动过
    boolean hasScrolledForZoom = false;
    // The list that already carries the scroll listeners, so they are attached once per view.
    private RecyclerView scrollListenerHost;
    /**
     * 监听recycleview 的滚动
     */
    private void setupScrollListeners() {
        // The first listener is added on every call. Its dy is a running sum of vertical scroll
        // deltas in pixels since the listener was attached. For example, scrolling down 100 and
        // then up 40 leaves 60.
        wwHomeService.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int dy;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false only when the content sits at its top edge,
                // which marks the list as at top.
                boolean canScrollVertically = recyclerView.canScrollVertically(-1);
                if (canScrollVertically) {
                    isAtTop = false;
                    // The comparison is exact. If dpToPx(46) gives 138, a total of 138 matches but
                    // 137 does not. On a match, toggleToolbar(0, 2, 1) gives offsetY 2 - 1 = 1,
                    // which takes the expand branch and brings the bar back.
                    if (Math.abs(dy) == Math.abs(DensityUtils.dpToPx(context, 46)) ) {
                        isAtTop = true;
                        toggleToolbar(0,2,1);
                        String sss = dy + "----1111111111111111---> ???" + isAtTop;
                    }
                } else {
                    isAtTop = true;
                }
                String sss = dy + "-------> ???" + canScrollVertically;
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int newScrollY) {
                super.onScrolled(recyclerView, dx, newScrollY);
                // newScrollY is the signed delta of this one callback, not an absolute position,
                // so the sum is what tracks the position.
                dy+=newScrollY;
                String sss = dy + "-------> ???" + newScrollY;
            }
        });
        // Any of three conditions ends the method after the first listener: the config flag
        // isAutoCheckLocationColumn is off, the parent is not a NewsViewPagerFragment, or that
        // parent's useHomeLocation is false.
        if (!appConfig.configBean.ListFunctionSetting.isAutoCheckLocationColumn){
            return;
        }
        //隐藏titleTabtoolbar
        if(getParentFragment() != null && (getParentFragment() instanceof NewsViewPagerFragment)) {
            NewsViewPagerFragment fragment = (NewsViewPagerFragment) getParentFragment();
            if (!fragment.useHomeLocation)
                return;
            // Keeps the same top tracking without the toolbar call and also drives the parent's
            // header. A positive delta hides the header. A zero or negative delta shows it, and
            // RecyclerView reports zero deltas after a layout pass.
            wwHomeService.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int dy;
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    boolean canScrollVertically = recyclerView.canScrollVertically(-1);
                    if (canScrollVertically) {
                        isAtTop = false;
                        if (Math.abs(dy) == Math.abs(DensityUtils.dpToPx(context, 46)) ) {
                            isAtTop = true;
                            String sss = dy + "----1111111111111111---> ???" + isAtTop;
                        }
                    } else {
                        isAtTop = true;
                    }
                    String sss = dy + "-------> ???" + canScrollVertically;
                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int newScrollY) {
                    super.onScrolled(recyclerView, dx, newScrollY);
                    dy+=newScrollY;
                    String sss = dy + "-------> ???" + newScrollY;
                    if (newScrollY > 0) {
                        fragment.setHeaderVisible(false);
                    } else {
                        fragment.setHeaderVisible(true);
                    }
                }
            });
        }
    }

    // Slides toolbar and topLayout by 46dp. offsetY = indexOffset - temp: negative means the
    // finger moved up and the bar collapses; zero or positive expands it. Example: a finger moving
    // from y 500 to 480 gives -20 and collapses. Running animators are cancelled first (the toolbar
    // one only on a real state change), so the new one starts from the current translationY. Does
    // nothing while toolbar is null.
    private void toggleToolbar(int offset, int indexOffset, int temp) {
        if (toolbar!=null) {
            String sss=indexOffset+"<==========>"+temp;
            // True when the requested direction differs from the current isZoom. With isZoom
            // false, offsetY -20 gives true and the toolbar collapses. With isZoom true, offsetY
            // -20 gives false, so the toolbar is not animated again.
            boolean toolbarStateChanges = (indexOffset - temp < 0) != ReaderApplication.getInstace().isZoom;
            if (toolbarStateChanges && toolbarAnimator != null && toolbarAnimator.isRunning()) {
                toolbarAnimator.cancel();
            }
            if (layoutAnimator != null && layoutAnimator.isRunning()) {
                layoutAnimator.cancel();
            }
            if (scrollAnimator != null && scrollAnimator.isRunning()) {
                scrollAnimator.cancel();
            }
            int offsetY = indexOffset - temp;
            if (offsetY < 0) { // 向下滑动
                if (!ReaderApplication.getInstace().isZoom){
                    // Starts from the toolbar's current translationY, so a slide cancelled halfway
                    // continues from where it stopped instead of jumping.
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dpToPx(context,46));
                    headerView.getLayoutParams();
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // ObjectAnimator.cancel also triggers onAnimationEnd, so hiddenView is
                            // shown and the light status bar flag applied even when the slide is
                            // cut short.
                            hiddenView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.isStatusBarLightSupported ()){
                                getActivity().getWindow().getDecorView ().setSystemUiVisibility (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }
            }else{
                headerView.getLayoutParams();
                if (ReaderApplication.getInstace().isZoom){
                    // A new toolbar animator is built only when isZoom is true. Otherwise
                    // toolbarAnimator keeps the previous toggle's object.
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            hiddenView.setVisibility(View.GONE);
                            if (DeviceUtils.isStatusBarDarkSupported ()){
                                getActivity().getWindow().getDecorView ().setSystemUiVisibility (View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });
                }
            }
            // toolbarStateChanges is false exactly when neither branch above built a new animator,
            // so the previous toggle's animator is not started again.
            if (toolbarStateChanges && toolbarAnimator!=null){
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            }

            // isZoom is application-wide and flips when the animation starts, not when it ends.
            // onUserVisible, onUserInvisible and the padding code read it right away.
            if (offsetY < 0) { // 向下滑动
                ReaderApplication.getInstace().isZoom=true;
                // topLayout slides on every call, even without a state change, restarting from its
                // current translation toward the same 46dp target as the toolbar.
                layoutAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getTranslationY(), -DensityUtils.dpToPx(context,46));
            } else {
                layoutAnimator= ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getTranslationY(),0);
                ReaderApplication.getInstace().isZoom=false;
            }
            if (layoutAnimator!=null){
                layoutAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                layoutAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                layoutAnimator.start();
            }
        }
    }

    // Set in showColumns when the response carries a column. onUserVisible and the restricted
    // branch of onResume skip loading once it is true.
    private boolean isColumnLoaded;

    // The framework uses this constructor when it recreates the fragment. toolbar then stays null
    // and every toolbar feature stays off.
    public HomeServiceFragment() {
    }

    // The views are stored only when toolbar is non-null. With a null toolbar, topLayout,
    // headerView and hiddenView stay null too, and the toolbar code checks toolbar != null first.
    public HomeServiceFragment(Toolbar toolbar, LinearLayout topLayout,View headerView, LinearLayout bottomLayout,View footerView, int toolbarType,View view) {
        if (toolbar!=null){
            this.bottomLayout=bottomLayout;
            this.topLayout=topLayout;
            this.headerView=headerView;
            this.toolbar=toolbar;
            this.footerView=footerView;
            this.toolbarType=toolbarType;
            this.hiddenView=view;
        }
    }

    private String parentColumnName;

    private JifenMallPresenter creditPresenter;
    AnalyticsPresenter statsPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Column may be null. The access checks below run only when it is non-null.
        column = (Column) bundle.getSerializable("Column");
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
        attId = bundle.containsKey("thisAttID") ? bundle.getInt("thisAttID") : 0;
        // Empty when the key is absent. getString can still return null for a key mapped to null,
        // which the following null check covers before trim.
        parentColumnName = bundle.containsKey("theParentColumnName") ? bundle.getString("theParentColumnName") : "";
        if (null != parentColumnName)
            parentColumnName = parentColumnName.trim();//去除首尾空格
    }

    @Override
    protected void initViews() {
        // The presenter must exist before any load, because onUserVisible and onResume call
        // loadColumns on it.
        columnPresenter = new ColumnPresenter2(this);
        if (column != null) {
            // When column is null this check is skipped, and the current value of columnAccessible
            // decides between loading and showing the restriction panel.
            columnAccessible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        if (columnAccessible) {
            // Loading waits until isParentReady accepts the parent. onUserVisible and onResume
            // retry the same check later.
            if (isParentReady(getParentFragment())) {
                columnPresenter.loadColumns(attId);
            }
        } else {
            updateRestrictError(true);
        }
        // Used only by the item click path that requests a signed mini-program path.
        creditPresenter = new JifenMallPresenter(this);
        if (isHomeScroll&&appConfig.configBean.FenceSetting.isScroll){
            // The touch handler and the larger padding need all of these together: a toolbar,
            // toolbarType 0, and the config value isShowToolsBarHeader equal to "1".
            if ((toolbar != null) && (this.toolbarType == 0)&&appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            // Top padding places the first row below the toolbar and top layout. For example, 40dp
            // as 120 px, homeToolbarTopHeight 150 and a 72 px status bar give 342 px.
            wwHomeService.setPadding(0, DensityUtils.dpToPx(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight(), 0, 0);
            // The listener returns false, so RecyclerView still receives every event and scrolls
            // normally. The handler only watches moves.
            wwHomeService.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // dt is the raw Y of this event. It becomes touchY at the end of a move.
                    float dt = event.getY();
                    float offsetY = toolbar.getTranslationY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A down event resets the reference Y, so the first move of a new
                            // gesture compares against where the finger landed.
                            downTouchY = (int) event.getY();
                            downTouchX = (int) event.getX();
                            touchY = downTouchY;
                            lastTouchY = downTouchY;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            moveTouchY=(int) event.getY();
                            moveTouchX=(int) event.getX();
                            float indexOffset = touchY;
                            int temp = lastTouchY;
                            int index=moveTouchY;
                            String sss=temp+"Action_up"+index+"<==========>"+(moveTouchY-lastTouchY);
                            // Sliding applies only to lists longer than one screen's worth: more
                            // than 12 columns at span 2, 13 at span 3, 20 at span 4. Shorter lists
                            // keep the toolbar fixed, and onUserVisible sets their padding
                            // instead.
                            if (showCols == 2) {
                                if (columns.size()>12){
                                    // The move must be mostly vertical: under 5 px across and over
                                    // 5 px up or down since the last event. For example, going
                                    // from (100, 500) to (102, 480) calls toggleToolbar(0, 480,
                                    // 500), giving offsetY -20, which collapses the bar.
                                    if (Math.abs(moveTouchX-lastTouchX) < 5) {
                                        if (Math.abs(moveTouchY - lastTouchY) > 5) {
                                            toggleToolbar(0, moveTouchY, lastTouchY);
                                        }
                                    }
                                }
                            } else if (showCols == 3) {
                                if (columns.size()>13){
                                    if (Math.abs(moveTouchX-lastTouchX) < 5) {
                                        if (Math.abs(moveTouchY - lastTouchY) > 5) {
                                            toggleToolbar(0, moveTouchY, lastTouchY);
                                        }
                                    }
                                }
                            } else if (showCols == 4) {
                                if (columns.size()>20){
                                    if (Math.abs(moveTouchX-lastTouchX) < 5) {
                                        if (Math.abs(moveTouchY - lastTouchY) > 5) {
                                            toggleToolbar(0, moveTouchY, lastTouchY);
                                        }
                                    }
                                }
                            }
                            touchY = dt;
                            // Updating after every move makes the thresholds measure each step, so
                            // a slow drag of 3 px per event never triggers a slide.
                            lastTouchY = moveTouchY;
                            lastTouchX = moveTouchX;
                            break;
                    }
                    return false;
                }
            });
        }else if (isHomeScroll){
            // Without the toolbar header, only the fixed 46dp bar plus the status bar is reserved.
            wwHomeService.setPadding(0, DensityUtils.dpToPx(context,46)+getStatusBarHeight(), 0, 0);
        }
        }
    }

    @Override
    protected void onUserInvisible() {
        Logger.d(logTag, isAtTop + "-onUserInvisible-" + ReaderApplication.getInstace().isZoom+"" );
        // Applies only in the same home-scroll toolbar setup as initViews. At the top, it scrolls
        // the list 46dp down when zoomed and 46dp up when not, to match the toolbar's current
        // position.
        if ((isHomeScroll&&appConfig.configBean.FenceSetting.isScroll)&&(toolbar != null && this.toolbarType == 0)&&appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (isAtTop && ReaderApplication.getInstace().isZoom) {
                wwHomeService.scrollBy(0, DensityUtils.dpToPx(context, 46));
            } else if (isAtTop && !ReaderApplication.getInstace().isZoom) {
                wwHomeService.scrollBy(0, -DensityUtils.dpToPx(context, 46));
            }
        }
        if ((isHomeScroll&&appConfig.configBean.FenceSetting.isScroll)&&(toolbar != null && this.toolbarType == 0)&&appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            // Sets hasScrolledForZoom so that onUserVisible knows a zoom offset has been applied
            // and does not add it again.
            if (isAtTop && ReaderApplication.getInstace().isZoom && !hasScrolledForZoom) {
                wwHomeService.scrollBy(0, DensityUtils.dpToPx(context, 46));
                hasScrolledForZoom = true;
            }
        }
    }

    @Override
    protected void onUserVisible() {
        // A nonzero accessType marks a restricted column. Access is checked again on every show
        // because the login state or user group may have changed in between.
        if(column!=null&&column.accessType!=0) {
            columnAccessible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (columnAccessible) {

                // A logged-in user with access gets the restriction panel hidden and a load if
                // nothing has loaded yet. A logged-out user sees the panel even when the group
                // check passed.
                if (appConfig.isLogins) {
                    updateRestrictError(false);
                    if (!isColumnLoaded && isParentReady(getParentFragment())) {
                        columnPresenter.loadColumns(attId);
                    }
                } else {
                    updateRestrictError(true);
                }
            } else {
                updateRestrictError(true);
            }
        }else{
            // Unrestricted columns load only once here. isColumnLoaded stays false when
            // showColumns received no column, so a later show tries again.
            if (!isColumnLoaded&&isParentReady(getParentFragment())) {
                columnPresenter.loadColumns(attId);
            }
        }
        if ((isHomeScroll&&appConfig.configBean.FenceSetting.isScroll)&&(toolbar != null )&&(this.toolbarType == 0)&&appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            // The flag pairs the 46dp scroll with its undo. Zoomed with the flag false scrolls
            // +46dp and sets it. Later, with isZoom false and the flag set, the list scrolls back
            // -46dp and the flag clears, so repeated shows do not accumulate offset.
            if (isAtTop && ReaderApplication.getInstace().isZoom &&  !hasScrolledForZoom ) {
                wwHomeService.scrollBy(0, DensityUtils.dpToPx(context,46));
                hasScrolledForZoom = true;
            }else if (isAtTop && !ReaderApplication.getInstace().isZoom &&   hasScrolledForZoom ){
                wwHomeService.scrollBy(0,-DensityUtils.dpToPx(context,46) );
                Logger.d(logTag, isAtTop + "-onUserInvisible之行到此-" + ReaderApplication.getInstace().isZoom );
                hasScrolledForZoom = false;
            }

        }

        // Lists at or below the threshold never slide the toolbar, so their top padding is set
        // from isZoom instead. isZoom is shared across the app, so another page may have changed
        // it while this one was hidden.
        if ((isHomeScroll&&appConfig.configBean.FenceSetting.isScroll)){
            if (showCols == 2) {
                if (columns.size()<=12){
                    if (ReaderApplication.getInstace().isZoom) {
                        wwHomeService.setPadding(0,  DensityUtils.dpToPx(context,46)+getStatusBarHeight(), 0, 0);
                    }else{
                        wwHomeService.setPadding(0, DensityUtils.dpToPx(context,40) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight(), 0, 0);
                    }
                }

            } else if (showCols == 3) {
                if (columns.size()<=13){
                    if (ReaderApplication.getInstace().isZoom) {
                        wwHomeService.setPadding(0,  DensityUtils.dpToPx(context,46)+getStatusBarHeight(), 0, 0);
                    }else{
                        wwHomeService.setPadding(0, DensityUtils.dpToPx(context,40) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight(), 0, 0);
                    }
                }

            } else if (showCols == 4) {
                if (columns.size()<=20){
                    if (ReaderApplication.getInstace().isZoom) {
                        wwHomeService.setPadding(0,  DensityUtils.dpToPx(context,46)+getStatusBarHeight(), 0, 0);
                    }else{
                        wwHomeService.setPadding(0, DensityUtils.dpToPx(context,40) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight(), 0, 0);
                    }
                }

            }
        }
    }

    // Called with the reply to the sign request made when the user taps one specific mini-program
    // item.
    @Override
    public void onCitiBankSignResult(CiticbankSignBean citiBankSign) {
        try {
            // Appends encryptBody and sign as query parameters to the stored path. For example,
            // "pages/a" with values E and S gives "pages/a?encryptBody=E&sign=S".
            String path = selectedColumn.linkmpPath + "?encryptBody=" + citiBankSign.getEncryptBody() + "&sign=" + citiBankSign.getSign();
            String newColumnPath = selectedColumn.linkmpPath;
            // Before privacy consent, only the consent dialog is shown. On agreement the SDKs are
            // initialised and phone permissions are checked, but the mini-program is not opened
            // until the user taps again.
            if (!ReaderApplication.getInstace().isAgreePrivacy) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showPrivacyDialog();
                    ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.PrivacyListener() {
                        @Override
                        public void onPrivacyResult(boolean isAgreePrivacy) {
                            ((BaseActivity) activity).materialPrivacyDialog = null;
                            if (isAgreePrivacy) {
                                ((BaseActivity) activity).initSDKMethod();
                                ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                            }
                        }
                    });
                }
            } else {
                ShareHelper.showWechatMiniProgramDialog(activity, context, selectedColumn.columnName, selectedColumn.linkmpUserName, path);
            }


        } catch (Exception e) {
            // Any exception here, including one from a null selectedColumn, is printed and
            // dropped, so the tap then has no visible effect.
            e.printStackTrace();
        }
    }

    // Reads showCols, themeData and context from the fragment, so a new adapter is built whenever
    // showColumns runs.
    public class MyRecylerViewAdapter extends RecyclerView.Adapter<MyRecylerViewAdapter.MyViewHolder> {

        private OnItemClickListener listener = null;
        public MyRecylerViewAdapter(ArrayList<NewColumn> columns) {
            // Assigns the list to the fragment field instead of keeping its own reference. The
            // adapter and the click router therefore always read the same list.
            HomeServiceFragment.this.columns = columns;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            // Span 2 uses the "tow" item layout, span 3 uses grid_item3, and any other value uses
            // grid_item. Each layout must contain the three ids bound by MyViewHolder.
            if (showCols == 2) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.home_service_grid_item_tow, parent, false);
                Logger.d(logTag, logTag + "-onCreateViewHolder-0");
            } else if (showCols == 3) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.home_service_grid_item3, parent, false);
                Logger.d(logTag, logTag + "-onCreateViewHolder-1");

            } else {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.home_service_grid_item, parent, false);
                Logger.d(logTag, logTag + "-onCreateViewHolder-1");
            }
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
            // 在这里对控件的属性进行设置
            if (appConfig.isDarkMode) {
                holder.parent_layout.setBackground(getResources().getDrawable(R.drawable.selector_home_service_item_bg_dark));
            }
            NewColumn newColumn = columns.get(position);
            if (null != newColumn) {
                String imgUrl = newColumn.imgUrl;
                // Span 2 uses the 16:9 placeholder, and all other spans use the 1:1 one. A cached
                // theme bitmap replaces the bundled drawable only when the theme defines
                // placeholderImg and the cache file exists on disk.
                if (showCols == 2) {
                    if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppConstants.cachePath + "/bitmap_md169" + ".png").exists()) {
                        placeholderDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppConstants.cachePath + "/bitmap_md169" + ".png"));
                    } else {
                        placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
                    }
                } else {
                    if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppConstants.cachePath + "/bitmap_md11" + ".png").exists()) {
                        placeholderDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppConstants.cachePath + "/bitmap_md11" + ".png"));
                    } else {
                        placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_11);
                    }
                }
                // Network images are loaded only when the URL is non-empty and themeData.isWiFi is
                // true. Otherwise the placeholder alone is shown. The gray theme (themeGray 1)
                // filters only network-loaded images.
                if (!StringUtils.isEmpty(imgUrl) && themeData.isWiFi) {
                    Glide.with(context).load(imgUrl).placeholder(placeholderDrawable).into(holder.homeServiceGriditemImage);
                    if (themeData.themeGray == 1) {
                        ViewGrayUtils.applyGrayFilter(holder.homeServiceGriditemImage);
                    }
                } else {
                    holder.homeServiceGriditemImage.setImageDrawable(placeholderDrawable);
                }
                holder.homeServiceGriditemTitle.setText(newColumn.columnName);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null.
            return columns == null ? 0 : columns.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        class MyViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {
            
            @BindView(R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;
            @BindView(R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;
            @BindView(R.id.parent_layout)
            LinearLayout parent_layout;
            public MyViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the three fields through the generated ViewBinding class.
                // The whole item view, not just the image, receives taps.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the holder's adapter position at tap time, which the router uses to
                    // index columns.
                    listener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }

    @OnClick(R.id.layout_error)
    public void onClick(View view) {
        // ClickGuard drops repeated taps that arrive too quickly, so a double tap does not retry
        // twice.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.layout_error) {
            // Hides the error panel and shows the list with the loading indicator before calling
            // initData.
            showErrorState(false);
            initData();
        }
    }

    public void showErrorState(boolean isShown) {
        // true shows the error panel in place of the list and hides the progress indicator. false
        // restores the list with the progress indicator visible.
        if (isShown) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ViewGrayUtils.applyGrayFilter(errorIv);
            }
            wwHomeService.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            wwHomeService.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        showErrorState(true);
    }

    @Override
    public void showLoading() {
        // The theme colour is copied from config on each call. The gray theme forces a grey
        // indicator. An empty colour leaves the indicator's colour unchanged, and a non-empty one
        // must be a format Color.parseColor accepts, such as "#RRGGBB".
        themeData.themeColor = appConfig.configresponse.theme.themeColor;
        if (contentInitProgressbar != null) {
            if (themeData.themeGray == 1) {
                contentInitProgressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
            } else {
                if (themeData.themeColor != null && (!themeData.themeColor.equals(""))) {
                    contentInitProgressbar.setIndicatorColor(Color.parseColor(themeData.themeColor));
                }
            }
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        // Uses the same error panel as showError and adds a network-error toast.
        showErrorState(true);
        ToastUtils.show(getResources().getString(R.string.network_error));
    }

    @Override
    public void showColumns(ColumnsResponse columnsResponse) {
        // Span count comes from the response column's keyword JSON. For example, {"showCols":6}
        // becomes 4 and {"showCols":1} becomes 2. A keyword without showCols keeps the previous
        // showCols. Unparseable JSON gives a 4-column grid while showCols keeps its old value. A
        // null column gives 4 columns and leaves isColumnLoaded false.
        if (columnsResponse.column != null) {
            isDataLoaded = true;
            isColumnLoaded = true;
            String keyword=columnsResponse.column.keyword;
            if (!StringUtils.isEmpty(keyword)) {
                try {
                    JSONObject jsonObject = new JSONObject(keyword);
                    if (jsonObject.has("showCols")) {
                        // optInt returns 0 for a non-numeric value, which the clamp below raises
                        // to 2.
                        showCols = jsonObject.optInt("showCols");
                    }
                    if (showCols < 2) {
                        showCols = 2;
                    } else if (showCols > 4) {
                        showCols = 4;
                    }
                    wwHomeService.setLayoutManager(new GridLayoutManager(context, showCols));
                } catch (Exception localException) {
                    wwHomeService.setLayoutManager(new GridLayoutManager(context, 4));
                }
            } else
                wwHomeService.setLayoutManager(new GridLayoutManager(context, 4));
        } else {
            wwHomeService.setLayoutManager(new GridLayoutManager(context, 4));
        }

        ArrayList<NewColumn> columns = columnsResponse.columns;
        // A null or empty list returns before clearing, so the previous adapter and list stay on
        // screen.
        if (null != columns && columns.size() > 0) {
            ArrayList tmpColumns = new ArrayList();
            this.columns.clear();
            for (int i = 0; i < columnsResponse.columns.size(); i++) {
                NewColumn column = columnsResponse.columns.get(i);
                // Only columns with isHide 0 are shown. Clicks index this filtered list, not the
                // response list.
                if (column.isHide == 0) {
                    tmpColumns.add(column);
                }
            }

            this.columns.addAll(tmpColumns);
            adapter = new MyRecylerViewAdapter(this.columns);
            // In home-scroll mode, span 2 also gets 7.5dp side and bottom padding. The top padding
            // follows the same toolbar-header rule as initViews.
            if ((isHomeScroll&&appConfig.configBean.FenceSetting.isScroll)) {
                if (showCols == 2)
                {
                    int tabPadding=DensityUtils.dpToPx(context,7.5f);
                    if ((toolbar != null )&&(toolbarType == 0)&&appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        wwHomeService.setPadding(tabPadding, DensityUtils.dpToPx(context,40) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight(), tabPadding, tabPadding);
                    }else{
                        wwHomeService.setPadding(tabPadding,DensityUtils.dpToPx(context,46)+getStatusBarHeight(),tabPadding,tabPadding);
                    }
                }

            }
            wwHomeService.setAdapter(adapter);
            wwHomeService.setItemAnimator(new DefaultItemAnimator());
            // Listeners are attached once per RecyclerView instance. A view recreated after this
            // fragment's view is rebuilt gets new listeners, while repeated loads into the same
            // view do not stack them.
            if (scrollListenerHost != wwHomeService) {
                scrollListenerHost = wwHomeService;
                setupScrollListeners();
            }
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes this.columns, which is the same list the adapter displays.
                    selectedColumn = HomeServiceFragment.this.columns.get(position);
                    String keyword=selectedColumn.keyword;
                    if (!StringUtils.isEmpty(keyword)) {
                        try {
                            JSONObject jsonObject=new JSONObject(keyword);
                            // A keyword with both wxUserName and wxPath opens that mini-program
                            // directly. This path returns before the fast-click check, the
                            // statistics and the style routing. A keyword that fails to parse
                            // falls through to the style routing below.
                            if (jsonObject.has("wxUserName")&&jsonObject.has("wxPath")){
                                //直接跳转小程序
                                String columnName = selectedColumn.columnName;
                                String wxUserName=jsonObject.getString("wxUserName");;
                                String wxPath=jsonObject.getString("wxPath");;

                                if (!ReaderApplication.getInstace().isAgreePrivacy) {
                                    if (activity instanceof BaseActivity) {
                                        ((BaseActivity) activity).showPrivacyDialog();
                                        ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.PrivacyListener() {
                                            @Override
                                            public void onPrivacyResult(boolean isAgreePrivacy) {
                                                ((BaseActivity) activity).materialPrivacyDialog = null;
                                                if (isAgreePrivacy) {
                                                    ((BaseActivity) activity).initSDKMethod();
                                                    ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    ShareHelper.showWechatMiniProgramDialog(activity,context, columnName, wxUserName, wxPath);
                                }


                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // 防止快速点击事件(跳转)
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // When this fragment has no parent column, empty strings are passed for its id
                    // and name.
                    StatisticsManager.getInstance().trackArticleClick("" + selectedColumn.getColumnID()
                            , (column != null ? ("" + column.getColumnId()) : "") , column != null ? column.getColumnName() : "", selectedColumn.columnName);
                    if ("跳转App".equals(selectedColumn.columnStyle)) {
                        // linkAppType 1 means a mini-program and any other value means an app
                        // opened by package name. One hard-coded account name requires login and
                        // first requests a signed path, which continues in onCitiBankSignResult.
                        // Users who are not logged in get the one-key login instead.
                        if (selectedColumn.linkAppType == 1) {
                            if (selectedColumn.linkmpUserName.equals("gh_a9869b51c299")) {
                                if (ReaderApplication.getInstace().isLogins) {
                                    creditPresenter.setSignCallback(HomeServiceFragment.this);
                                    creditPresenter.loadCitiBankSign();
                                } else {
                                    new OneKeyLoginHelper(activity, context, null);
                                }
                            } else {
                                if (!ReaderApplication.getInstace().isAgreePrivacy) {
                                    if (activity instanceof BaseActivity) {
                                        ((BaseActivity) activity).showPrivacyDialog();
                                        ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.PrivacyListener() {
                                            @Override
                                            public void onPrivacyResult(boolean isAgreePrivacy) {
                                                ((BaseActivity) activity).materialPrivacyDialog = null;
                                                if (isAgreePrivacy) {
                                                    ((BaseActivity) activity).initSDKMethod();
                                                    ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    ShareHelper.showWechatMiniProgramDialog(activity, context, selectedColumn.columnName, selectedColumn.linkmpUserName, selectedColumn.linkmpPath);
                                }
                            }
                        } else {
                            ShareHelper.showOpenAppDialog(context, selectedColumn.linkappAndroidpkg, selectedColumn.columnName);
                        }
                        // Each navigation branch reports the same "news_page_click" event only
                        // when the config flag MaidianSDK.isOpenForce is on. statsPresenter is
                        // created on first use, and only the category_column_source label changes
                        // between branches.
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null) {
                                statsPresenter = new AnalyticsPresenter();
                            }
                            statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"跳转小程序\"}");
                        }
                    } else if (!"电视".equals(selectedColumn.columnStyle) && !"广播".equals(selectedColumn.columnStyle)) {
                        if ("音频".equalsIgnoreCase(selectedColumn.columnStyle)) {
                            // Audio columns open their list and return without reporting
                            // statistics.
                            ContentNavigator.openAudioList(context, selectedColumn.columnID + "", selectedColumn.columnName);
                            return;
                        } else if ("外链".equals(selectedColumn.columnStyle)) {
                            bundle.putString("url", selectedColumn.linkUrl);
                            bundle.putString("columnName", selectedColumn.columnName);
                            bundle.putString("columnID", selectedColumn.columnID + "");
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(selectedColumn));
                            // A link URL containing this fixed marker, in any letter case, opens
                            // CreditActivity. Links that isFxElecBookUrl accepts open the link
                            // detail screen with the extra flags. All others open
                            // HomeServiceWebViewActivity.
                            if (selectedColumn.linkUrl.toLowerCase().contains("duiba")) {
                                intent.setClass(context, CreditActivity.class);
                            } else {
                                if (StringUtils.isFxElecBookUrl(selectedColumn.linkUrl)) {
                                    bundle.putBoolean("isFxElecBookUrl", true);
                                    bundle.putString("newsLink", selectedColumn.linkUrl);
                                    intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                                } else {
                                    intent.setClass(context, HomeServiceWebViewActivity.class);
                                }

                            }
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                if (statsPresenter == null) {
                                    statsPresenter = new AnalyticsPresenter();
                                }
                                statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"外链\"}");
                            }
                        } else if ("生活".equals(selectedColumn.columnStyle)) {
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(selectedColumn));
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsColumnListActivity.class);
                            activity.startActivity(intent);
                            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                if (statsPresenter == null) {
                                    statsPresenter = new AnalyticsPresenter();
                                }
                                statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"生活\"}");
                            }
                        } else if (selectedColumn.hasSubColumn > 1) {
                            bundle.putString("thisAttID", selectedColumn.columnID + "");
                            bundle.putString("columnName", selectedColumn.columnName + "");
                            bundle.putSerializable("column", selectedColumn);
                            intent.putExtras(bundle);
                            intent.setClass(activity.getBaseContext(), HomeServiceViewPagerNewsListActivity.class);
                            activity.startActivity(intent);
                            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                if (statsPresenter == null) {
                                    statsPresenter = new AnalyticsPresenter();
                                }
                                statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"服务\"}");
                            }
                        } else if ("新闻".equals(selectedColumn.columnStyle)) {
                            bundle.putString("thisAttID", selectedColumn.columnID + "");
                            bundle.putString("columnName", selectedColumn.columnName + "");
                            bundle.putSerializable("column", selectedColumn);
                            intent.putExtras(bundle);
                            intent.setClass(activity.getBaseContext(), HomeServiceNewsListActivity.class);
                            activity.startActivity(intent);
                            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                if (statsPresenter == null) {
                                    statsPresenter = new AnalyticsPresenter();
                                }
                                statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"新闻\"}");
                            }
                        } else {
                            // The selected column is copied into a Column for the video list.
                            // setClass is called twice, and the VideoListFragmentActivity set last
                            // is the one that starts.
                            if ("视频".equals(selectedColumn.columnStyle)) {
                                bundle.putString("columnName", selectedColumn.columnName + "");
                                Column video_column = new Column();
                                video_column.setColumnStyle(selectedColumn.columnStyle);
                                video_column.setColumnType(selectedColumn.channelType);
                                video_column.setColumnId(selectedColumn.columnID);
                                video_column.setColumnName(selectedColumn.columnName);
                                video_column.setDescription(selectedColumn.description);
                                video_column.setLinkUrl(selectedColumn.linkUrl);
                                video_column.setColumnImgUrl(selectedColumn.imgUrl);
                                video_column.setTopCount(selectedColumn.topCount);
                                video_column.hasSubColumn = selectedColumn.hasSubColumn;
                                video_column.setKeyword(selectedColumn.keyword);
                                video_column.setFullNodeName(selectedColumn.fullColumn);
                                video_column.showColRead = selectedColumn.showColRead;
                                intent.setClass(context, ServiceComonActivityK.class);
                                bundle.putSerializable("column", video_column);
                                bundle.putString("style", selectedColumn.columnStyle);
                                bundle.putString("thisAttID", selectedColumn.columnID + "");
                                bundle.putString("columnName", selectedColumn.columnName);
                                intent.putExtras(bundle);
                                intent.setClass(activity.getBaseContext(), VideoListFragmentActivity.class);
                                activity.startActivity(intent);
                                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                    if (statsPresenter == null) {
                                        statsPresenter = new AnalyticsPresenter();
                                    }
                                    statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"视频\"}");
                                }
                            } else if ("报料".equals(selectedColumn.columnStyle)) {
                                // While ReminderManager2 reports an upload in progress, a toast
                                // replaces the screen. The statistics event is still sent.
                                if (!ReminderManager2.getInstance().isUploading()) {
                                    intent.setClass(context, BaoLiaoActivity.class);
                                    intent.putExtra("isHomeLeft", true);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                                }
                                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                    if (statsPresenter == null) {
                                        statsPresenter = new AnalyticsPresenter();
                                    }
                                    statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"报料\"}");
                                }
                            } else if ("积分商城".equals(selectedColumn.columnStyle)) {
                                //积分商城
                                intent.setClass(context, CreditActivity.class);
                                intent.putExtra("url", selectedColumn.linkUrl);
                                startActivity(intent);
                                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                    if (statsPresenter == null) {
                                        statsPresenter = new AnalyticsPresenter();
                                    }
                                    statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"积分商城\"}");
                                }
                            } else if ("读报".equals(selectedColumn.columnStyle)) {
                                // Opens the paper reader with "leftOrTab" "1" and the back button
                                // visible.
                                intent.setClass(context, EpapaerActivity.class);
                                bundle.putString("leftOrTab", "1");
                                bundle.putBoolean("isHomeLeft", true);
                                bundle.putBoolean("isBackVisible", true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                    if (statsPresenter == null) {
                                        statsPresenter = new AnalyticsPresenter();
                                    }
                                    statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"读报\"}");
                                }
                            } else if ("直播".equals(selectedColumn.columnStyle)) {
                                // Builds the same Column copy as the video branch, without
                                // showColRead, and opens ServiceComonActivityK with the style.
                                Column video_column = new Column();
                                video_column.setColumnStyle(selectedColumn.columnStyle);
                                video_column.setColumnType(selectedColumn.channelType);
                                video_column.setColumnId(selectedColumn.columnID);
                                video_column.setColumnName(selectedColumn.columnName);
                                video_column.setDescription(selectedColumn.description);
                                video_column.setLinkUrl(selectedColumn.linkUrl);
                                video_column.setColumnImgUrl(selectedColumn.imgUrl);
                                video_column.setTopCount(selectedColumn.topCount);
                                video_column.hasSubColumn = selectedColumn.hasSubColumn;
                                video_column.setKeyword(selectedColumn.keyword);
                                video_column.setFullNodeName(selectedColumn.fullColumn);
                                intent.setClass(context, ServiceComonActivityK.class);
                                bundle.putSerializable("column", video_column);
                                bundle.putString("style", selectedColumn.columnStyle);
                                bundle.putString("thisAttID", selectedColumn.columnID + "");
                                bundle.putString("columnName", selectedColumn.columnName);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                    if (statsPresenter == null) {
                                        statsPresenter = new AnalyticsPresenter();
                                    }
                                    statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"直播\"}");
                                }
                            } else if ("政情".equals(selectedColumn.columnStyle)) {
                                intent.setClass(context, HomePoliticalActivity.class);
                                // Passes the id as an int under "thisAttID" and the name under
                                // "theParentColumnName", the same keys and types that
                                // readArguments here reads.
                                bundle.putInt("thisAttID", (int) selectedColumn.columnID);
                                bundle.putString("theParentColumnName", selectedColumn.columnName);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                    if (statsPresenter == null) {
                                        statsPresenter = new AnalyticsPresenter();
                                    }
                                    statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"政情\"}");
                                }
                            } else if ("服务".equals(selectedColumn.columnStyle) || "服务分类".equals(selectedColumn.columnStyle) || "问答+".equals(selectedColumn.columnStyle)||"话题+".equals(selectedColumn.columnStyle)) {
                                // Four styles share one screen, told apart by "style" and
                                // "topicDetailType". Only id, name, style, image and channel type
                                // are copied.
                                Column column = new Column();
                                column.setColumnId(selectedColumn.columnID);
                                column.setColumnName(selectedColumn.columnName);
                                column.setColumnStyle(selectedColumn.columnStyle);
                                column.setColumnImgUrl(selectedColumn.imgUrl);
                                column.setColumnType(selectedColumn.channelType);
                                intent.setClass(context, ServiceComonActivityK.class);
                                bundle.putSerializable("column", column);
                                bundle.putInt("topicDetailType", selectedColumn.getTopicDetailType());
                                bundle.putString("style", selectedColumn.columnStyle);
                                bundle.putString("thisAttID", selectedColumn.columnID + "");
                                bundle.putString("columnName", selectedColumn.columnName);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                    if (statsPresenter == null) {
                                        statsPresenter = new AnalyticsPresenter();
                                    }
                                    statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"服务\"}");
                                }
                            } else if ("问政".equalsIgnoreCase(selectedColumn.columnStyle)) {
                                bundle.putString("columnName", selectedColumn.columnName);
                                // isMyPolitical false opens the general list rather than the
                                // user's own entries.
                                bundle.putBoolean("isMyPolitical", false);
                                bundle.putSerializable("column", selectedColumn);
                                intent.putExtras(bundle);
                                intent.setClass(context, MyPoliticalListActivity.class);
                                context.startActivity(intent);
                                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                    if (statsPresenter == null) {
                                        statsPresenter = new AnalyticsPresenter();
                                    }
                                    statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"问政\"}");
                                }
                            } else if ("话题详情".equals(selectedColumn.columnStyle)) {
                                // news_id comes from the keyword's topicDetailID. When the keyword
                                // is empty or lacks that key, news_id is not put. This branch
                                // reports no statistics.
                                if (!StringUtils.isEmpty(selectedColumn.keyword)) {
                                    try {
                                        bundle.putInt("topicDetailType", selectedColumn.topicDetailType);
                                        JSONObject jsonObject = new JSONObject(selectedColumn.keyword);
                                        bundle.putInt("news_id", jsonObject.getInt("topicDetailID"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                                bundle.putString("news_title", "");
                                bundle.putInt("isAskPlus", 1);
                                bundle.putSerializable("column", Column.NewColumn2ColumnBean(selectedColumn));
                                bundle.putString("article_type", String.valueOf(103));
                                intent.putExtras(bundle);
                                intent.setClass(context, TopicDetailActivity.class);
                                context.startActivity(intent);
                            } else if ("关联订阅".equals(selectedColumn.columnStyle)) {
                                // colSubType picks the target: 1 opens the subscription list with
                                // columnId replaced by colSubRelID, 2 the home "more" screen, 3
                                // the more screen with the column, and 4 the detail screen.
                                // Subscribe_style 0 picks the older detail activity for type 4.
                                if (selectedColumn.colSubType == 1)
                                {
                                    intent.setClass(getActivity(), SubListActivityK.class);
                                    Column column = ExchangeColumnBean.exchangeNewColumn(selectedColumn);
                                    column.columnId = Integer.valueOf(selectedColumn.getColSubRelID());
                                    bundle.putSerializable("column", column);
                                    intent.putExtras(bundle);
                                }
                                if (selectedColumn.colSubType == 2)
                                {
                                    intent.setClass(getActivity(), SubHomeMoreActivityK.class);
                                    intent.putExtra("click_from", "service_h5");
                                    intent.putExtra("cid", selectedColumn.colSubRelID + "");
                                    intent.putExtra("columnName", selectedColumn.columnName);
                                }
                                if (selectedColumn.colSubType == 3)
                                {
                                    intent.setClass(getActivity(), SubMoreActivity.class);
                                    intent.putExtra("column", selectedColumn);
                                    intent.putExtra("click_from", "service_h5");
                                    intent.putExtra("cid", selectedColumn.getColSubRelID() + "");
                                    intent.putExtra("columnName", selectedColumn.columnName);
                                }
                                if (selectedColumn.colSubType == 4)
                                {
                                    if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0) {
                                        intent.setClass(getActivity(), SubDetailActivityK.class);
                                    } else {
                                        intent.setClass(getActivity(), NewSubDetailActivityK.class);
                                    }
                                    intent.putExtra("click_from", "service_h5");
                                    intent.putExtra("cid", selectedColumn.getColSubRelID() + "");
                                    intent.putExtra("columnName", selectedColumn.columnName);
                                    // A null imgUrl gives "". Otherwise a fixed 480x480 resize
                                    // query is appended. URLs ending in ".gif" or ".GIF" skip the
                                    // final format-conversion part, so "a.png" gets the full
                                    // suffix and "a.gif" a shorter one.
                                    intent.putExtra("logourl", selectedColumn.imgUrl == null ? "" : selectedColumn.imgUrl.toString() + ((selectedColumn.imgUrl != null && (selectedColumn.imgUrl.toString().endsWith(".gif") || selectedColumn.imgUrl.toString().endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
                                }
                                getActivity().startActivity(intent);
                                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                    if (statsPresenter == null) {
                                        statsPresenter = new AnalyticsPresenter();
                                    }
                                    statsPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"订阅号\"}");
                                }
                            }
                        }
                    } else {
                        // TV and radio columns are converted to a ColumnBean and opened in the
                        // cast detail screen.
                        ColumnClassifyResponse.ColumnBean newColumn2 = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(selectedColumn);
                        ContentNavigator.openTvCastDetail(context, newColumn2);
                    }
                }
            });
        }
    }

    /**
     * 展示限制类型栏目文案
     */
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    private void updateRestrictError(boolean isShow) {
        if (isShow) {
            // The first hint covers users who have access or are logged out. The second covers
            // logged-in users whose group check failed.
            if (columnAccessible || !appConfig.isLogins) {
                restrict_error_tv.setText(getResources().getString(R.string.column_restrict_hint));
            } else {// 已经登录--未订阅、未购买
                restrict_error_tv.setText(getResources().getString(R.string.column_restrict_hint2));
            }
            // The click listener is set only when the panel changes to visible, so repeated calls
            // while it is visible keep the same listener.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps act only when the column is accessible or the user is logged out. A
                        // logged-in user without access gets no response.
                        if (columnAccessible || !appConfig.isLogins) {
                            // Once logged in, an already loaded column just hides the panel. If
                            // account info exists, the panel is hidden and the columns reloaded.
                            // Otherwise one-key login opens with "isdetail".
                            if (appConfig.isLogins && isColumnLoaded) {
                                updateRestrictError(false);
                            } else {
                                if (appConfig.isLogins && getAccountInfo() != null) {
                                    updateRestrictError(false);
                                    columnPresenter.loadColumns(attId);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    new OneKeyLoginHelper(activity, context, bundle);
                                }

                            }
                        }
                    }
                });
            }
        } else {
            // Hiding touches the view only if it is not already gone.
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class has finished its own destroy steps.
        columnPresenter.release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not call onResume, so the visibility checks run here when
        // the fragment is shown again.
        if (!hidden) {
            onUserVisible();
        }
    }

    // Same access rules as onUserVisible. Unrestricted columns, however, reload on every
    // resume, without the isColumnLoaded check.
    @Override
    public void onResume() {
        super.onResume();
        if(column!=null&&column.accessType!=0) {
            columnAccessible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (columnAccessible) {
                if (appConfig.isLogins) {
                    updateRestrictError(false);
                    if (!isColumnLoaded && isParentReady(getParentFragment())) {
                        columnPresenter.loadColumns(attId);
                    }
                } else {
                    updateRestrictError(true);
                }
            } else {
                updateRestrictError(true);
            }
        }else{
            // Each resume asks for the columns again. Each reply that reaches showColumns rebuilds
            // the adapter and the shared list.
            if (isParentReady(getParentFragment())) {
                columnPresenter.loadColumns(attId);
            }
        }
    }

    // position is the adapter position at tap time and indexes the fragment's columns list.
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
