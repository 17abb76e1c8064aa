package com.galvovex.houdaoshangang.subscribe.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AbsListView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.aliplayer.model.widget.AliyunScreenMode
import com.aliplayer.model.widget.AliyunVodPlayerView
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.Logger
import com.galvovex.common.utils.ViewGrayUtils
import com.galvovex.houdaoshangang.R
import com.galvovex.houdaoshangang.ReaderApplication
import com.galvovex.houdaoshangang.base.BaseActivity
import com.galvovex.houdaoshangang.base.BaseFragment3
import com.galvovex.houdaoshangang.bean.Column
import com.galvovex.houdaoshangang.common.ApiUrls
import com.galvovex.houdaoshangang.common.ColumnArticleUtils
import com.galvovex.houdaoshangang.common.EventMessages
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback
import com.galvovex.houdaoshangang.digital.utils.ClickUtils
import com.galvovex.houdaoshangang.home.ui.HomeActivity
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListActivity
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper
import com.galvovex.houdaoshangang.subscribe.presenter.MySubDataLoader
import com.galvovex.houdaoshangang.subscribe.presenter.SubFollowPresenter
import com.galvovex.houdaoshangang.subscribe.view.BaseView
import com.galvovex.houdaoshangang.subscribe.view.MySubView
import com.galvovex.houdaoshangang.subscribe.view.SubDataView
import com.galvovex.houdaoshangang.subscribe.view.SubRecommendView
import com.galvovex.houdaoshangang.subscribe.adapter.SubAdapter
import com.galvovex.houdaoshangang.subscribe.adapter.SubRecommendGridAdapter
import com.galvovex.houdaoshangang.subscribe.bean.FolSubscribeBean
import com.galvovex.houdaoshangang.subscribe.bean.HomeSubscribeBean
import com.galvovex.houdaoshangang.subscribe.bean.RecSubscribeBean
import com.galvovex.houdaoshangang.util.DensityUtils
import com.galvovex.houdaoshangang.util.NetworkUtils
import com.galvovex.houdaoshangang.util.StringUtils
import com.galvovex.houdaoshangang.videoPlayer.ui.VideoListFragmentActivity
import com.galvovex.houdaoshangang.widget.ListViewOfNews
import com.galvovex.houdaoshangang.widget.TypefaceTextView
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.wang.avi.AVLoadingIndicatorView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the presenter's view interfaces so MySubDataLoader can call back into it, the list
 * refresh listener that supplies onMyRefresh and onMyGetBootom, the grid card listener that
 * supplies onClick2, and a plain click listener for the explore button and the restriction
 * overlay.
 */
class SubListFragment : BaseFragment3 , MySubView , SubRecommendView , SubDataView , BaseView ,
    BaseFragment3.ListRefreshListener , SubRecommendGridAdapter.OnSubscribeClickListener , View.OnClickListener {

    private var mScroller: ValueAnimator? = null
    /**
     * downY, moveY and lastY hold touch positions in onHeaderTouch; lastY is moved to each new
     * move position, so every threshold check measures the step since the previous move event, not
     * the whole drag.
     */
    var downY: Int = 0
    var moveY: Int = 0
    var lastY: Int = 0
    /**
     * Becomes true once a SubAdapter is attached to the list; until then appendItems only fills
     * models and does not call notifyDataSetChanged.
     */
    private var adapterReady = false
    /**
     * Number of feed pages merged so far; loadTabData adds one per non-empty sublist, the refresh
     * paths set it back to 0, and loadSubList sends it as a string.
     */
    var page = 0
    /**
     * Set by appendItems; getMySubscribe and getRecSubColumns only start the merge that waits on
     * both responses after this is true.
     */
    private var isFrag = false
    /**
     * Count of subscribed entries loaded so far, sent as the feed offset; for example two merges
     * of 10 entries each leave it at 20.
     */
    var offset = 0
    private var count = 0
    /**
     * fileID of the first article in the last subscribed entry of the latest merge, sent with
     * offset to ask for the following page.
     */
    var cursor = 0
    /**
     * Set at the start of every loadTabData run and never cleared in this class, so the merges
     * gated on !attReady can fire only before the first merge; later merges come through the
     * recDataReady or isLoad check in getMySubscribe.
     */
    private var attReady = false
    var presenter: MySubDataLoader? = null
    /**
     * True once the delayed empty-subscription check has been scheduled, so a later response in
     * the same cycle does not schedule it again; onMyRefresh and an enabled TextFlagEvent clear
     * it.
     */
    private var delayState = false
    private var followPresenter: SubFollowPresenter? = null
    /**
     * Set by checkHomeEmpty to record whether the latest subscription response held no entries; a
     * TextFlagEvent whose text is "1" clears it.
     */
    var noSubData = false
    /**
     * True while at least one recommend card is selected, which makes the explore button submit
     * the selection instead of opening SubMoreActivity; an empty recommend response also sets it.
     */
    var exploreFlag = false
    /**
     * One-shot flag: when true, the next getMySubscribe merges at once with whatever recBean holds
     * instead of waiting for a fresh recommend response, then clears it.
     */
    var isLoad = false
    var subscribed = false
    private var myLayout: LinearLayout? = null
    private var moreLayout: LinearLayout? = null
    private var searchLayout: LinearLayout? = null
    /**
     * Result of loadTabData's checks on the subscription response; when true only the recommend
     * header from showRecommend is built instead of feed rows.
     */
    var isEmpty = false
    private var myIcon: ImageView? = null
    private var moreIcon: ImageView? = null
    private var searchIcon: ImageView? = null
    /**
     * homeDataReady and recDataReady record which of the two responses has arrived; loadTabData
     * clears both at its end, so each merge needs a fresh pair or the isLoad shortcut.
     */
    private var homeDataReady = false
    private var recDataReady = false
    lateinit var subRecommendGv: GridView
    lateinit var subRecommendTv: TypefaceTextView
    private var mySubText: TextView? = null
    private var subMoreText: TextView? = null
    private var searchText: TextView? = null
    /**
     * Set by subRecLogin after it has already issued a first-page feed request, so loadData does
     * not send a second one.
     */
    private var loadLogin = false
    /**
     * Set by an enabled TextFlagEvent, which requests the subscribe state itself, so loadData and
     * subRecLogin skip that request.
     */
    private var hasGetColumn = false
    private var recAdapter: SubRecommendGridAdapter? = null
    var mSubAdapter: SubAdapter? = null
        private set
    private var mAliyunVodPlayerView: AliyunVodPlayerView? = null
    private var mTabScroll = false
    /**
     * HomeActivity tab index captured in initViews; the video event handlers compare it with the
     * current tab or the event's range end to decide whether this fragment's player may pause or
     * resume.
     */
    private var homeIndex = 0
    private var mFragmentIndx = 0
    var mScreenHeight = 0
        private set
    /**
     * Remembers that the My button prompted a login, so onUserVisible can open MySubActivityK once
     * the user comes back logged in.
     */
    var isShow = false
    private var headerViewParent: LinearLayout? = null
    private var headerSub: LinearLayout? = null
    private var toolbarAnimator: ObjectAnimator? = null
    private var containerAnimator: ObjectAnimator? = null
    /**
     * Replaced by readArguments with the Column from the arguments; its columnId is sent as "cid"
     * with every request and launch.
     */
    var column: Column = Column()
    var userId = ""
        private set
    /**
     * Comma-joined ids of recommend cards whose state is "true", rebuilt on each card tap and sent
     * by submitSubscribe.
     */
    private var selectedIds = ""
    private var exploreType = "1"
    /**
     * mPullRefresh and isLoadMore mark the kind of the pending request: refresh is true/false,
     * bottom load is false/true; loadTabData sets both to false after merging a response that has
     * a sublist.
     */
    var mPullRefresh = true
    var isLoadMore = false
    private var recBean: RecSubscribeBean? = RecSubscribeBean()
    var homeBean: HomeSubscribeBean? = HomeSubscribeBean()
        private set
    private var sublistBeans: HomeSubscribeBean.SublistBean = HomeSubscribeBean.SublistBean()
    /**
     * recCards feed the header grid (at most 20 cards), recColumnMaps feed the "109" row and are
     * shared with SubAdapter, and models is the same list instance SubAdapter renders, so changing
     * it and notifying the adapter updates the screen.
     */
    private var recSubColsBeans: ArrayList<RecSubscribeBean.RecSubColsBean> = ArrayList()
    private var recCards: ArrayList<HashMap<String, String>> = ArrayList()
    private var recColumnMaps: ArrayList<HashMap<String, String>> = ArrayList()
    private var models: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * One Intent reused for every launch from this fragment; putExtra replaces the "cid" extra
     * each time and setClass picks the target before startActivity.
     */
    val intent: Intent = Intent()
    private var adapterType = 1
    /**
     * Only mode 0 lets vertical drags slide the host toolbar and lets onUserVisible re-hide it.
     */
    private var toolbarMode: Int? = 0
    var eventY: Float? = 0.0f
    /**
     * Updated when scrolling stops at the first position: true when the first child's top is
     * exactly 0, false otherwise; onUserVisible reads it before scrolling the list by 46dp.
     */
    var isShowing = true
    /**
     * True after appendItems added a non-empty successful batch; loadTabData uses it to decide
     * whether models is cleared or its rows are kept behind the "109" row.
     */
    private var mDataLoaded = false
    /**
     * Text of the last handled logout event, used by subRecLoginout to skip a repeat.
     */
    private var lastLoginOut = ""
    /**
     * Toolbar views passed in by the host; with the no-arg constructor they stay null, and
     * animateToolbar and the re-hide in onUserVisible then do nothing.
     */
    private var homeToolbar: Toolbar? = null
    private var layoutToolbarContainer: LinearLayout? = null
    private var toolbarTopV1: View? = null
    private var logoSearchCustomColumnLayout: LinearLayout? = null
    private var toolHeaderLine: View? = null
    var toolbarTopV0: View? = null
        private set

    /**
     * Leaves every toolbar field null, so this instance never slides a host toolbar.
     */
    constructor() : super() {

    }

    /**
     * Takes the host's toolbar, its container and the views whose visibility and position
     * animateToolbar changes; these are held only in fields and not in the arguments, so an
     * instance the system recreates through the no-arg constructor has them null.
     */
    constructor(
        homeToolbar: Toolbar,
        layoutToolbarContainer: LinearLayout,
        toolbarTopV1: View,
        logoSearchCustomColumnLayout: LinearLayout,
        toolHeaderLine: View,
        toolbarMode: Int,
        toolbarTopV0: View
    ) : super() {
        this.homeToolbar = homeToolbar
        this.layoutToolbarContainer = layoutToolbarContainer
        this.toolbarTopV1 = toolbarTopV1
        this.logoSearchCustomColumnLayout = logoSearchCustomColumnLayout
        this.toolHeaderLine = toolHeaderLine
        this.toolbarMode = toolbarMode
        this.toolbarTopV0 = toolbarTopV0
    }

    /**
     * Layout providing sub_main_lv, the loading indicator, video_layout, and the error and
     * restriction views that the methods below look up by id.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_list
    }


    override fun isLazyLoadEnabled(): Boolean {
        return true
    }

    fun keepViewState(): Boolean {
        return true
    }

    /**
     * Left empty; loading starts from initViews, onUserVisible and onHiddenChanged instead.
     */
    override fun onFirstUserVisible() {

    }

    // Runs shortly after the subscription list arrives; with no subscriptions the feed is reloaded from the start
    private fun checkHomeEmpty(subListFragment: SubListFragment) {
        // A missing homeBean or sublist is treated as not empty.
        // Setting isLoad makes the next getMySubscribe merge at once, without waiting for the
        // recommend response.
        if (subListFragment.homeBean?.getSublist()?.size == 0) {
            subListFragment.noSubData = true
            subListFragment.page = 0
            subListFragment.isLoad = true
            subListFragment.offset = 0
            subListFragment.cursor = 0
            subListFragment.loadSubList()
        } else {
            subListFragment.noSubData = false
        }
    }

    /**
     * Guarded by hasLoadedFeed, which loadTabData sets once models holds rows, so repeated
     * visibility callbacks stop issuing requests after a feed is on screen. It hides the
     * restriction overlay and can send three requests: subscribe state, the first feed page and
     * the recommend columns with the literal "12,13".
     */
    private fun loadData() {
        if (!hasLoadedFeed) {
            setRestrictVisible(false)
            if (!hasGetColumn) {
                hasGetColumn = false
                presenter?.loadSubscribeState(column.columnId.toString() + "", userId)
            }
            // Skipped when subRecLogin has already asked for the first page; otherwise paging
            // restarts at offset 0 and cursor 0.
            if (!loadLogin) {
                loadLogin = false
                offset = 0
                cursor = 0
                loadSubList()
            }
            presenter?.loadRecommend(column.columnId, "12,13")
        }
    }

    /**
     * Sizes the three header icons and labels: isOlder gives 45dp icons and 17sp text, otherwise
     * 40dp and 12sp. initViews calls it only when olderVersion is on, and a HideEvent calls it
     * with the current value, so switching the mode off shrinks them again.
     */
    private fun initWidgets(isOlder: Boolean) {
        val layoutParams = myIcon?.getLayoutParams()
        val smallSize = DensityUtils.dp2px(context, 40.0f)
        val largeSize = DensityUtils.dp2px(context, 45.0f)

        layoutParams?.width = if (isOlder) largeSize else smallSize
        layoutParams?.height = if (isOlder) largeSize else smallSize
        myIcon?.setLayoutParams(layoutParams)
        val layoutParams2 = moreIcon?.getLayoutParams()

        layoutParams2?.width = if (isOlder) largeSize else smallSize
        layoutParams2?.height = if (isOlder) largeSize else smallSize
        moreIcon?.setLayoutParams(layoutParams2)
        val layoutParams3 = searchIcon?.getLayoutParams()
        layoutParams3?.width = if (isOlder) largeSize else smallSize
        layoutParams3?.height = if (isOlder) largeSize else smallSize
        searchIcon?.setLayoutParams(layoutParams3)
        mySubText?.setTextSize(if (isOlder) 17.0f else 12.0f)
        subMoreText?.setTextSize(if (isOlder) 17.0f else 12.0f)
        searchText?.setTextSize(if (isOlder) 17.0f else 12.0f)
    }

    /**
     * Without a login it only starts the one-key login and sets isShow, so onUserVisible opens
     * MySubActivityK after the user returns logged in; with a login it opens that screen at once
     * with the column id.
     */
    private fun openMySubscribe(fragment: SubListFragment, view: View) {
        if (!fragment.appState.isLogins) {
            fragment.isShow = true
            OneKeyLoginHelper(fragment.activity, fragment.context, null)
            return
        }
        fragment.intent.putExtra("cid", fragment.column.columnId.toString() + "")
        fragment.intent.setClass(fragment.context!!, MySubActivityK::class.java)
        fragment.startActivity(fragment.intent)
    }

    /**
     * Opens SubMoreActivity for this column whether or not the user is logged in.
     */
    private fun openMoreSubscribe(fragment: SubListFragment, view: View) {
        fragment.intent.putExtra("cid", fragment.column.columnId.toString() + "")
        fragment.intent.setClass(fragment.context!!, SubMoreActivity::class.java)
        fragment.startActivity(fragment.intent)
    }

    /**
     * Opens SubSearchNewsActivity with the column id as "cid".
     */
    private fun openSearch(fragment: SubListFragment, view: View) {
        fragment.intent.setClass(fragment.context!!, SubSearchNewsActivity::class.java)
        fragment.intent.putExtra("cid", fragment.column.columnId.toString() + "")
        fragment.startActivity(fragment.intent)
    }

    // Drags of more than 20px hide or show the floating toolbar
    private fun onHeaderTouch(fragment: SubListFragment, view: View, event: MotionEvent): Boolean {
        val y: Float
        y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                fragment.downY = event.y.toInt()
                fragment.eventY = fragment.downY.toFloat()
                fragment.lastY = fragment.downY
            }
            MotionEvent.ACTION_MOVE -> {
                fragment.moveY = event.y.toInt()
                var s: String? = fragment.lastY.toString() + "Action_up" + fragment.moveY + "<==========>" + (fragment.moveY - fragment.lastY)
                // Worked case: lastY 300 and moveY 270 give -30, past the 20px threshold, so
                // animateToolbar treats it as an upward drag; a 15px step leaves the toolbar alone
                // but still moves lastY.
                if (Math.abs(fragment.moveY - fragment.lastY) > 20) {
                    fragment.animateToolbar(0, fragment.moveY, fragment.lastY)
                }
                fragment.eventY = y
                fragment.lastY = fragment.moveY
            }
        }
        // Returning false leaves the event to the list, so it keeps scrolling while the toolbar
        // moves.
        return false
    }


    // A negative distance (upward drag) moves toolbar and container up by 46dp, otherwise back to 0
    private fun animateToolbar(time: Int, downY: Int, ACTION_UP: Int) {
        val toolbar: Toolbar? = homeToolbar
        if (toolbar != null) {
            val s = downY.toString() + "<==========>" + ACTION_UP
            // True only when the drag direction differs from the current isZoom state: an upward
            // drag (negative difference) while not zoomed, or a downward one while zoomed;
            // repeated drags in the same direction leave a running toolbar animation alone.
            val toolbarStateChanges = (downY - ACTION_UP < 0) != ReaderApplication.getInstace().isZoom
            if (toolbarStateChanges && toolbarAnimator != null && toolbarAnimator!!.isRunning()) {
                toolbarAnimator!!.cancel()
            }
            // The container animation, and mScroller when set, are cancelled on every call, so the
            // new animation starts from the current translationY.
            if (containerAnimator != null && containerAnimator!!.isRunning()) {
                containerAnimator!!.cancel()
            }
            if (mScroller != null && mScroller!!.isRunning()) {
                mScroller!!.cancel()
            }
            val movesize = downY - ACTION_UP

            // Upward drag while the toolbar is shown: slide it up by 46dp, then show toolbarTopV0
            // and ask for dark status-bar icons where the device supports it.
            if (movesize < 0) {
                if (!ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(
                        toolbar,
                        "translationY",
                        toolbar.translationY, -DensityUtils.dp2px(mContext, 46f).toFloat()
                    )
                    toolbarTopV1!!.layoutParams
                    toolbarAnimator?.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            toolbarTopV0!!.visibility = View.VISIBLE
                            if (DeviceUtils.isLightStatusBarSupported()) {
                                activity!!.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                            }
                        }
                    })
                }
            } else {
                toolbarTopV1!!.layoutParams
                // Downward drag while hidden: slide the toolbar back to 0, then hide toolbarTopV0
                // and restore a stable layout flag.
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator =
                        ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.translationY, 0f)
                    toolbarAnimator?.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            toolbarTopV0!!.visibility = View.GONE
                            if (DeviceUtils.isLayoutStableSupported()) {
                                activity!!.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                            }
                        }
                    })
                }
            }

            // A toolbar animator is started only when the state flips; a leftover animator from an
            // earlier call is not restarted because toolbarStateChanges is false.
            if (toolbarStateChanges && toolbarAnimator != null) {
                toolbarAnimator!!.setDuration(50)
                toolbarAnimator!!.start()
                toolbarAnimator!!.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear))
            }
            // isZoom is updated after the toolbar decision, so the next call compares against the
            // new state; the container moves in every call, even when the toolbar does not.
            if (movesize < 0) {
                ReaderApplication.getInstace().isZoom = true

                containerAnimator = ObjectAnimator.ofFloat(
                    layoutToolbarContainer!!,
                    "translationY",
                    layoutToolbarContainer!!.translationY, -DensityUtils.dp2px(mContext, 46f).toFloat()
                )

            } else {
                containerAnimator = ObjectAnimator.ofFloat(
                    layoutToolbarContainer!!,
                    "translationY",
                    layoutToolbarContainer!!.translationY,
                    0.0f
                )
                ReaderApplication.getInstace().isZoom = false
            }
            if (containerAnimator != null) {
                containerAnimator!!.setDuration(50)
                containerAnimator!!.setInterpolator(
                    AnimationUtils.loadInterpolator(
                        getActivity(), android.R.interpolator.linear
                    )
                )
                containerAnimator!!.start()
            }
        }
    }

    /**
     * Called on rotation with whether the new orientation is portrait. It first lets the known
     * host activity types show or hide their tabs or toolbars and set their full-screen flag, then
     * moves the adapter's player view between its list row and video_layout.
     */
    private fun updateHostChrome(isPortrait: Boolean) {
        if (getActivity() is HomeActivity) {
            (hostActivity as HomeActivity).setTabViewVisible(isPortrait)
        } else if (getActivity() is VideoListFragmentActivity) {
            (hostActivity as VideoListFragmentActivity).setTabViewVisible(isPortrait)
            (hostActivity as VideoListFragmentActivity).changeFullFlag(!isPortrait)
        } else if (getActivity() is NewsColumnListActivity) {
            (hostActivity as NewsColumnListActivity).hideShowFullScreenViews(isPortrait)
            (hostActivity as NewsColumnListActivity).changeFullFlag(!isPortrait)
        } else if (getActivity() is SubListActivityK) {
            (hostActivity as SubListActivityK).hideOrShowToolbar(isPortrait)
            (hostActivity as SubListActivityK).changeFullFlag(!isPortrait)
        }

        // The player move only happens when the adapter currently owns a player view.
        if (null != mSubAdapter) {
            if (null != mSubAdapter!!.getPlayerView()) {
                if (isPortrait) {
                    // Back in portrait, a player parked in video_layout is removed there and
                    // handed back to the adapter through setPlayerView with the instance saved
                    // when going to landscape.
                    if (view!!.findViewById<RelativeLayout>(R.id.video_layout).getChildCount() > 0) {
                        view!!.findViewById<RelativeLayout>(R.id.video_layout).removeAllViews()
                        mSubAdapter!!.setPlayerView(mAliyunVodPlayerView)
                    }
                    view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE
                    view?.findViewById<RelativeLayout>(R.id.video_layout)?.visibility = View.GONE
                    mSubAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Small)
                    mSubAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
                    if (parentFragment != null && parentFragment is NewsViewPagerFragment) {
                        (parentFragment as NewsViewPagerFragment).setSlideEnabled(true)
                    }
                } else {
                    // In landscape the player is detached from its row, saved in
                    // mAliyunVodPlayerView and added to video_layout, which replaces the hidden
                    // list; the parent pager's swiping is turned off so horizontal gestures reach
                    // the player.
                    val playerView = mSubAdapter!!.getPlayerView()
                    (playerView.getParent() as ViewGroup).removeAllViews()
                    mAliyunVodPlayerView = playerView
                    view!!.findViewById<RelativeLayout>(R.id.video_layout).removeAllViews()
                    view!!.findViewById<RelativeLayout>(R.id.video_layout).addView(playerView)
                    view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.GONE
                    view?.findViewById<RelativeLayout>(R.id.video_layout)?.visibility = View.VISIBLE
                    mSubAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Full)
                    mSubAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
                    if (parentFragment != null && parentFragment is NewsViewPagerFragment) {
                        (parentFragment as NewsViewPagerFragment).setSlideEnabled(false)
                    }
                }
                mSubAdapter!!.getPlayerView().updateScreenLayout()
                // Player gestures are on only in full screen.
                mSubAdapter!!.getPlayerView().setOpenGesture(!isPortrait)
            }
        }
    }

    /**
     * Presenter callback with ready-made rows. It first runs a merge that was waiting for this
     * call, then puts a successful non-empty batch at the head of models; models is cleared first
     * when any row has articleType "112" or "113", or when this is a pull refresh after rows were
     * already loaded. Example: models holds 9 rows, mPullRefresh and mDataLoaded are true, and 5
     * rows arrive, so models ends with those 5. An unsuccessful or empty batch sets mDataLoaded to
     * false.
     */
    override fun appendItems(success: Boolean, list: ArrayList<HashMap<String, String>>?) {
        isFrag = true
        if (recDataReady && homeDataReady && !attReady) {
            loadTabData(recBean, homeBean)
        }
        if (success) {
            if (list!!.size > 0) {
                var pasge48 = false
                for (map in models) {
                    if ("112" == map.get("articleType") || "113" == map.get("articleType")) {
                        pasge48 = true
                        break
                    }
                }
                if (pasge48 || mPullRefresh && mDataLoaded) {
                    models.clear()
                }
                if (mSubAdapter != null && adapterReady) {
                    // Rows are inserted at index 0, ahead of everything already held. The adapter
                    // is only notified once initViews has attached it (adapterReady).
                    models.addAll(0, list)
                    mSubAdapter?.notifyDataSetChanged()
                } else {
                    models.addAll(0, list)
                }
                mDataLoaded = true
                return
            }
        }
        mDataLoaded = false
    }

    fun loadSubList() {
        if (!noSubData && !delayState) {
            // Asks for a page of 10 using the offset and cursor left by the last merge, the page
            // counter as a string, the literal "1" and the column id.
            presenter?.loadFeed(
                offset,
                cursor,
                10,
                page.toString() + "",
                "1",
                column.columnId.toString() + ""
            )
        } else {
            presenter?.loadFeed(
                offset,
                cursor,
                10,
                page.toString() + "",
                "1",
                column.columnId.toString() + ""
            )
        }
    }

    /**
     * Builds the recommend grid header, used when the user is not logged in and when loadTabData
     * finds no subscription data. Each call inflates a new header view; recCards is filled from at
     * most the first 20 recommended columns, for example 35 columns give 20 cards, each carrying
     * id, image url, name and subscribed state as strings.
     */
    fun showRecommend(bannerResult: RecSubscribeBean?) {
        val inflater = LayoutInflater.from(mContext)
        val headerView = inflater.inflate(R.layout.fragment_sub_recommend, null)
        // The grid and its button go on the list as a header, in place of the one an earlier call put there,
        // unless the list already holds the "109" row, which shows the same recommend grid.
        if (this::subRecommendGv.isInitialized) view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.removeHeaderView(subRecommendGv.parent as View)
        if (models.none { "109" == it["articleType"] }) view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.addHeaderView(headerView, null, false)
        subRecommendGv = headerView.findViewById<GridView>(R.id.sub_recommend_gv)
        // The grid first gets an adapter over any cards kept from an earlier call; a non-empty
        // response then rebuilds the cards and the adapter.
        if (recCards != null && recCards.size > 0) {
            recAdapter = SubRecommendGridAdapter(recCards, mContext, hostActivity, this@SubListFragment)
            subRecommendGv.adapter = recAdapter
        }
        subRecommendTv = headerView.findViewById<TypefaceTextView>(R.id.sub_recommend_tv)
        subRecommendTv.setTextColor(themeColor)
        subRecommendTv.setOnClickListener(this)
        (subRecommendTv.background as GradientDrawable).setStroke(1, themeColor)
        if (bannerResult != null) {

            if (bannerResult.getRecSubCols() != null) {
                recSubColsBeans = bannerResult.getRecSubCols() as ArrayList<RecSubscribeBean.RecSubColsBean>
            }
            if (recSubColsBeans.size > 0) {
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE
                recCards.clear()
                val subSize = if (recSubColsBeans != null && recSubColsBeans.size > 0) {
                    if (recSubColsBeans.size < 20) recSubColsBeans.size else 20
                } else {
                    0
                }
                for (i in 0..subSize - 1) {
                    val columns = HashMap<String, String>()
                    columns["id"] = recSubColsBeans[i].getColumnID().toString() + ""
                    columns["url"] = recSubColsBeans[i].getImgUrl().toString() + ""
                    columns["name"] = recSubColsBeans[i].getColumnName().toString() + ""
                    columns["state"] = recSubColsBeans[i].isIsSubscribed.toString() + ""
                    recCards.add(columns)
                }
                recAdapter = SubRecommendGridAdapter(recCards, mContext, hostActivity, this@SubListFragment)
                subRecommendGv.adapter = recAdapter
                // A fresh card set starts with nothing selected, so the button goes back to the
                // explore-more text.
                selectedIds = ""
                exploreFlag = false
                subRecommendTv.text = this@SubListFragment.resources.getString(R.string.sub_explore_more)
            } else {
                if (themeData.themeGray == 1) {
                    // gray theme: desaturate the error image
                    val ma = ColorMatrix()
                    ma.setSaturation(0f)
                    view!!.findViewById<ImageView>(R.id.view_error_iv).setColorFilter(ColorMatrixColorFilter(ma))
                }
                view!!.findViewById<TypefaceTextView>(R.id.view_error_tv).setText(
                    this@SubListFragment.resources.getString(R.string.sub_rec_no_data)
                )
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE
            }
        } else {
            if (themeData.themeGray == 1) {
                // gray theme: desaturate the error image
                val ma = ColorMatrix()
                ma.setSaturation(0f)
                view!!.findViewById<ImageView>(R.id.view_error_iv).setColorFilter(ColorMatrixColorFilter(ma))
            }

            view!!.findViewById<TypefaceTextView>(R.id.view_error_tv).setText(
                this@SubListFragment.resources.getString(R.string.sub_rec_no_data)
            )
            view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE
        }
    }

    /**
     * Toggles the tapped card's "state" between "true" and "false", then rebuilds selectedIds from
     * every selected card. Example: cards with ids 5 and 9 selected give ",5,9", whose leading
     * comma is cut to "5,9"; the button then reads finish and exploreFlag is true. With nothing
     * selected the button returns to explore more. Without a login the tap only starts the login
     * helper.
     */
    override fun onClick2(position: Int) {
        if (appState.isLogins) {
            // a logged-in user without a bound phone is sent to phone binding first when the config requires it
            if (getCurrentUser() != null && getCurrentUser()!!.getuType() > 0 && StringUtils.isEmpty(getCurrentUser()!!.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                val bundle: Bundle
                bundle = Bundle()
                bundle.putBoolean("isBingPhone", true)
                bundle.putBoolean("isChangePhone", false)
                OneKeyLoginHelper(hostActivity, mContext, bundle, true)
                return
            }
            if (recCards.get(position)["state"] == "true") {
                recCards.get(position)["state"] = "false"
                selectedIds = ""
            } else {
                recCards.get(position)["state"] = "true"
            }
            selectedIds = ""
            for (columns in recCards) {
                if (columns["state"] == "true") {
                    selectedIds = selectedIds + "," + columns["id"]
                }
            }
            if (selectedIds != null && selectedIds != "") {
                if (selectedIds.substring(0, 1) == ",") {
                    selectedIds = selectedIds.substring(1, selectedIds.length)
                }
                subRecommendTv.text = this@SubListFragment.resources.getString(R.string.sub_explore_finish)
                exploreFlag = true
            } else {
                exploreFlag = false
                subRecommendTv.text = this@SubListFragment.resources.getString(R.string.sub_explore_more)
            }
            recAdapter?.notifyDataSetChanged()
        } else {
            OneKeyLoginHelper(activity, context, null)
        }
    }

    /**
     * The arguments must hold a Serializable "column"; the cast to the non-null Column type throws
     * if it is missing. fragmentIndex defaults to 0 and isHomeScroll, which enables the sliding
     * toolbar, to false.
     */
    override fun readArguments(_arguments: Bundle?) {
        column = _arguments?.getSerializable("column") as Column
        mFragmentIndx = _arguments!!.getInt("fragmentIndex")
        mTabScroll = _arguments.getBoolean("isHomeScroll", false)
    }


    /**
     * Merges the recommended columns and the subscribed articles into the list.
     *
     * @param rec
     * @param hom
     */
    fun loadTabData(rec: RecSubscribeBean?, hom: HomeSubscribeBean?) {

        attReady = true
        // For a successful response, an entry list that is empty while sublistSize is negative
        // means no subscriptions; otherwise a non-empty list moves paging on. Example: offset 0
        // and 10 entries give offset 10, page 1, and cursor set to the fileID of the first article
        // in the tenth entry.
        if (hom != null && hom.isSuccess) {
            count = count + 1
            if (hom.getSublist() != null) {
                if (hom.getSublist().size <= 0 && hom.sublistSize < 0) {
                    view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE
                    isEmpty = true
                } else {
                    view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE
                    try {
                        if (hom.getSublist().size > 0) {
                            offset = offset + hom.getSublist().size
                            cursor =
                                hom.getSublist().get(hom.getSublist().size - 1).subArticallist.get(0).fileID
                            page = page + 1
                        } else {
                            offset = 0
                            cursor = 0
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        offset = 0
                        cursor = 0
                    }
                    isEmpty = false
                }
            } else {
                offset = 0
                isEmpty = true
            }
            // sublistSize has the final word for a successful response: zero or more means there
            // is data to show, negative means empty.
            if (hom.sublistSize >= 0) {
                isEmpty = false
            } else {
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE
                isEmpty = true
            }
        } else {
            isEmpty = true
        }

        // A bottom load never falls back to the recommend-only header, even when nothing new
        // arrived.
        if (!mPullRefresh && isLoadMore) {
            isEmpty = false
        }
        if (!isEmpty) {
            // A refresh starts from an empty list unless appendItems has already put rows there in
            // this cycle.
            if (mPullRefresh && !isLoadMore && !mDataLoaded) {
                models.clear()
            }
            if (rec != null && rec.isSuccess) {
                // The "109" row and recColumnMaps are rebuilt on a refresh or initial load, not on
                // a bottom load.
                if (rec.getRecSubCols() != null && rec.getRecSubCols().size > 0 && (mPullRefresh || !isLoadMore)) {
                    recColumnMaps.clear()
                    for (j in 0..rec.getRecSubCols().size - 1) {
                        val columns = HashMap<String, String>()
                        columns["columnID"] = "" + rec.getRecSubCols().get(j).getColumnID()
                        columns["columnName"] = rec.getRecSubCols().get(j)
                            .getColumnName().toString() + ""
                        columns["imgUrl"] = rec.getRecSubCols().get(j).getImgUrl()
                            .toString() + ""
                        columns["isIsSubscribed"] =
                            rec.getRecSubCols().get(j).isIsSubscribed.toString()
                        columns["columnStyle"] =
                            rec.getRecSubCols().get(j).getColumnStyle().toString()
                        recColumnMaps.add(columns)
                    }
                    val columns = HashMap<String, String>()
                    columns["version"] = "0"
                    columns["subRecSize"] = "" + rec.getRecSubCols().size
                    columns["articleType"] = "109"
                    columns["cid"] = "" + column.columnId
                    columns["recName"] = rec.getRecName()
                    columns["recTag"] = rec.getRecTag()
                    val rec_team_docs = ArrayList<HashMap<String, String>>()
                    // One or two rows from appendItems are set aside and added back after the new
                    // "109" row, so it stays first; for example models [A, B] becomes ["109", A,
                    // B]. A single row not from appendItems is dropped.
                    if (mDataLoaded && models.size > 0 && models.size <= 2) {
                        for (i in 0..models.size - 1) {
                            rec_team_docs.add(models.get(i))
                        }
                        models.clear()
                    }
                    if (!mDataLoaded && models.size == 1) {
                        models.clear()
                    }
                    // Removes one earlier "109" row so only the new one remains; the i <
                    // models.size check keeps the last loop index from reading past the end.
                    if (models.size > 0) {
                        try {
                            for (i in 0..models.size) {
                                if (models.size > 0 && i < models.size) {
                                    val model = models.get(i)
                                    if (model["articleType"] != null && "109" == model["articleType"]) {
                                        models.removeAt(i)
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    models.add(0, columns)
                    // The row shows the recommend grid, so the header showRecommend put on the list comes off.
                    if (this::subRecommendGv.isInitialized) view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.removeHeaderView(subRecommendGv.parent as View)
                    if (mDataLoaded && rec_team_docs.size > 0) {
                        models.addAll(rec_team_docs)
                    }
                    // The adapter takes its display style for the recommend row from the recommend
                    // response.
                    mSubAdapter?.setSubShowStyle(rec.getSubShowStyle())
                }
            } else {
                // Without a usable recommend response, the list's loading indicator is stopped and
                // only subscription rows are added.
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.onLoadComplete()
            }
            // Each subscribed entry is turned into JSON with Gson and its subArticallist is read
            // back as a raw string; together with the column name and image url it goes in a map
            // that ColumnArticleUtils.buildArticleList expands into rows appended to models. When
            // that string is empty the map is passed empty.
            if (hom?.getSublist() != null) {
                if (hom.getSublist().size > 0) {
                    for (i in 0..hom.getSublist().size - 1) {
                        sublistBeans = hom.getSublist().get(i)
                        val gson = Gson()
                        val data = gson.toJson(sublistBeans)
                        val models2 = ArrayList<HashMap<String, String>>()
                        val navigation = HashMap<String, Any?>()
                        if (!StringUtils.isEmpty(data)) {
                            if (data.contains("subArticallist")) {
                                try {
                                    val sub = JSONObject(data).getString("subArticallist")
                                    if (!StringUtils.isEmpty(sub)) {
                                        navigation["version"] = "0"
                                        navigation["hasMore"] = true
                                        navigation["sub"] = sub
                                        navigation["cid"] = "" + column.columnId
                                        navigation["subname"] =
                                            sublistBeans.getSubcolumn().getColumnName()
                                                .toString() + ""
                                        navigation["suburl"] =
                                            sublistBeans.getSubcolumn().getImgUrl()
                                                .toString() + ""
                                    }
                                    models2.clear()
                                    val models3 = ColumnArticleUtils.buildArticleList(navigation, 0)
                                    if (models3 != null && models3.size > 0) {
                                        models.addAll(models3)
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // The footer is set to state 0, then to 3 once models holds 20 or more rows,
                    // and to 2 with the no-detail text when recommendations exist but models holds
                    // at most one row, which is only the "109" row.
                    setListFooterState(0, "", 70)
                    if (models.size >= 20) {
                        setListFooterState(3, "", 70)
                    }
                    if (recColumnMaps.size > 0 && models.size <= 1) {
                        setListFooterState(
                            2,
                            this@SubListFragment.resources.getString(R.string.sub_detail_no_data),
                            70
                        )
                    }
                } else {
                    // An empty entry list sets footer state 1 after 0, with the same no-detail
                    // case after it.
                    setListFooterState(0, "", 70)
                    setListFooterState(1, "", 70)
                    if (recColumnMaps.size > 0 && models.size <= 1) {
                        setListFooterState(
                            2,
                            this@SubListFragment.resources.getString(R.string.sub_detail_no_data),
                            70
                        )
                    }
                }
                // Both request modes are cleared, a playing video is released because its row may
                // have been replaced, and the adapter redraws from models.
                mPullRefresh = false
                isLoadMore = false
                mSubAdapter?.releaseVideoPlayer()
                mSubAdapter?.notifyDataSetChanged()
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.onLoadComplete()
            }

        } else {
            // With no subscription data, only the recommend grid header is shown.
            showRecommend(rec)
        }
        // Once any row exists loadData stops sending requests; both ready flags are then cleared
        // so the next merge needs new responses.
        if (models != null && models.size > 0) {
            hasLoadedFeed = true
        }
        homeDataReady = false
        recDataReady = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun PlayerSwitch(event: EventMessages.DownloadStateEvent) {

        if (event.path.equals("广播电视") && getActivity() is HomeActivity) {
            if (homeIndex == (hostActivity as HomeActivity).currentIndex) {
                if (mSubAdapter != null) {
                    if (mSubAdapter?.getPlayerView() != null) {
                        if (event.finished) {
                            mSubAdapter?.getPlayerView()!!.pause()
                        } else if (mFragmentIndx == event.total) {
                            mSubAdapter?.getPlayerView()!!.resume()
                        }
                    }
                }
            }
        }
    }


    override fun initViews() {
        super.initViews()

        // EventBus throws if the same subscriber registers twice, and initViews can run again for
        // the same instance.
        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this)
        }
        // userId is the current user's uid as a string, or empty without a user; requests and the
        // login handlers use it.
        mScreenHeight = appState.screenHeight
        userId = if (getCurrentUser() == null) "" else "" + getCurrentUser()!!.getUid()
        // Registers this fragment as the list's refresh and bottom-load listener.
        setListView(view?.findViewById<ListViewOfNews>(R.id.sub_main_lv), this)
        view?.findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)?.visibility = View.VISIBLE
        view!!.findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar).setIndicatorColor(
            themeColor
        )
        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.setLoadingColor(
            themeColor
        )
        // The header with the My, More and Search buttons is the list's first header and cannot be
        // selected.
        val mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.view_sub_header, null)
        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.addHeaderView(mHeaderView, null, false)
        myLayout =
            mHeaderView.findViewById<LinearLayout>(R.id.sub_main_title_lay1)
        moreLayout =
            mHeaderView.findViewById<LinearLayout>(R.id.sub_main_title_lay2)
        searchLayout =
            mHeaderView.findViewById<LinearLayout>(R.id.sub_main_title_lay3)
        myIcon =
            mHeaderView.findViewById<ImageView>(R.id.sub_main_title_iv1)
        moreIcon =
            mHeaderView.findViewById<ImageView>(R.id.sub_main_title_iv2)
        searchIcon =
            mHeaderView.findViewById<ImageView>(R.id.sub_main_title_iv3)
        mySubText = mHeaderView.findViewById<TextView>(R.id.my_sub_tv)
        subMoreText = mHeaderView.findViewById<TextView>(R.id.sub_more_tv)
        searchText = mHeaderView.findViewById<TextView>(R.id.sub_search_tv)
        headerViewParent = mHeaderView.findViewById(R.id.header_parent_layout)
        headerSub = mHeaderView.findViewById(R.id.header_sub_layout)
        if (appState.olderVersion) {
            initWidgets(appState.olderVersion)
        }

        // Under the gray theme the My and More icons get their own drawables before all three
        // icons are grayed.
        if (themeData != null && themeData.themeGray == 1 && mContext != null && !isDetached()) {
            myIcon?.setImageDrawable(resources.getDrawable(R.drawable.icon_sub_my))
            moreIcon?.setImageDrawable(resources.getDrawable(R.drawable.icon_sub_more))

            ViewGrayUtils.applyGray(myIcon)
            ViewGrayUtils.applyGray(moreIcon)
            ViewGrayUtils.applyGray(searchIcon)
        }

        if (getActivity() is HomeActivity) {
            homeIndex = (getActivity() as HomeActivity).currentIndex
        }
        if (myLayout != null) {
            myLayout!!.setOnClickListener(View.OnClickListener { view -> openMySubscribe(this@SubListFragment, view) })
        }
        if (moreLayout != null) {
            moreLayout!!.setOnClickListener(View.OnClickListener { view -> openMoreSubscribe(this@SubListFragment, view) })
        }
        if (searchLayout != null) {
            searchLayout!!.setOnClickListener(View.OnClickListener { view -> openSearch(this@SubListFragment, view) })
        }
        // The adapter works on the same models and recColumnMaps lists that loadTabData and
        // appendItems change, together with the column and the literal "订阅" label.
        mSubAdapter =
            SubAdapter(true, context, this@SubListFragment, models, 0, "订阅", recColumnMaps, adapterType, column)

        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.setAdapter(mSubAdapter)
        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.setDividerHeight(0)
        adapterReady = true

        // floating toolbar: with a toolbar header the list follows drags to hide or show it
        if (mTabScroll && appState.configBean.FenceSetting.isScroll) {
            // With the toolbar header shown the list is padded by 86dp plus the status bar so its
            // first row starts below toolbar and container, and drags drive animateToolbar;
            // otherwise the padding is 46dp plus the status bar.
            if (homeToolbar != null && toolbarMode == 0 && "1" == appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader) {
                view!!.findViewById<ListViewOfNews>(R.id.sub_main_lv).setPadding(
                    0,
                    DensityUtils.dp2px(mContext, 86f) + getStatusBarHeight(),
                    0,
                    0
                )

                view!!.findViewById<ListViewOfNews>(R.id.sub_main_lv)
                    .setOnTouchListener { view, event -> onHeaderTouch(this@SubListFragment, view, event) }
            } else {
                view!!.findViewById<ListViewOfNews>(R.id.sub_main_lv).setPadding(
                    0,
                    DensityUtils.dp2px(mContext, 46f) + getStatusBarHeight(),
                    0,
                    0
                )
            }
        }

        view!!.findViewById<ListViewOfNews>(R.id.sub_main_lv)
            .setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // Only at the first position does the first child's top tell whether the
                        // list sits fully at the top.
                        if (view!!.findViewById<ListViewOfNews>(R.id.sub_main_lv).firstVisiblePosition == 0) {
                            val c = view!!.findViewById<ListViewOfNews>(R.id.sub_main_lv).getChildAt(0)
                            if (c.top == 0) {
                                isShowing = true
                                val s = "" + c.top + "===============>" + isShowing
                            } else {
                                isShowing = false
                                val s = "" + c.top + "===============>" + isShowing
                            }
                        }
                    }
                }

                override fun onScroll(
                    absListView: AbsListView,
                    firstVisiableItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int
                ) {
                    Logger.debug(
                        "onScroll",
                        "onScroll firstVisiableItem:" + firstVisiableItem + " === visibleItemCount: " + visibleItemCount +
                                "==== totalItemCount : " + totalItemCount
                    )
                    // stop the playing video once its item leaves the screen
                    if (firstVisiableItem >= 1 && mSubAdapter != null) {
                        if (mSubAdapter!!.isVideoPlaying()) {
                            val itemView = mSubAdapter!!.getItemView()
                            if (itemView != null) {
                                val itemPalyerWindowXY = intArrayOf(0, 0)
                                itemView.getLocationInWindow(itemPalyerWindowXY)
                                // The playing item counts as gone once its top in window
                                // coordinates is at or above 0 or at or below the screen height.
                                if (itemPalyerWindowXY[1] <= 0 || itemPalyerWindowXY[1] >= mScreenHeight) {
                                    mSubAdapter!!.releaseVideoPlayer()
                                    Logger.debug(
                                        "subListFragmentK mSubAda onScroll",
                                        "向上滑动 不可见了，将其正在播放的视频关闭掉"
                                    )
                                }
                            }
                            if (mSubAdapter!!.getHeaderView() != null) {
                                val itemPalyerWindowXY = intArrayOf(0, 0)
                                mSubAdapter!!.getHeaderView()!!.getLocationInWindow(itemPalyerWindowXY)
                                if (itemPalyerWindowXY[1] >= mScreenHeight) {
                                    mSubAdapter!!.releaseVideoPlayer()
                                    Logger.debug(
                                        "subListFragmentK mSubAda onScroll",
                                        "向下滑动 不可见了，将其正在播放的视频关闭掉"
                                    )
                                }
                            }
                        }
                    }
                }
            })

        // The presenter is created only after EventBus registration, so a sticky event delivered
        // during registration can find it null; the event handlers create it themselves in that
        // case.
        presenter = MySubDataLoader(this, this, this)

        // Access is checked against the column's access type and allowed user groups; data is
        // loaded only when the parent fragment is visible, otherwise it waits for a later
        // visibility callback.
        if (column != null) {
            hasColumnAccess = (hostActivity as BaseActivity).checkColumnContainUserGroupID(
                column.accessType,
                column.allowUserGroupID
            )
        }
        if (hasColumnAccess) {
            if (isParentVisible(parentFragment))
                loadData()
        } else {
            setRestrictVisible(true)
        }
    }

    /**
     * The adapter's header content is released while the fragment is not shown and refreshed in
     * onUserVisible.
     */
    override fun onUserInvisible() {
        if (null != mSubAdapter) {
            mSubAdapter!!.releaseHeader()
        }
    }

    /**
     * On return, a hidden toolbar with the list at its top is answered by scrolling the list 46dp.
     * A login started from the My button now opens MySubActivityK, and a column with a nonzero
     * access type has its access checked again before rows are kept or loaded.
     */
    override fun onUserVisible() {
        if (homeToolbar != null) {
            if (toolbarMode == 0 && "1" == appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader && isShowing && ReaderApplication.getInstace().isZoom) {
                view!!.findViewById<ListViewOfNews>(R.id.sub_main_lv)
                    .scrollBy(0, DensityUtils.dp2px(mContext, 46f))
                isShowing = false
            }
        }
        if (null != mSubAdapter) {
            mSubAdapter!!.refreshHeader()
        }
        if (isShow && appState.isLogins) {
            isShow = false
            intent.putExtra("cid", column.columnId.toString() + "")
            intent.setClass(context!!, MySubActivityK::class.java)
            startActivity(intent)
        }
        // column permissions may have changed while away
        if (column != null && column.accessType != 0) {
            hasColumnAccess = (hostActivity as BaseActivity).checkColumnContainUserGroupID(
                column.accessType,
                column.allowUserGroupID
            )
            if (hasColumnAccess) {
                if (appState.isLogins) {
                    if (models != null && models.size > 0) {
                        setRestrictVisible(false)
                    } else {
                        loadData()
                    }
                } else {
                    setRestrictVisible(true)
                }
            } else {
                setRestrictVisible(true)
            }
        } else {
            // Columns with access type 0 go straight to loadData, which returns at once when a
            // feed is already loaded.
            loadData()
        }
    }

    /**
     * Subscription-list callback. It re-enables the host's scrolling that onMyRefresh turned off,
     * parses the response and merges at once when recommend data is ready or isLoad is set; the
     * second check covers the first merge after appendItems. The empty check runs 500ms later, at
     * most once until delayState is cleared, and only for a logged-in user on a refresh or first
     * run. An empty response only marks the data ready and keeps the old homeBean.
     */
    override fun getMySubscribe(response: String) {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).ForbidScrollFlag = false
        }
        if (response != "") {
            this@SubListFragment.homeBean = HomeSubscribeBean.objectFromData(response)
            homeDataReady = true
            if (recDataReady || isLoad) {
                isLoad = false
                loadTabData(recBean, this@SubListFragment.homeBean)
            }

            if (this@SubListFragment.isFrag && recDataReady && homeDataReady && !attReady) {
                loadTabData(recBean, this@SubListFragment.homeBean)
            }

            if (!delayState && appState.isLogins && (!isLoadMore || firstRun || mPullRefresh)) {
                delayState = true
                Handler().postDelayed({ this@SubListFragment.checkHomeEmpty(this@SubListFragment) }, 500)
            }
            view?.findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)?.visibility = View.GONE
            view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.onLoadComplete()
        } else {
            homeDataReady = true
        }

    }

    /**
     * Recommend callback, ignored when the fragment is not attached. A response that fails to
     * parse leaves recBean null and sets no flag; a parsed one may complete the first merge, and
     * for a logged-out user it also builds the recommend header directly, since there is no
     * subscription feed to merge.
     */
    override fun getRecSubColumns(response: String) {

        if (isAdded() && !isDetached()) {
            if (response != "") {
                var tmprecBean: RecSubscribeBean? = null
                try {
                    tmprecBean = RecSubscribeBean.objectFromData(response)
                } catch (e: Exception) {
                }
                recBean = tmprecBean
                if (tmprecBean != null) {
                    recDataReady = true
                    if (this@SubListFragment.isFrag && homeDataReady && !attReady) {
                        loadTabData(tmprecBean, homeBean)
                    }
                    if (!appState.isLogins) {
                        showRecommend(recBean)
                    }
                }
            } else {
                exploreFlag = true
            }
            view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.onLoadComplete()
        }

    }

    override fun hideLoading() {
        view?.findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)?.visibility = View.GONE
        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.onLoadComplete()
    }

    /**
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenerColumSwitch(event: EventMessages.RangeEvent) {
        // Only the page that holds this fragment reacts. When the range ends on homeIndex the
        // player is resumed; otherwise the player is released.
        if (event.start != event.end) {
            if (mSubAdapter != null) {
                if (mSubAdapter?.getPlayerView() != null && getParentFragment() is NewsViewPagerFragment) {
                    val fragment = getParentFragment() as NewsViewPagerFragment
                    // Only the fragment on the parent pager's current page reacts.
                    if (mFragmentIndx == fragment.getCurrentPage()) {
                        if (homeIndex == event.end) {
                            mSubAdapter?.getPlayerView()!!.resume()
                        } else {
                            mSubAdapter?.releaseVideoPlayer()
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun olderVersionSwitch(event: EventMessages.HideEvent) {
        initWidgets(appState.olderVersion)
        mSubAdapter = null
        mSubAdapter =
            SubAdapter(true, context, this@SubListFragment, models, 0, "订阅", recColumnMaps, adapterType, column)
        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.setAdapter(mSubAdapter)
        adapterReady = true
        onMyRefresh()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateHostChrome(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * Detaches the presenter from its callbacks and ends the EventBus registration made in
     * initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * When shown again, applies the same access rules as onUserVisible, but loads data only while
     * the parent fragment is visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (column != null && column.accessType != 0) {
                hasColumnAccess = (hostActivity as BaseActivity).checkColumnContainUserGroupID(
                    column.accessType,
                    column.allowUserGroupID
                )
                if (hasColumnAccess) {
                    if (appState.isLogins) {

                        if (models != null && models.size > 0) {
                            setRestrictVisible(false)
                        } else {
                            if (isParentVisible(parentFragment))
                                loadData()
                        }
                    } else {
                        setRestrictVisible(true)
                    }
                } else {
                    setRestrictVisible(true)
                }
            } else {
                if (isParentVisible(parentFragment)) loadData()
            }
        }
    }

    /**
     * Bottom load: keeps the offset, cursor and page from the last merge and marks the request as
     * load-more. Without a network only a toast is shown and the footer goes to state 0.
     */
    override fun onMyGetBootom() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            mPullRefresh = false
            isLoadMore = true
            presenter?.loadSubscribeState(
                column.columnId.toString() + "",
                userId
            )
            loadSubList()
        } else {
            ToastUtils.show(this@SubListFragment.resources.getString(R.string.network_error))
            setListFooterState(0, "", 70)
        }
    }

    /**
     * Full reload: clears delayState so the empty check can run again, blocks the host's scrolling
     * until getMySubscribe or an error re-enables it, restarts paging at page 0, offset 0 and
     * cursor 0, and asks for recommend data, subscribe state and the first feed page.
     */
    override fun onMyRefresh() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            delayState = false
            mPullRefresh = true
            isLoadMore = false
            if (hostActivity is BaseActivity) {
                (hostActivity as BaseActivity).ForbidScrollFlag = true
            }
            page = 0
            presenter?.loadRecommend(column.columnId, "12,13")
            presenter?.loadSubscribeState(
                column.columnId.toString() + "",
                userId
            )
            offset = 0
            cursor = 0
            loadSubList()
        } else {
            ToastUtils.show(this@SubListFragment.resources.getString(R.string.network_error))
            view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.onLoadComplete()
        }
    }

    /**
     * A playing video is released as soon as the fragment is no longer visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            mSubAdapter?.releaseVideoPlayer()
        }
    }

    /**
     * Both error callbacks show the error state and the same network-error toast, whatever msg
     * holds.
     */
    override fun showError(msg: String?) {
        showErrorState(true)
        ToastUtils.show(this@SubListFragment.resources.getString(R.string.network_error))
    }

    /**
     * The full-screen indicator appears only for the first load; refresh and bottom load use the
     * list's own indicator.
     */
    override fun showLoading() {
        if (!mPullRefresh && !isLoadMore) {
            view?.findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)?.visibility = View.VISIBLE
        }
    }

    override fun showNetError() {
        showErrorState(true)
        ToastUtils.show(this@SubListFragment.resources.getString(R.string.network_error))
    }

    /**
     * The error branch gives scrolling back to the host and stops both loading indicators; false
     * shows the loading state instead.
     */
    fun showErrorState(isError: Boolean) {
        if (isError) {
            if (hostActivity is BaseActivity) {
                (hostActivity as BaseActivity).ForbidScrollFlag = false
            }
            hideLoading()
            if (themeData.themeGray == 1) {
                val ma = ColorMatrix()
                ma.setSaturation(0f)
                view!!.findViewById<ImageView>(R.id.view_error_iv).setColorFilter(ColorMatrixColorFilter(ma))
            }
        } else {
            showLoading()
        }
    }

    /**
     * As a sticky subscriber, this receives the last posted TextFlagEvent as soon as register runs
     * in initViews.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subListRecState(event: EventMessages.TextFlagEvent) {
        Logger.debug("====subListRecState====", "====SubListFragmentK====" + event.enabled)
        // Without a user only the subscribe state is requested; with a user paging restarts and
        // isLoad lets the next subscription response merge without waiting for recommend data.
        // hasGetColumn stays true, so loadData and subRecLogin skip their own state request
        // afterwards.
        if (event.enabled) {
            userId = if (getCurrentUser() == null) "" else "" + getCurrentUser()!!.getUid()
            if (presenter == null) {
                presenter = MySubDataLoader(this, this, this)
            }
            hasGetColumn = true
            if (userId == "") {
                presenter?.loadSubscribeState(
                    column.columnId.toString() + "",
                    userId
                )
            } else {
                page = 0
                mPullRefresh = true
                isLoadMore = false
                isLoad = true
                delayState = false

                if (event.text.equals("1")) {
                    noSubData = false
                }
                presenter?.loadSubscribeState(
                    column.columnId.toString() + "",
                    userId
                )

                offset = 0
                cursor = 0
                loadSubList()
            }
        }
    }

    /**
     * Scrolls the list back to the top when the event names this column.
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subListTopState(event: EventMessages.AuthResultEvent) {
        // The sticky event is removed once handled, so later registrations do not scroll again;
        // the message must equal this column's id, ignoring case.
        EventBus.getDefault().removeStickyEvent(event)
        if (isVisible()) {
            if (view?.findViewById<ListViewOfNews>(R.id.sub_main_lv) != null && event.message.equals(
                    "" + column.columnId,
                    ignoreCase = true
                )
            ) {
                view!!.findViewById<ListViewOfNews>(R.id.sub_main_lv).scrollToTop()
            }
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subRecLogin(event: EventMessages.AccountEvent) {
        Logger.debug("====subRecLogin====", "====SubListFragmentK====")
        userId = if (getCurrentUser() == null) "" else "" + getCurrentUser()!!.getUid()
        if (presenter == null) {
            presenter = MySubDataLoader(this, this, this)
        }
        if (!hasGetColumn) {
            hasGetColumn = false
            presenter?.loadSubscribeState(
                column.columnId.toString() + "",
                userId
            )
        }
        if (userId != "") {
            loadLogin = true
            page = 0
            mPullRefresh = true
            isLoadMore = false
            offset = 0
            cursor = 0
            loadSubList()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subRecLoginout(event: EventMessages.ShareTextEvent) {
        Logger.debug("====subRecLoginout====", "====SubListFragmentK====")
        // the same logout is handled only once, unless it came from another device
        if (lastLoginOut.equals(event.text) && !event.text.contains("其他设备")) return
        userId = if (getCurrentUser() == null) "" else "" + getCurrentUser()!!.getUid()
        if (presenter == null) {
            presenter = MySubDataLoader(this, this, this)
        }
        onMyRefresh()
        lastLoginOut = event.text
    }

    /**
     * The overlay text is hint2 when a logged-in user lacks access and the general hint in every
     * other case; the overlay is its own click target.
     */
    fun setRestrictVisible(isVisible: Boolean) {
        if (isVisible) {
            view?.findViewById<LinearLayout>(R.id.layout_column_restrict_error)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.layout_column_restrict_error)?.setOnClickListener(this)
            view!!.findViewById<TypefaceTextView>(R.id.restrict_error_tv).setText(
                resources.getString(if (!hasColumnAccess && appState.isLogins) R.string.column_restrict_hint2 else R.string.column_restrict_hint)
            )
        } else {
            view?.findViewById<LinearLayout>(R.id.layout_column_restrict_error)?.visibility = View.GONE
        }
    }

    /**
     * The explore button ignores fast repeat clicks; with a selection it submits the chosen
     * columns, otherwise it opens SubMoreActivity.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.sub_recommend_tv -> if (!ClickUtils.isFastClick()) {
                if (exploreFlag) {
                    exploreType = "1"
                    followPresenter = SubFollowPresenter(this)
                    submitSubscribe()
                } else {
                    intent.setClass(context!!, SubMoreActivity::class.java)
                    intent.putExtra("cid", column.columnId.toString() + "")
                    startActivity(intent)
                }
            }
            // The overlay acts only when access is granted or no one is logged in: rows on screen
            // just hide it, a logged-in user with data missing loads it, and anyone else gets the
            // login helper with "isdetail".
            R.id.layout_column_restrict_error -> if (hasColumnAccess || !appState.isLogins) {
                if (appState.isLogins && models.size > 0) {
                    setRestrictVisible(false)
                } else if (appState.isLogins && getCurrentUser() != null) {
                    loadData()
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("isdetail", true)
                    OneKeyLoginHelper(activity, context, bundle)
                }
            }
            else -> {}
        }
    }

    /**
     * Sends selectedIds with exploreType and the device id from the common request parameters. The
     * batch counts as a success when any returned cid succeeded: for example three cids with one
     * success reload the feed from page 0 and show the success toast, while three failures show
     * the fail toast. A null or empty response shows nothing.
     */
    fun submitSubscribe() {
        if (!isDetached() && isAdded()) {
            userId = if (getCurrentUser() == null) "" else "" + getCurrentUser()!!.getUid()
            val commonMap = ApiUrls.getCommonParams()
            followPresenter?.commitFollow(
                userId, selectedIds, exploreType, commonMap["deviceID"] + "",
                object : ResponseCallback<String> {
                    override fun onStart() {}
                    override fun onSuccess(response: String?) {
                        if (response != null && response != "") {
                            val bean =
                                FolSubscribeBean.objectFromData(response)
                            subscribed = false
                            if (bean != null) {
                                for (i in 0..bean.getCids().size - 1) {
                                    if (bean.getCids()
                                            .get(i).isSuccess()
                                    ) subscribed = true
                                }
                            }
                            if (subscribed) {
                                // reload the subscription list after a batch subscribe
                                page = 0
                                isLoadMore = false
                                mPullRefresh = true
                                isEmpty = false
                                exploreFlag = false
                                subRecommendTv.setText(this@SubListFragment.resources.getString(R.string.sub_explore_more))
                                if (presenter == null) {
                                    presenter = MySubDataLoader(this@SubListFragment, this@SubListFragment, this@SubListFragment)
                                }
                                presenter?.loadSubscribeState(
                                    column.columnId.toString() + "",
                                    userId
                                )
                                offset = 0
                                cursor = 0
                                loadSubList()
                                ToastUtils.show(this@SubListFragment.resources.getString(R.string.sub_dy_success))
                            } else {
                                ToastUtils.show(this@SubListFragment.resources.getString(R.string.sub_dy_fail))
                            }
                        }
                    }

                    override fun onFail(result: String) {
                        ToastUtils.show(this@SubListFragment.resources.getString(R.string.sub_dy_fail))
                    }
                })
        }
    }
}
