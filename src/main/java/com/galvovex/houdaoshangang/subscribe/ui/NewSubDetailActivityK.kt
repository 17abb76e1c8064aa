/*
 * Shows one subscribable column: a collapsing header with logo, name, subscriber count,
 * description and a subscribe button, above either an article list or a pager of child-column
 * fragments. After the extras and views are set up, initData asks ServiceNewListPresenter for
 * child columns. Its callback getServiceViewPagerColumns filters them, and initColumnFragments
 * picks list or pager and then starts SubDetailPresenter. That presenter answers in
 * getSubDetailViewK, which fills the header through initTitleData and the list through
 * initListData, paging with pageNum, lastFileID and rowNumber. Subscribing goes through
 * SubFollowPresenter and is mirrored to other screens over EventBus, and a playing video is moved
 * into the full-screen container video_layout2 when the device turns to landscape.
 */
package com.galvovex.houdaoshangang.subscribe.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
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
import com.galvovex.houdaoshangang.base.BaseActivity
import com.galvovex.houdaoshangang.bean.Column
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean
import com.galvovex.houdaoshangang.bean.NewColumn
import com.galvovex.houdaoshangang.common.AppConstants
import com.galvovex.houdaoshangang.common.ColumnArticleUtils
import com.galvovex.houdaoshangang.common.EventMessages
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback
import com.galvovex.houdaoshangang.digital.utils.ClickUtils
import com.galvovex.houdaoshangang.home.ui.adapter.ColumnPagerAdapter
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnRvListFragment
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper
import com.galvovex.houdaoshangang.newslist.ServiceNewListPresenter
import com.galvovex.houdaoshangang.views.ServiceViewPagerView
import com.galvovex.houdaoshangang.share.ApiConfig
import com.galvovex.houdaoshangang.subscribe.adapter.SubDetailAdapter
import com.galvovex.houdaoshangang.subscribe.bean.DetailSubscribeBean
import com.galvovex.houdaoshangang.subscribe.bean.FolSubscribeBean
import com.galvovex.houdaoshangang.subscribe.presenter.SubDetailPresenter
import com.galvovex.houdaoshangang.subscribe.presenter.SubFollowPresenter
import com.galvovex.houdaoshangang.subscribe.view.BaseView
import com.galvovex.houdaoshangang.subscribe.view.SubDetailView
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnDetailRvFragment
import com.galvovex.houdaoshangang.util.BitmapUtils
import com.galvovex.houdaoshangang.util.DensityUtils
import com.galvovex.houdaoshangang.util.DrawableUtils
import com.galvovex.houdaoshangang.util.NetworkUtils
import com.galvovex.houdaoshangang.util.StatusBarUtils
import com.galvovex.houdaoshangang.util.StringUtils
import com.galvovex.houdaoshangang.widget.FooterView
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview
import com.google.android.material.appbar.AppBarLayout
import com.hjq.toast.ToastUtils
import com.igexin.sdk.PushManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.fragment_sub_detail_new.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.File
import java.math.BigDecimal

/**
 * Both presenters call back into this activity through SubDetailView, BaseView and
 * ServiceViewPagerView. It also listens to the app bar offset, to clicks and to pager page changes
 * itself.
 */
class NewSubDetailActivityK : BaseActivity(), AppBarLayout.OnOffsetChangedListener, SubDetailView, View.OnClickListener, BaseView, ServiceViewPagerView, ViewPager.OnPageChangeListener {

    /**
     * Set to true when a logged-out user taps subscribe and the login flow opens. While it is
     * true, onPause keeps the EventBus registration and onResume registers again, so the login
     * result can reach subDetailLogin.
     */
    var isVs: Boolean = false
    /**
     * Column id from the extras; it is sent with every detail, follow and share request.
     */
    var cid: String = ""
    /**
     * Empty when no account is signed in. It is read again from getAccountInfo before the follow
     * request, on resume and on login.
     */
    var uid: String = ""
    /**
     * Paging cursor for loadSubDetail: pageNum counts pages that returned rows, lastFileID is the
     * fileID of the last row received and rowNumber is the size of that page. Refresh, resume and
     * login reset all three to 0, "0" and 0. Example: a first page of 20 rows ending in fileID
     * 9876 makes the next request page 1, lastFileID 9876, rowNumber 20.
     */
    var pageNum: Int = 0
    var lastFileID: String = "0"
    var rowNumber: Int = 0
    /**
     * "0" while the column is subscribed and "1" while it is not. It is sent as-is to commitFollow
     * and flipped by the follow reply.
     */
    var type: String = "0"
    var logoUrl: String = ""
    /**
     * isRefresh marks a reply that must replace the list rather than extend it. isLoadMore turns
     * true once a page brings rows and false when one brings none; onLoadMore sends nothing while
     * it is false.
     */
    var isRefresh: Boolean = false
    var isLoadMore: Boolean = false
    /**
     * Blocks a second follow request while one is in flight: it is cleared when a request is sent
     * and set again on any reply, failure or exception.
     */
    var clickState: Boolean = true
    /**
     * True while the column is not subscribed. onOffsetChanged reads it to restyle the button
     * whenever the header passes the halfway point.
     */
    var showAdd: Boolean = true
    var columnFullName: String = ""
    var clickFrom: String = ""
    var colBean: Column = Column()
    var subFolBean: FolSubscribeBean = FolSubscribeBean()
    var subDetailBean: DetailSubscribeBean = DetailSubscribeBean()
    var subDetailTitleBean: DetailSubscribeBean.SubcolumnBean = DetailSubscribeBean.SubcolumnBean()
    /**
     * Holds only the rows of the latest reply and is replaced on each reply.
     */
    var dataList: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Every row shown so far. The SubDetailAdapter is built over this very list, so it must only
     * be cleared or appended to, never reassigned; otherwise the adapter would keep showing the
     * old list.
     */
    var dataAllList: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Request map handed to ColumnArticleUtils.getColumnArticalsList; its "articles" entry carries
     * the raw subArticallist JSON.
     */
    var map: HashMap<String, Any> = HashMap()
    /**
     * Tab titles and their unselected and selected icon URLs, kept index for index with the pager
     * fragments. initColumnFragments appends to them and nothing clears them.
     */
    val titles = ArrayList<String>()
    val iconUnSelectImagesList = ArrayList<String>()
    val iconSelectImagesList = ArrayList<String>()
    var columnName = ""
    /**
     * Created once, on the first successful detail reply, in initTitleData. It is null until then,
     * so the adapter?. calls before that do nothing.
     */
    var adapter: SubDetailAdapter? = null
    /**
     * Last app bar band seen by onOffsetChanged; null until the first offset callback.
     */
    var state: CollapsingToolbarLayoutState? = null
    /**
     * Logo placeholder picked in initViews: either a cached bitmap file or a bundled drawable.
     */
    var drawable11: Drawable? = null
    /**
     * isAddNoData is true while noDataHeader, the empty-state view, sits as a header in the list;
     * the next page with rows removes it.
     */
    var isAddNoData: Boolean = false
    private var noDataHeader: View? = null
    /**
     * Kept so that initTitleData, which runs on every successful reply, can remove the previous
     * scroll listener before adding a new one.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    var column: Column? = null
    /**
     * Parent column from the column callback. Its access type and allowed user groups drive the
     * restriction check here and in onResume.
     */
    var newColumn: NewColumn? = null
    var theParentColumnName: String? = null
    var serviceViewPagerNewListPresenterIml: ServiceNewListPresenter? = null
    var pagerAdapter: ColumnPagerAdapter? = null


    //视频播放控件
    var fullScreePlayer: AliyunVodPlayerView? = null
    /**
     * Created only in initColumnFragments, after the column list arrives. Before that, the ?.
     * calls in onResume, login and refresh send nothing.
     */
    var subDetailImlK: SubDetailPresenter? = null
    var subFollowImlK: SubFollowPresenter? = null
    /**
     * Subscriber count shown in the header. It is taken from the reply and moved by one on each
     * successful follow or unfollow.
     */
    var subFolCount: Int = 0

    /**
     * Three bands of the app bar offset: fully open, scrolled past about half the range, and in
     * between.
     */
    enum class CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_detail_new
    }

    override fun getOlderLayoutId(): Int {
        return 0
    }

    override fun getDarkTheme(): Int {
        return R.style.TopicDetailTheme_Dark
    }

    override fun getLightTheme(): Int {
        return R.style.TopicDetailTheme
    }

    /**
     * Returns the columnName extra, which may be null.
     */
    override fun getTitleText(): String? {
        return theParentColumnName
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun shouldHideNavigationBar(): Boolean {
        return false
    }

    override fun onNetDisConnect() {

    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {


    }



    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Posts the selected page index, as a string with message code 100, to every EventBus
        // subscriber.
        EventBus.getDefault().post(EventMessages(100, position.toString()))
    }

    override fun leftMoveEvent() {

    }

    override fun rightMoveEvent() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested before super.onCreate, so the screen starts upright; landscape
        // comes only later, for full-screen video.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        super.onCreate(savedInstanceState)
    }

    override fun initExtras(bundle: Bundle?) {
        // Calling toString on a missing value gives the text "null", not null or empty. For
        // logourl that text has four characters, so the length > 4 checks below treat it as no
        // logo and show the placeholder.
        cid = bundle?.getString("cid").toString()
        columnFullName = bundle?.getString("columnFullName").toString()
        logoUrl = bundle?.getString("logourl").toString()
        // The bundle must not be null here: the !! throws otherwise, even though the lines above
        // tolerate a null one.
        if (bundle!!.containsKey("click_from")) {
            clickFrom = bundle.getString("click_from").toString()
        }
        theParentColumnName = bundle.getString("columnName")
        // The column extra must be a NewColumn; ExchangeColumnBean converts it to a Column.
        if (bundle.getSerializable("column") != null) {
            var serializable = bundle.getSerializable("column")
            column = ExchangeColumnBean.exchangeNewColumn(serializable as NewColumn)
        }
    }

    override fun initViews() {
        // Registered only when not already registered, since onResume may also register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        sub_detail_title_top_share_lay_new.setColorFilter(Color.BLACK)
        normal_right_share.setColorFilter(Color.WHITE)
        sub_detail_abl_new.addOnOffsetChangedListener(this)
        sub_detail_share_lay_new.setOnClickListener(this)
        sub_detail_title_top_back_lay_new.setOnClickListener(this)
        sub_detail_title_top_share_lay_new.setOnClickListener(this)
        sub_detail_title_dy_tv_new.setOnClickListener(this)
        sub_detail_title_top_add_lay_new.setOnClickListener(this)
        sub_detail_tb_new.setOnClickListener(this)


        // The cached bitmap_md11.png under AppConstants.bitmapCachePath is used only when the
        // theme names a placeholder image and the file exists; otherwise the bundled holder_big_11
        // is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && File("${AppConstants.bitmapCachePath}/bitmap_md11.png").exists()) {
            drawable11 = BitmapDrawable(BitmapUtils.decodeBitmap("${AppConstants.bitmapCachePath}/bitmap_md11.png"))
        } else {
            drawable11 = resources.getDrawable(R.drawable.holder_big_11)
        }
        sub_detail_xrv_new.setLoadingColor(dialogColor, readApp.isDarkMode)
        // Off WiFi the logo is never fetched and only the placeholder shows. On WiFi, Glide loads
        // the logo with the placeholder, and in the gray theme the view is grayed as well.
        if(!StringUtils.isEmpty(logoUrl)&&logoUrl.length>4){
            if (!themeData.isWiFi) {
                sub_detail_title_iv_new.setImageDrawable(drawable11)
            } else {
                Glide.with(context).load(logoUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(drawable11).into(sub_detail_title_iv_new)
                if (themeData.themeGray == 1) {
                    ViewGrayUtils.setGray(sub_detail_title_iv_new)
                }
            }
        }else{
            sub_detail_title_iv_new.setImageDrawable(drawable11)
        }

        Logger.d("initData", "$cid$columnFullName")
        // The cid doubles as the shared-element transition name of the logo.
        ViewCompat.setTransitionName(sub_detail_title_iv_new, cid)

        val footerView = FooterView(context)
        footerView.setLoadingColor(dialogColor, readApp.isDarkMode)
        sub_detail_xrv_new.setFootView(footerView)
        StatusBarUtils.initStatusBar(this)
        // A plain color background on main_slide_layout is replaced with white; other drawables
        // are left alone.
        if (main_slide_layout.getBackground() is ColorDrawable) {
            val cd = main_slide_layout.getBackground() as ColorDrawable
            cd.getColor()
            main_slide_layout.setBackgroundColor(resources.getColor(R.color.white))
        }
    }


    /**
     * Callback from ServiceNewListPresenter with the parent column and its children. Children
     * whose columnStyle is "外链" are dropped, the restriction check runs against the parent, and
     * the rest go to initColumnFragments. An empty child list still reaches initColumnFragments,
     * which then shows the plain article list.
     */
    override fun getServiceViewPagerColumns(parentColumn: NewColumn, columnList: ArrayList<NewColumn>) {
        newColumn = parentColumn
        var viewPagerColumnTempList = ArrayList<NewColumn>()
        var size = 0
        if (columnList.size > 0) {
            size = columnList.size
            for (i in 0..size - 1) {
                if (!columnList.get(i).columnStyle.equals("外链")) {
                    viewPagerColumnTempList.add(columnList.get(i))
                }
            }
        }
        if (newColumn != null) {
            // showRestrictError is called with the negation, so the error layer appears when the
            // check returns false.
            columnRestrict = checkColumnContainUserGroupID(newColumn!!.accessType, newColumn!!.allowUserGroupID)
            showRestrictError(!columnRestrict)
        }
        initColumnFragments(viewPagerColumnTempList)


    }

    /**
     * Callback with the raw detail JSON. An empty string, or a reply whose isSuccess is false,
     * changes nothing. On success the header logo is reloaded when the subcolumn has an image URL,
     * initTitleData refreshes the header, and initListData takes the article rows from the same
     * string.
     */
    override fun getSubDetailViewK(str: String) {
        if (!str.equals("")) {
            val bean = DetailSubscribeBean.objectFromData(str)
            subDetailBean = bean
            if (bean != null && bean.isSuccess()) {
                if (subDetailBean != null && subDetailBean.subcolumn != null) {
                    val subcolumn = subDetailBean.subcolumn
                    subDetailTitleBean = subcolumn
                    if (subcolumn != null && subcolumn.imgUrl != null) {
                        logoUrl = subDetailTitleBean.imgUrl
                        if (!StringUtils.isEmpty(logoUrl) && logoUrl.length > 4) {
                            if (!themeData.isWiFi) {
                                sub_detail_title_iv_new.setImageDrawable(drawable11)
                            } else {
                                Glide.with(context).load(logoUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .placeholder(drawable11).into(sub_detail_title_iv_new)
                                if (themeData.themeGray == 1) {
                                    ViewGrayUtils.setGray(sub_detail_title_iv_new)
                                }
                            }
                        }
                    }
                    adapter?.notifyDataSetChanged()
                    initTitleData()
                }
                initListData(str)
            }
        }
    }


    /**
     * The first pass keeps only columns with isHide 0 and one of the five styles "新闻", "直播", "推荐",
     * "生活" and "话题详情"; other styles are ignored. The count then picks the layout: 0 shows the
     * article list and hides pager and tabs, 1 shows the pager without tabs, and 2 or more shows
     * both. Each kept column gets one fragment plus a title and two icon URLs.
     */
    private fun initColumnFragments(columnFuPresenterList: ArrayList<NewColumn>) {


        val viewPagerColumnList = ArrayList<NewColumn>()
        if (columnFuPresenterList.size > 0) {
            for (tempColumn in columnFuPresenterList) {
                when (tempColumn.columnStyle) {
                    "新闻" ->
                        if (tempColumn.isHide == 0) {
                            viewPagerColumnList.add(tempColumn)
                        }

                    "直播" ->
                    if (tempColumn.isHide == 0) {
                        viewPagerColumnList.add(tempColumn)
                    }
                    "推荐" ->
                    if (tempColumn.isHide == 0) {
                        viewPagerColumnList.add(tempColumn)
                    }
                    "生活" ->
                    if (tempColumn.isHide == 0) {
                        viewPagerColumnList.add(tempColumn)
                    }
                    "话题详情" ->
                    if (tempColumn.isHide == 0) {
                        viewPagerColumnList.add(tempColumn)
                    }

                }

            }
        }
        val fragments = ArrayList<Fragment>()
        Logger.d("zzz", "集合的长度：" + viewPagerColumnList.size)
        if( viewPagerColumnList.size==0){
            sub_detail_xrv_new.visibility=View.VISIBLE
            vp_service_news_new.visibility=View.GONE
            sub_detail_ctl_tab_new.visibility=View.GONE
        }else if ( viewPagerColumnList.size==1){
            sub_detail_xrv_new.visibility=View.GONE
            vp_service_news_new.visibility=View.VISIBLE
            sub_detail_ctl_tab_new.visibility=View.GONE
            if  (  viewPagerColumnList.size > 0) {
                for (index in 0..  viewPagerColumnList.size - 1) {
                    val tempColumnPre =   viewPagerColumnList[index]
                    // The four list styles each get a NewsColumnRvListFragment with the converted
                    // column under "column" and TopCount 0. "话题详情" gets a
                    // TopicPlusColumnDetailRvFragment that also receives topicDetailType.
                    if ("新闻".equals(tempColumnPre.columnStyle, ignoreCase = true) && tempColumnPre.isHide == 0) {//新闻
                        iconUnSelectImagesList.add(tempColumnPre.imgUrlUncheck)
                        iconSelectImagesList.add(tempColumnPre.imgUrl)
                        titles.add(tempColumnPre.columnName)
                        //传递的参数是fragment
                        val newsColumnRvListFragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(tempColumnPre))
                        newsColumnRvListFragment.setArguments(bundle)
                        bundle.putInt("TopCount", 0)
                        fragments.add(newsColumnRvListFragment)
                    } else if ("直播".equals(tempColumnPre.columnStyle, ignoreCase = true)) {    //直播
                        iconUnSelectImagesList.add(tempColumnPre.imgUrlUncheck)
                        iconSelectImagesList.add(tempColumnPre.imgUrl)
                        titles.add(tempColumnPre.columnName)

                        //传递的参数是fragment
                        val newsColumnRvListFragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(tempColumnPre))
                        bundle.putInt("TopCount", 0)
                        newsColumnRvListFragment.setArguments(bundle)
                        fragments.add(newsColumnRvListFragment)
                    } else if ("推荐".equals(tempColumnPre.columnStyle, ignoreCase = true)) { // 推荐
                        iconUnSelectImagesList.add(tempColumnPre.imgUrlUncheck)
                        iconSelectImagesList.add(tempColumnPre.imgUrl)
                        titles.add(tempColumnPre.columnName)

                        //传递的参数是fragment
                        val newsColumnRvListFragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(tempColumnPre))
                        bundle.putInt("TopCount", 0)
                        newsColumnRvListFragment.setArguments(bundle)
                        fragments.add(newsColumnRvListFragment)

                    } else if ("生活".equals(tempColumnPre.columnStyle, ignoreCase = true) && tempColumnPre.isHide == 0) {
                        iconUnSelectImagesList.add(tempColumnPre.imgUrlUncheck)

                        iconSelectImagesList.add(tempColumnPre.imgUrl)
                        titles.add(tempColumnPre.columnName)

                        // 传递的参数是fragment
                        val newsColumnRvListFragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(tempColumnPre))
                        bundle.putInt("TopCount", 0)
                        newsColumnRvListFragment.setArguments(bundle)
                        fragments.add(newsColumnRvListFragment)
                    } else if ("话题详情".equals(tempColumnPre.columnStyle, ignoreCase = true) && tempColumnPre.isHide == 0
                    ) {
                        iconUnSelectImagesList.add(tempColumnPre.imgUrlUncheck)
                        iconSelectImagesList.add(tempColumnPre.imgUrl)
                        titles.add(tempColumnPre.columnName)
                        //传递的参数是fragment
                        val fragment = TopicPlusColumnDetailRvFragment()
                        val bundle = Bundle()
                        bundle.putInt("topicDetailType", tempColumnPre.topicDetailType)
                        bundle.putSerializable(
                            "column",
                            ExchangeColumnBean.exchangeNewColumn(tempColumnPre)
                        )
                        fragment.setArguments(bundle)
                        fragments.add(fragment)
                    }
                }
            }

        }else{
            sub_detail_xrv_new.visibility=View.GONE
            vp_service_news_new.visibility=View.VISIBLE
            sub_detail_ctl_tab_new.visibility=View.VISIBLE
            if  (  viewPagerColumnList.size > 0) {
                for (index in 0..  viewPagerColumnList.size - 1) {
                    val tempColumnPre =   viewPagerColumnList[index]
                    if ("新闻".equals(tempColumnPre.columnStyle, ignoreCase = true) && tempColumnPre.isHide == 0) {//新闻
                        iconUnSelectImagesList.add(tempColumnPre.imgUrlUncheck)
                        iconSelectImagesList.add(tempColumnPre.imgUrl)
                        titles.add(tempColumnPre.columnName)

                        //传递的参数是fragment
                        val newsColumnRvListFragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(tempColumnPre))
                        bundle.putInt("TopCount", 0)
                        newsColumnRvListFragment.setArguments(bundle)
                        fragments.add(newsColumnRvListFragment)

                    } else if ("直播".equals(tempColumnPre.columnStyle, ignoreCase = true)) {    //直播
                        iconUnSelectImagesList.add(tempColumnPre.imgUrlUncheck)
                        iconSelectImagesList.add(tempColumnPre.imgUrl)
                        titles.add(tempColumnPre.columnName)
                        //传递的参数是fragment
                        val newsColumnRvListFragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(tempColumnPre))
                        bundle.putInt("TopCount", 0)
                        newsColumnRvListFragment.setArguments(bundle)
                        fragments.add(newsColumnRvListFragment)

                    } else if ("推荐".equals(tempColumnPre.columnStyle, ignoreCase = true)) { // 推荐

                        iconUnSelectImagesList.add(tempColumnPre.imgUrlUncheck)
                        iconSelectImagesList.add(tempColumnPre.imgUrl)
                        titles.add(tempColumnPre.columnName)
                        //传递的参数是fragment
                        val newsColumnRvListFragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(tempColumnPre))
                        bundle.putInt("TopCount", 0)
                        newsColumnRvListFragment.setArguments(bundle)
                        fragments.add(newsColumnRvListFragment)

                    } else if ("生活".equals(tempColumnPre.columnStyle, ignoreCase = true) && tempColumnPre.isHide == 0) {
                        iconUnSelectImagesList.add(tempColumnPre.imgUrlUncheck)

                        iconSelectImagesList.add(tempColumnPre.imgUrl)
                        titles.add(tempColumnPre.columnName)
                        //传递的参数是fragment
                        val newsColumnRvListFragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(tempColumnPre))
                        bundle.putInt("TopCount", 0)
                        newsColumnRvListFragment.setArguments(bundle)
                        fragments.add(newsColumnRvListFragment)

                    } else if ("话题详情".equals(tempColumnPre.columnStyle, ignoreCase = true)&& tempColumnPre.isHide == 0
                    ) {
                        iconUnSelectImagesList.add(tempColumnPre.imgUrlUncheck)
                        iconSelectImagesList.add(tempColumnPre.imgUrl)
                        titles.add(tempColumnPre.columnName)
                        //传递的参数是fragment
                        val fragment = TopicPlusColumnDetailRvFragment()
                        val bundle = Bundle()
                        bundle.putInt("topicDetailType", tempColumnPre.topicDetailType)
                        bundle.putSerializable(
                            "column",
                            ExchangeColumnBean.exchangeNewColumn(tempColumnPre)
                        )
                        fragment.setArguments(bundle)
                        fragments.add(fragment)
                    }

                }
            }
        }
        // The detail request is sent whatever the child count, because the header always comes
        // from it. The presenter is created here, so the detail loads in refresh, resume and login
        // do nothing before this point.
        subDetailImlK = SubDetailPresenter(this)
        subDetailImlK?.loadSubDetail(cid.toString(), uid, pageNum.toString() + "", lastFileID, rowNumber.toString() + "", "")

        if ( viewPagerColumnList.size > 0) {
            pagerAdapter = ColumnPagerAdapter(supportFragmentManager, fragments, titles)
            vp_service_news_new.setAdapter(pagerAdapter)
            vp_service_news_new.addOnPageChangeListener(this)
            // Keeps two pages on each side of the current one alive in the pager.
            vp_service_news_new.setOffscreenPageLimit(2)

            var indicatorStyle = ""

            // This style string goes to setViewPager: "2" in the gray theme, "0" otherwise.
            if (themeData.themeGray == 1) {
                indicatorStyle = "2"
            } else {
                indicatorStyle =  "0"
            }

            main_slide_layout?.setIndicatorStyle(0)
            main_slide_layout?.setIndicatorWidth(20f)
            main_slide_layout?.setIndicatorHeight(2f)
            main_slide_layout?.setIndicatorColor(dialogColor)

            // 每个tab的平均间距：(视图的宽度 - 字符串宽度)/(tab的数目*2)，仅用于日志
            var stringWidth = 0f
            // Worked example for the logged average: a screen 1080 px wide with 4 titles measuring
            // 280 px in total gives (1080 - 280) / 8 = 100 px.
            for (i in 0..titles.size - 1) {
                val paint =  Paint()
                paint.setTextSize(
                    ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_home_news_colomn_text_size.toFloat()
                )
                stringWidth +=  paint.measureText(titles.get(i))
            }


            val width =  getResources().getDisplayMetrics().widthPixels
            val average = (width - stringWidth) / (titles.size*2)

            Logger.d(
                "zzz",
                "每个tab平均值：" + DensityUtils.px2dp(context, average) + "字符串的总宽度:" + stringWidth
            )
            // The tab strip is built in order from the titles and icon lists, so they must line up
            // with the fragments; the first tab is selected.
            main_slide_layout?.setViewPager(vp_service_news_new, 0, iconUnSelectImagesList, iconSelectImagesList, indicatorStyle)
            main_slide_layout?.setCurrentTab(0)

        }

    }

    /**
     * Works like switchScreenMode, but for the player owned by a pager fragment's adapter. That
     * fragment's subAdapter (its video rows) must be non-null.
     */
    fun hideTopView(Shownet: Boolean, vh: NewsColumnRvListFragment, generalFullPlayer: AliyunVodPlayerView) {
        // Shownet true means going back to the small in-list player. If video_layout2 still holds
        // the full-screen view, it is emptied and fullScreePlayer is handed back to the fragment's
        // adapter.
        if (Shownet) {
            if(video_layout2.childCount>0){
                video_layout2.removeAllViews()
                vh.subAdapter!!.setPlayerView(fullScreePlayer)
            }
            video_layout2?.visibility = View.GONE
            //竖屏
            vh.subAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Small)
            vh.subAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
            StatusBarUtils.showSystemUI(window.decorView)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            StatusBarUtils.resetStatusBar(this)
        } else {

            // Going full screen: the player's parent is emptied, which also drops any sibling
            // views, and the player is kept in fullScreePlayer before it moves into video_layout2.
            val player = vh.subAdapter!!.getPlayerView()
            var playParent = player.getParent()
            (playParent as ViewGroup).removeAllViews()
            fullScreePlayer = player
            video_layout2.removeAllViews()
            video_layout2.addView(player)
            video_layout2?.visibility = View.VISIBLE
            vh.subAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Full)
            vh.subAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // After the layout update, gestures are enabled only in full screen, and the screen mode
        // is set once more for the same direction.
        vh.subAdapter!!.getPlayerView().updateScreenLayout()
        vh.subAdapter!!.getPlayerView().setOpenGesture(!Shownet)
        if (Shownet) {
            vh.subAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Small)
            vh.subAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
        } else {
            vh.subAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Full)
            vh.subAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
        }

    }

    /**
     * The toolbar starts transparent, and onOffsetChanged fades it in as the header collapses.
     * loadColumns starts the chain that ends in the first detail request.
     */
    override fun initData() {
        sub_detail_tb_new.setAlpha(0f)
        uid = if (getAccountInfo() != null) "" + getAccountInfo()!!.uid else ""
        subFollowImlK = SubFollowPresenter(this)

        serviceViewPagerNewListPresenterIml =  ServiceNewListPresenter(context, cid, this)
        serviceViewPagerNewListPresenterIml!!.loadColumns()    }


    /**
     * Shows or hides the restriction layer over the page, and rewires the back arrow on each call.
     * The hint is column_restrict_hint when columnRestrict is true or nobody is logged in,
     * otherwise column_restrict_hint2.
     */
    private fun showRestrictError(show: Boolean) {
        left_back.setVisibility(if (show) View.VISIBLE else View.GONE)
        left_back.setOnClickListener { t -> onBackClick(t) }
        if (show) {
            restrict_error_tv.setText(
                resources.getString(
                    if (columnRestrict || !readApp.isLogins)
                        R.string.column_restrict_hint
                    else
                        R.string.column_restrict_hint2
                )
            )
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE)
                layout_column_restrict_error.setOnClickListener { t -> onRestrictErrorClick(t) }
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE)
            }
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Taps act only when columnRestrict is true or nobody is logged in. A logged-in user just gets
     * the layer hidden; otherwise the one-key login flow opens with isdetail set.
     */
    private fun onRestrictErrorClick(view: View) {
        if (columnRestrict || !readApp.isLogins) { //点击登录
            if (readApp.isLogins) {
                showRestrictError(false)
            } else if (readApp.isLogins && getAccountInfo() != null) {
                showRestrictError(false)
            } else {
               var bundle = Bundle()
                bundle.putBoolean("isdetail", true)
                OneKeyLoginHelper(this, context, bundle)
            }
        }
    }


    /**
     * Reads the subArticallist field of the detail reply. A reply without that text is ignored
     * entirely, so neither refreshComplete nor the paging state changes. With rows, pageNum
     * advances, any empty-state header is removed, a refresh first clears the old rows, and the
     * cursor moves to the last row. Without rows, a refresh still clears the list, the empty-state
     * header is added if the list has no headers, and loading more is switched off.
     */
    fun initListData(result: String) {
        Logger.d("-----------", "String:$result")
        // The empty-state view is inflated on every call but attached only when a reply brings no
        // rows.
        val infla = LayoutInflater.from(this).inflate(R.layout.view_sub_error, findViewById<View>(android.R.id.content) as ViewGroup, false)
        val error_tv = infla.findViewById<TextView>(R.id.view_sub_error_tv)
        val view_sub_error_iv = infla.findViewById<ImageView>(R.id.view_sub_error_iv)
        if (result.contains("subArticallist")) {
            val years = JSONObject(result).getString("subArticallist")
            // map keeps its previous articles entry when the new field is empty, but dataList is
            // then set to an empty list regardless.
            if (!StringUtils.isEmpty(years)) {
                map.put("version", "0")
                map.put("hasMore", true)
                map.put("articles", years)
            }
            dataList.clear()

            dataList = if (StringUtils.isEmpty(years)) ArrayList() else ColumnArticleUtils.getColumnArticalsList(map, 0)
            if (dataList.size > 0) {
                pageNum++
                if (isAddNoData) {
                    noDataHeader?.let { sub_detail_xrv_new.removeHeaderView(it) }
                    isAddNoData = false
                }
                if (isRefresh) {
                    dataAllList.clear()
                }

                if (dataList.size > 0) {
                    dataAllList.addAll(dataList)
                    Logger.e("-----------" + dataAllList.size, "=========" + dataList[dataList.size - 1]["fileID"])
                    // lastFileID comes from the last row of this page only; a row with no fileID
                    // gives the text "null".
                    lastFileID = "" + dataList[dataList.size - 1]["fileID"]
                    rowNumber = dataList.size
                }
                // The first page with rows sets isLoadMore, which unlocks onLoadMore; later pages
                // just end the load-more spinner.
                if (isLoadMore) {
                    adapter?.notifyDataSetChanged()
                    sub_detail_xrv_new.loadMoreComplete()
                } else {
                    isLoadMore = true
                    adapter?.notifyDataSetChanged()
                    sub_detail_xrv_new.setNoMore(false)
                }
            } else {
                if (isRefresh) {
                    dataAllList.clear()
                }
                // An empty page during load-more marks the list as having no more rows.
                if (isLoadMore) {
                    sub_detail_xrv_new.setNoMore(true)
                }

                error_tv.setText(resources.getString(R.string.sub_detail_no_data2))
                if (themeData?.themeGray == 1) {
                    //去色
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f)
                    view_sub_error_iv.setColorFilter(ColorMatrixColorFilter(matrix))
                }
                if (sub_detail_xrv_new.getHeadersCount() == 0) {
                    sub_detail_xrv_new.addHeaderView(infla)
                    noDataHeader = infla
                    isAddNoData = true
                }
                // During load-more the empty-state header is taken off again right away, so it
                // stays visible only for an empty first page or refresh.
                if (isLoadMore) {
                    sub_detail_xrv_new.removeHeaderView(infla)
                }
                // With isLoadMore off, onLoadMore sends nothing until a later page brings rows
                // again.
                isLoadMore = false
                sub_detail_xrv_new.setPullRefreshEnabled(true)
            }

            if (isRefresh) {
                sub_detail_xrv_new.refreshComplete()
            }

            isRefresh = false
        }
    }

    /**
     * Fills the header from subDetailTitleBean and, on the first call, builds the list adapter. It
     * runs after every successful detail reply, so each call replaces the loading listener and the
     * scroll listener.
     */
    fun initTitleData() {
        sub_detail_title_top_tv_new.text = subDetailTitleBean.columnName
        // For the service_h5 entry point, the logo is grayed in the gray theme; otherwise it is
        // loaded again from the reply's image URL, without the WiFi check.
        if (themeData.themeGray == 1) {
            if (clickFrom.equals("service_h5")) {
                ViewGrayUtils.setGray(sub_detail_title_iv_new)
            }
        } else {
            if (clickFrom.equals("service_h5") && context != null) {
                Glide.with(applicationContext).load(subDetailTitleBean.imgUrl)
                    .placeholder(resources.getDrawable(R.drawable.holder_big_11)).into(sub_detail_title_iv_new)
            }
        }
        var imgName = subDetailTitleBean.columnName
        // In the older layout, names longer than 5 characters are cut to their first 5 characters
        // plus "...", so a 7-character name shows 5 characters and "...", and text sizes grow.
        // Otherwise a LengthFilter of 8 is set; TextView applies it to text set afterwards, so
        // longer names are cut to 8 characters.
        if (readApp.olderVersion) {
            if (imgName.length > 5) {
                imgName = imgName.substring(0, 5) + "..."
            }
            sub_detail_title_name_tv_new.setTextSize(22f)
            sub_detail_title_dy_tv_new.setTextSize(16f)
            sub_detail_title_con_tv_new.setTextSize(16f)
            sub_detail_title_per_tv_new.setTextSize(16f)
        } else {
            sub_detail_title_name_tv_new.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(8)))
        }
        sub_detail_title_name_tv_new.text = imgName
        subFolCount = subDetailTitleBean.colSubCount
        // Counts of 10000 or more are shown in units of 万 with one decimal, rounded half up: 12345
        // becomes 1.2345 and shows as 1.2万.
        if (subFolCount >= 10000) {
            sub_detail_title_per_tv_new.text = resources.getString(R.string.sub_dy) + "  " + BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP) + "万"
        } else {
            sub_detail_title_per_tv_new.text = resources.getString(R.string.sub_dy) + "  " + subFolCount
        }

        // The header background is tinted with dialogColor, the same color as the unsubscribed
        // button.
        top_bg.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN)

        sub_detail_title_con_tv_new.text = subDetailTitleBean.description
        type = if (subDetailTitleBean.isIsSubscribed) "0" else "1"
        if (readApp.isDarkMode) {
            val drawable = resources.getDrawable(R.drawable.icon_sub_title_add)
            var wrapDrawable = DrawableCompat.wrap(drawable)
            val colorStateList = resources.getColorStateList(R.color.title_text_color_dark)
            DrawableCompat.setTintList(wrapDrawable, colorStateList)
            sub_detail_title_top_add_lay_new.setImageDrawable(wrapDrawable)
            sub_detail_title_top_share_lay_new.setColorFilter(resources.getColor(R.color.title_text_color_dark))

        }
        // A gray 999 outline marks the subscribed state and a theme-color outline the unsubscribed
        // one. onOffsetChanged and the follow reply repaint the button with the same two styles.
        if ("0" == type) {
            showAdd = false
            sub_detail_title_top_add_lay_new.setVisibility(View.GONE)
            sub_detail_title_dy_tv_new.setTextColor(resources.getColor(R.color.text_color_999))
            sub_detail_title_dy_tv_new.setText(resources.getString(R.string.sub_ydy))
            sub_detail_title_dy_tv_new.setBackgroundDrawable(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 20f), Color.parseColor("#FF999999"), false, DensityUtils.dp2px(context, 1f)))
        } else {
            showAdd = true
            sub_detail_title_top_add_lay_new.setVisibility(View.VISIBLE)
            sub_detail_title_dy_tv_new.setTextColor(dialogColor)
            sub_detail_title_dy_tv_new.setText(resources.getString(R.string.sub_dy))
            sub_detail_title_dy_tv_new.setBackgroundDrawable(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 20f), dialogColor, false, DensityUtils.dp2px(context, 1f)))
        }

        // colBean mirrors the subcolumn for the adapter and supplies the column id to the list.
        colBean.columnName = subDetailTitleBean.columnName
        colBean.setColumnImgUrl(subDetailTitleBean.imgUrl)
        colBean.columnStyle = subDetailTitleBean.columnStyle
        colBean.showColRead = subDetailTitleBean.showColRead
        colBean.showColPubTime = subDetailTitleBean.showColPubTime
        colBean.setColumnType(subDetailTitleBean.channelType)
        colBean.setDescription(subDetailTitleBean.description)
        colBean.setFullNodeName(subDetailTitleBean.fullColumn)
        colBean.setLinkUrl(subDetailTitleBean.linkUrl)
        colBean.setColumnId(subDetailTitleBean.columnID)
        colBean.setKeyword(subDetailTitleBean.getKeyword())
        colBean.setTopCount(subDetailTitleBean.topCount)
        // The adapter is built on the first successful detail reply only. It shares dataAllList,
        // so the rows collected so far stay in place.
        if (adapter == null) {
            adapter =  SubDetailAdapter(context, dataAllList, 0, colBean, logoUrl)
            sub_detail_xrv_new.setAdapter(adapter)
        }
        sub_detail_xrv_new.setCurrentColumnID(colBean.getColumnId().toString())
        sub_detail_xrv_new.setRefreshProgressStyle(22)
        sub_detail_xrv_new.setLoadingMoreProgressStyle(22)
        // The layout manager is set only once; the scroll listener below casts to
        // LinearLayoutManager and relies on it.
        if (sub_detail_xrv_new.getLayoutManager() !is LinearLayoutManager) {
            sub_detail_xrv_new.setLayoutManager(LinearLayoutManager(context))
        }
        sub_detail_xrv_new.setNestedScrollingEnabled(true)

        // onRefresh restarts from the first page in refresh mode. onLoadMore sends the next-page
        // request only while isLoadMore is true, using the cursor left by the last reply.
        sub_detail_xrv_new.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                isRefresh = true
                isLoadMore = false
                pageNum = 0
                lastFileID = "0"
                rowNumber = 0
                subDetailImlK?.loadSubDetail(cid.toString(), uid, pageNum.toString() + "", lastFileID, rowNumber.toString() + "", "")

            }

            override fun onLoadMore() {
                if (isLoadMore) {
                    isRefresh = false
                    isLoadMore = true
                    subDetailImlK?.loadSubDetail(cid.toString(), uid, pageNum.toString() + "", lastFileID, rowNumber.toString() + "", "")

                }
            }
        })
        adapter?.notifyDataSetChanged()
        // 播放中的条目滑出可见范围时停止播放
        val recyclerView =   sub_detail_xrv_new
        val linearLayoutManager = recyclerView.getLayoutManager() as LinearLayoutManager
        // Removing the listener from the previous call keeps a single one attached.
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = object :  RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checked only when the scroll state changes and only while a row is playing. The
                // player stops when the first visible position minus one passes the playing
                // position (playing 3 with first visible 5 gives 4 > 3). It also stops when the
                // last fully visible position is known and lies above the playing one. Either way,
                // the row has scrolled off the top or the bottom.
                if (adapter!!.getPlayingPosition() >= 0) {
                    if (linearLayoutManager.findFirstVisibleItemPosition() - 1 > adapter!!.getPlayingPosition()) {
                        adapter!!.stopPlayer()
                    }
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= 0
                    ) {
                        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() < adapter!!.getPlayingPosition()) {
                            adapter!!.stopPlayer()
                        }
                    }
                }
            }
        }
        recyclerView.addOnScrollListener(scrollListener!!)
    }

    /**
     * Hides the content container and shows the progress bar: gray in the gray theme, otherwise
     * the theme color, which Color.parseColor must be able to read.
     */
    override fun showLoading() {
        fl_news_nice_tab_contaner_new.setVisibility(View.GONE)
        avloadingprogressbar.setVisibility(View.VISIBLE)
        if (themeData.themeGray == 1) {
            avloadingprogressbar.setIndicatorColor(resources.getColor(R.color.one_key_grey))
        } else {
            avloadingprogressbar.setIndicatorColor(Color.parseColor(themeData.themeColor))
        }
    }

    override fun hideLoading() {
        fl_news_nice_tab_contaner_new.setVisibility(View.VISIBLE)
        avloadingprogressbar.setVisibility(View.GONE)
    }

    override fun showNetError() {
    }

    fun showException(error: String?) {
    }
    override fun showError(message: String?) {
    }

    /**
     * Sends the follow or unfollow request for the current type, with the push client id from
     * PushManager; nothing is sent while subFollowImlK is null. The reply flips type, showAdd, the
     * button style and the count by one, and posts sticky events so other screens can update.
     */
    fun subColFollow() {
        uid = if (getAccountInfo() != null) "" + getAccountInfo()!!.uid else ""
        if (subFollowImlK != null)
            subFollowImlK?.commitFollow(uid, cid, type, PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()),
                object : ResponseCallback<String> {

                    // A failed request leaves type, showAdd and the count unchanged.
                    override fun onFail(result: String) {
                        clickState = true
                        ToastUtils.show(resources.getString(R.string.sub_dy_fail))
                    }

                    override fun onSuccess(json: String?) {
                        try {
                            // An empty reply sends no events but still releases clickState.
                            if (json != null && !json.equals("")) {
                                subFolBean = FolSubscribeBean.objectFromData(json)
                                if (subFolBean != null) {
                                    // Only the first cids entry is looked at; the break ends the
                                    // loop after it, whether or not it succeeded.
                                    for (bean in subFolBean.cids) {
                                        if (bean.isSuccess()) {
                                            // A reply type of "1" means the column is now
                                            // subscribed, so type becomes "0" and the count rises.
                                            // Any other type means unsubscribed, and the count
                                            // falls.
                                            if (subFolBean.type == "1") {
                                                type = "0"
                                                showAdd = false
                                                sub_detail_title_dy_tv_new.setTextColor(resources.getColor(R.color.text_color_999))
                                                sub_detail_title_dy_tv_new.setText(resources.getString(R.string.sub_ydy))
                                                sub_detail_title_dy_tv_new.setBackgroundDrawable(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 20f), Color.parseColor("#FF999999"), false, DensityUtils.dp2px(context, 1f)))
                                                subFolCount++
                                                if (subFolCount >= 10000) {
                                                    sub_detail_title_per_tv_new.text = resources.getString(R.string.sub_dy) + "  " + BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP) + "万"
                                                } else {
                                                    sub_detail_title_per_tv_new.text = resources.getString(R.string.sub_dy) + "  " + subFolCount
                                                }

                                                // Sticky events stay available to subscribers that
                                                // register later.
                                                EventBus.getDefault().postSticky(EventMessages.DialogEvent(true, "" + bean.cid, false))
                                            } else {
                                                type = "1"
                                                showAdd = true
                                                sub_detail_title_dy_tv_new.setTextColor(dialogColor)
                                                sub_detail_title_dy_tv_new.setText(resources.getString(R.string.sub_dy))
                                                sub_detail_title_dy_tv_new.setBackgroundDrawable(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 20f), dialogColor, false, DensityUtils.dp2px(context, 1f)))
                                                subFolCount--
                                                if (subFolCount >= 10000) {
                                                    sub_detail_title_per_tv_new.text = resources.getString(R.string.sub_dy) + "  " + BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP) + "万"
                                                } else {
                                                    sub_detail_title_per_tv_new.text = resources.getString(R.string.sub_dy) + "  " + subFolCount
                                                }
                                                EventBus.getDefault().postSticky(EventMessages.DialogEvent(false, "" + bean.cid, false))
                                            }

                                            ToastUtils.show(bean.msg + "")
                                            EventBus.getDefault().postSticky(EventMessages.ShareEvent(true, bean.cid, subFolBean.type))
                                        }
                                        // 只处理第一条结果
                                        break
                                    }
                                }

                                // Posted whenever the reply was non-empty, even if no entry
                                // succeeded, with type as it currently stands.
                                EventBus.getDefault().postSticky(EventMessages.TextFlagEvent(type, true))
                            }
                            clickState = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                            clickState = true
                            ToastUtils.show(resources.getString(R.string.sub_dy_fail))
                        }
                    }

                    override fun onStart() {

                    }
                })
    }

    /**
     * Portrait moves a full-screen player back into the list; any other orientation moves it to
     * full screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        switchScreenMode(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * Does nothing until the adapter exists and has a player. Shownet true is the portrait
     * direction.
     */
    private fun switchScreenMode(Shownet: Boolean) {
        if (adapter == null) return
        if (adapter!!.getPlayer() == null) return

        // Portrait: fullScreePlayer goes back through restorePlayer only if video_layout2 still
        // holds it, and the system UI and status bar come back.
        if (Shownet) {
            // 从全屏切回竖屏时，把播放器放回列表
            if (video_layout2.childCount > 0) {
                video_layout2.removeAllViews()
                adapter!!.restorePlayer(fullScreePlayer)
            }
            if (video_layout2 != null) {
                video_layout2.setVisibility(View.GONE)

            }
            //竖屏
            adapter!!.getPlayer().setScreenMode(AliyunScreenMode.Small)
            adapter!!.getPlayer().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
            StatusBarUtils.showSystemUI(window.decorView)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            StatusBarUtils.resetStatusBar(this)

        } else {
            // 把列表中的播放器移到全屏容器video_layout2
            val playParent = adapter!!.getPlayer().getParent() as RelativeLayout
            // The player's parent must be a RelativeLayout, or the cast throws. Emptying it drops
            // the player and any siblings before the player moves into video_layout2.
            playParent.removeAllViews()
            fullScreePlayer = adapter!!.getPlayer()
            video_layout2.removeAllViews()
            video_layout2.addView(adapter!!.getPlayer())
            if (video_layout2 != null) {
                video_layout2.setVisibility(View.VISIBLE)
            }
            adapter!!.getPlayer().setScreenMode(AliyunScreenMode.Full)
            adapter!!.getPlayer().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        }


        // Gestures are on only in full screen, and the mode is applied again after the layout
        // update.
        adapter!!.getPlayer().updateScreenLayout()
        adapter!!.getPlayer().setOpenGesture(!Shownet)

        if (Shownet) {
            adapter!!.getPlayer().setScreenMode(AliyunScreenMode.Small)
            adapter!!.getPlayer().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
        } else {
            adapter!!.getPlayer().setScreenMode(AliyunScreenMode.Full)
            adapter!!.getPlayer().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
        }


    }

    /**
     * Runs on the main thread when an AccountEvent arrives; because it is sticky, this includes
     * one posted before registration. It refreshes uid, clears the cached app_token, reloads the
     * first page in refresh mode and sends the follow request with the current type. It then
     * removes the event so a later registration does not replay it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subDetailLogin(msg: EventMessages.AccountEvent) {
        uid = if (getAccountInfo() != null) "" + getAccountInfo()!!.uid else ""
        mCache.put("app_token", "")
        pageNum = 0
        lastFileID = "0"
        rowNumber = 0
        isRefresh = true
        subDetailImlK?.loadSubDetail(cid.toString(), uid, pageNum.toString() + "", lastFileID, rowNumber.toString() + "", "")
        subColFollow()
        EventBus.getDefault().removeStickyEvent(msg)
    }


    /**
     * On Lollipop and above the window is prepared before the layout is set: translucent status is
     * cleared, the status bar is drawn transparent, and LAYOUT_STABLE with LAYOUT_FULLSCREEN
     * extends the layout under it.
     */
    override fun setContentView(layoutResID: Int) {
        if (DeviceUtils.isAboveLollipop()) {
            val window =  getWindow()
            window.addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            )
            window.setStatusBarColor(Color.TRANSPARENT)
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
        }
        super.setContentView(layoutResID)
    }

    /**
     * Every resume reloads the first page in refresh mode, so the rows are replaced and the header
     * picks up changes made on other screens; before the presenter exists, this call sends
     * nothing. The restriction check is repeated as well.
     */
    override fun onResume() {
        super.onResume()
        Glide.with(context).resumeRequests()
        uid = if (getAccountInfo() != null) "" + getAccountInfo()!!.uid else ""
        mCache.put("app_token", "")
        pageNum = 0
        lastFileID = "0"
        rowNumber = 0
        isRefresh = true
        subDetailImlK?.loadSubDetail(cid.toString(), uid, pageNum.toString() + "", lastFileID, rowNumber.toString() + "", "")
        // Any exception from registering, such as EventBus refusing a subscriber that is already
        // registered, is ignored.
        try {
            if (isVs) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
        }
        if ( newColumn != null) {
            columnRestrict = checkColumnContainUserGroupID(newColumn!!.accessType, newColumn!!.allowUserGroupID)
            showRestrictError(!columnRestrict)
        }

    }

    /**
     * Unregisters unless the login flow was opened from the subscribe button, and pauses a playing
     * list video.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (!isVs) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
        }
        if (adapter != null) {
            if (adapter!!.getPlayer() != null && adapter!!.getPlayer().isPlaying()) {
                adapter!!.getPlayer().pause()
            }
        }
    }

    /**
     * Glide requests paused here resume in onResume.
     */
    override fun onStop() {
        super.onStop()
        Glide.with(context).pauseRequests()
    }

    /**
     * Stops a playing list video, releases the player last moved to full screen and cancels the
     * detail presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        if (adapter != null) {
            if (adapter!!.getPlayer() != null && adapter!!.getPlayer().isPlaying()) {
                adapter!!.stopPlayer()
            }
        }

        if (fullScreePlayer != null) {
            fullScreePlayer!!.onDestroy()
            fullScreePlayer = null
        }
        if (subDetailImlK != null) {
            subDetailImlK?.cancel()
        }
    }

    /**
     * In landscape, back only asks for portrait and consumes the key, so the activity stays open;
     * in portrait it goes back. Every back press is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                return true
            }

            onBackPressed()
            return true
        }
        return super@NewSubDetailActivityK.onKeyDown(keyCode, event)
    }

    /**
     * Fades the header out and the toolbar in across the second half of the scroll range. With a
     * range of 600, total is 300: an offset of -450 gives alpha 0.5 for both, and -600 gives a
     * fully opaque toolbar and an invisible header. Past halfway, the subscribe button is also
     * repainted from showAdd.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val total = appBarLayout.getTotalScrollRange() / 2
        val curr = Math.abs(verticalOffset)
        if (curr >= total) {
            val offsetAlpha = ((curr - total).toFloat()) / (total.toFloat())
            sub_detail_home_lay_new.setAlpha(1 - offsetAlpha)
            sub_detail_tb_new.setVisibility(View.VISIBLE)
            sub_detail_tb_new.setAlpha(offsetAlpha)
            if (!showAdd) {
                sub_detail_title_top_add_lay_new.setVisibility(View.GONE)
                sub_detail_title_dy_tv_new.setTextColor(resources.getColor(R.color.text_color_999))
                sub_detail_title_dy_tv_new.setText(resources.getString(R.string.sub_ydy))
                sub_detail_title_dy_tv_new.setBackgroundDrawable(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 20f), Color.parseColor("#FF999999"), false, DensityUtils.dp2px(context, 1f)))
            } else {
                sub_detail_title_top_add_lay_new.setVisibility(View.VISIBLE)
                sub_detail_title_dy_tv_new.setTextColor(dialogColor)
                sub_detail_title_dy_tv_new.setText(resources.getString(R.string.sub_dy))
                sub_detail_title_dy_tv_new.setBackgroundDrawable(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 20f), dialogColor, false, DensityUtils.dp2px(context, 1f)))
            }
        }

        // state changes only when the band changes. Back at offset 0, the header is fully shown
        // and the toolbar hidden. COLLAPSED starts 20 dp before the halfway point, and leaving
        // COLLAPSED for the middle band restores the header alpha.
        if (verticalOffset == 0) {
            if (state !== CollapsingToolbarLayoutState.EXPANDED) {
                state = CollapsingToolbarLayoutState.EXPANDED
                sub_detail_home_lay_new.setAlpha(1f)
                sub_detail_tb_new.setAlpha(0f)
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dp2px(context, 20f)) {
            if (state !== CollapsingToolbarLayoutState.COLLAPSED) {
                state = CollapsingToolbarLayoutState.COLLAPSED
            }
        } else {
            if (state !== CollapsingToolbarLayoutState.INTERNEDIATE) {
                if (state === CollapsingToolbarLayoutState.COLLAPSED) {
                    sub_detail_home_lay_new.setAlpha(1f)
                }
                state = CollapsingToolbarLayoutState.INTERNEDIATE
            }
        }
    }

    /**
     * Both share buttons build the same dialog, and the subscribe text and the add icon share one
     * path. A toolbar tap scrolls the list to the top and expands the app bar.
     */
    override fun onClick(v: View?) {
        val id: Int? = v?.id
        if (id == R.id.sub_detail_share_lay_new) {
            if (ClickUtils.isFastClick()) return
            // The share link is the API base URL, the subDetail path and the cid with a fixed
            // suffix. The local logoUrl shadows the field and holds only the reply's image URL, or
            // empty if there is none.
            val mixedloadUrl = (ApiConfig.getInstance().getBaseUrl()
                    + "/subDetail" + "?subID=" + cid + "_sdgtjt" )
            var logoUrl = ""
            var introduction = ""
            if (subDetailTitleBean != null && subDetailTitleBean.getImgUrl() != null) {
                if (!subDetailTitleBean.getImgUrl().equals("")) {
                    logoUrl = subDetailTitleBean.getImgUrl()
                }
            }
            if (subDetailTitleBean != null && subDetailTitleBean.getDescription() != null) {
                introduction = subDetailTitleBean.getDescription()
            }
            var description: String? = ""
            if (subDetailTitleBean != null && subDetailTitleBean.getColumnName() != null) {
                description = resources.getString(R.string.sub_rec_left) + subDetailTitleBean.getColumnName() + resources.getString(R.string.sub_rec_right)
            }
            // The dialog opens only when the description is non-empty, and the description stays
            // empty while the column name is null.
            if (!StringUtils.isEmpty(description) && !StringUtils.isEmpty(mixedloadUrl)) {
                val shareDialog = NewShareAlertDialogRecyclerview(context, description, -1, columnFullName, introduction, "0", "-1", logoUrl, mixedloadUrl,
                    "" + cid, "" + cid, null, null)
                shareDialog.setActivity(this, false)
                shareDialog.setShareType("106")
                shareDialog.initView()
                shareDialog.setColumnId(cid.toString())
                shareDialog.show()
            }
        } else if (id == R.id.sub_detail_title_top_back_lay_new) {
            if (ClickUtils.isFastClick()) return
            onBackPressed()
        } else if (id == R.id.sub_detail_title_top_share_lay_new) {
            if (ClickUtils.isFastClick()) return
            val mixedloadUrl = (ApiConfig.getInstance().getBaseUrl() + "/subDetail" + "?subID="
                    + cid
                    + "_sdgtjt")
            var logoUrl = ""
            var introduction = ""
            if (subDetailTitleBean != null && subDetailTitleBean.getImgUrl() != null) {
                if (!subDetailTitleBean.getImgUrl().equals("")) {
                    logoUrl = subDetailTitleBean.getImgUrl()
                }
            }
            if (subDetailTitleBean != null && subDetailTitleBean.getDescription() != null) {
                introduction = subDetailTitleBean.getDescription()
            }
            var description: String? = ""
            if (subDetailTitleBean != null && subDetailTitleBean.getColumnName() != null) {
                description = resources.getString(R.string.sub_rec_left) + subDetailTitleBean.getColumnName() + resources.getString(R.string.sub_rec_right)
            }
            if (!StringUtils.isEmpty(description) && !StringUtils.isEmpty(mixedloadUrl)) {
                val shareDialog = NewShareAlertDialogRecyclerview(context, description, -1, columnFullName, introduction, "0", "-1", logoUrl, mixedloadUrl,
                    "" + cid, "" + cid, null, null)
                shareDialog.setActivity(this, false)
                shareDialog.setShareType("106")
                shareDialog.initView()
                shareDialog.setColumnId(cid.toString())
                shareDialog.show()
            }
        } else if (id == R.id.sub_detail_title_dy_tv_new || id == R.id.sub_detail_title_top_add_lay_new) {
            // Logged in: one follow request at a time, gated by clickState. Logged out: isVs keeps
            // the EventBus registration across the login screen, so subDetailLogin can send the
            // follow afterwards.
            if (readApp.isLogins) {
                if (ClickUtils.isFastClick()) return
                if (clickState) {
                    subColFollow()
                    clickState = false
                }
            } else {
                isVs = true
               var bundle = Bundle()
                bundle.putBoolean("isdetail", true)
                OneKeyLoginHelper(this, context, bundle)
            }
        } else if (id == R.id.sub_detail_tb_new) {
            sub_detail_xrv_new.smoothScrollToPosition(0)
        sub_detail_abl_new.setExpanded(true, true)
        }
    }
}
