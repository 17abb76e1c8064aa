/*
 * Builds and drives a user-center screen: a ListView whose header holds the avatar, nickname,
 * score and third-party login icons, followed by shortcut rows and a list of menu tabs parsed from
 * configuration strings. Most click handlers pass through ClickGuard, check the login state, and
 * either start a destination activity (reporting the click to a HomeActivity or UserCenterActivity
 * host) or open OneKeyLoginHelper. Third-party login runs onClick → authorizePlatform → the
 * ShareSDK callbacks onComplete, onError or onCancel → handleThirdPartyLogin → the presenter, with
 * loginComplete handling the outcome. Sticky EventBus events refresh the header; the fragment
 * registers in initViews and unregisters in onDestroy. The per-platform authorizing flags and
 * loadingDialog are state shared by onClick, the ShareSDK callbacks and loginComplete.
 */
package com.galvovex.houdaoshangang.home.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import cn.sharesdk.facebook.Facebook
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galvovex.common.util.Logger
import com.galvovex.common.utils.ViewGrayUtils
import com.galvovex.houdaoshangang.R
import com.galvovex.houdaoshangang.ReaderApplication
import com.galvovex.houdaoshangang.baoliao.ui.BaoLiaoActivity
import com.galvovex.houdaoshangang.base.BaseActivity
import com.galvovex.houdaoshangang.base.BaseFragment2
import com.galvovex.houdaoshangang.base.PermissionActivity
import com.galvovex.houdaoshangang.bean.Column
import com.galvovex.houdaoshangang.common.ApiUrls
import com.galvovex.houdaoshangang.common.EventMessages
import com.galvovex.houdaoshangang.common.EventMessages.AccountEvent
import com.galvovex.houdaoshangang.common.EventMessages.ApproveEvent
import com.galvovex.houdaoshangang.common.EventMessages.EnableEvent
import com.galvovex.houdaoshangang.common.EventMessages.ShareTextEvent
import com.galvovex.houdaoshangang.common.EventMessages.UserInfoUpdateEvent
import com.galvovex.houdaoshangang.common.MapUtils
import com.galvovex.houdaoshangang.common.UserInfoManager
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2
import com.galvovex.houdaoshangang.newslist.SignUtil
import com.galvovex.houdaoshangang.digital.epaper.ui.EpapaerActivity
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListActivity
import com.galvovex.houdaoshangang.home.ui.adapter.HomeTabAdapter
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper
import com.galvovex.houdaoshangang.memberCenter.beans.Account
import com.galvovex.houdaoshangang.memberCenter.beans.AccountBaseInfo
import com.galvovex.houdaoshangang.memberCenter.ui.AboutActivity
import com.galvovex.houdaoshangang.memberCenter.ui.MyMemberCenterActivity
import com.galvovex.houdaoshangang.memberCenter.ui.SettingActivity
import com.galvovex.houdaoshangang.search.ui.SearchNewsActivity
import com.galvovex.houdaoshangang.share.ApiConfig
import com.galvovex.houdaoshangang.socialHub.SocialShareHelper
import com.galvovex.houdaoshangang.subscribe.ui.MySubActivityK
import com.galvovex.houdaoshangang.topicPlus.ui.MyTopicPlusHomeActivity
import com.galvovex.houdaoshangang.user.presenter.UserCenterPresenter
import com.galvovex.houdaoshangang.user.view.LoginView
import com.galvovex.houdaoshangang.userCenter.UserCenterActivity
import com.galvovex.houdaoshangang.util.AppInstallUtil
import com.galvovex.houdaoshangang.util.DensityUtils
import com.galvovex.houdaoshangang.util.LocationHelper
import com.galvovex.houdaoshangang.util.StringUtils
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog
import com.hjq.toast.ToastUtils

import com.google.gson.Gson

import kotlinx.android.synthetic.main.fragment_user_center_jrnsh.*
import kotlinx.android.synthetic.main.view_user_header_jrnsh.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.security.GeneralSecurityException

/**
 * Acts as the click listener for the five header login icons, which are wired with
 * setOnClickListener(this), as the LoginView handed to UserCenterPresenter in initTabs, and as the
 * PlatformActionListener that authorizePlatform registers on each ShareSDK platform.
 */
class HomeUserCenterFragment : BaseFragment2(), View.OnClickListener, LoginView, PlatformActionListener {
    /**
     * Created in initViews before EventBus registration, so sticky events delivered right after
     * registering can already reach it; refreshUserHeader still checks it for null before calling
     * setInteraction(null).
     */
    private var tabAdapter: HomeTabAdapter? = null
    /**
     * Set from UserInfoUpdateEvent.interactionEntity and cleared whenever refreshUserHeader
     * renders the logged-out header; the "active" menu tab attaches it to MyInteractionActivity
     * only when it is non-null.
     */
    private var interactionEntity: AccountBaseInfo.InteractionEntity? = null
    private var scoreLoaded = false
    /**
     * Inflated in initViews and added as the ListView header, which is why every item click
     * position is one greater than its index in visibleHomeTabs.
     */
    private var headerView: View? = null
    /**
     * Holds only the most recent dialog from showAuthorizingDialog; every call builds a new one
     * and overwrites this field, so dismissAuthorizingDialog can only close the latest.
     */
    private var loadingDialog: MaterialDialog? = null
    /**
     * Created and started in initTabs with this fragment as its view; handleThirdPartyLogin calls
     * it null-safely, so no server login is attempted before initTabs has run.
     */
    private var presenter: UserCenterPresenter? = null
    /**
     * While true, dismissAuthorizingDialog leaves the dialog open; the shown code only ever
     * assigns false, at the end of loginComplete.
     */
    private var loginCompleted: Boolean = false
    /**
     * Set by authorizePlatform and required by onComplete before any profile data is used;
     * onCancel, onError, loginout and onDestroy reset it to false.
     */
    private var authorizing = false
    /**
     * These four per-platform flags are set by authorizePlatform according to its message
     * argument; while one is true, tapping that platform's icon shows a "please wait" toast
     * instead of starting a second authorization. onCancel, onError and loginout reset all four
     * together.
     */
    private var qqAuthorizing = false
    private var sinaAuthorizing = false
    private var wechatAuthorizing = false
    private var facebookAuthorizing = false
    /**
     * Copied from the "fromLeftInto" argument; when true, initViews hides top_view.
     */
    private var fromLeft = false
    /**
     * Set in onComplete from a substring of platform.toString() and passed to
     * handleThirdPartyLogin, which only recognises the exact values "SinaWeibo", "QZone", "Wechat"
     * and "facebook". If no substring matches, the value left by an earlier call stays in place.
     */
    private var platformName: String = ""
    /**
     * Logger tag for the authorization and profile logs; updateUserInfo logs under a separate TAG.
     */
    private val tag = "HomeUserCenterFragmentK"
    /**
     * Read through getSignKey and passed as the key to SignUtil.sign when the "my activity" URL is
     * built.
     */
    private var signKey = "YOUR_SIGN_KEY"
    /**
     * Message-type codes carried by the EventMessages posts: loggingIn and complete are posted
     * from onComplete, cancel from onCancel, and error from onError.
     */
    private val loggingInMsgType = 2
    private val cancelMsgType = 3
    private val errorMsgType = 4
    private val completeMsgType = 5
    /**
     * homeTabs holds every parsed tab in sorted order and visibleHomeTabs only those whose show
     * flag is set; initTabs appends to both without clearing them, so it runs once, from
     * initViews. The item click handler indexes visibleHomeTabs directly.
     */
    private val homeTabs = ArrayList<HomeTab>()
    private val visibleHomeTabs = ArrayList<HomeTab>()

    /**
     * Bundle.getBoolean returns false when the key is absent, so the top bar stays visible unless
     * the caller passes true.
     */
    override fun readArguments(bundle: Bundle) {
        fromLeft = bundle.getBoolean("fromLeftInto")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_center_jrnsh
    }


    override fun initData() {

    }

    /**
     * Order matters here: initTabs fills visibleHomeTabs and creates the presenter before the
     * adapter is built on that list, the header is added before setAdapter, and EventBus
     * registration comes after tabAdapter exists because sticky events may be delivered
     * immediately.
     */
    override fun initViews() {
        //初始化侧边菜单数据
        initTabs()
        val inflater = LayoutInflater.from(mContext)
        headerView = inflater.inflate(R.layout.view_user_header_jrnsh, null)
        // The header is added as not selectable, so it does not act as a menu item, and the item
        // handler below subtracts one from every position.
        user_center_mlv.addHeaderView(headerView, null, false)
        tabAdapter = HomeTabAdapter(visibleHomeTabs, mContext, false)
        user_center_mlv.setAdapter(tabAdapter)
        EventBus.getDefault().register(this)
        // Login-label tap: when logged in, an account with uType > 0, an empty mobile and the
        // mustBindPhone setting on opens OneKeyLoginHelper in bind-phone mode; any other logged-in
        // account opens the personal home page; a logged-out user gets the one-key login. Example:
        // uType 2, mobile "", setting true leads to phone binding; uType 0 opens the personal
        // home.
        user_header_login_tv.setOnClickListener(View.OnClickListener {
            // isFastClick returns true for a tap that follows a recent one; each guarded handler
            // then does nothing.
            var clickFlag = ClickGuard.isFastClick()
            if (!clickFlag) {

                if (app.isLogins) {
                    if (currentAccount != null && currentAccount!!.uType > 0 && StringUtils.isEmpty(currentAccount!!.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val extras = Bundle()
                        extras.putBoolean("isBingPhone", true)
                        extras.putBoolean("isChangePhone", false)
                        OneKeyLoginHelper(mActivity, mContext, extras, true)
                    } else {
                        val helper = SocialShareHelper()
                        helper.openPersonalHome(mContext)
                    }

                } else {
                    OneKeyLoginHelper(activity, context, null)
                }
            }
        })
        // Same routing as the login label, also based on currentAccount, for the label shown when
        // there is no score.
        user_header_no_jifen_tv.setOnClickListener(View.OnClickListener {
            var clickFlag = ClickGuard.isFastClick()
            if (!clickFlag) {
                if (app.isLogins) {
                    if (currentAccount != null && currentAccount!!.uType > 0 && StringUtils.isEmpty(currentAccount!!.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val extras = Bundle()
                        extras.putBoolean("isBingPhone", true)
                        extras.putBoolean("isChangePhone", false)
                        OneKeyLoginHelper(mActivity, mContext, extras, true)
                    } else {
                        val helper = SocialShareHelper()
                        helper.openPersonalHome(mContext)
                    }
                } else {
                    OneKeyLoginHelper(activity, context, null)
                }
            }
        })
        // Same routing as the login label, but the bind-phone test reads accountInfo instead of
        // currentAccount; the avatar handler below does the same.
        user_header_name_tv.setOnClickListener(View.OnClickListener {

            var clickFlag = ClickGuard.isFastClick()
            if (!clickFlag) {
                if (app.isLogins) {
                    if (accountInfo != null && accountInfo!!.uType > 0 && StringUtils.isEmpty(accountInfo!!.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val extras = Bundle()
                        extras.putBoolean("isBingPhone", true)
                        extras.putBoolean("isChangePhone", false)
                        OneKeyLoginHelper(mActivity, mContext, extras, true)
                    } else {
                        val helper = SocialShareHelper()
                        helper.openPersonalHome(mContext)
                    }
                } else {
                    OneKeyLoginHelper(activity, context, null)
                }
            }
        })
        user_header_url_iv.setOnClickListener(View.OnClickListener {
            var clickFlag = ClickGuard.isFastClick()
            if (!clickFlag) {
                if (app.isLogins) {
                    if (accountInfo != null && accountInfo!!.uType > 0 && StringUtils.isEmpty(accountInfo!!.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val extras = Bundle()
                        extras.putBoolean("isBingPhone", true)
                        extras.putBoolean("isChangePhone", false)
                        OneKeyLoginHelper(mActivity, mContext, extras, true)
                    } else {
                        val helper = SocialShareHelper()
                        helper.openPersonalHome(mContext)
                    }
                } else {
                    OneKeyLoginHelper(activity, context, null)
                }
            }
        })
        // Settings needs no login; openSettings applies its own fast-click guard.
        right_setting.setOnClickListener(View.OnClickListener {
            openSettings(Intent(), Bundle())
        })
        // Opens subscriptions with cid "0" only when both app.isLogins and a non-null accountInfo
        // hold; otherwise it falls back to the one-key login.
        top_sub.setOnClickListener(View.OnClickListener {
            val intent = Intent()
            var clickFlag = ClickGuard.isFastClick()
            if (!clickFlag) {
                if (app.isLogins && accountInfo != null) {
                    intent.putExtra("cid", "0")
                    intent.setClass(context!!, MySubActivityK::class.java)
                    startActivity(intent)
                } else {
                    OneKeyLoginHelper(activity, context, null)
                }
            }
        })
        // Courses and books share openReadHistory; the second argument is used both as the screen
        // title and as the analytics label.
        top_course.setOnClickListener(View.OnClickListener {
            openReadHistory("1", "我的课程")
        })
        top_book.setOnClickListener(View.OnClickListener {
            openReadHistory("2", "我的书籍")
        })
        // Opens the signed "my activity" web page for a logged-in user and reports the click to
        // the host activity.
        top_apply.setOnClickListener(View.OnClickListener {
            var clickFlag = ClickGuard.isFastClick()
            if (!clickFlag) {
                val intent = Intent()
                val bundle = Bundle()
                if (app.isLogins && accountInfo != null) {
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    bundle.putString("columnName", getString(R.string.my_activity))
                    try {
                        bundle.putString("url", "https://h5.example/api/"
                                .replace("api/", "") + "myactivity" + "?sid=" + "YOUR_SID" + "&uid=" + accountInfo!!.uid + "&sign=" + SignUtil.sign(getSignKey(), "YOUR_SID" + accountInfo!!.uid))
                    } catch (e: GeneralSecurityException) {
                        e.printStackTrace()
                    }
                    intent.putExtras(bundle)
                    startActivity(intent)
                    // Only these two host types receive the click count; under any other host the
                    // navigation still happens without reporting.
                    if (activity is HomeActivity) {
                        (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.my_activity))
                    } else if (activity is UserCenterActivity) {
                        (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.my_activity))
                    }
                } else {
                    OneKeyLoginHelper(activity, context, null)
                }
            }
        })
        top_collect.setOnClickListener(View.OnClickListener {
            openCollectCenter()
        })
        // Mall collection page opened in HomeServiceWebViewActivity with its toolbar hidden; this
        // entry passes its label under "title", while the order and address entries below use
        // "columnName".
        store_collect_layout.setOnClickListener(View.OnClickListener {
            var clickFlag = ClickGuard.isFastClick()
            if (!clickFlag) {
                val intent = Intent()
                val bundle = Bundle()
                if (app.isLogins && accountInfo != null) {
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    bundle.putString("url", "http://mall.example:8888/#/collection?isUserCenter=true")
                    bundle.putString("title", "商品收藏")
                    bundle.putBoolean("isShowToolbar", false)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (activity is HomeActivity) {
                        (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", "商品收藏")
                    } else if (activity is UserCenterActivity) {
                        (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", "商品收藏")
                    }
                } else {
                    OneKeyLoginHelper(activity, context, null)
                }
            }
        })
        // Mall order list, type=0, with the toolbar hidden; login required, analytics label
        // "商品订单".
        store_order_layout.setOnClickListener(View.OnClickListener {
            var clickFlag = ClickGuard.isFastClick()
            if (!clickFlag) {
                val intent = Intent()
                val bundle = Bundle()
                if (app.isLogins && accountInfo != null) {
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    bundle.putString("columnName", "商品订单")
                    bundle.putString("url", "http://mall.example:8888/#/myOrder?type=0&isUserCenter=true")
                    bundle.putBoolean("isShowToolbar", false)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (activity is HomeActivity) {
                        (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", "商品订单")
                    } else if (activity is UserCenterActivity) {
                        (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", "商品订单")
                    }
                } else {
                    OneKeyLoginHelper(activity, context, null)
                }
            }
        })
        // Mall address management with the toolbar hidden; login required, analytics label "我的地址".
        store_address_layout.setOnClickListener(View.OnClickListener {
            var clickFlag = ClickGuard.isFastClick()
            if (!clickFlag) {
                val intent = Intent()
                val bundle = Bundle()
                if (app.isLogins && accountInfo != null) {
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    bundle.putString("columnName", "我的地址")
                    bundle.putString("url", "http://mall.example:8888/#/addressManage?isUserCenter=true")
                    bundle.putBoolean("isShowToolbar", false)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (activity is HomeActivity) {
                        (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", "我的地址")
                    } else if (activity is UserCenterActivity) {
                        (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", "我的地址")
                    }
                } else {
                    OneKeyLoginHelper(activity, context, null)
                }
            }
        })
        my_comment_layout.setOnClickListener(View.OnClickListener {
            //我的评论
            openCommentCenter(Intent(), Bundle())
        })
        my_ask_layout.setOnClickListener(View.OnClickListener {
            //我的提问
            openTopicPlus()
        })
        // checkCameraAndScan handles the camera permission request before the scanner opens.
        zxing_layout.setOnClickListener(View.OnClickListener {
            //二维码
            checkCameraAndScan()
        })
        feedback_layout.setOnClickListener(View.OnClickListener {
            //意见反馈
            openFeedback()
        })
        // openInviteCode has no login check; for a logged-out user it builds the URL with an empty
        // code and a count of 0.
        invite_layout.setOnClickListener(View.OnClickListener {
            //邀请码
            openInviteCode()
        })
        // Score icon: a logged-in user gets the score page in HomeInviteCodeWebViewActivity,
        // flagged as mall and invite-code style and titled with the configured score unit;
        // otherwise the one-key login opens with "isdetail" set. The score text below behaves the
        // same way.
        user_header_jifen_iv.setOnClickListener {
            var clickFlag = ClickGuard.isFastClick()
            if (!clickFlag) {
                val intent = Intent()
                val bundle = Bundle()
                if (app.isLogins && accountInfo != null) {
                    val uid = accountInfo!!.uid
                    // URL shape: the ApiConfig base URL, then "/myScore?uid=<uid>&sid=…"; with uid
                    // 42 the query starts "uid=42".
                    bundle.putString("url", ApiConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=" + "YOUR_SID")
                    bundle.putString("isInviteCode", "1")
                    bundle.putBoolean("isMall", true)
                    bundle.putString("columnName", "我的" + app.configBean.OverallSetting.scoreMallUnit)
                    intent.putExtras(bundle)
                    intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                } else {
                    val extras = Bundle()
                    extras.putBoolean("isdetail", true)
                    OneKeyLoginHelper(activity, context, extras)
                }
            }
        }
        user_header_jifen_tv.setOnClickListener {
            var clickFlag = ClickGuard.isFastClick()
            if (!clickFlag) {
                val intent = Intent()
                val bundle = Bundle()
                if (app.isLogins && accountInfo != null) {
                    val uid = accountInfo!!.uid
                    bundle.putString("url", ApiConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=" + "YOUR_SID")
                    bundle.putString("isInviteCode", "1")
                    bundle.putBoolean("isMall", true)
                    bundle.putString("columnName", "我的" + app.configBean.OverallSetting.scoreMallUnit)
                    intent.putExtras(bundle)
                    intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                } else {
                    val extras = Bundle()
                    extras.putBoolean("isdetail", true)
                    OneKeyLoginHelper(activity, context, extras)
                }
            }
        }
        // Each third-party icon is shown or removed from layout by its own configuration switch;
        // the phone icon is not toggled here and stays as laid out.
        if (app.configBean.UserCenterSetting.isShowFacebook) {
            user_header_facebook_iv.setVisibility(View.VISIBLE)
        } else {
            user_header_facebook_iv.setVisibility(View.GONE)
        }
        if (app.configBean.UserCenterSetting.isShowQQLogin) {
            user_header_qq_iv.setVisibility(View.VISIBLE)
        } else {
            user_header_qq_iv.setVisibility(View.GONE)
        }
        if (app.configBean.UserCenterSetting.isShowWeiXinLogin) {
            user_header_wechat_iv.setVisibility(View.VISIBLE)
        } else {
            user_header_wechat_iv.setVisibility(View.GONE)
        }
        if (app.configBean.UserCenterSetting.isShowWeiBoLogin) {
            user_header_sina_iv.setVisibility(View.VISIBLE)
        } else {
            user_header_sina_iv.setVisibility(View.GONE)
        }
        // All five icons share onClick, which branches on the view id.
        user_header_facebook_iv.setOnClickListener(this)
        user_header_phone_iv.setOnClickListener(this)
        user_header_qq_iv.setOnClickListener(this)
        user_header_wechat_iv.setOnClickListener(this)
        user_header_sina_iv.setOnClickListener(this)
        // The gray theme desaturates the login icons here, and the avatar each time it is loaded.
        if (themeData.themeGray == 1) {
            ViewGrayUtils.setGray(user_header_phone_iv)
            ViewGrayUtils.setGray(user_header_qq_iv)
            ViewGrayUtils.setGray(user_header_wechat_iv)
            ViewGrayUtils.setGray(user_header_sina_iv)
            ViewGrayUtils.setGray(user_header_facebook_iv)
        }
        top_view.setBackgroundColor(themeColor)
        if (fromLeft) {
            top_view.setVisibility(View.GONE)
        }
        // The cast requires top_bg's background to be a GradientDrawable; any other drawable type
        // throws ClassCastException here.
        val bgDrawable = top_bg.getBackground() as GradientDrawable
        // mutate gives this view its own drawable state, so the color and corner changes below do
        // not reach other views built from the same drawable resource.
        bgDrawable.mutate() //由于复用资源
        //设置边框的宽度和颜色
        bgDrawable.setStroke(0, themeColor) //第一个参数设置框边的宽度  第二个参数设置框边的颜色
        //设置背景的颜色
        bgDrawable.setColor(themeColor)
        // GradientDrawable reads eight values as x/y radius pairs for the top-left, top-right,
        // bottom-right and bottom-left corners in that order, so setting indices 4–7 rounds only
        // the bottom two corners by 10dp.
        val cornerRadii = FloatArray(8)
        for (i in 0..7) {
            cornerRadii[i] = 0f
        }
        val radius = DensityUtils.dp2px(mContext, 10f).toFloat()
        cornerRadii[0] = 0f
        cornerRadii[1] = 0f
        cornerRadii[2] = 0f
        cornerRadii[3] = 0f
        cornerRadii[4] = radius
        cornerRadii[5] = radius
        cornerRadii[6] = radius
        cornerRadii[7] = radius
        bgDrawable.setCornerRadii(cornerRadii) //边框圆角弧度
        // The store header icon and label are tinted with the theme color to match the top
        // background.
        store_top_img_bg.setColorFilter(themeColor)
        store_top_tv.setTextColor(themeColor)
        // The lookup returns null when the fragment has no view yet, and then no item listener is
        // attached.
        val listView = view?.findViewById(R.id.user_center_mlv) as ListView?
        listView?.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            // position 0 is the header view
            val tab = getVisibleTabs()[position - 1]
            val extras = Bundle()
            val intent = Intent()
            // Routing matches this title against the configured names in branch order; the first
            // equal name wins, and a title that matches none does nothing.
            val tabName = tab.getTitle()

            if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen) {
                ClickGuard.isFastClick()
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName) {
                //有赞积分商城
                var clickFlag = ClickGuard.isFastClick()
                if (!clickFlag) {
                    // If privacy consent is missing, the host's privacy dialog is shown instead;
                    // agreeing only initialises the SDKs, so the user taps again to open the mall.
                    // The same fallback needs a BaseActivity host.
                    if (app.isAgreePrivacy) {
                        intent.setClass(mContext, YouZanBasicActivity::class.java)
                        startActivity(intent)
                        (activity as? HomeActivity)?.AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName)
                    } else {
                        if (mActivity is BaseActivity) {
                            (mActivity as BaseActivity).showPrivacyDialog()
                            (mActivity as BaseActivity).setmOnPrivacyClickListener { isAgree ->
                                (mActivity as BaseActivity).materialPrivacyDialog = null
                                if (isAgree) {
                                    (mActivity as BaseActivity).initSDKMethod()
                                }
                            }
                        }
                    }
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active) {
                //活动
                var clickFlag = ClickGuard.isFastClick()
                if (!clickFlag) {
                    intent.setClass(mContext, MyInteractionActivity::class.java)
                    // The interaction entity is attached only when a UserInfoUpdateEvent has
                    // supplied one and the header has not since been reset to logged out.
                    if (getInteractionEntity() != null) {
                        intent.putExtra("interaction", getInteractionEntity())
                    }
                    startActivity(intent)
                    (activity as? HomeActivity)?.AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment) {
                //我的评论
                var clickFlag = ClickGuard.isFastClick()
                // Comments need login and open MyMemberCenterActivity with mctype 1.
                if (!clickFlag) {
                    if (app.isLogins && accountInfo != null) {
                        intent.setClass(mContext, MyMemberCenterActivity::class.java)
                        extras.putInt("mctype", 1)
                        intent.putExtras(extras)
                        startActivity(intent)
                        (activity as? HomeActivity)?.AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                    } else {
                        OneKeyLoginHelper(activity, context, null)
                    }
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect) {
                //我的收藏
                var clickFlag = ClickGuard.isFastClick()
                // Unlike openCollectCenter, this collect branch opens mctype 4 without checking
                // login.
                if (!clickFlag) {
                    intent.setClass(mContext, MyMemberCenterActivity::class.java)
                    extras.putInt("mctype", 4)
                    intent.putExtras(extras)
                    startActivity(intent)
                    (activity as? HomeActivity)?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search) {
                //搜索
                var clickFlag = ClickGuard.isFastClick()
                // Search opens with columnId "0" and an otherwise empty extras bundle.
                if (!clickFlag) {
                    intent.putExtra("columnId", "0")
                    intent.setClass(mContext, SearchNewsActivity::class.java)
                    intent.putExtras(extras)
                    startActivity(intent)
                    (activity as? HomeActivity)?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager) {
                //电子报纸
                var clickFlag = ClickGuard.isFastClick()
                // The e-paper screen is told it was opened from the side list, with the back
                // button visible.
                if (!clickFlag) {
                    intent.setClass(mContext, EpapaerActivity::class.java)
                    extras.putString("leftOrTab", "1");
                    extras.putBoolean("isHomeLeft", true);
                    extras.putBoolean("isBackVisible", true)
                    intent.putExtras(extras)
                    startActivity(intent)
                    (activity as? HomeActivity)?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager)

                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao) {
                //报料
                if (ReminderManager2.getInstance().isUploading()) {
                    ToastUtils.show(resources.getString(R.string.baoliao_uploading_waiting))
                } else {
                    var clickFlag = ClickGuard.isFastClick()
                    if (!clickFlag) {
                        intent.setClass(mContext, BaoLiaoActivity::class.java)
                        intent!!.putExtra("isHomeLeft", true);
                        intent.putExtras(extras)
                        startActivity(intent)
                        (activity as? HomeActivity)?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)
                    }
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting) {
                //设置
                var clickFlag = ClickGuard.isFastClick()
                if (!clickFlag) {
                    intent.setClass(mContext, SettingActivity::class.java)
                    intent.putExtras(extras)
                    startActivity(intent)
                    (activity as? HomeActivity)?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about) {
                //关于
                var clickFlag = ClickGuard.isFastClick()
                if (!clickFlag) {
                    intent.setClass(mContext, AboutActivity::class.java)
                    startActivity(intent)
                    (activity as? HomeActivity)?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about)

                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan) {
                // The host must be a PermissionActivity; the cast throws for any other host. The
                // intent and extras are captured by the callback and filled only after the camera
                // permission is granted.
                var clickFlag = ClickGuard.isFastClick()
                //扫一扫
                if (!clickFlag) {
                    (activity as PermissionActivity).checkPermissions(object : PermissionActivity.PermissionResultCallback {
                        override fun onPermissionGranted() {
                            // Inside the anonymous callback, the companion helper supplies the
                            // fragment's mContext as the class source for the scanner intent.
                            intent.setClass(getAppContext(this@HomeUserCenterFragment), ScanActivity::class.java)
                            // When use_ar is enabled, the scanner also receives the AR extras:
                            // empty key and path, and type 7.
                            if (app.configBean.OverallSetting.ArSDK.use_ar) {
                                extras.putString("ar_key", "")
                                extras.putInt("ar_type", 7)
                                extras.putString("ar_path", "")
                            }
                            intent.putExtras(extras)
                            startActivity(intent)
                            (activity as? HomeActivity)?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan)
                        }

                        // On denial the host's settings prompt is shown with the camera
                        // explanation string.
                        override fun onPermissionDenied() {
                            (activity as PermissionActivity).onPermissionsGoSetting(getString(R.string.camera_can))
                        }
                    }, R.string.camera_can, Manifest.permission.CAMERA)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_yaoqing) {
                //邀请
                openInviteCode()
            }
        }

        // Runs last so that the header views and adapter exist before the stored account is drawn
        // into them.
        refreshScore()
    }


    /**
     * Camera-permission gate for the QR-code shortcut; it matches the list's scan branch but
     * reports no analytics.
     */
    private fun checkCameraAndScan() {
        val intent = Intent()
        val bundle = Bundle()
        var clickFlag = ClickGuard.isFastClick()
        if (!clickFlag) {

            (activity as PermissionActivity).checkPermissions(object : PermissionActivity.PermissionResultCallback {
                override fun onPermissionGranted() {
                    intent.setClass(mContext, ScanActivity::class.java)
                    if (app.configBean.OverallSetting.ArSDK.use_ar) {
                        bundle.putString("ar_key", "")
                        bundle.putInt("ar_type", 7)
                        bundle.putString("ar_path", "")
                    }
                    intent.putExtras(bundle)
                    startActivity(intent)
                }

                override fun onPermissionDenied() {
                    (activity as PermissionActivity).onPermissionsGoSetting(getString(R.string.camera_can))
                }
            }, R.string.camera_can, Manifest.permission.CAMERA)

        }


    }

    /**
     * Public entry that fills the caller's intent and extras in place, adding mctype 1 and the
     * MyMemberCenterActivity target; logged-out users get the one-key login instead.
     */
    fun openCommentCenter(intent: Intent, extras: Bundle) {
        var clickFlag = ClickGuard.isFastClick()
        if (!clickFlag) {
            if (app.isLogins && accountInfo != null) {
                intent.setClass(mContext, MyMemberCenterActivity::class.java)
                extras.putInt("mctype", 1)
                intent.putExtras(extras)
                startActivity(intent)
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                }
            } else {
                OneKeyLoginHelper(activity, context, null)
            }
        }
    }

    /**
     * Reuses NewsColumnListActivity in read-history mode: a placeholder Column with columnId -1 is
     * passed along with the historyType, for example "1" for courses or "2" for books.
     */
    fun openReadHistory(historyType: String, name: String) {
        val intent = Intent()
        val bundle = Bundle()
        var clickFlag = ClickGuard.isFastClick()
        if (!clickFlag) {
            if (app.isLogins && accountInfo != null) {
                intent.setClass(mContext, NewsColumnListActivity::class.java)
                bundle.putBoolean("isReadHistoryClassBook", true)
                bundle.putString("historyType", historyType)
                bundle.putString("titleName", name)
                val column = Column()
                column.columnId = -1
                bundle.putSerializable("column", column)
                intent.putExtras(bundle)
                startActivity(intent)
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", name)
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", name)
                }
            } else {
                OneKeyLoginHelper(activity, context, null)
            }
        }
    }

    /**
     * Public entry with no login requirement; the caller's intent and bundle are used as given and
     * only the target class is set.
     */
    fun openSettings(intent: Intent, bundle: Bundle) {
        var clickFlag = ClickGuard.isFastClick()
        if (!clickFlag) {
            intent.setClass(mContext, SettingActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            if (activity is HomeActivity) {
                (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)
            } else if (activity is UserCenterActivity) {
                (activity as UserCenterActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)
            }
        }
    }

    /**
     * Login-gated favourites screen: MyMemberCenterActivity with mctype 4, reported under the
     * collect label.
     */
    private fun openCollectCenter() {
        val intent = Intent()
        val bundle = Bundle()
        var clickFlag = ClickGuard.isFastClick()
        if (!clickFlag) {
            if (app.isLogins && accountInfo != null) {
                intent.setClass(mContext, MyMemberCenterActivity::class.java)
                bundle.putInt("mctype", 4)
                intent.putExtras(bundle)
                startActivity(intent)
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect)
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect)
                }
            } else {
                OneKeyLoginHelper(activity, context, null)
            }
        }
    }

    /**
     * Reads the invite code and count from accountInfo when present. Example: code "AB12" and
     * count 3 are passed as ApiUrls.getInviteCodeUrl("AB12", 3); with no account the call receives
     * "" and 0.
     */
    private fun openInviteCode() {
        val bundle = Bundle()
        var invite_code = ""
        var inviteNum = 0
        if (accountInfo != null) {
            accountInfo!!.uid
            invite_code = accountInfo!!.inviteCode
            inviteNum = accountInfo!!.inviteNum

        }

        bundle.putString("url", ApiUrls.getInviteCodeUrl(invite_code, inviteNum))
        bundle.putString("columnName", resources.getString(R.string.share_invite_code))
        bundle.putString("isInviteCode", "1")
        val intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(mContext, HomeInviteCodeWebViewActivity::class.java)
        startActivity(intent)
    }

    /**
     * Feedback reuses BaoLiaoActivity with a feedback title, is blocked by the same
     * upload-in-progress check as the report tab, and is reported under the report label.
     */
    private fun openFeedback() {
        val intent = Intent()
        val bundle = Bundle()
        //报料
        if (ReminderManager2.getInstance().isUploading()) {
            ToastUtils.show(resources.getString(R.string.baoliao_uploading_waiting))
        } else {
            var clickFlag = ClickGuard.isFastClick()
            if (!clickFlag) {
                intent.setClass(mContext, BaoLiaoActivity::class.java)
                intent!!.putExtra("isHomeLeft", true);
                intent!!.putExtra("title", "意见反馈")

                intent.putExtras(bundle)
                startActivity(intent)
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)
                }
            }
        }

    }

    /**
     * Login-gated topic screen; the click is reported under the navigation_left_comment label, the
     * same label used by the comments entry.
     */
    private fun openTopicPlus() {
        val intent = Intent()
        val bundle = Bundle()
        var clickFlag = ClickGuard.isFastClick()
        if (!clickFlag) {
            if (app.isLogins && accountInfo != null) {
                intent.setClass(mContext, MyTopicPlusHomeActivity::class.java)
                bundle.putString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus)
                bundle.putString("myTopicTitle", "我的话题")
                bundle.putInt("mctype", 1)

                intent.putExtras(bundle)
                startActivity(intent)
                if (activity is HomeActivity) {
                    (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                } else if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                }
            } else {
                OneKeyLoginHelper(activity, context, null)
            }
        }
    }

    /**
     * Starts the presenter, then parses fifteen configured tab strings in a fixed order into
     * HomeTab objects, sorts them with TabComparator, and keeps the visible ones. Each string
     * needs at least four comma-separated fields and a numeric fourth field; otherwise indexing
     * throws ArrayIndexOutOfBoundsException or Integer.valueOf throws NumberFormatException.
     */
    fun initTabs() {
        presenter = UserCenterPresenter(mActivity, this)
        presenter!!.start()
        val tabComparator = TabComparator()
        val tabList = ArrayList<String>()
        val leftSetting = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting
        tabList.add(leftSetting.home_left_name.home_left_zhanneixin)
        tabList.add(leftSetting.home_left_name.home_left_jifenshangcheng)
        tabList.add(leftSetting.home_left_name.home_left_youzanshangcheng)
        tabList.add(leftSetting.home_left_name.home_left_active)
        tabList.add(leftSetting.home_left_name.home_left_zhuanjifen)
        tabList.add(leftSetting.home_left_name.home_left_comment)
        tabList.add(leftSetting.home_left_name.home_left_collect)
        tabList.add(leftSetting.home_left_name.home_left_search)
        tabList.add(leftSetting.home_left_name.home_left_paper)
        tabList.add(leftSetting.home_left_name.home_left_baoliao)
        tabList.add(leftSetting.home_left_name.home_left_setting)
        tabList.add(leftSetting.home_left_name.home_left_qrscan)
        tabList.add(leftSetting.home_left_name.home_left_about)
        tabList.add(leftSetting.home_left_name.home_left_yaoqing)
        tabList.add(leftSetting.home_left_name.home_left_jubao)

        var i = 0
        val tabsSize = tabList.size
        while (i < tabsSize) {
            // each entry: title,icon,show flag,sort
            val tabs = tabList.get(i).split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val str_icon = tabs[1]
            var icon_id = 0
            var icon_name = ""
            // Keys are matched by substring in this order, so a key containing "zhuanjifen" would
            // also contain "jifen" and needs the explicit exclusion to reach its own branch. A key
            // matching no branch leaves icon id 0 and an empty icon name.
            if (str_icon.contains("zhanneixin")) {
                icon_name = "icon_tab_zhanneixin"
                icon_id = R.drawable.icon_tab_zhanneixin
            } else if (str_icon.contains("jifen") && !str_icon.contains("zhuanjifen")) {
                icon_name = "icon_tab_jifen_mall"
                icon_id = R.drawable.icon_tab_jifen_mall
            } else if (str_icon.contains("youzan")) {
                icon_name = "icon_tab_youzan_mall"
                icon_id = R.drawable.icon_tab_youzan_mall
            } else if (str_icon.contains("active")) {
                icon_name = "icon_tab_my_active"
                icon_id = R.drawable.icon_tab_my_active
            } else if (str_icon.contains("zhuanjifen")) {
                icon_name = "icon_tab_my_zhuanjifen"
                icon_id = R.drawable.icon_tab_my_zhuanjifen
            } else if (str_icon.contains("comment")) {
                icon_name = "icon_tab_my_comment"
                icon_id = R.drawable.icon_tab_my_comment
            } else if (str_icon.contains("collect")) {
                icon_name = "icon_left_my_collect"
                icon_id = R.drawable.icon_left_my_collect
            } else if (str_icon.contains("search")) {
                icon_name = "icon_tab_search"
                icon_id = R.drawable.icon_tab_search
            } else if (str_icon.contains("pager")) {
                icon_name = "icon_tab_pager"
                icon_id = R.drawable.icon_tab_pager
            } else if (str_icon.contains("baoliao")) {
                icon_name = "icon_tab_baoliao"
                icon_id = R.drawable.icon_tab_baoliao
            } else if (str_icon.contains("setting")) {
                icon_name = "icon_tab_setting"
                icon_id = R.drawable.icon_tab_setting
            } else if (str_icon.contains("qrc_scan")) {
                icon_name = "icon_tab_qrc_scan"
                icon_id = R.drawable.icon_tab_qrc_scan
            } else if (str_icon.contains("about")) {
                icon_name = "icon_tab_about"
                icon_id = R.drawable.icon_tab_about
            } else if (str_icon.contains("yaoqing")) {
                icon_name = "icon_tab_yaoqing"
                icon_id = R.drawable.icon_tab_yaoqing
            } else if (str_icon.contains("jubao")) {
                icon_name = "icon_tab_jubao"
                icon_id = R.drawable.icon_tab_jubao
            }
            val tab = HomeTab()
            // Example: "我的评论,comment,1,5" gives the title "我的评论", icon_tab_my_comment, visible,
            // sort 5.
            tab.setTitle(tabs[0])
            tab.setIconId(icon_id)
            tab.setIconName(icon_name)
            // Only the show values "1" and "2" make the tab visible; any other value, including
            // "0", hides it.
            tab.setShow(tabs[2] == "1" || tabs[2] == "2")
            tab.setSort(Integer.valueOf(tabs[3]))
            tab.setSelected(false)
            homeTabs.add(tab)

            i++
        }
        // Sorting happens before filtering, and the filter walks the list in order, so
        // visibleHomeTabs keeps the comparator's order.
        homeTabs.sortWith(tabComparator)
        val length = homeTabs.size
        for (i2 in 0..length - 1) {
            if (homeTabs[i2].isShow()) {
                visibleHomeTabs.add(homeTabs[i2])
            }
        }
    }

    /**
     * Sticky profile update on the main thread: draws the header from accountInfo, applies the
     * event's changes to that object, redraws, saves it as JSON, and removes the sticky event so a
     * later registration does not apply it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getUserJiFenScore(jiFenMessageEvent: UserInfoUpdateEvent) {
        var account = accountInfo
        refreshUserHeader(account)
        // rank is added first and a scores value of 0 or more then overwrites the result. Example:
        // stored 100 with rank 5 and scores -1 gives 105; rank 5 with scores 80 gives 80.
        if (jiFenMessageEvent.rank > 0 && account != null) {
            account!!.scores = account.scores + jiFenMessageEvent.rank
        }
        val scores = jiFenMessageEvent.scores
        if (scores >= 0 && account != null) {
            account!!.scores = scores
        }
        val inviteNum = jiFenMessageEvent.inviteNum
        // An invite count of 0 or less is treated as "no update" and leaves the stored count
        // unchanged.
        if (inviteNum > 0 && account != null) {
            account!!.inviteNum = inviteNum
        }
        val interactionEntity = jiFenMessageEvent.interactionEntity
        if (interactionEntity != null) {
            this.interactionEntity = interactionEntity
            // tabAdapter exists at this point because registration in initViews happens after the
            // adapter is created.
            tabAdapter!!.setInteraction(jiFenMessageEvent.interactionEntity)

        }

        if (account != null) {
            user_header_jifen_tv.setText(app.configBean.OverallSetting.scoreMallUnit + "：" + account!!.scores)
            user_header_name_tv.setText(account.nickName)
            // The disk cache is skipped, so the avatar is fetched again each time instead of being
            // read from Glide's disk cache.
            Glide.with(mContext).load(account.faceUrl).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.new_user_icon).into(user_header_url_iv)
            if (themeData.themeGray == 1) {
                ViewGrayUtils.setGray(user_header_url_iv)
            }
        };


        // Gson serialises a null account as "null", so the save runs even when no account is
        // present.
        updateUserJson(Gson().toJson(account))
        EventBus.getDefault().removeStickyEvent(jiFenMessageEvent)
    }

    override fun showError(msg: String?) {

    }

    override fun onResume() {
        super.onResume()
    }


    override fun onStart() {
        super.onStart()
    }

    /**
     * Unlike the other subscribers, this one leaves AccountEvent sticky, so every later
     * registration receives the latest account again; loginComplete posts it after a third-party
     * login.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLoginInfo(accountEvent: AccountEvent) {
        refreshUserHeader(accountEvent.account)
    }

    /**
     * The logged-in view needs both a non-null account and app.isLogins; otherwise the header
     * resets to the login prompt, the default icon and an empty score, and the interaction entity
     * is cleared in the fragment and the adapter.
     */
    fun refreshUserHeader(account: Account?) {
        if (account != null && app.isLogins) {
            user_header_name_tv.setText(account.nickName)
            user_header_jifen_tv.setText(app.configBean.OverallSetting.scoreMallUnit + "：" + account.scores)
            // An empty face URL keeps whatever image is currently shown instead of loading the
            // placeholder.
            if (!StringUtils.isEmpty(account.faceUrl)) {
                Glide.with(mContext).load(account.faceUrl).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.new_user_icon).into(user_header_url_iv)
                if (themeData.themeGray == 1) {
                    ViewGrayUtils.setGray(user_header_url_iv)
                }
            }
        } else {
            user_header_name_tv.setText(resources.getString(R.string.login_zhuan_jifen))
            Glide.with(mContext).load(resources.getDrawable(R.drawable.new_user_icon)).into(user_header_url_iv)
            user_header_jifen_tv.setText("")
            interactionEntity = null
            // The null check allows calls made before initViews has created the adapter.
            if (tabAdapter != null) {
                tabAdapter!!.setInteraction(null)
            }

        }
    }

    /**
     * Returns the live list behind the adapter, not a copy; the item handler uses it to turn a
     * click position into a tab.
     */
    fun getVisibleTabs(): ArrayList<HomeTab> {
        return visibleHomeTabs
    }

    fun getInteractionEntity(): AccountBaseInfo.InteractionEntity? {
        return interactionEntity
    }

    fun getSignKey(): String {
        return signKey
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showNetError() {

    }

    /**
     * When the event is enabled and a current account exists, the profile is fetched again by uid;
     * the sticky event is removed in every case.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserInfo(eventMessages: EnableEvent) {
        if (eventMessages.enabled && currentAccount != null) {
            Logger.d(TAG, "$TAG-update user info")
            UserInfoManager.getInstance().fetchUserBaseInfo("" + currentAccount!!.uid)
        }
        EventBus.getDefault().removeStickyEvent(eventMessages)
    }

    companion object {

        @JvmStatic
        fun getAppContext(m2: HomeUserCenterFragment): Context {
            return m2.mContext
        }
    }

    /**
     * Acts only when the action code is 8: all authorizing flags are reset, the dialog is closed
     * and a cancel message is posted. Other action codes are ignored.
     */
    override fun onCancel(platform: Platform, action: Int) {
        if (action == 8) {
            authorizing = false
            qqAuthorizing = false
            sinaAuthorizing = false
            wechatAuthorizing = false
            facebookAuthorizing = false
            dismissAuthorizingDialog()
            EventBus.getDefault().post(EventMessages(cancelMsgType, resources.getString(R.string.auth_cancel)))
        }
    }

    /**
     * For action code 8 this resets state and posts the error message, as onCancel does; the stack
     * trace is printed for every action.
     */
    override fun onError(platform: Platform, action: Int, arg2: Throwable) {
        if (action == 8) {
            authorizing = false
            qqAuthorizing = false
            sinaAuthorizing = false
            wechatAuthorizing = false
            facebookAuthorizing = false
            dismissAuthorizingDialog()
            EventBus.getDefault().post(EventMessages(errorMsgType, resources.getString(R.string.auth_error)))
        }
        arg2.printStackTrace()
    }

    /**
     * For a non-null account this records it and the login kind; only a third-party login is
     * processed further here. A null account resets the four platform flags, marks the user logged
     * out, closes the dialog and shows the failure toast; the authorizing flag is not reset on
     * this path.
     */
    override fun loginComplete(account: Account?, isLoginOthers: Boolean) {
        if (account != null) {
            currentAccount = account
            app.isLoginOthers = isLoginOthers
            if (isLoginOthers) {
                if (account.isSuccess) {
                    // The old cached login is removed before the uid and the new JSON are written,
                    // and the sticky AccountEvent is posted after app.isLogins becomes true, so
                    // subscribers see the logged-in state.
                    cacheStore.remove("login")
                    cacheStore.put("user_id", account.uid.toString())
                    cacheStore.put("login", com.google.gson.Gson().toJson(account))
                    app.isLogins = true
                    EventBus.getDefault().postSticky(AccountEvent(account))
                    ToastUtils.show(resources.getString(R.string.login_success))
                    dismissAuthorizingDialog()

                    // The behaviour report uses "1" for a first registration and "2" for a
                    // returning user.
                    if (account.isFirstRegister) {
                        UserInfoManager.getInstance().commitUserBehavior("1", "0") //注册功能记录
                    } else {
                        UserInfoManager.getInstance().commitUserBehavior("2", "0")
                    }
                    // accountInfo is read only after the cache writes above; a third-party account
                    // with no mobile can be sent straight into phone binding when the
                    // configuration requires it.
                    var mAccount = accountInfo;
                    if (mAccount != null) {
                        if (mAccount!!.uType > 0 && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isEmpty(mAccount!!.mobile)) {

                            val extras = Bundle()
                            extras.putBoolean("isBingPhone", true)
                            extras.putBoolean("isChangePhone", false)
                            OneKeyLoginHelper(mActivity, mContext, extras, true)
                        }
                        UserInfoManager.getInstance().fetchUserBaseInfo("" + mAccount!!.uid);
                    }
                }
                // ApproveEvent is posted for every third-party result with a non-null account,
                // whether or not isSuccess is set.
                EventBus.getDefault().postSticky(ApproveEvent(true))
            }
        } else {
            setQqAuthorizing(false)
            setSinaAuthorizing(false)
            setWechatAuthorizing(false)
            setFacebookAuthorizing(false)
            app.isLogins = false
            dismissAuthorizingDialog()
            ToastUtils.show(resources.getString(R.string.login_fail))
        }
        loginCompleted = false
    }

    /**
     * Logout handler: clears all authorization state, and when the app is logged out it blanks the
     * stored account's ids so refreshUserHeader draws the logged-out header. The event stays
     * sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginout(shareTextEvent: ShareTextEvent) {
        authorizing = false
        qqAuthorizing = false
        sinaAuthorizing = false
        wechatAuthorizing = false
        facebookAuthorizing = false
        dismissAuthorizingDialog()
        if (!app.isLogins && currentAccount != null) {
            currentAccount!!.uid = 0
            currentAccount!!.userID = "0"
            currentAccount!!.isSuccess = false
        }
        refreshUserHeader(currentAccount)
    }

    /**
     * Runs only while authorizing is true. For action code 8 it first posts the "complete" message
     * and then a "logging in" message with a display name. Whatever the action code, it then maps
     * the platform to a key and starts the server login with the profile map and the platform's
     * user id.
     */
    override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {
        if (authorizing) {
            if (action == 8) {
                EventBus.getDefault().post(EventMessages(completeMsgType, resources.getString(R.string.auth_complete)))

                // This local display name shadows the field; the field is assigned further down,
                // from platform.toString().
                var platformName = ""
                if (QZone.NAME == platform.getName()) {
                    platformName = resources.getString(R.string.ssdk_qq)
                } else if (SinaWeibo.NAME == platform.getName()) {
                    platformName = resources.getString(R.string.ssdk_sinaweibo)
                } else if (Wechat.NAME == platform.getName()) {
                    platformName = resources.getString(R.string.weixin)
                } else {
                    platformName = platform.getName()
                }
                EventBus.getDefault().post(EventMessages(loggingInMsgType, resources.getString(R.string.logining, platformName)))
            }

            Logger.d(tag, "res===$res")
            Logger.d(tag, "User Name===" + platform.db.getUserName())
            Logger.d(tag, "User ID===" + platform.db.getUserId())

            // Note the lowercase "facebook" match. Example: a Wechat platform gives the field
            // "Wechat", which handleThirdPartyLogin turns into uType "3" with a unionid.
            if (platform.toString().contains("SinaWeibo")) {
                platformName = "SinaWeibo"
            } else if (platform.toString().contains("QZone")) {
                platformName = "QZone"
            } else if (platform.toString().contains("Wechat")) {
                platformName = "Wechat"
            } else if (platform.toString().contains("facebook")) {
                platformName = "facebook"
            }
            handleThirdPartyLogin(platformName, res, platform.db.getUserId())
        }
    }

    /**
     * Every login icon passes the fast-click guard first. The third-party icons also need the
     * stored privacy consent to equal "true": any other value, including empty, stores "false" and
     * shows the privacy dialog, and agreeing only initialises the SDKs and checks the phone-state
     * permission, so the user taps again to log in.
     */
    override fun onClick(v: View?) {
        var clickFlag = ClickGuard.isFastClick()
        if (!clickFlag) {
            when (v?.getId()) {
                R.id.user_header_facebook_iv -> {
                    val mSPThirdData = cacheStore.getAsString("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(mSPThirdData) || mSPThirdData != "true") {
                        cacheStore.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false

                        (mActivity as? BaseActivity)?.showPrivacyDialog()
                        (mActivity as? BaseActivity)?.setmOnPrivacyClickListener { isArgee ->
                            (mActivity as BaseActivity).materialPrivacyDialog = null
                            if (isArgee) {
                                (mActivity as BaseActivity).initSDKMethod()
                                (mActivity as BaseActivity).checkReadPhoneStatusPermissions()
                            }
                        }

                    } else {
                        cacheStore.put("cache_private_where_or_not_approve", "true")
                        app.isAgreePrivacy = true
                        // The dialog is shown before the in-progress check, so it also appears
                        // when the "please wait" toast is shown instead of a new authorization.
                        showAuthorizingDialog(resources.getString(R.string.login_shouquanzhong))
                        if (facebookAuthorizing) {
                            ToastUtils.show(resources.getString(R.string.login_waiting))
                        } else {
                            authorizePlatform(Facebook(), "isAuthorizeFacebook")
                        }
                    }
                }
                // Phone icon: same bind-phone routing as the header labels; a logged-out user gets
                // the one-key login with isNewLogin set.
                R.id.user_header_phone_iv -> {
                    if (app.isLogins) {
                        if (currentAccount != null && currentAccount!!.uType > 0 && StringUtils.isEmpty(currentAccount!!.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            val extras = Bundle()
                            extras.putBoolean("isBingPhone", true)
                            extras.putBoolean("isChangePhone", false)
                            OneKeyLoginHelper(mActivity, mContext, extras, true)
                        } else {
                            val helper = SocialShareHelper()
                            helper.openPersonalHome(mContext)
                        }
                    } else {
                        val extras = Bundle()
                        extras.putBoolean("isNewLogin", true)
                        OneKeyLoginHelper(activity, context, extras)
                    }
                }
                R.id.user_header_qq_iv -> {
                    val mSPThirdData = cacheStore.getAsString("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(mSPThirdData) || mSPThirdData != "true") {
                        cacheStore.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false

                        (mActivity as? BaseActivity)?.showPrivacyDialog()
                        (mActivity as? BaseActivity)?.setmOnPrivacyClickListener { isArgee ->
                            (mActivity as BaseActivity).materialPrivacyDialog = null
                            if (isArgee) {
                                (mActivity as BaseActivity).initSDKMethod()
                                (mActivity as BaseActivity).checkReadPhoneStatusPermissions()
                            }
                        }

                    } else {

                        // QQ login requires its client to be installed, checked by package name;
                        // without it only a toast is shown and consent is not written again.
                        if (AppInstallUtil.isAppInstalled(context, "com.tencent.mobileqq")) {
                            cacheStore.put("cache_private_where_or_not_approve", "true")
                            app.isAgreePrivacy = true
                            showAuthorizingDialog(resources.getString(R.string.login_shouquanzhong))
                            if (qqAuthorizing) {
                                ToastUtils.show(resources.getString(R.string.login_waiting))
                            } else {
                                authorizePlatform(QZone(), "isAuthorizeQQ")
                            }

                        } else {
                            ToastUtils.show(mContext.getString(R.string.open_error_not_install_qq))
                        }

                    }
                }
                R.id.user_header_wechat_iv -> {
                    val mSPThirdData = cacheStore.getAsString("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(mSPThirdData) || mSPThirdData != "true") {
                        cacheStore.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false

                        (mActivity as? BaseActivity)?.showPrivacyDialog()
                        (mActivity as? BaseActivity)?.setmOnPrivacyClickListener { isArgee ->
                            (mActivity as BaseActivity).materialPrivacyDialog = null
                            if (isArgee) {
                                (mActivity as BaseActivity).initSDKMethod()
                                (mActivity as BaseActivity).checkReadPhoneStatusPermissions()
                            }
                        }
                    } else {
                        if (AppInstallUtil.isAppInstalled(context, "com.tencent.mm")) {
                            cacheStore.put("cache_private_where_or_not_approve", "true")
                            app.isAgreePrivacy = true
                            showAuthorizingDialog(resources.getString(R.string.login_shouquanzhong))
                            if (wechatAuthorizing) {
                                ToastUtils.show(resources.getString(R.string.login_waiting))
                            } else {
                                // WeChat takes the platform instance from ShareSDK.getPlatform,
                                // while the other branches construct new platform objects.
                                val mWeChat = ShareSDK.getPlatform(Wechat.NAME)
                                authorizePlatform(mWeChat, "isAuthorizeWechat")
                            }
                        } else {
                            ToastUtils.show(mContext.getString(R.string.open_error_not_install_wechat))
                        }
                    }
                }
                R.id.user_header_sina_iv -> {
                    val mSPThirdData = cacheStore.getAsString("cache_private_where_or_not_approve")
                    if (StringUtils.isEmpty(mSPThirdData) || mSPThirdData != "true") {
                        cacheStore.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false

                        (mActivity as? BaseActivity)?.showPrivacyDialog()
                        (mActivity as? BaseActivity)?.setmOnPrivacyClickListener { isArgee ->
                            (mActivity as BaseActivity).materialPrivacyDialog = null
                            if (isArgee) {
                                (mActivity as BaseActivity).initSDKMethod()
                                (mActivity as BaseActivity).checkReadPhoneStatusPermissions()
                            }
                        }
                    } else {
                        // Weibo follows the same install check, consent write, dialog and
                        // in-progress check as the QQ and WeChat branches.
                        if (AppInstallUtil.isAppInstalled(context, "com.sina.weibo")) {
                            cacheStore.put("cache_private_where_or_not_approve", "true")
                            app.isAgreePrivacy = true
                            showAuthorizingDialog(resources.getString(R.string.login_shouquanzhong))
                            if (sinaAuthorizing) {
                                ToastUtils.show(resources.getString(R.string.login_waiting))
                            } else {
                                authorizePlatform(SinaWeibo(), "isAuthorizeSina")
                            }
                        } else {
                            ToastUtils.show(mContext.getString(R.string.open_error_not_install_sina))
                        }
                    }
                }
                else -> {

                }
            }
        }

    }

    override fun onFirstUserVisible() {}

    override fun onUserVisible() {}

    /**
     * Unregisters from EventBus, pairing with the registration in initViews, and closes any
     * authorization dialog so it does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissAuthorizingDialog()
        authorizing = false
        EventBus.getDefault().unregister(this)
    }

    private fun showAuthorizingDialog(tips: String) {

        // The dialog cannot be dismissed by the user; only dismissAuthorizingDialog closes it.
        loadingDialog = MaterialDialog.Builder(mActivity)
                .content(tips)
                .cancelable(false)
                .widgetColor(themeColor)
                .progress(true, 0)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show()
    }

    /**
     * Closes the current dialog only when it is showing and loginCompleted is false; a dialog
     * whose reference was overwritten stays open.
     */
    private fun dismissAuthorizingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing && !loginCompleted) {
                loadingDialog?.dismiss()
            }

        }
    }

    /**
     * Marks authorization as in progress, sets the flag for the platform named by message (the
     * Facebook match ignores case, the others must match exactly), and starts a fresh
     * authorization with this fragment receiving the callbacks.
     */
    private fun authorizePlatform(platform: Platform, message: String?) {
        authorizing = true
        Logger.d(tag, "authorize执行了")
        Logger.d(tag, "plat==$platform-authorize-$message")
        when {
            message != null && message == "isAuthorizeQQ" -> qqAuthorizing = true
            message != null && message == "isAuthorizeSina" -> sinaAuthorizing = true
            message != null && message == "isAuthorizeWechat" -> wechatAuthorizing = true
            message != null && message.equals("isAuthorizeFacebook", true) -> facebookAuthorizing = true
            else -> {

            }
        }
        // Clearing the stored authorization first makes each tap go through a new login instead of
        // reusing a previous session.
        platform.removeAccount(true) //移除授权登录
        platform.setPlatformActionListener(this) // 设置授权事件回调
        platform.SSOSetting(false) //true是授权的时候不跳出页面转而调用客户端
        // Requests the authorized user's own profile; the result reaches onComplete as the res
        // map.
        platform.showUser(null)
    }

    /**
     * Draws the header from accountInfo; when an account exists it also sets the score text and
     * requests fresh profile data by uid, and that data can later arrive through
     * UserInfoUpdateEvent.
     */
    fun refreshScore() {
        var mAccount = accountInfo
        refreshUserHeader(mAccount)

        if (mAccount != null) {

            scoreLoaded = true
            val scores = mAccount!!.scores
            user_header_jifen_tv.setText(app.configBean.OverallSetting.scoreMallUnit + "：" + scores)

            UserInfoManager.getInstance().fetchUserBaseInfo("" + mAccount!!.uid)
        }
    }

    /**
     * Marks the app as logged in through a third party before the server call. With a null or
     * empty profile map it stops there, so no server login is made. Each platform's name and photo
     * come from its own map keys, and its code is sent as uType: SinaWeibo "1", QZone "2", Wechat
     * "3", facebook "4".
     */
    private fun handleThirdPartyLogin(platform: String, hashMap: HashMap<String, Any>?, userId: String) {
        app.isLogins = true
        app.isLoginOthers = true
        if (hashMap != null && hashMap!!.size > 0) {
            var userName = ""
            var userPhoto = ""
            var userSex = ""
            var unionID = ""
            if ("SinaWeibo" == platform) {
                userName = MapUtils.getString(hashMap, "name")
                userPhoto = MapUtils.getString(hashMap, "avatar_large")
                userSex = "1"
            } else if ("QZone" == platform) {
                userName = MapUtils.getString(hashMap, "nickname")
                userPhoto = MapUtils.getString(hashMap, "figureurl_qq_2")
                userSex = "2"
            } else if ("Wechat" == platform) {
                userName = MapUtils.getString(hashMap, "nickname")
                userPhoto = MapUtils.getString(hashMap, "headimgurl")
                unionID = MapUtils.getString(hashMap, "unionid")
                userSex = "3"
            } else if ("facebook" == platform) {
                userName = MapUtils.getString(hashMap, "nickname")
                userPhoto = MapUtils.getString(hashMap, "headimgurl")
                userSex = "4"
            }
            Logger.d(tag, "NICKNAME===" + userName + ",userPhoto===" + userPhoto + ",userId===" + userId)
            // The platform's user id is cached here and again as "thirdCode" inside
            // buildLoginParams.
            cacheStore.put("thirdPartyUserId", userId)
            // The photo URL travels separately from the parameter map; an unrecognised platform
            // key sends an empty uType, name and photo.
            presenter?.loginThirdParty(buildLoginParams(userSex, userName, userId, unionID), userPhoto)
        }
    }

    /**
     * Builds the third-party login request. Example: uType "3", nickName "Ann", userId "u1",
     * unionId "x9" gives sid, code "u1", uType "3", nickName "Ann", the current city and unionid
     * "x9". For any other uType the unionid key is left out.
     */
    fun buildLoginParams(userType: String, nickName: String, userId: String, unionId: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["sid"] = "YOUR_SID"
        params["code"] = userId
        cacheStore.put("thirdCode", userId)
        params["uType"] = userType
        params["nickName"] = nickName
        params["owncity"] = LocationHelper.getOwnCity()
        if (userType == "3") {
            params["unionid"] = unionId
        }
        return params
    }

    /**
     * These setters are used by the failure path of loginComplete to clear the per-platform flags
     * one by one.
     */
    fun setFacebookAuthorizing(facebookAuthorizing: Boolean) {
        this.facebookAuthorizing = facebookAuthorizing
    }

    fun setQqAuthorizing(qqAuthorizing: Boolean) {
        this.qqAuthorizing = qqAuthorizing
    }

    fun setSinaAuthorizing(sinaAuthorizing: Boolean) {
        this.sinaAuthorizing = sinaAuthorizing
    }

    fun setWechatAuthorizing(wechatAuthorizing: Boolean) {
        this.wechatAuthorizing = wechatAuthorizing
    }

}
