/*
 * Shows a grid of service columns for one parent column and opens the right screen when a cell is
 * tapped. ServicePresenter delivers the column tree to onServiceColumnsLoaded. That method
 * flattens each visible top-level column and its visible children into two parallel lists:
 * itemMaps holds display data and columns holds NewColumn objects, both indexed by adapter
 * position. A list of header positions, shared by reference with ServiceSpanSizeLookup, makes
 * header cells span the full row. Loading is gated on column access and login, which initViews,
 * onResume, onHiddenChanged and onUserVisible all re-check. When built with the host toolbar
 * views, drags on the list collapse or expand that toolbar through animateToolbar, and the
 * app-wide isZoom flag and the local zoomApplied flag carry that state between the touch handler
 * and the visibility callbacks.
 */
package com.galvovex.houdaoshangang.home.ui.service

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.Logger
import com.galvovex.houdaoshangang.R
import com.galvovex.houdaoshangang.ReaderApplication
import com.galvovex.houdaoshangang.ThemeData
import com.galvovex.houdaoshangang.baoliao.ui.BaoLiaoActivity
import com.galvovex.houdaoshangang.base.BaseActivity
import com.galvovex.houdaoshangang.base.BaseFragment2
import com.galvovex.houdaoshangang.bean.Column
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean
import com.galvovex.houdaoshangang.bean.NewColumn
import com.galvovex.houdaoshangang.bean.ServiceBean
import com.galvovex.houdaoshangang.common.ContentNavigator
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2
import com.galvovex.houdaoshangang.digital.utils.ClickUtils
import com.galvovex.houdaoshangang.digital.epaper.ui.EpapaerActivity
import com.galvovex.houdaoshangang.home.ui.adapter.ServiceAdapter
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListActivity
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment
import com.galvovex.houdaoshangang.jifenMall.CreditActivity
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper
import com.galvovex.houdaoshangang.newslist.ServicePresenter
import com.galvovex.houdaoshangang.newsdetail.LinkAndAdvDetailService
import com.galvovex.houdaoshangang.political.ui.MyPoliticalListActivity
import com.galvovex.houdaoshangang.share.ShareHelper
import com.galvovex.houdaoshangang.subscribe.ui.NewSubDetailActivityK
import com.galvovex.houdaoshangang.subscribe.ui.SubDetailActivityK
import com.galvovex.houdaoshangang.subscribe.ui.SubHomeMoreActivityK
import com.galvovex.houdaoshangang.subscribe.ui.SubListActivityK
import com.galvovex.houdaoshangang.subscribe.ui.SubMoreActivity
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDetailActivity
import com.galvovex.houdaoshangang.util.DensityUtils
import com.galvovex.houdaoshangang.util.StatisticsManager
import com.galvovex.houdaoshangang.util.StringUtils
import com.galvovex.houdaoshangang.videoPlayer.ui.VideoListFragmentActivity
import com.galvovex.houdaoshangang.views.ServiceColumnsCallback
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.home_service_fragment.*
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

class HomeServiceFragment2 : BaseFragment2, ServiceAdapter.ServiceAdapterListener,
    ServiceColumnsCallback {
    /**
     * Read from the "isHomeScroll" argument. Together with FenceSetting.isScroll it enables the
     * top padding and toolbar-collapse logic in initViews and the padding adjustment in
     * onUserVisible.
     */
    private var isHomeScroll = false
    /**
     * Created in initViews and again by the error view's click handler, and detached in onDestroy.
     * Every reload goes through loadColumns(attId).
     */
    var presenter: ServicePresenter? = null
    private var serviceAdapter: ServiceAdapter? = null
    /**
     * Set once a default-switch column is found. It is not reset anywhere in this class, so later
     * loads skip the search and keep the first defaultSwitchPosition found.
     */
    private var hasDefaultSwitch = false
    private var defaultSwitchPosition = 0
    /**
     * Created lazily by onItemClick the first time a click is tracked while MaidianSDK.isOpenForce
     * is on, then reused for later clicks.
     */
    private var maidianReporter: AnalyticsPresenter? = null
    /** 标题栏动画 */
    private var toolbarAnimator: ObjectAnimator? = null
    /** 标题栏大容器动画 */
    private var containerAnimator: ObjectAnimator?= null
    private var scrollAnimator: ValueAnimator?= null
    //触摸滑动相关
    var downY = 0
    var moveY = 0
    /**
     * Holds the y of the previous touch event and is overwritten on every ACTION_MOVE. The
     * collapse threshold therefore applies to the step between two consecutive events, not to the
     * whole drag.
     */
    var scrollOffset = 0


    /**
     * Set only by the view-taking constructor. While it is null, every toolbar padding, collapse
     * and zoom-scroll branch is skipped.
     */
    var toolbar: Toolbar? = null
        private set
    private var toolbarContainer: LinearLayout? = null
    private var toolbarTopV1: View? = null
    private var searchLayout: LinearLayout? = null
    private var toolHeaderLine: View? = null
    /**
     * Made visible when the hide animation ends and gone when the show animation ends, so it
     * covers the strip the toolbar leaves behind.
     */
    var toolbarTopV0: View? = null
        private set

    /**
     * 上次触摸的Y坐标
     */
    var lastScrollDelta: Float? = 0f

    //列表列数
    var showCols = 4
        private set

    private var defaultShowCols = 2
    /**
     * Becomes true after the first non-null column load. Once set, the access checks only hide the
     * restriction view instead of reloading, and a click on the restriction view just dismisses
     * it.
     */
    private var hasColumnsLoaded = false


    /**
     * Taken from the "Column" argument and may be null. When it is null, or its accessType is 0,
     * the user-group check is skipped. Its id and name also label click statistics.
     */
    private var column: Column? = null
    /**
     * Span width of a non-header cell. ServiceSpanSizeLookup returns this for every position that
     * is not a header.
     */
    val defaultSpan: Int? = 1
    /**
     * Column count of the grid. It is set to the clamped showCols only when the top column's
     * keyword is non-empty, and otherwise stays at its previous value, initially 4.
     */
    var spanCount: Int? = 4
        private set
    /**
     * onItemClick acts only for item types 1 and 2. Any other type is ignored.
     */
    private val typeOne = 1
    private val typeTwo = 2
    /**
     * Id passed to every loadColumns call. It comes from the "thisAttID" int argument and falls
     * back to 0 when that key is absent.
     */
    var attId: Int? = 0
        private set
    /**
     * One map per adapter row with keys "type" ("0" header, "1" child), "column", "style", "url"
     * and "showclo". The same list is handed to ServiceAdapter, and index i must match index i of
     * columns.
     */
    val itemMaps = ArrayList<HashMap<String, String>>()
    /**
     * NewColumn objects in the same order as itemMaps. onItemClick reads both lists with the same
     * position, so both are cleared and appended together.
     */
    private val columns = ArrayList<NewColumn>()
    /**
     * Scratch value that ServiceSpanSizeLookup writes before returning it. It is only meaningful
     * right after a getSpanSize call.
     */
    var spanSize = 1

    private val theme: ThemeData = ReaderApplication.applicationContext as ThemeData
    /**
     * Name of the first top-level column marked with defaultSwitchPostion == 1. It is matched
     * against the "column" entries of itemMaps to find the position to scroll to.
     */
    private var defaultSwitchName = ""

    /**
     * Only mode 0, together with the header flag "1", turns on toolbar collapsing and the 46 dp
     * zoom scrolls.
     */
    private var toolbarMode: Int? = 0
    constructor(homeToolbar: Toolbar,
                layout_toolbar_container: LinearLayout,
                toolbar_top_v1: View,
                logo_search_custom_column_layout: LinearLayout,
                toolHeaderLine: View,
                toolbarMode:Int,
                toolbarTopV0: View
    ) : super() {
        // The toolbar and container views belong to the host. This fragment only moves and shows
        // or hides them, so the collapse behaviour exists only for instances made through this
        // constructor.
        toolbar = homeToolbar
        toolbarContainer = layout_toolbar_container
        toolbarTopV1 = toolbar_top_v1
        searchLayout = logo_search_custom_column_layout
        this.toolHeaderLine = toolHeaderLine
        this.toolbarMode = toolbarMode
        this.toolbarTopV0 = toolbarTopV0
    }

    /**
     * The framework uses the no-argument constructor when it recreates a fragment. Such an
     * instance has no toolbar views and toolbarMode 0, so it never collapses anything.
     */
    constructor() : super()

    /**
     * Supplies the layout that holds ww_home_service, the loading spinner and the error and
     * restriction views referenced below.
     */
    override fun getLayoutId(): Int
        = R.layout.home_service_fragment

    /**
     * Arguments must be present, because argument is dereferenced with !!. Missing "Column" or
     * "thisAttID" keys fall back to null and 0.
     */
    override fun readArguments(argument: Bundle?) {
        column = argument!!.getSerializable("Column") as Column?
        attId = if(argument.containsKey("thisAttID")){
            argument.getInt("thisAttID")
        }else{
            0
        }
        isHomeScroll = argument.getBoolean("isHomeScroll",false)
    }

    override fun initViews() {
        // Retrying from the error page hides the error, shows the spinner, builds a fresh
        // presenter and reloads from page 0.
        layout_error.setOnClickListener {
            toggleLoadingVisibility(false)
            presenter = ServicePresenter(this)
            presenter?.pageIndex = 0
            presenter?.loadColumns(attId!!)
        }

        // Home-scroll styling applies only when the argument flag and FenceSetting.isScroll are
        // both set.
        if(isHomeScroll&&app.configBean.FenceSetting.isScroll){
            // With a collapsible toolbar, the list is padded below the toolbar plus the 40 dp
            // header row (86 dp) and the status bar. Without one, it is padded by 46 dp plus the
            // status bar only.
            if (toolbar!=null&&toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1"){
                ww_home_service.setPadding(
                    0,
                    DensityUtils.dip2px(
                        hostContext,
                        46.0f + 40.0f,
                    ) + getStatusBarHeight(),
                    0,0
                )

                // 滑动距离足够时收起或展开标题栏
                ww_home_service.setOnTouchListener { View: View, motionEvent: MotionEvent ->
                    val y = motionEvent.y
                    val translationY = toolbar!!.translationY

                    // Only DOWN and MOVE update state. Other actions leave the baselines alone,
                    // and the next DOWN resets them.
                    when (motionEvent.action) {
                        // DOWN resets every baseline to the touch point, so the first MOVE
                        // measures from where the finger landed.
                        MotionEvent.ACTION_DOWN -> {
                            downY = motionEvent.y.toInt()
                            lastScrollDelta = downY.toFloat()
                            scrollOffset = downY
                        }
                        // The toolbar reacts only when the list has enough cells to scroll: more
                        // than 12 items at 2 columns, 13 at 3 and 20 at 4. The step since the last
                        // event must also exceed 20 px. Example: scrollOffset 500 and moveY 470
                        // give −30, so animateToolbar hides the toolbar.
                        MotionEvent.ACTION_MOVE -> {
                            moveY = motionEvent.y.toInt()
                            if (showCols == 2){
                                if (itemMaps.size > 12) {
                                    if (Math.abs(moveY - scrollOffset) > 20) {
                                        animateToolbar(0, moveY, scrollOffset)
                                    }
                                }
                            }else if (showCols == 3){
                                if (itemMaps.size > 13) {
                                    if (Math.abs(moveY - scrollOffset) > 20) {
                                        animateToolbar(0, moveY, scrollOffset)
                                    }
                                }
                            }else if (showCols == 4){
                                if (itemMaps.size > 20) {
                                    if (Math.abs(moveY - scrollOffset) > 20) {
                                        animateToolbar(0, moveY, scrollOffset)
                                    }
                                }
                            }
                            // Both baselines advance on every MOVE, including moves below the
                            // threshold. A slow drag made of steps of 20 px or less therefore
                            // never toggles the toolbar.
                            lastScrollDelta = y
                            scrollOffset = moveY
                        }

                    }
                    // Returning false leaves the event unconsumed, so the RecyclerView still
                    // scrolls normally under the toolbar animation.
                    false
                }
            }else {
                // Header-only layout: this branch runs when there is no toolbar, toolbarMode is
                // not 0 or the header flag is not "1". The padding still clears the 46 dp bar and
                // the status bar.
                ww_home_service.setPadding(
                    0,
                    DensityUtils.dip2px(
                        hostContext,
                        46.0f,
                    ) + getStatusBarHeight(),
                    0,0
                )
            }
        }

        // Must run after the view exists, because it attaches a listener to ww_home_service.
        addHomeScrollListener()
        // Replaces any presenter built by an earlier retry click. Loading starts at page 0.
        presenter = ServicePresenter(this)
        presenter?.pageIndex = 0
        // Only restricted columns (accessType not 0) are checked against the user's group.
        // Otherwise columnAccessible keeps whatever value it already holds.
        if(column != null){
            if(column!!.accessType != 0){
                columnAccessible = (hostActivity as BaseActivity).checkColumnContainUserGroupID(column!!.accessType,
                    column!!.allowUserGroupID
                )
            }
        }
        if(columnAccessible) {
            // If the parent fragment is not visible, nothing loads here. onUserVisible,
            // onHiddenChanged or onResume trigger the load later.
            if(isParentVisible(parentFragment)){
                presenter?.loadColumns(attId!!)
            }
        }else{
            updateRestrictView(true)
        }


    }

    // 访问限制提示
    private fun updateRestrictView(show: Boolean) {
        // Showing picks the text first. A logged-in user whose group is not allowed gets
        // column_restrict_hint2, and everyone else gets column_restrict_hint, which leads to the
        // login path below.
        if(show){
            restrict_error_tv.text = resources.getString(if(!columnAccessible&&app.isLogins) R.string.column_restrict_hint2 else R.string.column_restrict_hint)
            // The click listener is attached only when the view goes from hidden to visible. It
            // reads login and access state at click time, not at attach time.
            if (layout_column_restrict_error.visibility != View.VISIBLE) {
                layout_column_restrict_error.visibility = View.VISIBLE
                layout_column_restrict_error.setOnClickListener(View.OnClickListener { v ->
                    if (!columnAccessible && app.isLogins) {
                        return@OnClickListener
                    }
                    // After a login, if data was already loaded, clicking only removes the overlay
                    // and skips another request.
                    if(app.isLogins && hasColumnsLoaded){
                        // 登录成功后点击不用重新拉取服务页面
                        updateRestrictView(false)
                    }else if((app.isLogins && getUser() != null)) {
                        // Logged in with a user but nothing loaded yet: the overlay is removed and
                        // the column list is fetched.
                        updateRestrictView(false)
                        presenter?.loadColumns(attId!!)
                    }else{
                        // Not logged in: starts the one-key login flow with "isdetail" set.
                        // onResume re-checks access when the user comes back.
                        OneKeyLoginHelper(
                            activity, context, Bundle().apply { putBoolean("isdetail", true) }
                        )
                    }
                })
            }
        }else{
            // Hiding only touches the visibility. The click listener stays attached for the next
            // time the view is shown.
            if (layout_column_restrict_error.visibility != View.GONE) {
                layout_column_restrict_error.visibility = View.GONE
            }
        }
    }

    /**
     * The flag has inverted meaning. true shows the error page and hides both spinner and list,
     * while false shows the spinner and the list and hides the error page.
     */
    fun toggleLoadingVisibility(isShow: Boolean) {
        if (isShow) {    //显示错误页
            hideLoading()
            layout_error.visibility = View.VISIBLE
            ww_home_service.visibility = View.GONE
            /**图片颜色视觉优化*/
            if (app.isOneKeyGray) {
                // In gray mode a saturation of 0 turns the error image into grayscale so it
                // matches the rest of the app.
                val saturationMatrix = ColorMatrix()
                saturationMatrix.setSaturation(0f)
                val colorFilter = ColorMatrixColorFilter(saturationMatrix)
                view_error_iv.setColorFilter(colorFilter)
            }
        } else {    //显示加载中和列表
            showLoading()
            layout_error.visibility = View.GONE
            ww_home_service.visibility = View.VISIBLE
        }
    }

    /**
     * The listener is attached only when the config enables auto-check of the location column and
     * the parent is a NewsViewPagerFragment using the home location. In every other case the
     * method returns without attaching anything.
     */
    private fun addHomeScrollListener(){
        if(!app.configBean.ListFunctionSetting.isAutoCheckLocationColumn){
            return
        }
        if(parentFragment != null&&parentFragment is NewsViewPagerFragment){
            if(!((parentFragment as NewsViewPagerFragment).useHomeLocation)){
                return
            }
            ww_home_service.addOnScrollListener(object : RecyclerView.OnScrollListener(){

                // Running total of dy since the listener was attached. It is never reset, so it
                // measures the list's offset from where it started.
                private var scrolledDistance = 0

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Scroll adjustments are allowed while the list is at its top, that is, while
                    // it cannot scroll further up.
                    isScrollAllowed = !ww_home_service.canScrollVertically(-1)

                    // Also allowed when the accumulated offset is exactly 46 dp in pixels, the
                    // amount the zoom scrollBy calls move the list. Example: after scrollBy(0, 46
                    // dp) the list is no longer at the top, but the flag stays true so the reverse
                    // scroll can still run.
                    if (!isScrollAllowed && (Math.abs(scrolledDistance) == Math.abs(DensityUtils.dip2px(
                            hostContext,
                            46.0f
                        ))  )
                    ) {
                        isScrollAllowed = true
                    }

                }

                // Any downward content scroll (dy > 0) hides the parent's header. A zero or upward
                // step shows it again.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    scrolledDistance += dy
                    if (dy > 0) {
                        (parentFragment as NewsViewPagerFragment).setHeaderVisible(false)
                    } else {
                        (parentFragment as NewsViewPagerFragment).setHeaderVisible(true)
                    }
                }

            })
        }
    }


    /**
     * Starts true. It is read by onUserInvisible and onUserVisible before they shift the list by
     * 46 dp.
     */
    var isScrollAllowed = true

    /**
     * Intentionally empty. Data loading is driven from initViews and the visibility callbacks.
     */
    override fun initData() {

    }

    /**
     * A null top column or a null child list counts as a failed load and shows the error page.
     */
    override fun onServiceColumnsLoaded(topColumn :NewColumn?, columns :List<ServiceBean.ColumnsBeanX>?) {
        if(topColumn == null||columns == null){
            toggleLoadingVisibility(true)
            return
        }
        hasColumnsLoaded = true
        isDataLoaded = true
        // The header-position list is wrapped in an ObjectRef so the span lookup created below
        // reads this same list.
        val rows=  Ref.ObjectRef<java.util.ArrayList<kotlin.Int>>()
        rows.element = arrayListOf<Int>()
        // 先计算关键字，获取显示样式
        val keyword = topColumn.keyword
        if(!StringUtils.isEmpty(keyword)){
            try {
                val jsonObject = JSONObject(keyword)
                if(jsonObject.has("showCols")){
                    showCols = jsonObject.getInt("showCols")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if(showCols < 2){
                showCols = 2
            }else if(showCols > 4){
                showCols = 4
            }
            spanCount = showCols
        }

        // The lists are rebuilt only when the top column reports sub-columns and the list is
        // non-empty. Otherwise itemMaps and columns keep their previous contents.
        if(topColumn.hasSubColumn > 0&&columns.size > 0){
            itemMaps.clear()
            this.columns.clear()
            var sectionCount = 0
            for (column in columns) {
                // A hidden top-level column is skipped together with all of its children, so none
                // of them get a position.
                if(column.isHide == 0) {
                    val item = HashMap<String, String>()
                    val mColumn = NewColumn().apply {
                        columnID = column.columnID
                        columnStyle =column.columnStyle
                        columnName = column.columnName
                        description = column.description
                        imgUrl = column.imgUrl
                        linkUrl = column.linkUrl
                        channelType = column.channelType
                        isHide = column.isHide
                        topCount = column.topCount
                        hasSubColumn = column.hasSubColumn
                        colSubType = column.colSubType
                        linkAppType = column.linkAppType
                        linkmpUserName = column.linkmpUserName
                        linkmpPath = column.linkmpPath
                        politicsType = column.politicsType
                        linkappAndroidpkg = column.linkappAndroidpkg
                        // An empty colSubRelID is stored as "0", so the subscription branch of
                        // onItemClick can convert it to an int.
                        colSubRelID = if(StringUtils.isEmpty(column.colSubRelID)) "0" else column.getColSubRelID()
                        this.keyword = column.keyword
                    }
                    // "0" marks a header row and "1" a child row. Both record the current
                    // spanCount as "showclo" for the adapter.
                    item["type"] = 0.toString()
                    item["column"] = column.columnName
                    item["style"] = column.columnStyle
                    item["url"] = column.imgUrl
                    item["showclo"] = "" + spanCount
                    itemMaps.add(item)
                    this.columns.add(mColumn)
                    // Children are flattened right after their header. items starts at 1 to count
                    // the header itself, and only visible children add to it.
                    if (column.hasSubColumn > 0||column.columns.size > 0) {
                        var items = 1
                        for (sColumn in column.columns) {
                            if (sColumn.isHide == 0) {
                                val childItem = HashMap<String, String>()
                                val mChildColumn = NewColumn().apply {
                                    columnID = sColumn.columnID.toInt()
                                    columnStyle =sColumn.columnStyle
                                    columnName = sColumn.columnName
                                    description = sColumn.description
                                    imgUrl = sColumn.imgUrl
                                    linkUrl = sColumn.linkUrl
                                    channelType = sColumn.channelType
                                    isHide = sColumn.isHide.toInt()
                                    topCount = sColumn.topCount.toInt()
                                    hasSubColumn = sColumn.hasSubColumn.toInt()
                                    colSubType = sColumn.colSubType.toInt()
                                    linkAppType = sColumn.linkAppType.toInt()
                                    linkmpUserName = sColumn.linkmpUserName
                                    linkmpPath = sColumn.linkmpPath
                                    politicsType = sColumn.politicsType.toInt()
                                    linkappAndroidpkg = sColumn.linkappAndroidpkg
                                    colSubRelID = if(StringUtils.isEmpty(sColumn.colSubRelID)) "0" else sColumn.colSubRelID
                                    this.keyword = sColumn.keyword
                                }
                                childItem.put("type", "1")
                                childItem.put("column", sColumn.columnName)
                                childItem.put("style", sColumn.columnStyle)
                                childItem.put("url", sColumn.imgUrl)
                                childItem.put("showclo", "" + spanCount)
                                itemMaps.add(childItem)
                                this.columns.add(mChildColumn)
                                items++
                            }
                        }
                        // Example: A with 2 visible children, B with none and C with 1 child give
                        // rows 0–5 as A, a1, a2, B, C, c1. The stored totals are 3, 4 and 6.
                        // Headers B (3) and C (4) appear in the list, and A is caught by position
                        // 0.
                        sectionCount += items
                        // The stored total is the index at which the next header sits in itemMaps.
                        // A top-level column that fails the sub-column check above adds one for its
                        // header alone.
                        rows.element?.add(sectionCount)
                    } else {
                        sectionCount += 1
                        rows.element?.add(sectionCount)
                    }
                }
            }
        }

        // With no items, no layout manager or adapter is set, so the grid keeps whatever it showed
        // before.
        if (itemMaps.size > 0) {
            // The span lookup must be attached before the layout manager is used, so that header
            // rows take all spanCount columns.
            val layoutManager = GridLayoutManager(activity, spanCount!!)
            layoutManager.spanSizeLookup = ServiceSpanSizeLookup(rows,this)
            ww_home_service.layoutManager = layoutManager
            // In two-column mode, an even 7.5 dp padding replaces the top padding set in
            // initViews.
            if(spanCount == 2){
                val padding = DensityUtils.dip2px(hostContext, 7.5f)
                ww_home_service.setPadding(padding, padding, padding, padding)
            }
            // The adapter receives the same itemMaps instance and the span count used for the
            // grid.
            serviceAdapter = ServiceAdapter(itemMaps, hostContext, spanCount!!)
            ww_home_service.adapter = serviceAdapter
            // Here columns is the method parameter, the raw top-level beans, not the field. The
            // first bean with sub-columns and defaultSwitchPostion == 1 wins, hidden or not.
            var index = 0
            val size = columns.size
            if (size > 0) {
                do {
                    val temp = columns[index]
                    if (!hasDefaultSwitch && (temp.hasSubColumn > 0)) {
                        if (temp.defaultSwitchPostion == 1) {
                            defaultSwitchName = temp.columnName
                            hasDefaultSwitch = true
                            break
                        }
                    }
                    index++
                } while (index < size)
            }
            // The position is the first row in itemMaps whose "column" text equals that name. If
            // no row matches, the position stays at its previous value, initially 0.
            if (hasDefaultSwitch) {
                val dfltSize = itemMaps.size
                if (dfltSize > 0) {
                    var i = 0
                    do {
                        val map = itemMaps[i]
                        if (map.get("column").equals(defaultSwitchName)) {
                            defaultSwitchPosition = i
                            break
                        }
                        i++
                    }while (i < dfltSize)
                }
            }
            //根据是否有默认切换而设置默认的pos
            ww_home_service.scrollToPosition(defaultSwitchPosition)
            // The listener is attached after the adapter is in place, so clicks reach onItemClick
            // with positions into itemMaps and columns.
            serviceAdapter!!.setListener(this)
            ww_home_service.itemAnimator = DefaultItemAnimator()
        }

    }

    /**
     * The synthetic view reference resolves through the fragment's view and can be null when no
     * view exists, hence the check.
     */
    override fun hideLoading() {
        if(avloadingprogressbar!=null)
            avloadingprogressbar.visibility = View.GONE
    }

    override fun showLoading() {
        if(avloadingprogressbar!=null)
            avloadingprogressbar.visibility = View.VISIBLE
    }

    /**
     * Detaching releases the presenter's reference to this fragment after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(presenter != null){
            presenter!!.detach()
        }
    }

    /**
     * When shown, only restricted columns are re-checked: loading happens if access passes, the
     * user is logged in and nothing has loaded yet. When hidden, the list is reloaded whenever the
     * parent is visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            if(column!= null){
                if(column!!.accessType != 0){
                    columnAccessible = (hostActivity as BaseActivity).checkColumnContainUserGroupID(column!!.accessType,
                        column!!.allowUserGroupID
                    )
                    if(columnAccessible){
                        if(app.isLogins){
                            updateRestrictView(false)
                            if(!hasColumnsLoaded){
                                if(isParentVisible(parentFragment)){
                                    presenter?.loadColumns(attId!!)
                                }
                            }
                        }else{
                            updateRestrictView(true)
                        }

                    }else{
                        updateRestrictView(true)
                    }
                }
            }
        } else {
            if(isParentVisible(parentFragment)){
                presenter?.loadColumns(attId!!)
            }
        }
    }

    // 滚动隐藏适配单页签无模块+服务样式滚动隐藏逻辑
    override fun onUserInvisible() {
        // Logs the scroll permission and the shared isZoom state on every hide, for tracing the 46
        // dp adjustments.
        Logger.d(logTag,"$isScrollAllowed-onUserInvisible-${ReaderApplication.getInstace().isZoom}")
        // Leaving the page while the list sits at its top moves it by one toolbar height: down
        // when the toolbar is collapsed (isZoom), up when it is expanded.
        if(toolbar != null){
            if (toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1") {
                if (isScrollAllowed&&ReaderApplication.getInstace().isZoom) {
                    ww_home_service.scrollBy(0,DensityUtils.dip2px(hostContext, 46f))
                }else if(isScrollAllowed&&!ReaderApplication.getInstace().isZoom){
                    ww_home_service.scrollBy(0,-DensityUtils.dip2px(hostContext, 46f))
                }
            }
        }
        // A further 46 dp shift is made once while collapsed, and zoomApplied records that the
        // list now carries that offset.
        if(toolbar != null){
            if (toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1") {
                if (isScrollAllowed&&ReaderApplication.getInstace().isZoom&&!zoomApplied) {
                    ww_home_service.scrollBy(0,DensityUtils.dip2px(hostContext, 46f))
                    zoomApplied = true
                }
            }
        }
    }

    /**
     * Restricted columns reload only after passing access and login and only if nothing loaded
     * yet. Unrestricted columns reload every time the page becomes visible with a visible parent.
     */
    override fun onUserVisible() {
        if(column != null && column!!.accessType != 0) {
            columnAccessible = (hostActivity as BaseActivity).checkColumnContainUserGroupID(column!!.accessType,
                column!!.allowUserGroupID
            )
            if (columnAccessible) {
                if (app.isLogins) {
                    updateRestrictView(false)
                    if (!hasColumnsLoaded) {
                        if (isParentVisible(parentFragment)) {
                            presenter?.loadColumns(attId!!)
                        }
                    }
                } else {
                    updateRestrictView(true)
                }

            } else {
                updateRestrictView(true)
            }
        } else {
            if (isParentVisible(parentFragment)) {
                presenter?.loadColumns(attId!!)
            }
        }
        // Short lists (below 12, 13 or 20 items for 2, 3 or 4 columns) get top padding: 46 dp when
        // the toolbar is collapsed, 86 dp when it is expanded, plus the status bar. Exactly 12
        // items at 2 columns falls in neither this case nor the drag threshold.
        if(isHomeScroll&&app.configBean.FenceSetting.isScroll){
            // 没滚动的情况下且下方item不满全屏时，需要添加顶部的padding值，使其适配新样式
            if (showCols == 2) {
                if(itemMaps.size < 12){
                    ww_home_service.setPadding(0, DensityUtils.dip2px(hostContext, if(ReaderApplication.getInstace().isZoom) 46.0f else 86.0f) + getStatusBarHeight(), 0, 0)
                }
            } else if (showCols == 3) {
                if(itemMaps.size < 13){
                    ww_home_service.setPadding(0, DensityUtils.dip2px(hostContext, if(ReaderApplication.getInstace().isZoom) 46.0f else 86.0f) + getStatusBarHeight(), 0, 0)
                }
            } else if (showCols == 4) {
                if(itemMaps.size < 20){
                    ww_home_service.setPadding(0, DensityUtils.dip2px(hostContext, if(ReaderApplication.getInstace().isZoom) 46.0f else 86.0f) + getStatusBarHeight(), 0, 0)
                }
            }
        }
        // zoomApplied tracks whether the 46 dp offset is in place. It is added when collapsed and
        // not applied, removed when expanded and applied, and left alone otherwise.
        if(isHomeScroll&&app.configBean.FenceSetting.isScroll) {
            if (toolbar != null) {
                if (toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1") {
                    if (isScrollAllowed && ReaderApplication.getInstace().isZoom && !zoomApplied) {
                        ww_home_service.scrollBy(0, DensityUtils.dip2px(hostContext, 46f))
                        zoomApplied = true
                    } else if (isScrollAllowed && !ReaderApplication.getInstace().isZoom && zoomApplied) {
                        ww_home_service.scrollBy(0, -DensityUtils.dip2px(hostContext, 46f))
                        Logger.d(logTag,"${isScrollAllowed}-onUserInvisible之行到此-${ReaderApplication.getInstace().isZoom}")
                        zoomApplied = false
                    }
                }
            }
        }
    }

    /**
     * Returning to the page re-checks restricted columns, for example after the login started from
     * the restriction overlay. Columns with accessType 0 do nothing here.
     */
    override fun onResume() {
        super.onResume()
        if(column!= null){
            if(column!!.accessType != 0){
                columnAccessible = (hostActivity as BaseActivity).checkColumnContainUserGroupID(column!!.accessType,
                    column!!.allowUserGroupID
                )
                if(columnAccessible){
                    if(app.isLogins){
                        updateRestrictView(false)
                        if(!hasColumnsLoaded){
                            if(isParentVisible(parentFragment)){
                                presenter?.loadColumns(attId!!)
                            }
                        }
                    }else{
                        updateRestrictView(true)
                    }
                }else{
                    updateRestrictView(true)
                }
            }
        }

    }

    /**
     * The message is not shown. Any presenter error just switches to the error page.
     */
    override fun showError(msg: String?) {
        toggleLoadingVisibility(true)
    }

    /**
     * A network failure shows the error page and also a toast.
     */
    override fun showNetError() {
        toggleLoadingVisibility(true)
        ToastUtils.show(resources.getString(R.string.network_error))
    }

    /**
     * position indexes itemMaps and columns alike. Rows of types other than 1 and 2 are ignored.
     */
    override fun onItemClick(view: View, position: Int, type: Int) {
        val intent = Intent()
        val bundle = Bundle()

        if (type == typeOne || type == typeTwo) {
            if (itemMaps[position].containsKey("style")) {
                // A keyword carrying both "wxUserName" and "wxPath" overrides the style routing.
                // The mini-program dialog opens only after privacy consent; otherwise the consent
                // dialog is shown. Either way the method returns.
                val keyword = columns[position].keyword
                if(!StringUtils.isEmpty(keyword)){
                    try{
                        val jsonObject = JSONObject(keyword)
                        if(jsonObject.has("wxUserName")&&jsonObject.has("wxPath")){
                            val columnName = columns[position]?.columnName
                            val wxUserName = jsonObject.getString("wxUserName")
                            val wxPath = jsonObject.getString("wxPath")
                            if(!ReaderApplication.getInstace().isAgreePrivacy){
                                if(hostActivity is BaseActivity){
                                    (hostActivity as BaseActivity).showPrivacyDialog()
                                    (hostActivity as BaseActivity).setmOnPrivacyClickListener { check: Boolean ->
                                        (hostActivity as BaseActivity).materialPrivacyDialog = null
                                        // Accepting consent initialises the SDKs and the
                                        // phone-state permission check, but does not reopen the
                                        // mini-program dialog for this click.
                                        if(check){
                                            (hostActivity as BaseActivity).initSDKMethod()
                                            (hostActivity as BaseActivity).checkReadPhoneStatusPermissions()
                                        }
                                    }
                                }

                            }else{
                                ShareHelper.showWechatMiniProgramDialog(
                                    hostActivity,
                                    hostContext,
                                    columnName,
                                    wxUserName,
                                    wxPath
                                )
                            }
                            return
                        }
                    }catch (e : JSONException){
                        // A keyword that fails to parse falls through to the normal style-based
                        // routing below.
                        e.printStackTrace()
                    }
                }
            }
            // Each routed click is counted, using the parent column's id and name, or empty
            // strings when there is no parent column.
            StatisticsManager.getInstance().trackArticleClick("" + columns[position].getColumnID(), if(column != null)column!!.columnId.toString() else "",if(column != null)column!!.columnName else "", columns[position].columnName)
            // Routing is by the exact "style" text stored for the row. Unknown styles fall to the
            // empty else branch.
            when (itemMaps[position]["style"]) {
                "新闻" -> {
                    bundle.putString("thisAttID", "" + columns[position].columnID)
                    bundle.putString("columnName", "" + columns[position].columnName)
                    bundle.putSerializable("column", columns[position])
                    intent.putExtras(bundle)
                    // Only a column with more than one sub-column opens the pager list. A value of
                    // 1 still opens the single list.
                    if(columns[position].hasSubColumn > 1){
                        intent.setClass(hostActivity.baseContext, HomeServiceViewPagerNewsListActivity::class.java)
                    }else{
                        intent.setClass(hostActivity.baseContext, HomeServiceNewsListActivity::class.java)
                    }
                    hostActivity.startActivity(intent)
                    // When the force flag is on, each branch sends a "news_page_click" event. Its
                    // JSON is built by string concatenation with the column id and a fixed source
                    // label for that branch.
                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        if (maidianReporter == null) {
                            maidianReporter = AnalyticsPresenter()
                        }
                        maidianReporter?.trackEvent("news_page_click","{\"news_id\":\"" + columns[position].getColumnID()
                                + "\",\"category_column_source\":\"" + "新闻" + "\"}")

                    }
                }
                "生活" -> {
                    bundle.putString("thisAttID", "" + columns[position].columnID)
                    bundle.putString("columnName", "" + columns[position].columnName)
                    // This screen expects the converted bean from ExchangeColumnBean rather than
                    // the NewColumn itself.
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columns[position]))
                    intent.putExtras(bundle)
                    intent.setClass(hostActivity.baseContext, NewsColumnListActivity::class.java)
                    hostActivity.startActivity(intent)
                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        if (maidianReporter == null) {
                            maidianReporter = AnalyticsPresenter()
                        }
                        maidianReporter?.trackEvent("news_page_click","{\"news_id\":\"" + columns[position].getColumnID()
                                + "\",\"category_column_source\":\"" + "生活" + "\"}")

                    }
                }
                "政情", //政情
                "服务", //服务
                "话题+",
                "问答+",
                "服务分类" -> if (!ClickUtils.isFastClick()) {
                    // All five styles share one host activity, which receives the style string and
                    // topicDetailType to pick its content. The analytics label is "服务" for all
                    // five.
                    activity?.let { intent.setClass(it, ServiceComonActivityK::class.java) }
                    bundle.putInt("topicDetailType",columns[position].topicDetailType)
                    bundle.putSerializable("column", columns[position])
                    bundle.putString("style", itemMaps[position]["style"])
                    bundle.putString("thisAttID", "" + columns[position].columnID)
                    bundle.putString("columnName", columns[position].columnName)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        if (maidianReporter == null) {
                            maidianReporter = AnalyticsPresenter()
                        }
                        maidianReporter?.trackEvent("news_page_click","{\"news_id\":\"" + columns[position].getColumnID()
                                + "\",\"category_column_source\":\"" + "服务" + "\"}")

                    }
                }
                "视频" ->
                    if (!ClickUtils.isFastClick()) {
                        // The video list expects a Column, so the needed fields, including
                        // showColRead, are copied into a new one.
                        val temColumn = Column()
                        temColumn.columnId = columns[position].columnID
                        temColumn.columnName = columns[position].columnName
                        temColumn.columnStyle = columns[position].columnStyle
                        temColumn.setColumnImgUrl(columns[position].imgUrl)
                        temColumn.setColumnType(columns[position].channelType)
                        temColumn.showColRead = columns[position].showColRead
                        activity?.let { intent.setClass(it, VideoListFragmentActivity::class.java) }
                        bundle.putSerializable("column", temColumn)
                        bundle.putString("columnName", columns[position].columnName)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                            if (maidianReporter == null) {
                                maidianReporter = AnalyticsPresenter()
                            }
                            maidianReporter?.trackEvent("news_page_click","{\"news_id\":\"" + columns[position].getColumnID()
                                    + "\",\"category_column_source\":\"" + "视频" + "\"}")

                        }
                    }
                "外链" -> { //外链
                    bundle.putString("url", columns[position].linkUrl)
                    bundle.putString("columnName", columns[position].columnName)
                    // Links that StringUtils.isFxElecUrl accepts open in the link detail screen
                    // with the e-book flags. All other links use the plain web view.
                    if(StringUtils.isFxElecUrl(columns[position].linkUrl)){
                        bundle.putBoolean("isFxElecBookUrl", true);
                        bundle.putString("newsLink", columns[position].linkUrl);
                        intent.setClass(hostContext, LinkAndAdvDetailService.LinkNewsDetailActivity::class.java);
                    }else{
                        intent.setClass(hostContext, HomeServiceWebViewActivity::class.java)
                    }
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        if (maidianReporter == null) {
                            maidianReporter = AnalyticsPresenter()
                        }
                        maidianReporter?.trackEvent("news_page_click","{\"news_id\":\"" + columns[position].getColumnID()
                                + "\",\"category_column_source\":\"" + "外链" + "\"}")

                    }
                }
                "读报" -> {                             //读报
                    // The fast-click guard only suppresses the launch. The analytics event below
                    // is still sent for suppressed clicks.
                    if (!ClickUtils.isFastClick()) {
                        activity?.let { intent.setClass(it, EpapaerActivity::class.java) }
                        bundle.putString("leftOrTab", "1")
                        bundle.putBoolean("isHomeLeft", true)
                        bundle.putBoolean("isBackVisible", true)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        if (maidianReporter == null) {
                            maidianReporter = AnalyticsPresenter()
                        }
                        maidianReporter?.trackEvent("news_page_click","{\"news_id\":\"" + columns[position].getColumnID()
                                + "\",\"category_column_source\":\"" + "读报" + "\"}")

                    }
                }
                "报料" -> { //报料
                    // While a previous upload is pending, a toast is shown instead of opening a
                    // new report screen.
                    if (!ReminderManager2.getInstance().hasPendingUpload()) {
                        if (!ClickUtils.isFastClick()) {
                            activity?.let { intent.setClass(it, BaoLiaoActivity::class.java) }
                            intent.putExtra("isHomeLeft", true)
                            startActivity(intent)
                        }
                    } else {
                        ToastUtils.show(resources.getString(R.string.baoliao_uploading_waiting))
                    }
                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        if (maidianReporter == null) {
                            maidianReporter = AnalyticsPresenter()
                        }
                        maidianReporter?.trackEvent("news_page_click","{\"news_id\":\"" + columns[position].getColumnID()
                                + "\",\"category_column_source\":\"" + "报料" + "\"}")

                    }
                }
                "问政" -> { //问政
                    // This local column shadows the field, so both the bundle and the analytics
                    // event use the tapped column.
                    val column = columns[position];
                    bundle.putString("columnName", column.columnName);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putSerializable("column", column)
                    intent.putExtras(bundle)
                    intent.setClass(hostContext, MyPoliticalListActivity::class.java)
                    startActivity(intent)
                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        if (maidianReporter == null) {
                            maidianReporter = AnalyticsPresenter()
                        }
                        maidianReporter?.trackEvent("news_page_click","{\"news_id\":\"" + column.getColumnID()
                                + "\",\"category_column_source\":\"" + "问政" + "\"}")

                    }
                }
                "直播" ->   //直播
                    if (!ClickUtils.isFastClick()) {
                        // Live columns are converted to a Column and opened in the same host
                        // activity as the service styles, with the style passed along.
                        val column = Column()
                        column.columnId = columns[position].columnID
                        column.columnName = columns[position].columnName
                        column.columnStyle = columns[position].columnStyle
                        column.setColumnImgUrl(columns[position].imgUrl)
                        column.setColumnType(columns[position].channelType)
                        activity?.let { intent.setClass(it, ServiceComonActivityK::class.java) }
                        bundle.putSerializable("column", column)
                        bundle.putString("style", itemMaps[position]["style"])
                        bundle.putString("thisAttID", "" + columns[position].columnID)
                        bundle.putString("columnName", columns[position].columnName)
                        intent.putExtras(bundle)
                        startActivity(intent)

                        if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                            if (maidianReporter == null) {
                                maidianReporter = AnalyticsPresenter()
                            }
                            maidianReporter?.trackEvent("news_page_click","{\"news_id\":\"" + columns[position].getColumnID()
                                    + "\",\"category_column_source\":\"" + "直播" + "\"}")

                        }
                    }

                "关联订阅" -> if (!ClickUtils.isFastClick()) { //关联订阅
                    // colSubType selects the screen: 1 list, 2 home-more, 3 more, 4 detail. Types
                    // 1 and 4 read colSubRelID, which the mapping above defaults to "0". Any other
                    // subtype opens nothing but is still tracked as "订阅号".
                    when(columns[position].colSubType){
                        1 ->{
                            intent.setClass(hostContext, SubListActivityK::class.java)
                            val exColumn = ExchangeColumnBean.exchangeNewColumn(columns[position]);
                            exColumn.columnId = columns[position].getColSubRelID().toInt();
                            bundle.putSerializable("column", exColumn);
                            intent.putExtras(bundle);
                            hostActivity.startActivity(intent)
                        }
                        2 -> {
                            intent.setClass(hostContext, SubHomeMoreActivityK::class.java)
                            intent.putExtra("click_from", "service_h5");
                            intent.putExtra("cid", columns[position].getColSubRelID().toString());
                            intent.putExtra("columnName", columns[position].columnName.toString());
                            hostActivity.startActivity(intent)
                        }
                        3 -> {
                            intent.setClass(hostContext, SubMoreActivity::class.java)
                            intent.putExtra("click_from", "service_h5");
                            intent.putExtra("cid", columns[position].getColSubRelID().toString());
                            intent.putExtra("columnName", columns[position].columnName.toString());
                            hostActivity.startActivity(intent)
                        }
                        4 -> {
                            // Subscribe_style 0 keeps the older detail screen, and any other value
                            // opens NewSubDetailActivityK.
                            val subscribeStyle = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style
                            if(subscribeStyle == 0){
                                Logger.i("zzz","SubDetailActivityK得到订阅的样式值："+ subscribeStyle)
                                intent.setClass(hostContext, SubDetailActivityK::class.java)
                            }else{
                                Logger.i("zzz","NewSubDetailActivityK得到订阅的样式值："+ subscribeStyle)
                                intent.setClass(hostContext, NewSubDetailActivityK::class.java);
                            }
                            intent.putExtra("click_from", "service_h5");
                            intent.putExtra("cid", columns[position].getColSubRelID().toString());
                            intent.putExtra("columnName", columns[position].columnName.toString());
                            hostActivity.startActivity(intent)
                        }
                    }
                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        if (maidianReporter == null) {
                            maidianReporter = AnalyticsPresenter()
                        }
                        maidianReporter?.trackEvent("news_page_click","{\"news_id\":\"" + columns[position].getColumnID()
                                + "\",\"category_column_source\":\"" + "订阅号" + "\"}")

                    }
                }
                "音频" -> {
                    // The audio list always opens. Then, based on linkAppType, either the
                    // mini-program dialog (1) or the open-app dialog is shown as well.
                    val newsColumn = columns[position]
                    val end = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(newsColumn)
                    ContentNavigator.openAudioList(hostContext, end.columnID.toString(), end.columnName)
                    val end2 = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(newsColumn)
                    if(end2.linkAppType == 1){
                        ShareHelper.showWechatMiniProgramDialog(hostActivity,
                            hostContext,
                            end2.columnName,
                            end2.linkmpUserName,
                            end2.linkmpPath
                        )
                    }else{
                        ShareHelper.showOpenAppDialog(hostContext,end2.linkappAndroidpkg,end2.columnName)
                    }
                }
                "跳转App" -> {
                    // linkAppType 1 goes through the same privacy-consent gate as the keyword
                    // route. Any other value offers to open the Android package named by the
                    // column.
                    val bean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columns[position])
                    if (bean.linkAppType == 1) {
                        if (!ReaderApplication.getInstace().isAgreePrivacy) {
                            if (hostActivity is BaseActivity) {
                                (hostActivity as BaseActivity).showPrivacyDialog()
                                (hostActivity as BaseActivity).setmOnPrivacyClickListener { check: Boolean ->
                                    (hostActivity as BaseActivity).materialPrivacyDialog = null
                                    if (check) {
                                        (hostActivity as BaseActivity).initSDKMethod()
                                        (hostActivity as BaseActivity).checkReadPhoneStatusPermissions()
                                    }
                                }
                            }
                        } else {
                            ShareHelper.showWechatMiniProgramDialog(
                                hostActivity,
                                hostContext,
                                bean.columnName,
                                bean.linkmpUserName,
                                bean.linkmpPath
                            )
                        }
                    } else {
                        ShareHelper.showOpenAppDialog(hostContext, bean.linkappAndroidpkg, bean.columnName)
                    }
                }
                "积分商城" -> {
                    // The mall opens only when the click is not fast and checkMallLogin returns
                    // false. The URL comes from the config response and may be null.
                    if (!ClickUtils.isFastClick()&& !ContentNavigator.checkMallLogin("home", hostActivity, true,null)) {
                        activity?.let { intent.setClass(it, CreditActivity::class.java) }
                        val url = app?.configresponse?.duibaMallUrl
                        bundle.putString("url", url);
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        if (maidianReporter == null) {
                            maidianReporter = AnalyticsPresenter()
                        }
                        maidianReporter?.trackEvent("news_page_click","{\"news_id\":\"" + columns[position].getColumnID()
                                + "\",\"category_column_source\":\"" + "积分商城" + "\"}")

                    }
                }
                "话题详情" -> {
                    // The topic id comes from the "topicDetailID" key of the keyword. If parsing
                    // fails, the bundle simply lacks "news_id" and "topicDetailType".
                    if (!StringUtils.isEmpty(columns[position].keyword)) {
                        try {
                            bundle.putInt("topicDetailType", columns[position].topicDetailType)
                            bundle.putInt("news_id", JSONObject(columns[position].keyword).getInt("topicDetailID"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    bundle.putString("news_title", "");
                    bundle.putInt("isAskPlus", 1)
                    bundle.putSerializable("column", Column.NewColumn2ColumnBean(columns[position]))
                    bundle.putString("article_type","103")
                    intent.putExtras(bundle)
                    intent.setClass(hostContext, TopicDetailActivity::class.java)
                    hostContext.startActivity(intent)
                }
                "广播", "电视" -> {
                    // Both styles go to the same TV/cast detail screen, which receives the
                    // converted ColumnBean.
                    val newsColumn = columns[position]
                    val end = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(newsColumn)
                    ContentNavigator.openTvCastDetail(hostContext, end)
                }
                else -> {}
            }
        }
    }


    /**
     * Hides the toolbar when currentY < previousY (the current and previous move positions) and
     * shows it otherwise. ReaderApplication.isZoom records the hidden state app-wide and is
     * read by onUserVisible, onUserInvisible and the padding logic.
     */
    private fun animateToolbar(i: Int, currentY: Int, previousY: Int) {
        // Without a toolbar there is nothing to move, so an instance made with the no-argument
        // constructor returns here.
        val mToolbar: Toolbar = toolbar ?: return

        // Running animators are cancelled first (the toolbar one only on a real state change) so
        // the new ones start from the current translationY.
        val toolbarStateChanges = (currentY - previousY < 0) != ReaderApplication.getInstace().isZoom
        // Example: isZoom false and a step of −30 px means the state changes, so a running toolbar
        // animation is cancelled. A further upward step with isZoom already true changes nothing
        // and leaves it running.
        if (toolbarStateChanges && toolbarAnimator != null && toolbarAnimator!!.isRunning) {
            toolbarAnimator!!.cancel()
        }
        if (containerAnimator != null && containerAnimator!!.isRunning) {
            containerAnimator!!.cancel()
        }
        if (scrollAnimator != null && scrollAnimator!!.isRunning) {
            scrollAnimator!!.cancel()
        }
        if(currentY-previousY < 0){
            // A hide animation is built only while isZoom is false, and a show animation only
            // while it is true. When neither is built, the run block below starts nothing.
            if(!ReaderApplication.getInstace().isZoom){
                toolbarAnimator = ObjectAnimator.ofFloat(
                    mToolbar,
                    "translationY",
                    mToolbar.translationY,
                    -DensityUtils.dip2px(
                        hostContext,
                        46.0f
                    ).toFloat()
                )
                val linearParams = toolbarTopV1!!.layoutParams
                toolbarAnimator?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Once hidden, the strip view appears and, where the device supports it,
                        // the status bar switches to light mode.
                        toolbarTopV0!!.visibility = View.VISIBLE
                        if (DeviceUtils.supportsLightStatusBar()) {
                            activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                })
            }

        }else{
            // An upward or zero step counts as a request to show the toolbar.
            val linearParams = toolbarTopV1!!.layoutParams
            if(ReaderApplication.getInstace().isZoom){
                toolbarAnimator = ObjectAnimator.ofFloat(
                    mToolbar,
                    "translationY",
                    mToolbar.translationY,
                    0f
                )
                toolbarAnimator?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Once shown, the strip view is removed and notch or full-screen devices
                        // get the stable-layout UI flag.
                        toolbarTopV0!!.visibility = View.GONE
                        if (DeviceUtils.isNotchOrFullScreen()) {
                            activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        }
                    }
                })
            }
        }

        // The toolbar animation runs for 50 ms and only on a real state change. Otherwise the
        // reference from an earlier call stays but is not restarted.
        toolbarAnimator?.takeIf { toolbarStateChanges }?.run {
            duration = 50
            start()
            interpolator = AnimationUtils.loadInterpolator(activity, android.R.interpolator.linear)
        }

        // isZoom is written only after the toolbar decision, so toolbarStateChanges above compares
        // against the previous state. The container is re-animated on every call, even without a
        // state change.
        if(currentY-previousY < 0){
            ReaderApplication.getInstace().isZoom = true
            containerAnimator = ObjectAnimator.ofFloat(
                toolbarContainer,
                "translationY",
                toolbarContainer!!.translationY,
                -DensityUtils.dip2px(hostContext, 46f).toFloat()
            )
        }else{
            containerAnimator = ObjectAnimator.ofFloat(
                toolbarContainer,
                "translationY",
                toolbarContainer!!.translationY,
                0f
            )
            ReaderApplication.getInstace().isZoom = false
        }
        // The container uses the same 50 ms linear timing, starting from its current translation
        // so interrupted moves continue smoothly.
        containerAnimator?.run {
            duration = 50
            interpolator = AnimationUtils.loadInterpolator(activity, android.R.interpolator.linear)
            start()
        }
    }

    /**
     * True while the list carries the extra 46 dp zoom scroll, set and cleared by onUserInvisible
     * and onUserVisible so the shift is not applied twice.
     */
    private var zoomApplied = false

    /**
     * Makes header rows full width. It holds the fragment's ObjectRef, so it sees the header list
     * rebuilt on each load without being recreated.
     */
    class ServiceSpanSizeLookup(     private val  ref: Ref.ObjectRef<java.util.ArrayList<kotlin.Int>> ,private val fragment:HomeServiceFragment2 ) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {


            // Position 0 is always a header. Any other position is a header only if it appears in
            // the stored list. Example with list 3, 4, 6 and spanCount 4: position 3 gets 4 and
            // position 2 gets 1.
            if (ref.element != null &&  ref.element?.size!! > 0) {
                for (j in 0 .. ref.element?.size!!-1) {
                    // The loop stops at the first match with the full span. If nothing matches,
                    // the last iteration leaves defaultSpan.
                    if (position == 0 || position == ref.element!!.get(j)) {
                        fragment.spanSize=fragment.spanCount!!
                        break;
                    }else{
                        fragment.spanSize=fragment.defaultSpan!!
                    }
                }
            }else {
                // With no stored headers, only the first row spans the grid and every other row
                // takes one column.
                if (position == 0) {
                    fragment.spanSize = fragment.spanCount!!
                } else {
                    fragment.spanSize = fragment.defaultSpan!!
                }
            }
            // The value is returned from the fragment field just written, so spanSize always
            // mirrors the most recent lookup.
            return fragment.spanSize
        }
    }

}
