/*
 * Shows one subscription column: a collapsing header with cover, logo, name, follower count,
 * description and a follow button, above either a single paged article list or a pager of
 * child-column fragments with a tab strip. Loading runs as a chain: initExtras reads the column id
 * and logo URL, initData asks ServiceNewListPresenter for child columns, its
 * getServiceViewPagerColumns callback builds the tabs and then requests the detail through
 * SubDetailPresenter, and getSubDetailViewK feeds the parsed response to initTitleData and
 * initListData. The article list pages by a cursor of pageNum, lastFileID and rowNumber, which
 * refresh, load-more and the login event either reset or advance. Following goes through
 * SubFollowPresenter, guarded by clickState, and its result is broadcast as sticky EventBus
 * events. App bar offsets fade the header into the toolbar, and orientation changes move the
 * playing video view between its list row and the full-screen container video_layout2.
 */
package com.galvovex.houdaoshangang.subscribe.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.aliplayer.model.widget.AliyunScreenMode
import com.aliplayer.model.widget.AliyunVodPlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.Logger
import com.galvovex.common.utils.ViewGrayUtils
import com.galvovex.houdaoshangang.R
import com.galvovex.houdaoshangang.ReaderApplication
import com.galvovex.houdaoshangang.share.ApiConfig
import com.galvovex.houdaoshangang.base.BaseActivity
import com.galvovex.houdaoshangang.bean.Column
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean
import com.galvovex.houdaoshangang.bean.NewColumn
import com.galvovex.houdaoshangang.common.AppConstants
import com.galvovex.houdaoshangang.common.ApiUrls
import com.galvovex.houdaoshangang.common.ColumnArticleUtils
import com.galvovex.houdaoshangang.common.EventMessages
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback
import com.galvovex.houdaoshangang.digital.utils.ClickUtils
import com.galvovex.houdaoshangang.home.ui.adapter.ColumnPagerAdapter
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnRvListFragment
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper
import com.galvovex.houdaoshangang.newslist.ServiceNewListPresenter
import com.galvovex.houdaoshangang.views.ServiceViewPagerView
import com.galvovex.houdaoshangang.subscribe.adapter.SubDetailAdapter
import com.galvovex.houdaoshangang.subscribe.bean.DetailSubscribeBean
import com.galvovex.houdaoshangang.subscribe.bean.FolSubscribeBean
import com.galvovex.houdaoshangang.subscribe.bean.TabMenuSubBean
import com.galvovex.houdaoshangang.subscribe.presenter.SubDetailPresenter
import com.galvovex.houdaoshangang.subscribe.presenter.SubFollowPresenter
import com.galvovex.houdaoshangang.subscribe.presenter.SubTabMenuPresenter
import com.galvovex.houdaoshangang.subscribe.view.BaseView
import com.galvovex.houdaoshangang.subscribe.view.SubDetailView
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnDetailRvFragment
import com.galvovex.houdaoshangang.util.BitmapUtils
import com.galvovex.houdaoshangang.util.DensityUtils
import com.galvovex.houdaoshangang.util.NetworkUtils
import com.galvovex.houdaoshangang.util.StatusBarUtils
import com.galvovex.houdaoshangang.util.StringUtils
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview
import com.google.android.material.appbar.AppBarLayout
import com.jcodecraeer.xrecyclerview.XRecyclerView

import java.io.File
import java.math.BigDecimal

import kotlin.math.abs

import kotlinx.android.synthetic.main.fragment_sub_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The activity passes itself as the callback everywhere: to the app bar for offsets, to every
 * clickable header view, to the presenters as their view, and to the pager for page changes.
 */
class SubDetailActivityK:BaseActivity(),
    AppBarLayout.OnOffsetChangedListener,
    SubDetailView,
    View.OnClickListener,
    BaseView, ServiceViewPagerView,
    ViewPager.OnPageChangeListener {
    /**
     * Page counter sent with every detail request; it is incremented only when a response brings
     * at least one article, and reset to 0 by pull-to-refresh and by the login event.
     */
    var pageNum = 0
    /**
     * Number of articles in the last non-empty page, sent back with lastFileID as the cursor of
     * the next request.
     */
    var rowNumber = 0
    /**
     * True from a pull-to-refresh or login event until the next list response is handled; while
     * true, that response replaces dataAllList instead of appending to it.
     */
    var isRefresh = false
    /**
     * Becomes true after the first non-empty page and gates onLoadMore; an empty page sets it back
     * to false, so no further load-more requests go out until data arrives again.
     */
    var isLoadMore = false
    /**
     * Follower count from the header data; a successful follow adds one and a successful unfollow
     * subtracts one before the label is redrawn.
     */
    var subFolCount: Int = 0
    var subDetailImlK: SubDetailPresenter? = null
    var subFollowImlK: SubFollowPresenter? = null
    var subTabMeunImlK: SubTabMenuPresenter? = null
        set(value) {}
    var adapter: SubDetailAdapter? = null
    /**
     * Last app bar state seen by onOffsetChanged, kept so the alpha resets there run only when the
     * state changes, not on every offset.
     */
    var state: CollapsingToolbarLayoutState? = null
    /**
     * Placeholder for the column logo, chosen in initViews; initTitleData also uses it, so
     * initViews has to run first.
     */
    var drawable11: Drawable? = null
    /**
     * Whether the "no data" header is attached to the list; together with noDataView it lets the
     * next non-empty page remove exactly that header.
     */
    var isAddNoData = false
    private var noDataView: View? = null
    /**
     * Kept so that each run of initTitleData can remove the previous scroll listener before adding
     * a new one, instead of stacking them.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    var column: Column? = null
    var theParentColumnName: String? = null
    var iconColor = 0
    var serviceViewPagerNewListPresenterIml: ServiceNewListPresenter? = null
    var pagerAdapter: ColumnPagerAdapter? = null
    /**
     * The player view currently hosted by video_layout2 in full screen; it is handed back to its
     * list row on return to portrait and destroyed in onDestroy.
     */
    var fullScreePlayer: AliyunVodPlayerView? = null //当前视频播放器
    /**
     * Background of the follow button, built in initTitleData from the theme colour and set again
     * after each follow change and on each app bar offset in the fade zone.
     */
    var myGrad: GradientDrawable? = null

    /**
     * Moves the list's video player between its row and video_layout2: true returns it to portrait
     * (small), false takes it full screen. It does nothing when the adapter or its player is null.
     * After either branch the screen mode is refreshed, gestures are enabled only in full screen,
     * and the mode and control status are set a second time with the same values.
     */
    private fun switchFullScreen(screenModeChange: Boolean) {
        if (adapter == null) {
            return
        }
        val videoPlayerAdapter = adapter!!
        if (videoPlayerAdapter.getPlayer() == null) {
            return
        }
        if (screenModeChange) {
            //切换到竖屏的时候，需要将原本竖屏的播放器放回原来的界面
            if (video_layout2.childCount > 0) {
                video_layout2.removeAllViews()
                videoPlayerAdapter.restorePlayer(fullScreePlayer)
            }
            video_layout2?.visibility = View.GONE
            val videoPlayer = videoPlayerAdapter.getPlayer()
            videoPlayer.setScreenMode(AliyunScreenMode.Small)
            videoPlayerAdapter.getPlayer().getmControlView()
                .setScreenModeStatus(AliyunScreenMode.Small)
            StatusBarUtils.showSystemUI(window.decorView)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            //切换到横屏的时候，需要移除原有的界面，然后将横屏的播放器添加进去
            val videoPlayer = videoPlayerAdapter.getPlayer()
            // The cast requires the player's current parent to be a RelativeLayout; any other
            // parent type, or no parent, makes it throw.
            val parent = videoPlayer.parent as RelativeLayout
            // Every child of the row's container is removed, not just the player, so the player is
            // free to be added to video_layout2.
            parent.removeAllViews()
            //和当前的holder建立管理关系
            fullScreePlayer = videoPlayer
            video_layout2.removeAllViews()
            video_layout2.addView(videoPlayer)
            video_layout2?.visibility = View.VISIBLE
            videoPlayer.setScreenMode(AliyunScreenMode.Full)
            videoPlayerAdapter.getPlayer().getmControlView()
                .setScreenModeStatus(AliyunScreenMode.Full)
            // FLAG_FULLSCREEN hides the status bar while the video fills the screen; the portrait
            // branch clears it again.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        videoPlayerAdapter.getPlayer().refreshScreenMode()
        videoPlayerAdapter.getPlayer().setOpenGesture(!screenModeChange)
        if (screenModeChange) {
            videoPlayerAdapter.getPlayer().setScreenMode(AliyunScreenMode.Small)
            videoPlayerAdapter.getPlayer().getmControlView()
                .setScreenModeStatus(AliyunScreenMode.Small)
        } else {
            videoPlayerAdapter.getPlayer().setScreenMode(AliyunScreenMode.Full)
            videoPlayerAdapter.getPlayer().getmControlView()
                .setScreenModeStatus(AliyunScreenMode.Full)
        }
    }

    /**
     * Column id from the extras; it keys every detail request, the follow request, the share URL
     * and the logo's transition name.
     */
    var cid = ""
    /**
     * Account uid, or an empty string when nobody is logged in; initData and subColFollow
     * recompute it from accountInfo.
     */
    var uid = ""
    /**
     * fileID of the last article already shown; "0" means start from the top and is sent on the
     * first load, on refresh and after login.
     */
    var lastFileID = "0"
    /**
     * Follow action sent to commitFollow: "1" while the column is not subscribed and "0" while it
     * is; initTitleData sets it from isIsSubscribed and a successful follow response flips it.
     */
    var type = "0"
    var logoUrl = ""
    var clickState = true
    /**
     * Whether the top "add" button should be visible (true while not subscribed); onOffsetChanged
     * reads it each time the header fades.
     */
    var showAdd = true
    var columnFullName = ""
    /**
     * Where the screen was opened from; the value "service_h5" makes initTitleData load the cover
     * without a disk cache strategy.
     */
    var clickFrom = ""

    /**
     * getString(...).toString() turns a missing key or null bundle into the text "null" rather
     * than null, while bundle!! then throws if there is no bundle at all, so callers must always
     * pass extras.
     */
    override fun initExtras(bundle: Bundle?) {
        cid = bundle?.getString("cid").toString()
        columnFullName = bundle?.getString("columnFullName").toString()
        logoUrl = bundle?.getString("logourl").toString()
        // click_from is optional, so clickFrom stays empty unless the key is present.
        if (bundle!!.containsKey("click_from")) {
            clickFrom = bundle.getString("click_from").toString()
        }
        // Unlike the fields above this one may stay null; getTitleText returns it as the toolbar
        // title.
        theParentColumnName = bundle.getString("columnName")
        // The optional serialized NewColumn is converted to the Column type used elsewhere;
        // without the key, column stays null.
        if (bundle.containsKey("column")) {
            column = ExchangeColumnBean.exchangeNewColumn(
                bundle.getSerializable("column") as NewColumn)
        }
    }

    override fun getTitleText(): String? {
        return theParentColumnName
    }

    /**
     * Registration is guarded because EventBus throws when the same subscriber is registered
     * twice. Being sticky, subDetailLogin can receive an AccountEvent posted earlier as soon as
     * registration happens.
     */
    override fun initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        sub_detail_abl.addOnOffsetChangedListener(this)
        sub_detail_back_lay.setOnClickListener(this)
        sub_detail_share_lay.setOnClickListener(this)
        sub_detail_title_top_back_lay.setOnClickListener(this)
        sub_detail_title_top_share_lay.setOnClickListener(this)
        sub_detail_title_dy_tv.setOnClickListener(this)
        sub_detail_title_top_add_lay.setOnClickListener(this)
        sub_detail_tb.setOnClickListener(this)
        // The cached placeholder bitmap is used only when the theme names a placeholder image and
        // the file exists on disk; otherwise the bundled holder_big_11 drawable is used.
        val savePath = AppConstants.savePath
        if (themeData != null && !StringUtils.isBlank(themeData.placeholderImg) && File("$savePath/bitmap_md11.png").exists()) {
            drawable11 =
                BitmapDrawable(BitmapUtils.getBitmapFromFile("$savePath/bitmap_md11.png"))
        } else {
            drawable11 = resources.getDrawable(R.drawable.holder_big_11)
        }
        // themeGray picks the ripple colour: 1 uses the grey resource, 0 parses
        // themeData.themeColor, and any other value uses the global theme colour from the app
        // config. Color.parseColor throws on a malformed colour string.
        if (themeData.themeGray == 1) {
            sub_detail_title_dy_rv.setRippleColor(resources.getColor(R.color.one_key_grey),
                0)
        } else if (themeData.themeGray == 0) {
            sub_detail_title_dy_rv.setRippleColor(Color.parseColor(themeData.themeColor),
                0)
        } else {
            sub_detail_title_dy_rv.setRippleColor(Color.parseColor(
                ReaderApplication.getInstace().configBean.OverallSetting.theme_color),
                0)
        }
        sub_detail_xrv.setThemeColor(dialogColor, readApp.isDarkMode)
        // Short or blank URLs show only the placeholder; for example a missing "logourl" extra
        // becomes "null", which has 4 characters and so takes this branch.
        if (StringUtils.isBlank(logoUrl) || logoUrl.length <= 4) {
            sub_detail_title_iv.setImageDrawable(drawable11)
        } else {
            if (context != null) {
                Glide.with(context).load(logoUrl).diskCacheStrategy(
                    DiskCacheStrategy.RESOURCE).placeholder(drawable11).into(sub_detail_title_iv)
                //受否使用灰度效果
                if (themeData.themeGray == 1) {
                    ViewGrayUtils.setGray(sub_detail_title_iv)
                }
            }
        }
        Logger.i("initData", cid + columnFullName)
        // The logo view is tagged with the column id as its shared-element transition name.
        ViewCompat.setTransitionName(sub_detail_title_iv, cid)
        // On Lollipop and later the window is set to draw the system bar backgrounds before
        // applyStatusBarColor sets the colour.
        if (DeviceUtils.isAtLeastLollipop()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            applyStatusBarColor()
        }
        val background = main_slide_layout.background
        if (background is ColorDrawable) {
            val color = background.color
            main_slide_layout.setBackgroundColor(resources.getColor(R.color.white))

        }
    }

    override fun getLightTheme(): Int
        = R.style.TopicDetailTheme

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_sub_detail

    override fun getOlderLayoutId(): Int
        = 0

    override fun shouldHideNavigationBar(): Boolean {
        return false
    }

    override fun getDarkTheme(): Int
        = R.style.TopicDetailTheme_Dark
    /**
     * Tab titles; together with the two icon lists below, index i describes the same tab, since
     * each branch of setupColumnTabs appends to all three together. They are only appended to.
     */
    val titles = ArrayList<String>()
    val iconUnSelectImagesList: ArrayList<String> = ArrayList()
    val iconSelectImagesList: ArrayList<String> = ArrayList()
    /**
     * Chooses the list layout from the child columns: only the five handled column styles with
     * isHide 0 are kept, and their count decides it. 0 shows the single recycler list, 1 shows the
     * pager without a tab strip, and 2 or more show the pager with the tab strip. At most the
     * first five kept columns become fragments. Afterwards it always requests the column detail,
     * and sets up the pager whenever the unfiltered list is non-empty.
     */
    private fun setupColumnTabs(list: ArrayList<NewColumn>) {
        // 分栏 栏目
        val realColumnDetailList: ArrayList<NewColumn> = ArrayList()
        val columnDetailFragmentList = ArrayList<Fragment>()
        for (detail in list) {
            when (detail.columnStyle) {
                "新闻", "直播", "推荐", "生活", "话题详情" -> if (detail.isHide == 0) {
                    realColumnDetailList.add(detail)
                }
            }
        }
        Logger.d(activityName, "viewpage:1")

        // With no usable child column, the articles of the column itself are shown in
        // sub_detail_xrv and filled by initListData.
        if (realColumnDetailList.size == 0) {
            sub_detail_xrv.setVisibility(View.VISIBLE)
            vp_service_news.setVisibility(View.GONE)
            sub_detail_ctl_tab.setVisibility(View.GONE)
        } else if (realColumnDetailList.size == 1) {
            sub_detail_xrv.setVisibility(View.GONE)
            vp_service_news.setVisibility(View.VISIBLE)
            sub_detail_ctl_tab.setVisibility(View.GONE)
            // 最多取前 5 个栏目
            val fragmentSize =
                if (realColumnDetailList.size > 5) 5 else realColumnDetailList.size
            for (i in 0 until fragmentSize) {
                val column1 = realColumnDetailList[i]
                // News columns get a NewsColumnRvListFragment with the converted column and
                // TopCount 0.
                if ("新闻".equals(column1.columnStyle, ignoreCase = true)) {
                    if (column1.isHide == 0) {
                        iconUnSelectImagesList.add(column1.imgUrlUncheck)
                        iconSelectImagesList.add(column1.imgUrl)
                        // Titles longer than four characters are cut to their first four; a
                        // six-character name keeps characters 0 to 3.
                        if (column1.columnName.length > 4) {
                            titles.add(column1.columnName.substring(0, 4))
                        } else {
                            titles.add(column1.columnName)
                        }
                        val newsFragment: Fragment = NewsColumnRvListFragment()
                        val args = Bundle()
                        args.putSerializable("column",
                            ExchangeColumnBean.exchangeNewColumn(column1))
                        args.putInt("TopCount", 0)
                        newsFragment.setArguments(args)
                        columnDetailFragmentList.add(newsFragment)
                    }
                } else if ("直播".equals(column1.columnStyle, ignoreCase = true)
                    || "推荐".equals(column1.columnStyle, ignoreCase = true)
                    || ("生活".equals(column1.columnStyle,
                        ignoreCase = true) && column1.isHide == 0)
                ) {
                    iconUnSelectImagesList.add(column1.imgUrlUncheck)
                    iconSelectImagesList.add(column1.imgUrl)
                    if (column1.columnName.length > 4) {
                        titles.add(column1.columnName.substring(0, 4))
                    } else {
                        titles.add(column1.columnName)
                    }
                    val newsFragment: Fragment = NewsColumnRvListFragment()
                    val args = Bundle()
                    args.putSerializable("column",
                        ExchangeColumnBean.exchangeNewColumn(column1))
                    args.putInt("TopCount", 0)
                    newsFragment.setArguments(args)
                    columnDetailFragmentList.add(newsFragment)
                } else if ("话题详情".equals(column1.columnStyle,
                        ignoreCase = true) && column1.isHide == 0
                ) {
                    iconUnSelectImagesList.add(column1.imgUrlUncheck)
                    iconSelectImagesList.add(column1.imgUrl)
                    if (column1.columnName.length > 4) {
                        titles.add(column1.columnName.substring(0, 4))
                    } else {
                        titles.add(column1.columnName)
                    }
                    val topicFragment: Fragment = TopicPlusColumnDetailRvFragment()
                    val args = Bundle()
                    args.putSerializable("column",
                        ExchangeColumnBean.exchangeNewColumn(column1))
                    topicFragment.setArguments(args)
                    columnDetailFragmentList.add(topicFragment)
                }
            }
        } else {
            sub_detail_xrv.setVisibility(View.GONE)
            vp_service_news.setVisibility(View.VISIBLE)
            sub_detail_ctl_tab.setVisibility(View.VISIBLE)
            // 最多取前 5 个栏目
            val fragmentSize =
                if (realColumnDetailList.size > 5) 5 else realColumnDetailList.size
            for (i in 0 until fragmentSize) {
                val column1 = realColumnDetailList[i]
                if ("新闻".equals(column1.columnStyle, ignoreCase = true)) {
                    if (column1.isHide == 0) {
                        iconUnSelectImagesList.add(column1.imgUrlUncheck)
                        iconSelectImagesList.add(column1.imgUrl)
                        if (column1.columnName.length > 4) {
                            titles.add(column1.columnName.substring(0, 4))
                        } else {
                            titles.add(column1.columnName)
                        }
                        val newsFragment: Fragment = NewsColumnRvListFragment()
                        val args = Bundle()
                        args.putSerializable("column",
                            ExchangeColumnBean.exchangeNewColumn(column1))
                        args.putInt("TopCount", 0)
                        args.putString("logoUrl", logoUrl)
                        newsFragment.setArguments(args)
                        columnDetailFragmentList.add(newsFragment)
                    }
                } else if ("直播".equals(column1.columnStyle, ignoreCase = true)
                    || "推荐".equals(column1.columnStyle, ignoreCase = true)
                    || ("生活".equals(column1.columnStyle,
                        ignoreCase = true) && column1.isHide == 0)
                ) {
                    iconUnSelectImagesList.add(column1.imgUrlUncheck)
                    iconSelectImagesList.add(column1.imgUrl)
                    if (column1.columnName.length > 4) {
                        titles.add(column1.columnName.substring(0, 4))
                    } else {
                        titles.add(column1.columnName)
                    }
                    val newsFragment: Fragment = NewsColumnRvListFragment()
                    val args = Bundle()
                    args.putSerializable("column",
                        ExchangeColumnBean.exchangeNewColumn(column1))
                    args.putInt("TopCount", 0)
                    newsFragment.setArguments(args)
                    columnDetailFragmentList.add(newsFragment)
                } else if ("话题详情".equals(column1.columnStyle,
                        ignoreCase = true) && column1.isHide == 0
                ) {
                    iconUnSelectImagesList.add(column1.imgUrlUncheck)
                    iconSelectImagesList.add(column1.imgUrl)
                    if (column1.columnName.length > 4) {
                        titles.add(column1.columnName.substring(0, 4))
                    } else {
                        titles.add(column1.columnName)
                    }
                    val topicFragment: Fragment = TopicPlusColumnDetailRvFragment()
                    val args = Bundle()
                    args.putSerializable("column",
                        ExchangeColumnBean.exchangeNewColumn(column1))
                    topicFragment.setArguments(args)
                    columnDetailFragmentList.add(topicFragment)
                }
            }
        }
        // The detail presenter is created only here, after the child columns are known; until then
        // subDetailImlK is null and the refresh, load-more and login paths, which call it with ?.,
        // send nothing.
        val subDetailPresenter = SubDetailPresenter(this)
        subDetailImlK = subDetailPresenter
        // First request: page 0, lastFileID "0", rowNumber 0 and an empty final argument.
        subDetailPresenter.loadSubDetail(cid,
            uid,
            pageNum.toString() + "",
            lastFileID,
            rowNumber.toString() + "",
            "")
        if (list.size > 0) {
            pagerAdapter = ColumnPagerAdapter(supportFragmentManager,
                columnDetailFragmentList,
                titles)
            vp_service_news.setAdapter(pagerAdapter)
            vp_service_news.addOnPageChangeListener(this)
            // Keeps two pages on each side of the current one alive, so switching between nearby
            // tabs does not rebuild their fragments.
            vp_service_news.setOffscreenPageLimit(2)

            // Tab style code passed to setViewPager as a string: 0 normally, 2 in the grey theme.
            var themeModeMy = 0

            // 灰色主题时 tab 使用样式 2
            if (themeData.themeGray == 1 && themeModeMy == 0) themeModeMy =
                2

            //订阅列表 栏目 tab 切换
            main_slide_layout.setIndicatorStyle(0)
            main_slide_layout.setIndicatorWidth(20f)
            main_slide_layout.setIndicatorHeight(2f)
            main_slide_layout.setIndicatorColor(dialogColor)
            // Tab padding shares out the width left over by the titles. For example, on a 1080 px
            // screen with three titles measuring 480 px in total at the configured text size,
            // average = (1080 − 480) / (3 × 2) = 100 px on each side of each tab, converted to dp
            // for setTabPadding.
            var strNum = 0f
            for (i in titles.indices) {
                val paint = Paint()
                paint.setTextSize(
                    ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_home_news_colomn_text_size.toFloat()
                              )
                //测量字符串, 然后获取宽度
                val strWidth = paint.measureText(titles[i])
                strNum += strWidth
            }
            // With an empty titles list this is a float division by zero, which gives infinity
            // instead of throwing.
            val average =
                ((resources.displayMetrics.widthPixels - strNum) / (titles.size * 2))
            Logger.i("zzz",
                "每个tab平均值：" + DensityUtils.px2dp(context, average) + "字符串的总宽度:" + strNum)
            main_slide_layout.setTabPadding(DensityUtils.px2dp(context, average))
            main_slide_layout.setViewPager(vp_service_news,
                0,
                iconUnSelectImagesList,
                iconSelectImagesList,
                themeModeMy.toString())
        }
    }

    /**
     * Callback from ServiceNewListPresenter.loadColumns; the parent column is not used, and
     * everything is driven by the children.
     */
    override fun getServiceViewPagerColumns(parentColumn: NewColumn,
                                            children: ArrayList<NewColumn>) {
        setupColumnTabs(children)
    }

    /**
     * Replaced by each detail response; subDetailTitleBean starts as an empty bean, so header code
     * that runs before any data arrives sees empty values rather than null.
     */
    var subDetailBean: DetailSubscribeBean = DetailSubscribeBean()
    var colBean: Column = Column()
    var subFolBean: FolSubscribeBean = FolSubscribeBean()
    var tabMeunSubBean: TabMenuSubBean = TabMenuSubBean()
    var subDetailTitleBean: DetailSubscribeBean.SubcolumnBean = DetailSubscribeBean.SubcolumnBean()
    /**
     * dataList holds the latest page only; dataAllList accumulates all pages and is the list given
     * to SubDetailAdapter, so the code changes it in place and then calls notifyDataSetChanged.
     */
    var dataList: ArrayList<HashMap<String, String>> = ArrayList()
    var dataAllList: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Request map for ColumnArticleUtils, reused across pages; its keys are overwritten only when
     * a page has a non-blank article string.
     */
    var map: HashMap<String, Any> = HashMap()

    /**
     * Drops the response when the activity is finishing or destroyed, or when it is empty. On
     * success the header is refreshed only if the response has a subcolumn, while the list is
     * always passed on to initListData with the raw text.
     */
    override fun getSubDetailViewK(info: String) {
        if (isFinishing || isDestroyed || info == "") {
            return
        }
        subDetailBean = DetailSubscribeBean.objectFromData(info)
        if(subDetailBean != null) {
            if (subDetailBean.isSuccess()) {
                if (subDetailBean != null && subDetailBean.getSubcolumn() != null) {
                    subDetailTitleBean = subDetailBean.getSubcolumn()
                    initTitleData()
                }
                initListData(info)
            }
        }
    }

    override fun initData() {
        // The compact toolbar starts invisible and is faded in by onOffsetChanged as the header
        // collapses.
        sub_detail_tb.setAlpha(0f)
        uid = if (accountInfo != null) {
            "" + accountInfo.uid
        } else ""
        // loadColumns starts the loading chain; its result arrives in getServiceViewPagerColumns,
        // which then requests the detail.
        subFollowImlK = SubFollowPresenter(this)
        serviceViewPagerNewListPresenterIml =
            ServiceNewListPresenter(context, cid, this)
        serviceViewPagerNewListPresenterIml!!.loadColumns()
    }

    fun showException(msg: String) {
    }

    override fun showError(error: String) {}
    /**
     * Turns one detail response into a page of the list and advances the paging cursor. Nothing
     * happens unless the raw text contains "subArticallist"; JSONObject then throws on malformed
     * JSON. A non-empty page is appended (or replaces the list on refresh); an empty page shows a
     * "no data" header and stops load-more.
     */
    fun initListData(info: String) {
        Logger.d(activityName, "viewpage:0")
        // The error view is inflated against the content view for its layout params, but not
        // attached; it is added to the list only in the empty case below.
        val inflater = LayoutInflater.from(this)
        val errorView = inflater.inflate(R.layout.view_sub_error,
            findViewById<View>(android.R.id.content) as ViewGroup,
            false)
        if (info.contains("subArticallist")) {
            val jb = JSONObject(info)
            val articleInfo = jb.getString("subArticallist")
            if (!StringUtils.isBlank(articleInfo)) {
                // Only a non-blank article string is put in the map, with version "0" and hasMore
                // true, before conversion by getColumnArticalsList.
                map["version"] = "0"
                map["hasMore"] = true
                map["articles"] = articleInfo
            }
            dataList.clear()
            // The old page list is cleared and then replaced; a blank article string yields an
            // empty page without calling ColumnArticleUtils.
            dataList = if (StringUtils.isBlank(articleInfo)) ArrayList() else ColumnArticleUtils.getColumnArticalsList(map, 0)
            if (dataList != null && dataList.size > 0) {
                pageNum++
                if (isAddNoData) {
                    sub_detail_xrv.removeHeaderView(noDataView)
                    isAddNoData = false
                }
                // On refresh the accumulated list is emptied first, so the new page replaces
                // everything instead of being appended.
                if (isRefresh) {
                    dataAllList.clear()

                }
                if (dataList != null) {
                    dataAllList.addAll(dataList)
                    Logger.e("-----------" + dataList.size,
                        """=========${dataList[dataList.size - 1]["fileID"]}""")
                    // The cursor for the next request comes from the last item: a 20-item page
                    // whose last fileID is "345" makes the next request send lastFileID "345",
                    // rowNumber "20" and a pageNum one higher. A missing fileID becomes the text
                    // "null".
                    lastFileID = dataList[dataList.size - 1]["fileID"].toString()
                    rowNumber = dataList.size
                    // Any playing video is stopped before the rows are rebound.
                    adapter?.stopPlayer()
                }
                // During load-more the footer is completed; a first page instead switches
                // load-more on and clears any earlier "no more" state.
                if (isLoadMore) {
                    adapter?.notifyDataSetChanged()
                    sub_detail_xrv.loadMoreComplete()
                } else {
                    isLoadMore = true
                    adapter?.notifyDataSetChanged()
                    sub_detail_xrv.setNoMore(false)
                }
            } else {
                // An empty answer to a refresh empties the accumulated list; an empty answer to a
                // load-more marks the end of the list.
                if (isRefresh) {
                    dataAllList.clear()

                }
                if (isLoadMore) {
                    sub_detail_xrv.setNoMore(true)
                }
                val errorInfoTxb = errorView.findViewById<TextView>(R.id.view_sub_error_tv)
                val errorImg = errorView.findViewById<ImageView>(R.id.view_sub_error_iv)
                errorInfoTxb.text = resources.getString(R.string.sub_detail_no_data2)
                if (themeData.themeGray == 1) {
                    val cm = ColorMatrix()
                    cm.setSaturation(0f)
                    val filter = ColorMatrixColorFilter(cm)
                    errorImg.colorFilter = filter
                }
                // The "no data" header is added only when the list has no header yet; when the
                // empty page came from load-more it is removed again at once, so the existing rows
                // stay without it.
                if (sub_detail_xrv.getHeadersCount() == 0) {
                    sub_detail_xrv.addHeaderView(errorView)
                    noDataView = errorView
                    isAddNoData = true
                }
                if (isLoadMore) {
                    sub_detail_xrv.removeHeaderView(errorView)
                }
                // Load-more stays off until a later non-empty page turns it back on;
                // pull-to-refresh stays available.
                isLoadMore = false
                sub_detail_xrv.setPullRefreshEnabled(true)
            }
            // refreshComplete is called only for a refresh response, and isRefresh is cleared
            // after every handled response.
            if (isRefresh) {
                sub_detail_xrv.refreshComplete()
            }
            isRefresh = false
        }
    }

    /**
     * Fills the header from subDetailTitleBean and prepares the list. It runs again for every
     * successful response that has a subcolumn, so refreshes reuse the adapter, replace the
     * loading listener and swap the scroll listener. The images, the follower label, the follow
     * button and its colours follow the same grey-theme rule as the rest of the screen.
     */
    fun initTitleData() {
        sub_detail_title_top_tv.setText(subDetailTitleBean.getColumnName())
        if (themeData.themeGray == 1) {
            // Opened from "service_h5", the cover loads with Glide's default disk caching;
            // otherwise only the decoded resource is cached.
            if (clickFrom == "service_h5") {
                if (context != null) {
                    Glide.with(context)
                        .load(subDetailTitleBean.getImgBigUrl())
                        .placeholder(resources.getDrawable(R.drawable.icon_sub_bg))
                        .into(
                            sub_detail_title_siv)
                }
                ViewGrayUtils.setGray(sub_detail_title_siv)
            } else {
                if (context != null) {
                    Glide.with(context).load(subDetailTitleBean.getImgBigUrl()).diskCacheStrategy(
                        DiskCacheStrategy.RESOURCE).placeholder(resources.getDrawable(
                        R.drawable.icon_sub_bg)).into(
                        sub_detail_title_siv)
                    ViewGrayUtils.setGray(sub_detail_title_siv)
                }
            }
        } else {
            if (clickFrom == "service_h5") {
                if (context != null) {
                    // Outside the grey theme the cover loads through the application context, so
                    // the request follows the application lifecycle rather than this activity's.
                    Glide.with(applicationContext)
                        .load(subDetailTitleBean.getImgBigUrl())
                        .placeholder(resources.getDrawable(R.drawable.icon_sub_bg))
                        .into(
                            sub_detail_title_siv)
                }
            } else {
                if (context != null) {
                    Glide.with(applicationContext).load(subDetailTitleBean.getImgBigUrl()).diskCacheStrategy(
                        DiskCacheStrategy.RESOURCE).placeholder(resources.getDrawable(
                        R.drawable.icon_sub_bg)).into(
                        sub_detail_title_siv)
                }
            }
        }
        // Same placeholder rule as initViews: a blank image URL or one of four characters or fewer
        // keeps drawable11.
        if (StringUtils.isBlank(subDetailTitleBean.getImgUrl()) || subDetailTitleBean.getImgUrl().length <= 4) {
            sub_detail_title_iv.setImageDrawable(drawable11)
        } else {
            if (themeData.themeGray == 1) {
                // The logo load is skipped once the activity is destroyed.
                if (context != null && !isDestroyed) {
                    Glide.with(context).load(subDetailTitleBean.getImgUrl()).diskCacheStrategy(
                        DiskCacheStrategy.RESOURCE).placeholder(drawable11).into(sub_detail_title_iv)
                    ViewGrayUtils.setGray(sub_detail_title_iv)
                }
            } else {
                if (context != null && !isDestroyed) {
                    Glide.with(context).load(subDetailTitleBean.getImgUrl()).diskCacheStrategy(
                        DiskCacheStrategy.RESOURCE).placeholder(drawable11).into(sub_detail_title_iv)
                }
            }
        }
        sub_detail_title_name_tv.setText(subDetailTitleBean.getColumnName())
        subFolCount = subDetailTitleBean.getColSubCount()
        // At 10000 or more the count is shown in ten-thousands with one decimal; setScale(1, 4)
        // uses rounding mode 4, which is BigDecimal.ROUND_HALF_UP. For example 12345 × 0.0001 =
        // 1.2345 gives "1.2", while 9999 is shown in full.
        if (subFolCount >= 10000) {
            sub_detail_title_per_tv.setText("" + BigDecimal(
                subFolCount * 0.0001).setScale(1, 4) + "万" + resources.getString(R.string.sub_dy))
        } else {
            sub_detail_title_per_tv.text = "" + subFolCount + resources.getString(R.string.sub_dy)
        }
        if (themeData.themeGray == 1) {
            sub_detail_title_per_tv.setTextColor(resources.getColor(R.color.one_key_grey))
        } else {
            sub_detail_title_per_tv.setTextColor(Color.parseColor(themeData.themeColor))
        }
        sub_detail_title_con_tv.setText(subDetailTitleBean.getDescription())
        // A subscribed column sets the next action to "0", an unsubscribed one to "1".
        type = if (subDetailTitleBean.isIsSubscribed()) {
            "0"
        } else {
            "1"
        }
        // Rounded 4 px rectangle, filled and stroked 1 px in the grey resource or the theme
        // colour.
        myGrad = GradientDrawable()
        if (themeData.themeGray == 1) {
            myGrad!!.setStroke(1, resources.getColor(R.color.one_key_grey))
            myGrad!!.setColor(resources.getColor(R.color.one_key_grey))
        } else {
            myGrad!!.setStroke(1, Color.parseColor(themeData.themeColor))
            myGrad!!.setColor(Color.parseColor(themeData.themeColor))
        }
        myGrad!!.setCornerRadius(4f)
        sub_detail_title_dy_tv.setBackgroundDrawable(myGrad)
        // A subscribed column hides the top add button and shows the subscribed label; otherwise
        // the button shows and the label invites subscribing.
        if (type == "0") {
            showAdd = false
            sub_detail_title_top_add_lay.setVisibility(View.GONE)
            sub_detail_title_dy_tv.text = resources.getString(R.string.sub_ydy)
        } else {
            showAdd = true
            sub_detail_title_top_add_lay.setVisibility(View.VISIBLE)
            sub_detail_title_dy_tv.text = resources.getString(R.string.sub_dy)
        }
        // colBean carries the header fields to SubDetailAdapter; it is filled before the adapter
        // is first built, and later runs update the same object.
        colBean.columnName = subDetailTitleBean.getColumnName()
        colBean.setColumnImgUrl(subDetailTitleBean.getImgUrl())
        colBean.columnStyle = subDetailTitleBean.getColumnStyle()
        colBean.showColRead = subDetailTitleBean.showColRead
        colBean.showColPubTime = subDetailTitleBean.showColPubTime
        colBean.setColumnType(subDetailTitleBean.channelType)
        colBean.setDescription(subDetailTitleBean.getDescription())
        colBean.setFullNodeName(subDetailTitleBean.getFullColumn())
        colBean.setLinkUrl(subDetailTitleBean.getLinkUrl())
        colBean.setColumnId(subDetailTitleBean.getColumnID())
        colBean.setKeyword(subDetailTitleBean.getKeyword())
        colBean.setTopCount(subDetailTitleBean.getTopCount())
        // The adapter is created only once, over dataAllList; later header refreshes keep it and
        // only notify it.
        if (adapter == null) {
            adapter = SubDetailAdapter(context, dataAllList, 0, colBean, logoUrl)
            sub_detail_xrv.setAdapter(adapter)
        }
        sub_detail_xrv.setCurrentColumnID(colBean.getColumnId().toString())
        sub_detail_xrv.setRefreshProgressStyle(22)
        sub_detail_xrv.setLoadingMoreProgressStyle(22)
        // The layout manager is replaced only when it is not already linear, because the scroll
        // listener below casts it to LinearLayoutManager.
        if (sub_detail_xrv.getLayoutManager() !is LinearLayoutManager) {
            sub_detail_xrv.setLayoutManager(LinearLayoutManager(context))
        }
        sub_detail_xrv.setNestedScrollingEnabled(true)
        // setLoadingListener replaces any listener set by an earlier run. Refresh resets the whole
        // cursor to the start; load-more sends the current cursor but only while isLoadMore is
        // true.
        sub_detail_xrv.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                isRefresh = true
                isLoadMore = false
                pageNum = 0
                lastFileID = "0"
                rowNumber = 0
                subDetailImlK?.loadSubDetail(cid,
                    uid,
                    pageNum.toString() + "",
                    lastFileID,
                    rowNumber.toString() + "",
                    "")
            }

            override fun onLoadMore() {
                if (isLoadMore) {
                    isRefresh = false
                    isLoadMore = true
                    subDetailImlK?.loadSubDetail(cid,
                        uid,
                        pageNum.toString() + "",
                        lastFileID,
                        rowNumber.toString() + "",
                        "")
                }
            }
        })
        adapter?.notifyDataSetChanged()
        // The layout manager is captured once and reused by the scroll listener for visible
        // positions.
        val layoutManager: RecyclerView.LayoutManager? = sub_detail_xrv.getLayoutManager()
        val linearManager = layoutManager as LinearLayoutManager?
        scrollListener?.let { sub_detail_xrv.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView,
                                    dx: Int,
                                    dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView,
                                              newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 正在播放的条目滑出屏幕时停止播放
                if (adapter!!.getPlayingPosition() >= 0 && linearManager!!.findFirstVisibleItemPosition() - 1 > adapter!!.getPlayingPosition()) {
                    adapter!!.stopPlayer()
                }
                if (adapter!!.getPlayingPosition() >= 0 && linearManager!!.findLastCompletelyVisibleItemPosition() >= 0 && linearManager.findLastCompletelyVisibleItemPosition() < adapter!!.getPlayingPosition()) {
                    adapter!!.stopPlayer()
                }
            }
        }
        sub_detail_xrv.addOnScrollListener(scrollListener!!)
    }

    /**
     * Routes the header and compact-toolbar clicks; the back, share and follow actions ignore taps
     * that ClickUtils reports as too fast.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.sub_detail_title_top_back_lay, R.id.sub_detail_back_lay -> if (!ClickUtils.isFastClick()) {
                onBackPressed()
            }
            R.id.sub_detail_title_top_share_lay, R.id.sub_detail_share_lay -> if (!ClickUtils.isFastClick()) {
                // Share URL: the configured base URL, the detail path with the column id, and a
                // fixed suffix.
                val shareURL =
                    ApiConfig.getInstance().getBaseUrl() + "/subDetail?subID=" + cid + "_sdgtjt"
                var theCoverImg = ""
                // Each share field falls back to an empty string; the dialog opens only if the
                // column name is present, so before the header data loads the share tap does
                // nothing.
                if (subDetailTitleBean != null && subDetailTitleBean.getImgUrl() != null && subDetailTitleBean.getImgUrl() != "") {
                    theCoverImg = subDetailTitleBean.getImgUrl()
                }
                var theTitle = ""
                if (subDetailTitleBean != null && subDetailTitleBean.getDescription() != null) {
                    theTitle = subDetailTitleBean.getDescription()
                }
                var theTitleName = ""
                if (subDetailTitleBean != null && subDetailTitleBean.getColumnName() != null) {
                    theTitleName = (resources.getString(R.string.sub_rec_left)
                            + subDetailTitleBean.getColumnName() + resources.getString(R.string.sub_rec_right))
                }
                if (!StringUtils.isBlank(theTitleName) && !StringUtils.isBlank(shareURL)) {
                    val dialog = NewShareAlertDialogRecyclerview(context,
                        theTitleName,
                        -1,
                        columnFullName,
                        theTitle,
                        "0",
                        "-1",
                        theCoverImg,
                        shareURL,
                        "$cid",
                        "$cid",
                        null,
                        null)
                    dialog.setActivity(this, false)
                    dialog.setShareType("106")
                    dialog.initDialog()
                    dialog.setColumnId("$cid")
                    dialog.showDialog()
                }
            }
            // Following needs a login; otherwise the one-key login flow starts, and when an
            // AccountEvent later arrives, subDetailLogin sends the follow request.
            R.id.sub_detail_title_dy_tv, R.id.sub_detail_title_top_add_lay -> if (readApp.isLogins) {
                if (ClickUtils.isFastClick()) {
                    return
                }
                // clickState allows only one follow request at a time. It is reset in onFail and
                // onSuccess.
                if (clickState) {
                    subColFollow()
                    clickState = false
                }
            } else {
                OneKeyLoginHelper(this, context, null)
            }
            R.id.sub_detail_tb -> {
                // 点击标题栏回到顶部
                sub_detail_xrv.smoothScrollToPosition(0)
                sub_detail_abl.setExpanded(true, true)
            }
        }
    }

    /**
     * Sends the follow or unfollow action held in type, with the current uid and device id. onFail
     * re-enables the button and shows a failure toast; onSuccess flips type, showAdd and the
     * follower count and posts sticky EventBus events about the change.
     */
    fun subColFollow() {
        // uid is refreshed here because the user may have logged in since initData; subDetailLogin
        // then reuses this updated value.
        uid = if (accountInfo != null) {
            "" + accountInfo.uid
        } else {
            ""
        }
        val uid = uid
        subFollowImlK?.commitFollow(uid,
            cid + "",
            type,
            ApiUrls.getDeviceId(),
            object : ResponseCallback<String> {
                override fun onStart() {}
                override fun onFail(errorMsg: String) {
                    clickState = true
                    com.hjq.toast.ToastUtils.show(resources.getString(R.string.sub_dy_fail))
                }

                override fun onSuccess(info: String) {
                    // clickState is reset first, so even an empty response re-enables the follow
                    // button.
                    clickState = true
                    if (info == null || info == "") {
                        return
                    }
                    subFolBean = FolSubscribeBean.objectFromData(info)
                    if (subFolBean != null) {
                        if (subFolBean != null) {
                            // 只处理返回的第一个栏目结果
                            val iterator = subFolBean.getCids().iterator()
                            // Only the first entry of getCids is read; any further entries are
                            // ignored.
                            if (iterator.hasNext()) {
                                val bean = iterator.next()
                                if (bean.isSuccess()) {
                                    // Response type "1" means the column is now followed: type
                                    // becomes "0", the count goes up and the subscribed label is
                                    // shown; any other type means unfollowed, which reverses all
                                    // three.
                                    if (subFolBean.getType() == "1") {
                                        type = "0"
                                        showAdd = false
                                        sub_detail_title_dy_tv.text =
                                            resources.getString(R.string.sub_ydy)
                                        subFolCount++
                                        if (subFolCount >= 10000) {
                                            sub_detail_title_per_tv.setText(
                                                """${BigDecimal(
                                                    subFolCount * 0.0001).setScale(1,
                                                    BigDecimal.ROUND_HALF_UP)}万${resources.getString(
                                                    R.string.sub_dy
                                                                                                      )}""".trimIndent())
                                        } else {
                                            sub_detail_title_per_tv.setText("" + subFolCount + resources.getString(
                                                R.string.sub_dy))
                                        }
                                        // Posted sticky, so a subscriber that registers later
                                        // still receives the latest DialogEvent with this column
                                        // id.
                                        EventBus.getDefault().postSticky(
                                            EventMessages.DialogEvent(true,
                                                bean.getCid().toString(),
                                                false))
                                    } else {
                                        type = "1"
                                        showAdd = true
                                        sub_detail_title_dy_tv.text =
                                            resources.getString(R.string.sub_dy)
                                        subFolCount--
                                        if (subFolCount >= 10000) {
                                            sub_detail_title_per_tv.setText(
                                                """${BigDecimal(
                                                    subFolCount * 0.0001).setScale(1,
                                                    BigDecimal.ROUND_HALF_UP)}万${resources.getString(
                                                    R.string.sub_dy
                                                                                                      )}""".trimIndent())
                                        } else {
                                            sub_detail_title_per_tv.setText("" + subFolCount + resources.getString(
                                                R.string.sub_dy))
                                        }
                                        EventBus.getDefault().postSticky(
                                            EventMessages.DialogEvent(false,
                                                bean.getCid().toString(),
                                                false))
                                    }
                                    sub_detail_title_dy_tv.setBackgroundDrawable(
                                        myGrad)
                                    // The server's message for the entry is shown as a toast; "+
                                    // \"\"" turns a null message into the text "null".
                                    com.hjq.toast.ToastUtils.show(bean.getMsg() + "")
                                    EventBus.getDefault().postSticky(
                                        EventMessages.ShareEvent(true,
                                            bean.getCid(),
                                            subFolBean.getType()))
                                }
                            }
                        }
                        // TextFlagEvent is posted whenever the response parses, even when the
                        // first entry failed, carrying the current type.
                        EventBus.getDefault()
                            .postSticky(EventMessages.TextFlagEvent(type, true))
                        clickState = true
                    }
                }
            })
    }

    /**
     * AppBarLayout reports 0 when fully expanded and down to minus the total scroll range when
     * collapsed. Past half the range the header fades out while the toolbar fades in: with a 600
     * px range, halfRange is 300 and offset −450 gives p = 150 / 300 = 0.5 for both alphas,
     * reaching 1 at −600. Below half, alphas change only through the state rules further down.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val totalScrollRange = appBarLayout.getTotalScrollRange()
        val halfRange = totalScrollRange / 2
        val off = abs(offset)
        if (off >= halfRange) {
            val p = (off - halfRange).toFloat() / halfRange
            sub_detail_home_lay.setAlpha(1 - p)
            sub_detail_tb.setVisibility(View.VISIBLE)
            sub_detail_tb.setAlpha(p)
            // In the fade zone the follow labels and button background are reapplied from showAdd
            // on every offset.
            if (!showAdd) {
                sub_detail_title_top_add_lay.setVisibility(View.GONE)
                sub_detail_title_dy_tv.text = resources.getString(R.string.sub_ydy)
            } else {
                sub_detail_title_top_add_lay.setVisibility(View.VISIBLE)
                sub_detail_title_dy_tv.text = resources.getString(R.string.sub_dy)
            }
            sub_detail_title_dy_tv.setBackgroundDrawable(myGrad)
        }
        // State bands: exactly 0 is EXPANDED and resets the alphas; from 20 dp above half the
        // range it is COLLAPSED; anything else is INTERNEDIATE. With a 600 px range at 3x density,
        // 20 dp is 60 px, so COLLAPSED starts at 240 px, before fading begins at 300 px.
        if (offset == 0) {
            if (state != CollapsingToolbarLayoutState.EXPANDED) {
                state = CollapsingToolbarLayoutState.EXPANDED
                sub_detail_home_lay.setAlpha((1).toFloat())
                sub_detail_tb.setAlpha(0f)
            }
        } else if (abs(offset) >= appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dp2px(context, 20f)) {
            if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                state = CollapsingToolbarLayoutState.COLLAPSED
            }
        } else {
            if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                // Coming back from COLLAPSED into the middle band restores full header opacity.
                if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                    sub_detail_home_lay.setAlpha((1).toFloat())
                }
                state = CollapsingToolbarLayoutState.INTERNEDIATE
            }
        }
    }

    /**
     * App bar states tracked by onOffsetChanged; only transitions between them trigger alpha
     * resets.
     */
    enum class CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    /**
     * Runs on the main thread after a login. Because it is sticky, an AccountEvent posted before
     * registration is delivered during register in initViews. It first sends the follow request,
     * which also refreshes uid, then reloads the first page as a refresh with that uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subDetailLogin(event: EventMessages.AccountEvent) {
        subColFollow()
        pageNum = 0
        lastFileID = "0"
        rowNumber = 0
        isRefresh = true
        subDetailImlK?.loadSubDetail(cid,
            uid,
            0.toString() + "",
            lastFileID,
            rowNumber.toString() + "",
            "")
    }

    override fun onPageScrolled(position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int) {
    }

    /**
     * Each tab change is broadcast as a non-sticky EventMessages with code 100 and the page index
     * as text.
     */
    override fun onPageSelected(position: Int) {
        EventBus.getDefault()
            .post(EventMessages(100, position.toString()))
    }

    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Android calls this only for configuration changes the activity declares it handles. Portrait
     * returns the player to its row; every other orientation takes it full screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchFullScreen(true)
        } else {
            switchFullScreen(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is locked to portrait before super.onCreate, so the first layout is
        // always portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    /**
     * Teardown: unregisters from EventBus, pauses Glide requests when the activity is finishing
     * (on API 17 and later only if not already destroyed, since isDestroyed exists from there),
     * stops a playing list video, destroys the full-screen player and cancels pending detail
     * requests.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (DeviceUtils.isAtLeastJellyBeanMr1()) {
            if (isFinishing && !isDestroyed) {
                Glide.with(context).pauseRequests()
            }
        } else {
            if (isFinishing) {
                Glide.with(context).pauseRequests()
            }
        }
        //播放器销毁
        if (adapter != null) {
            if (adapter!!.getPlayer() != null) {
                if (adapter!!.getPlayer().isPlaying()) {
                    adapter!!.stopPlayer()
                }
            }
        }
        if (fullScreePlayer != null) {
            fullScreePlayer!!.onDestroy()
            fullScreePlayer = null
        }
        subDetailImlK?.cancel()
    }

    //前台播放控制，播放器暂停
    override fun onPause() {
        super.onPause()
        if (adapter != null) {
            if (adapter!!.getPlayer() != null) {
                if (adapter!!.getPlayer().isPlaying()) {
                    adapter!!.getPlayer().pause()
                }
            }
        }
    }

    /**
     * Back in landscape only requests portrait and consumes the key; back in portrait leaves
     * through onBackPressed. Both paths return true, so the back key never reaches super; other
     * keys do.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //竖屏返回退出，横屏变成竖屏，变成竖屏状态后，返回退出
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return true
            } else {
                onBackPressed()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun showNetError() {
    }

    public override fun onNetConnected(type: NetworkUtils.NetType) {}
    public override fun onNetDisConnect() {}
    /**
     * While loading, the tab container is hidden and the progress bar shows in grey or in the
     * theme colour.
     */
    override fun showLoading() {
        fl_news_nice_tab_contaner.setVisibility(View.GONE)
        avloadingprogressbar.setVisibility(View.VISIBLE)
        if (themeData.themeGray == 1) {
            avloadingprogressbar.setIndicatorColor(resources.getColor(R.color.one_key_grey))
        } else {
            avloadingprogressbar.setIndicatorColor(Color.parseColor(themeData.themeColor))
        }
    }

    /**
     * Reverses showLoading: tabs back, progress bar gone.
     */
    override fun hideLoading() {
        fl_news_nice_tab_contaner.setVisibility(View.VISIBLE)
        avloadingprogressbar.setVisibility(View.GONE)
    }

    override fun leftMoveEvent() {}
    override fun rightMoveEvent() {}
    /**
     * This does the same as switchFullScreen, but for a player owned by a tab fragment's adapter.
     * hide true returns it to portrait. That fragment's subAdapter (its video rows) must not be null.
     */
    fun hideTopView(hide: Boolean,
                    columnDetailFragment: NewsColumnRvListFragment,
                    player: AliyunVodPlayerView) {
        if (hide) {
            //切换到竖屏的时候，需要将原本竖屏的播放器放回原来的界面
            if (video_layout2.childCount > 0) {
                video_layout2.removeAllViews()
                // The full-screen player is handed back to the fragment's adapter through
                // setPlayerView.
                columnDetailFragment.subAdapter!!.setPlayerView(fullScreePlayer)
            }
            video_layout2?.visibility = View.GONE
            columnDetailFragment.subAdapter!!.getPlayerView()
                .setScreenMode(AliyunScreenMode.Small)
            columnDetailFragment.subAdapter!!.getPlayerView().getmControlView()
                .setScreenModeStatus(AliyunScreenMode.Small)
            StatusBarUtils.showSystemUI(window.decorView)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Unlike switchFullScreen, this path also restores the status bar styling.
            StatusBarUtils.restoreStatusBar(this)
        } else {
            //切换到横屏的时候，需要移除原有的界面，然后将横屏的播放器添加进去
            val videoPlayer = columnDetailFragment.subAdapter!!.getPlayerView()
            // Here any ViewGroup parent is accepted, where switchFullScreen requires a
            // RelativeLayout.
            val parent = videoPlayer.parent as ViewGroup
            parent.removeAllViews()
            //和当前的holder建立管理关系
            fullScreePlayer = videoPlayer
            video_layout2.removeAllViews()
            video_layout2.addView(videoPlayer)
            video_layout2?.visibility = View.VISIBLE
            columnDetailFragment.subAdapter!!.getPlayerView()
                .setScreenMode(AliyunScreenMode.Full)
            columnDetailFragment.subAdapter!!.getPlayerView().getmControlView()
                .setScreenModeStatus(AliyunScreenMode.Full)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // As in switchFullScreen, gestures are on only in full screen and the mode is applied
        // again after refreshScreenMode.
        columnDetailFragment.subAdapter!!.getPlayerView().refreshScreenMode()
        columnDetailFragment.subAdapter!!.getPlayerView().setOpenGesture(!hide)
        if (hide) {
            columnDetailFragment.subAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Small)
            columnDetailFragment.subAdapter!!.getPlayerView().getmControlView()
                .setScreenModeStatus(AliyunScreenMode.Small)
        } else {
            columnDetailFragment.subAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Full)
            columnDetailFragment.subAdapter!!.getPlayerView().getmControlView()
                .setScreenModeStatus(AliyunScreenMode.Full)
        }
    }

    /**
     * The window flags are set before the layout is inflated: a transparent status bar with
     * LAYOUT_FULLSCREEN and LAYOUT_STABLE lets the collapsing header draw under the status bar
     * while the layout insets stay fixed.
     */
    override fun setContentView(layoutResID: Int) {
        if (DeviceUtils.isAtLeastLollipop()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 设置状态栏底色透明
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        super.setContentView(layoutResID)
    }
}
