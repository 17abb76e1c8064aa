/*
 * Holds the app's whole configuration as a tree of public-field beans that Gson fills from a JSON
 * string, with objectFromData as the parsing entry point. Gson's default mapping uses each Java
 * field name as its JSON key, keeping exact case and underscores, so renaming a field stops that
 * key from being read. Keys that are absent, or present as JSON null, leave fields at Java
 * defaults: null for strings and sub-beans, false for booleans, 0 for ints. createConfigBean
 * instead returns a bean whose top-level sections are allocated but whose leaf values all keep
 * those defaults. Every type here implements Serializable, so the whole graph can go through Java
 * serialization.
 */
package com.galvovex.houdaoshangang.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * No member of this class checks a value against the codes or ranges given in the field comments,
 * so a bean holds whatever the JSON supplied.
 */
public class ConfigBean implements Serializable {

    /**
     * Read from the JSON key "sid", and null whenever that key is missing, including on the
     * fallback bean from objectFromData.
     */
    public String sid;  // 站点唯一标识
    public String postSid;  // 上传标识
    public String appName;  // app名称
    public String androidAppName;   // 渠道包名前缀
    public String androidAppVersion; // 渠道包版本号
    /**
     * Gson's int reading also accepts a quoted number such as "12". A non-numeric or fractional
     * value throws instead, and objectFromData then discards the whole configuration, not just
     * this field.
     */
    public int androidVersionCode;
    /**
     * Unlike most top-level keys this one is snake case, so the JSON must use "app_name_en"
     * exactly.
     */
    public String app_name_en; // 英文名称
    public String packageName;
    /**
     * This is the only top-level section that createConfigBean leaves null, so code starting from
     * a built bean must check it before use.
     */
    public KeyStoreSettingBean keyStoreSetting;

    /**
     * Section fields start with a capital letter, so their JSON keys must too: "OverallSetting",
     * not "overallSetting". A lowercase key is ignored and the field stays null.
     */
    public OverallSettingBean OverallSetting;   // 整体设置
    public ListFunctionSettingBean ListFunctionSetting;  // 列表功能设置
    public DetailsSettingBean DetailsSetting;   // 详情设置
    public BannerSettingBean BannerSetting; // 新闻列表头部焦点图设置
    public NewsListSettingBean NewsListSetting; // 新闻列表设置
    public TopOldSettingBean TopOldSetting; // 顶部样式设置 (旧样式)
    public TopNewSettingBean TopNewSetting; // 顶部样式设置 (新样式)
    public ShareSettingBean ShareSetting; // 分享设置
    public UserCenterSettingBean UserCenterSetting;    // 个人中心设置
    public EpaperSettingBean EpaperSetting; // 电子报设置
    public EngineerSettingBean EngineerSetting; // 工程部设置
    public LeakSettingBean LeakSetting; // 漏洞设置
    public FenceSettingBean FenceSetting; // 围栏设置

    /**
     * Holds the platform login and share credentials in the wechat, qq and weibo sub-beans.
     * createConfigBean allocates this bean but leaves those three null.
     */
    public thirdParamBean thirdParam;   // 第三方接口配置

    /**
     * This is an int, so a missing key reads as 0 and cannot be told apart from an explicit 0.
     */
    public int use_home_style;


    /**
     * Global switches, fonts, colours and the SDK groups live here. Each SDK group is its own JSON
     * object and stays null when its key is absent, even in a bean built by createConfigBean.
     */
    public static class OverallSettingBean implements Serializable {

        /**
         * Boolean fields also accept a JSON string, read with Boolean.parseBoolean. So "true" in
         * any letter case gives true, while text such as "yes" or "1" gives false.
         */
        public boolean isLocal;  // 是否是本地列表顺序
        public boolean istest;  // 是否是测试
        public boolean open_location_permission;  // 是否开启app位置权限的申请
        public boolean isAuthorityDenied;
        public boolean disableItemScroll;    // 禁止左右列表滑动
        public boolean isShowPoliticalListArticle;   // 政务列表文章是否可跳转
        public boolean isShowPoliticalListLeftAndRight;    // 政务悬浮按钮是否销毁
        public boolean columnFirstCustom;  // 首栏定制
        public boolean openDarkModeSwitch;  // 夜间模式总开关

        /**
         * A missing key gives 0, so whatever 0 selects is the default upload type.
         */
        public int founder_upload_type;  //  上传类型
        public String scoreMallUnit;    // 积分商城单位

        public String font_name;    // 全局字体名称
        public String font_name_title;  // 标题字体
        public String font_name_quick;  // 快讯字体
        /**
         * Declared as a String, not a boolean. Gson stores a JSON true as the text "true" and
         * keeps a quoted value as written, so readers must compare text.
         */
        public String isAllTextBold;  // 全局字体是否加粗
        /**
         * A missing key reads as 0, which the scheme in the comment above treats as no separate
         * line handling.
         */
        public int disposeChineseAndEnglishNewline;  //中英文处理换行 1中英文分行处理， 0 不分行

        public String sortRule;  // 排序规则
        /**
         * Colours are kept as raw strings, and nothing here parses them or checks their format.
         */
        public String theme_color_dark; // 沉浸式主题色
        public String theme_color; // 主题色

        /**
         * The SDK group fields match their JSON keys exactly, so the JSON needs "ArSDK",
         * "MaidianSDK" and the rest with this capitalisation.
         */
        public ArSDKBean ArSDK;
        public MaidianSDKBean MaidianSDK;
        public ManaSDKBean ManaSDK;
        public PushSDKBean PushSDK;
        public XunfeiSDKBean XunfeiSDK;
        public OthersSDKBean OthersSDK;
    }

    /**
     * Holds the AR credentials next to the use_ar switch, which reads false when the JSON omits
     * it.
     */
    public static class ArSDKBean implements Serializable {
        public String dumixar_app_id;
        public String dumixar_api_key;
        public String dumixar_secret_key;
        public boolean use_ar;
    }

    /**
     * The upload and enable switches in this analytics group all read false when the JSON omits
     * them.
     */
    public static class MaidianSDKBean implements Serializable {
        public String news_analytics_appkey;
        public String news_analytics_organization_id;    // 四端统一后台id
        public String news_analytics_channel;    // 渠道号
        public String news_analytics_organization_logServer;    // url
        public String Four_force_AppKey;    // 四端统一appkey
        public String Four_force_BaseUrl;    // 四端基本url
        public boolean news_analytics_upload_immediately;    // 四端是否实时上传
        public boolean use_news_analytics;  // 是否开启四端
        public boolean isOpenForce;
        public boolean getui_gs_point;    // 个推gs断点记录
    }

    /**
     * mana_init_switch_flag reads false when absent. Nothing here ties the key and channel strings
     * beside it to that flag.
     */
    public static class ManaSDKBean implements Serializable {
        public boolean mana_init_switch_flag;    // mana初始化开关
        public String mana_appkey;
        public String mana_channel;
        public String mana_app_version;
        public String mana_recommend_key;
    }

    /**
     * Vendor credentials are independent strings, and any subset may be null. Nothing here
     * requires a vendor's ID and key to appear together.
     */
    public static class PushSDKBean implements Serializable {
        public String GETUI_APPID;  // 个推
        public String GETUI_APP_KEY;
        public String GETUI_APP_SECRET;
        public String GT_INSTALL_CHANNEL;

        public String HUAWEI_APP_ID;    // 华为

        public String OPPO_APP_KEY; // oppo
        public String OPPO_APP_SECRET;

        public String MEIZU_APP_ID;    // 魅族
        public String MEIZU_APP_KEY;

        public String XIAOMI_APP_ID;    // 小米
        public String XIAOMI_APP_KEY;

        public String VIVO_APP_ID;  // vivo
        public String VIVO_APP_KEY;
    }

    /**
     * This whole group is null when the "XunfeiSDK" key is absent, so readers need a null check
     * before reaching xunfeiAppID.
     */
    public static class XunfeiSDKBean implements Serializable {
        public String xunfeiAppID;   // 科大讯飞在线合成
    }

    /**
     * The shop SDK init switch reads false when absent, whatever the client ID beside it holds.
     */
    public static class OthersSDKBean implements Serializable {
        public String BAIDU_LOC_APPKEY; // 百度定位

        // 有赞
        public boolean youzan_sdk_init_switch;    // 是否有赞初始化
        public String youzanClientId;
    }

    /**
     * 第三方所有参数
     */
    public static class thirdParamBean implements Serializable {
        /**
         * Lowercase class names such as wechatBean are used as they stand. Only the field names
         * "wechat", "qq" and "weibo" matter for JSON mapping.
         */
        public wechatBean wechat;   // 微信
        public QQBean qq;   // qq
        public weiboBean weibo; // 微博
        /**
         * Read from the keys "mobAppKey" and "mobAppSecret" directly inside the "thirdParam"
         * object.
         */
        public String mobAppKey;
        public String mobAppSecret;
    }

    /**
     * This callbackUri and the one in wechatBean are separate keys, each read only inside its own
     * object.
     */
    public static class weiboBean implements Serializable {
        public String appKey;
        public String appSecret;
        public String callbackUri;
    }

    public static class QQBean implements Serializable {
        public String appId;
        public String appKey;
    }

    /**
     * Holds one credential set for the app and a second for the mini program under separate keys,
     * such as "appId" and "wxAppId". Filling one set leaves the other null.
     */
    public static class wechatBean implements Serializable {
        public String appId;
        public String appSecret;
        public String miniProgramId;
        public String universalLink;  // 分享通用连接
        public String callbackUri;  // 回调

        public String wxAppId;    // 小程序
        public String wxAppSecret;
        public String wxAppTemplateId;
    }

    public static class ShareSDKBean implements Serializable {
        public String QQappId;
        public String QQappKey;
        public String SinaWeiboAppKey;
        public String SinaWeiboAppSecret;
        public String SinaWeiboCallbackUri;
        public String WechatAppId;
        public String WechatAppSecret;
        public String WechatCallbackUri;
        public String WxMinProgramID;
        public String mobAppKey;
        public String mobAppLinkHost;
        public String mobAppSecret;
        public String mobLinkSchmeid;
        public String mobUriScheme;
        public String wxAppID;
        public String wxAppSecret;
        public String wxAppTemplateID;
    }

    /**
     * ListFunctionSetting 的列表功能的设置
     */
    public static class ListFunctionSettingBean implements Serializable {
        public String HomeLocationButtonName;    // 首页列表位置的按钮名称
        public String LocalLocationButtonName;    // 地方号的位置按钮名称
        public String zhuantiTopCountType;    // 专题top显示讨论还是参与人数
        public boolean isOpenIntentActivity;    // 是否首页开屏弹窗
        public boolean isAutoCheckLocationColumn;    // 是否自动切换到当前位置的栏目
        public boolean isShowListStickTopView;    // 列表顶部底部滚动字幕是否显示
        /**
         * Kept as a String, so a JSON number such as 30 arrives as the text "30". Turning it into
         * a number is left to whoever reads it.
         */
        public String newsColumnUpdateTime;    // 栏目更新间隔
        public int subscribe_list_style;    // 订阅列表样式
        public boolean use_help; //是否使用使用提示
        /**
         * Paired with use_help. When absent it reads 0, the same as a configured count of zero.
         */
        public int use_help_num;    //使用提示显示次数
    }

    /**
     * 详情设置
     */
    public static class DetailsSettingBean implements Serializable {
        public boolean news_details_show_publish_button;    // 详情是否显示跟帖按钮
        public boolean news_details_show_publish_dialog;    // 详情是否显示跟帖弹窗
        public boolean news_details_every_add_count;    // 详情是否每次跟帖都加1
        public boolean news_details_hide_all_like_button;    // 所有赞是否隐藏
        public boolean news_details_show_share_count;    // 分享按钮是否显示分享数量
        public boolean news_details_publish_dialog_goto_comment_list;    // 跟帖弹窗点“取消”是否进入跟帖列表

        public String special_top_img;   // 专题详情顶部图
        public String baoliao_input_font_length;    // 爆料输入剩余字数提示
        public String baoliao_activity_title;    // 爆料栏目标题
        /**
         * Several switches in this block are Strings rather than booleans. A JSON true arrives as
         * "true", and a quoted value keeps its exact text.
         */
        public String isShowDiscussCount;    // 视频详情分类的展示的是参与和讨论
        public String isShowSpeechTSS;    // 朗读
        public String isLivingShowVideo ;    // 是否显示视频直播详情
        /**
         * This key starts with a capital letter, like Subscribe_style below, and the JSON must
         * match that case.
         */
        public boolean LivingDetailShowJoinCount;   // 直播展示参与人数 否则展示推流人数

        public boolean imageview_show_artwork;
        public boolean isOpenCommitMinLimit;    // 是否开启评论变更下限
        public boolean isShowNewsPoster;    // 文章详情是否显示海报分享
        public boolean topic_discuss_details_title_share_custom;   // 话题详情页面title分享定制
        public boolean smallVideoAuto;    // 小视频是否自动播放

        public boolean isUseNewOriginalVideDetails;    // 原创短视频样式切换
        public int videodetails_tag_splite;     // 原创列表视频的tag分割
        /**
         * Upload limits are plain ints with no bound check. A missing key gives 0 for both the
         * minute and the size limit.
         */
        public int upload_video_max_minute;    // 上传视频的最大分钟数
        public int upload_video_max_size;    // 上传视频的最大大小（M）（单位）
        public int baoliao_input_text_length;    // 爆料输入限制
        public int sub_classify_font_size;    // 详情二级栏目字体大小
        public int update_decline_button_style;    //更新拒绝按钮样式
        public int selectStyle;
        public int Subscribe_style;    // 定制栏目样式

        public boolean audio_details_show_author;    // 音频详情是否显示作者
        public boolean isOpenCommitDictation;   // 是否开启评论听写
        public boolean isOpenSmallWindowsPlayer;    // 是否开启小窗口
        public boolean isOpenPageScanQrCode;    // 详情页扫码功能

        public boolean isOpenNotLoggedInCommitComment; // 是否开启不登录进行跟帖

        /**
         * 详情页顶部设置
         */
        public static class DetailTopSettingBean implements Serializable {
            public boolean isChangeImageColor; // 订阅列表跳转-订阅激活 后图标是否变色
            public boolean isChangeLogoImageColor;    // 订阅列表跳转-订阅激活 后logo是否变色
            public boolean isOpenToolbarColr;    // 栏目详情页顶部颜色是否变色
            public String imgColor;   // icon颜色

            public boolean isShowImageView; // 左下角logo是否显示
            public boolean detailToolbarTopping;    // 是否套壳顶部
            public String detailToolbarColor;    // 顶部颜色
        }

        /**
         * Filled from a "DetailTopSetting" object nested inside "DetailsSetting", not from the top
         * level. createConfigBean leaves it null inside the DetailsSetting it creates.
         */
        public DetailTopSettingBean DetailTopSetting;

        /**
         * Goes with isOpenCommitMinLimit, and an absent key gives 0 whether or not that switch is
         * on.
         */
        public int openCommitMinLimitSize;     // 评论字数限制
    }

    /**
     * 首页新闻列表的设置
     */
    public static class NewsListSettingBean implements Serializable {
        public String newListImageIsLeft;
        /**
         * Ratios are stored as unparsed text, and nothing here checks their form.
         */
        public String leftImageShowNormalRatio; // 大图显示的比例
        public String listThreeArticalImageShowNormalRatio; // 三图显示的比例
        /**
         * An absent key gives 0, so the style that 0 selects is the default.
         */
        public int news_list_style; // 首页样式切换

        public String news_list_tag_color;  // 首页列表标签颜色
        public int news_list_tag_length;     // 首页列表标签长度
        public int news_list_round_size;    // 文章列表主题展示的圆角
        public int news_title_text_size;    // 普通标题字大小
        /**
         * Sizes come as a normal and an "older" variant under separate keys, so setting one does
         * not fill the other.
         */
        public int news_title_text_size_older;    // 老版标题字大小


        public int news_list_big_title_length; // 大标题长度
        public int news_list_small_title_length; // 小标题长度

        public int news_list_quick_text_size;  // 首页-快讯-浏览字号
        public int news_list_quick_icon_width; // 首页-快讯-宽
        public int news_list_quick_icon_height; // 首页-快讯-高
        public int news_list_quick_icon_margin; // 首页-快讯-间距
        public int news_list_quick_number; // 首页-快讯-展示条数
        public int news_list_quick_interval; // 首页-快讯-行间距

        public int top_quick_font_size_normal; // 置顶快讯-大字号
        public int top_quick_font_size_older; // 置顶快讯-老年化字号
        public String top_quick_bg_color; // 置顶快讯-背景色
        public int top_quick_tag_size_normal; // 置顶快讯-标签-大字号
        public int top_quick_tag_size_older; // 置顶快讯-标签-老年化字号

        public int quick_font_size_normal; // 快讯-大字号
        public int quick_font_size_older; // 快讯-老年化字号
        public String quick_scroll_bg_color; // 快讯-滚动栏-背景色
        public int quick_scroll_center_splite; // 快讯-滚动栏-中间竖线（分隔符）

        public int quick2_font_size_normal; // 首页快讯（二）大字号
        public int quick2_font_size_older; // 首页快讯（二）老年模式
        public int top_quick2_font_size_normal; // 置顶快讯（二）大字
        public int top_quick2_font_size_older; // 置顶快讯（二）老年

        public boolean isShowBigPicHolder; // 是否文字标题过度的时候显示图片占位

        public boolean small_video_list_show_author_compile;  //short video  title three line

        public boolean news_list_read_status;  // 首页列表是否开始已读
        public boolean news_list_time_today_style;  // 是否只对“今天”的内容生效

        public boolean video_list_show_author;  // 是否显示作者头像
        public boolean video_list_show_title;  // 是否显示视频标题

        /**
         * A String switch among booleans: a JSON true becomes "true", and any other text is kept
         * as given.
         */
        public String isShowPullSearchBar;

        /**
         * 共用规则
         */
        public int news_list_padding_top_bottom;    // 生活列表上下padding
        public int life_normal_item_width_height;    // 生活列表大小
        public int life_normal_img_margin;   // 生活列表上下padding margin

        public String unifyPatternFormat;   // 时间显示格式
        public String unifyCollectPatternFormat;   // 我的收藏列表时间格式
        /**
         * The code is a String, so both 2 and "2" in the JSON arrive as "2". An absent key leaves
         * null, which matches none of the listed codes.
         */
        public String isShowReadCount; //阅读数显隐规则  0:不显示  1:文章和视频都显示 2:文章或评论不为0 则显示（视频都显示）
        public String isShowVideoReadCount; //规则同上，针对短视频
        public String isShowVideoPublishTime; //（新）文章日期显隐规则：0:不显示  1:文章和视频都显示 2:截取时间的年月日或时分秒 根据publishTime  3:截取时间的年月日或时分秒 根据startTime
        public String isShowVideoAdv; //（新）是否显示视频播放量
        /**
         * Follows the same String code handling as isShowReadCount, with a missing key giving null
         * rather than "0".
         */
        public String isShowPublishTime; // 0:不显示 2:根据发布时间显示(Day_n/startTime=1时，一天内显示	时:分:秒)
        /**
         * Reads false when absent.
         */
        public boolean isUnifyPublishTimeFormat;    // 是否统一处理日期格式化
        public String isShowLiveReadCount; //规则同上，直播
        /**
         * These four share switches each read false when absent.
         */
        public boolean isShowVideoDetailWechatmoments;  // 短视频详情分享是否显示朋友圈
        public boolean isShowVideoDetailSina;   // 短视频详情分享是否显示微博
        public boolean isShowVideoDetailWechat;   // 短视频详情分享是否显示微信好友
        public boolean isShowVideoDetailQQ; // 短视频详情分享是否显示qq好友
    }

    /**
     * 首页焦点图的设置
     */
    public static class BannerSettingBean implements Serializable {
        public String headrViewRatio;   // 头部大图显示比例
        public String isHeadViewShowPublishTime;   // 头部大图是否显示日期
        public String isHeadViewShowReadCount;      // 头部大图是否显示阅读数量
        public String isHeadViewLiveShowReadCount; // 头部大图直播文章是否显示阅读数量
        public boolean headrViewIsAutoScroll;   // 头部大图是否轮播
        /**
         * An int with no unit stated in this class. An absent key gives 0 even when
         * headrViewIsAutoScroll is true.
         */
        public int headrViewIsAutoScrollTime;   // 头部大图轮播时间
        public int header_abel;   // 头部标签样式
        public int header_indicator;   // 指示器样式
        public int header_gallery;  // 大图标题布局位置
        public int header_title_show;   // 大图标题展示位置

        /* ********************  焦点图细节设置 *****************/
        public int header_splite_line_margin_top_size;  // 标题上方分隔线距离上方大图的距离
        public boolean header_bottom_line_show; // 标题底部的渐变色条是否显示
        public int header_bottom_dot_style; // 标题底部指示点样式
        public boolean header_gallery_new_style; // 标题下方分割线是否显示
        public boolean header_no_padding_new_style; // 是否是新的无间距的大banner
        public int header_round_size;   // banner大图圆角
        /**
         * Despite the 1-255 range in its comment this is a String, so the range is neither
         * converted nor checked here.
         */
        public String headerBottomBgAlpha;  //焦点图表题栏底部的半透明背景，与字体颜色相反，1-255
        public int headerTagPosition;   //标题栏的标签位置

        public int list_banner_title_size_normal;    // 首页banner标题字大小
        public int list_banner_title_size_older;    // 首页banner标题字大小（老年模式）
        public int news_head_title_rows;      // 大图标题显示行数

        /* ******************焦点图间距等 **************************/
        public int header_marin_size;
        public int header_marin_size_bottom;    // 焦点图与列表间距
        public int header_inmarin_size_bottom;
        public int header_cardView_marin_size;
        public int header_left_right_magin;//焦点图左右间距

    }

    /**
     * 分享设置
     */
    public static class ShareSettingBean implements Serializable {
        public boolean link_right_share_btn;   // 详情分享右上角是否显示分享按钮
        public String news_share_channel;
        public String epaper_share_channel;  // 电子报分享渠道
        public String epaper_share_icons;
        /**
         * The 0/1 code is held as a String, so a JSON 1 arrives as "1". An absent key leaves null,
         * which matches neither code.
         */
        public String isShareImageOnlyAppIcon;   //分享时，图片的logo图标为默认app logo,显示渠道logo图标。0：默认logo+渠道logo ，1：默认logo
        public boolean isShareImageUseNewShareIcon;   // 分享时，图片的logo图标
        public String link_share_content;   // 详情稿件链接分享时是否显示简介
        /**
         * An absent key gives 0.
         */
        public int share_abs_content_priority;   // 分享简介优先级
        public boolean isShowWxMinProgram;   // 分享是否显示分享小程序
    }

    /**
     *  （新）顶部样式设置
     */
    public static class TopNewSettingBean implements Serializable {
        /**
         * Filled from a "TopNewSearchViewSetting" object nested in "TopNewSetting", and null until
         * that object appears.
         */
        public TopNewSearchViewSettingBean TopNewSearchViewSetting;
        /**
         * 老的toolBar新的样式配置
         */
        public String toolbar_bottom_line_color;
        public String toolbar_home_news_bottom_line_color;    // 老版首页toolbar+tab下的线的颜色
        public String top_column2_bg_color; //栏目2的背景色

        //顶部样式
        public int top_view_margintop_size;
        public int right_icon_padding;
        public int user_icon_padding;
        public String top_columns_bg;
        public String top_style_bg;

        public int top_style_type;
        public int top_style_left_button;
        public int top_style_left_button_style;
        public int top_style_navagation_place;
        public int top_style_right_button;
        public int top_style_right_button_style;

        //栏目管理按钮 老版选中和未选中颜色
        public String top_column_select_color;
        public String top_column_un_select_color;
        // (新）顶部样式-顶部背景色
        public String toolbar_status_color;
        /**
         * Reads false when absent, whatever toolbar_status_color holds.
         */
        public boolean toolbar_status_color_switch;
        public String toolbar_status_color_details;

        public int status_bar_tv_color;

        /**
         * An absent key gives 0, which is neither listed code, so readers get an unlisted style
         * unless the JSON sets one.
         */
        public int tl_indicator_style;  //顶部导航指示器样式 1：关闭  2：默认样式
        public int indicator_corner_radius; //顶部导航指示器圆角角度

        /**
         * An absent key gives 0, the first listed choice.
         */
        public int column_left_custom_btn;  //首页顶部栏目管理左侧自定义区域，0：保留，1：留白，2：自定义按钮
        public String column_left_custom_icon_color;  //首页顶部栏目管理左侧自定义表情icon颜色，只对滚动的栏目可用，黑白

        public String toolbar_news_indicator_bg;  //首页指示器样式

        /**
         * A boolean despite the _type suffix, and it reads false when absent.
         */
        public boolean top_icon_type;

        public String toolbar_icon_bg;  //顶部toolbar的功能按钮样式

        public int toolbar_item_style;

        public boolean top_user_icon_type;

        public int bottom_icon_width_height;
        public int bottom_icon_width_height2;
        public int bottom_scale_size;
        public int bottom_scale_size_older;
        public int bottom_user_center_style;
        public String logo_right_btn_type2_url;
        public boolean follow_banner_change;
        public int follow_banner_change_style;

        /**
         * A String meant to hold "true" or "false". A JSON boolean arrives as that text, and an
         * absent key leaves null.
         */
        public String logo_toolbar_home_news_one_column_ishow;//是否显示一级栏目 true显示  false不显示
        public int news_tab_style;
        public String top_reg_img_bg_color;

        public boolean user_qiangguo_header_style;  //新的我的界面样式

        public int user_open_style; //我的样式

        public int toolbar_home_news_colomn_selected_text_size;
        public int toolbar_home_news_colomn_text_size;
        /**
         * An int, not a boolean, despite the _bold suffix, and it reads 0 when absent.
         */
        public int toolbar_home_news_colomn_selected_text_bold;
        public int toolbar_home_news_padding;
        public int news_head_icon_style;  //动点头像
        /**
         * The capitalised key "UserOrTab" must match this field exactly.
         */
        public int UserOrTab;   // 个人中心icon为tab样式

        /**
         * With this group present but search_lr omitted, search_lr reads 0, the left-aligned
         * choice.
         */
        public static class TopNewSearchViewSettingBean implements Serializable {
            /**
             * 顶部栏-搜索条 （新）
             */
            public int search_lr;    // 0 居左， 1 居右
            public String top_search_hint;   // 搜索框的提示语
            public String top_search_hint_color;   // 提示语颜色
            public String top_search_icon_color;   // 搜索按钮的颜色（黑白）
            public String top_search_bg_color;   // 搜索栏背景色
            /**
             * Height and radius are ints, and both read 0 when absent.
             */
            public int top_search_height;   // 搜索条的高度
            public int top_search_radius_size;    // 搜索框的圆角
        }
    }


    public static class TopOldSettingBean implements Serializable {
        /**
         * Read from a "TopOldSettingList" object inside "TopOldSetting", and null when that object
         * is absent.
         */
        public TopOldSettingListBean TopOldSettingList;
        public String isChangeSubColumnColor;  // 顶部tab是否需要变色
        /**
         * An absent key gives 0.
         */
        public int logo_right_btn_type;    // 顶部右侧功能按钮，切换按钮更换规则
        public int logo_right_icon_switch_to_function;      // 首页设置右边图标默认为搜索，按钮功能换为指定功能
        public String logo_right_btn_color;   // 顶部右侧隐藏功能的图标颜色切换
        public boolean tab_search_left;   //tab挪动到左1位置
        public boolean logo_left_search;   // 顶部左侧显示和tab背景色一致的搜索图标
        public boolean logo_right_btn;   // logo后面是否显示隐藏按钮
        public boolean isShowLogoThemeColor;    // 是否显示选中的主题色
        //toolbar 颜色
        public String toolbar_bg;    // toolbar的背景色
        //首页toolbar 颜色设置
        public String toolbar_news_bg;    // 首页tab背景色1（左）
        public String toolbar_news_bg2;    // 首页tab背景色2（右）
        public String toolbar_news_nomal_font_bg1;    // tab未选中颜色1（左）
        public String toolbar_news_nomal_font_bg2;    // tab未选中颜色2（右）
        public String toolbar_news_selected_font_bg1;    // tab选中颜色1（左）
        public String toolbar_news_selected_font_bg2;    // tab选中颜色2（右）

        public String toolbar_font_bg;    // toolbar下栏目管理列表背景色
        public String toolbar_home_news_bg;   // 首页tab背景色
        public String toolsbar_header_theme_color;    // 老版自定义颜色toolbar标题颜色
        /**
         * An absent key gives 0, the no-switch choice.
         */
        public int search_to_scan_state; // 首页顶部搜索icon实现扫一扫切换逻辑（0：不切换，1：默认扫一扫，2：指定虚拟栏目id扫一扫）

        public static class TopOldSettingListBean implements Serializable {
            /**
             * The "yes" and "no" choices are text, so null or any other text is neither choice.
             */
            public String isShowSearchIcon;   // 首页顶部隐藏icon是展示搜索还是扫一扫, no为扫一扫 yes为搜索
            public String isShowToolsBarHeader;    // 首页顶部要显示logo而非文字
            public String home_nomal_toolbar_search;    // 首页右上角toolbar是否显示搜索
        }
    }

    /**
     * 电子报样式设置
     */
    public static class EpaperSettingBean implements Serializable {

        public String digitalNaviUnSelectedFontColor;   // 数字报菜单，默认状态下的字体颜色
        public  String epaper_type;    // 区分电子报样式
        public  String digitalNaviSelectedFontColor;   // 数字报菜单，选中状态下的字体颜色
        public  String epaper_title_bg_color;   // 电子报标题背景色
        public  boolean epaper_left_history_right_share;     // 电子报左边目录，右边分享按钮
        public  boolean epaper_details_hide_share_button;    // 电子报详情隐藏分享按钮
        public  int epaper_left_history_right_share_padding;     // 电子报左边目录，右边分享按钮 padding
        /**
         * An absent key gives 0, the choice without a background colour.
         */
        public  int epaper_title_bg_style;  // 电子报头部热点样式：0无背景色，1有背景色
        public  String epaper_news_indicator_bg; // 电子报列表页头部指示器样式
        public  int epaper_news_indicator_style; //  指示器样式
        public  int epaper_style; // 电子报样式
        public boolean isOpenPaperListControl; //是否开启报纸左边列表控制
        /**
         * An int limit with no bound check, and it reads 0 when absent.
         */
        public int paperControlSubListLength;//报纸左边列表最多只能有几个子栏目
        /**
         * The Y/N and yes/no flags in this group are Strings spelled differently, so each must be
         * matched against its own listed values.
         */
        public String isShowEpaperLayoutData;//电子报牌版介绍显示广告编号,Y显示，N不显示
        public String isSearchPaper;//电子报搜索界面是否支持指定报纸搜索，yes支持、no不支持
        public String isBottomEpaperVerticalLoad;//电子报底部页面控制是否显示为垂直滑动加载时间，Y显示、N不显示
    }


    /**
     * 个人中心设置
     */
    public static class UserCenterSettingBean implements Serializable {
        public boolean regist_app_normal_name;   // 个人中心右上角是否显示退出登录
        public String isShowScoreMall;   // 积分商城是否可以跳转
        public String custom_jifen_link_url; // 积分商城链接

        public String leftUITextColor; // 左侧栏文字颜色
        public String leftUIBg; // 左侧栏背景图
        /**
         * Sub-bean keys here are snake case, such as "home_tab_icons", while the "UserLeftSetting"
         * key is capitalised. Each must match its field name exactly.
         */
        public HomeTabIconsBean home_tab_icons; // tab栏icon配置
        public HomeTabIconsNewBean home_tab_icons_new; // tab栏icon配置(新版)
        public HomeUserTopTabBean home_user_top_tab; // tab栏名称配置
        public MyInteractionNamesBean my_interaction_names; // 我的互动
        public UserLeftSettingBean UserLeftSetting; // 左侧抽屉设置

        /**
         * An absent key gives 0.
         */
        public int user_center_list_icon_size;   // 个人中心列表图标大小

        public boolean isShowWeiXinLogin;   // 是否显示微信登录
        public boolean isShowQQLogin;  // 是否显示qq登录
        public boolean isShowWeiBoLogin;  // 是否显示微博登录
        public boolean isShowFacebook;  // 是否显示Facebook登录
        public boolean isSingleLogin;  // 是否开启单点登录
        /**
         * Reads false when absent, so forcing phone binding needs the JSON to turn it on.
         */
        public boolean isMustBingPhone;  // 第三方登录并且手机号为空的状况，是否强制跳转绑定手机界面
        /**
         * Reads false when absent.
         */
        public boolean is_need_login_into_app;  // 进入app是必须登录

        public static class HomeTabIconsBean implements Serializable {
            public String icon_tab_pager; //电子报
            public String icon_tab_search; //搜索
            public String icon_tab_about; //关于我们
            public String icon_tab_setting; //系统设置
            public String icon_tab_my_comment; //我的评论
            public String icon_tab_my_active; //我的活动
            public String icon_tab_baoliao; //爆料
            public String icon_tab_zhanneixin; // 站内信
            public String icon_tab_jubao;//举报
            public String icon_tab_jifen_mall; // 积分商城

            public String icon_tab_yaoqing;//邀请朋友
            public String icon_tab_my_zhuanjifen;// 我的转集分
            public String icon_tab_qrc_scan; // 扫描二维码

            public String icon_left_my_collect;//我的收藏
            public String icon_tab_youzan_mall; // 有赞积分商城
        }

        public static class HomeTabIconsNewBean implements Serializable {
            public String icon_tab_tougao; // 我的投稿
            public String icon_tab_wenzheng; // 我要问政
            public String icon_tab_push; // 我的推送
            public String icon_tab_wenda; // 我的问答
            public String icon_tab_comment; // 我的评论
            public String icon_tab_huati; // 我的话题

            public String icon_tab_activites; // 我的活动
            public String icon_tab_collect; // 我的收藏
            public String icon_tab_msg; // 我的站内信
        }

        public static class HomeUserTopTabBean implements Serializable {
            public String creation; // 创作中心
            public String huati; // 爆料话题
            public String social; // 兑换中心（有赞）
            public String wenzheng; // 我要问政
            public String tougao; // 我要投稿
            public String wenda; // 我的回答
            public String collect; // 我的收藏
            public String comment; // 参与评论
            public String msg; // 站内信
            public String push; // 订阅
            public String activites; // 我的活动
            public String download; // 我的下载
        }

        public static class UserLeftSettingBean implements Serializable {

            public String navigation_left_active; //我的活动 navigation
            public String navigation_left_comment;// 我的评论 navigation
            public String navigation_left_collect;// 我的收藏 navigation
            public String navigation_left_zhanneixin;// 我的站内信 navigation
            public String navigation_left_baoliao;// 我的爆料 navigation
            public String navigation_left_jubao;//我要曝光 grievance
            public String navigation_left_pager;// 电子报入口 navigation
            public String navigation_left_search; // 搜索 navigation
            public String navigation_left_setting;//设置 navigation
            public String navigation_left_jifen; //积分商城
            public String navigation_left_qrc_scan;// 扫描二维码
            public String navigation_left_about;// 关于我们
            public String navigation_left_wodejifen;//我的集分
            public String navigation_left_yaoqing;//邀请朋友

            // interactionMyName
            public String interaction_my_collect;// 我的收藏 interaction
            /**
             * The key spelling "interactionmy_my_comment" must be used in the JSON exactly as
             * written.
             */
            public String interactionmy_my_comment;//我的评论 interaction
            public String interaction_my_activity; //我的活动 interaction
            public String interaction_my_ask; //我的提问 interaction
            public String interaction_my_ask_plus;   // 我的回答
            public String interaction_my_msg; //我的站内信 interaction
            public String interaction_my_topic_plus;  //我参与的讨论
            public String interaction_my_topic_plus_detail; //我发起的讨论
            public String interaction_my_tipoffs_detail;//我要曝光详情

            public String interaction_my_download; //我的下载
            public String interaction_my_pay; //我的听单
            public String interaction_my_soical; //我的兑换
            public String interaction_my_duihuanquan; //我的兑换券
            public String interaction_my_creation; // 我的创作

            public HomeLeftNameBean home_left_name;
            public HomeLeftIconsBean home_left_icons;
            public String youZanLeftName;

            /**
             * Read from "home_left_name" inside "UserLeftSetting", and null when that object is
             * absent.
             */
            public static class HomeLeftNameBean implements Serializable { // 首页左侧名称
                public String home_left_active;//我的活动
                public String home_left_baoliao;// 我要爆料
                public String home_left_comment;// 我的评论
                public String home_left_collect;//我的收藏
                public String home_left_zhuanjifen;// 我要转集分
                public String home_left_zhanneixin;// 我的消息
                public String home_left_jubao;// 我要曝光
                public String home_left_jifenshangcheng; //集分商城
                public String home_left_setting;//设置
                public String home_left_paper;//报纸
                public String home_left_about;//关于我们
                public String home_left_yaoqing;//邀请朋友
                public String home_left_youzanshangcheng;  // 有赞积分商城
                public String home_left_search;  // 搜索
                public String home_left_qrscan;  // 扫描
                public String home_left_creation;//我的创作
            }

            /**
             * Read from "home_left_icons". It mixes icon_left_ and icon_tab_ names, and each is
             * read under its own exact key.
             */
            public static class HomeLeftIconsBean implements Serializable { // 首页左侧图标
                public String icon_left_my_active; // 我的活动
                public String icon_left_my_collect; // 我的收藏
                public String icon_left_my_comment; // 我的评论
                public String icon_left_about; // 关于我们
                public String icon_left_pager; // 数字报
                public String icon_left_baoliao; // 我要爆料
                public String icon_tab_jubao; // 我要曝光
                public String icon_tab_zhanneixin; // 我的消息
                public String icon_left_jifen_mall; // 积分商城
                public String icon_left_jifen_youzan; // 有赞积分商城
                public String icon_left_search;//搜索
                public String icon_left_setting;//设置
                public String icon_left_qrc_scan;// 扫描二维码
                public String icon_tab_yaoqing; // 邀请朋友
                public String icon_tab_my_zhuanjifen; // 我要转集分
            }
        }

        // 我的互动
        public static class MyInteractionNamesBean implements Serializable {
            public String my_comment; // 评论互动
            public String my_collect; // 我的收藏
            public String my_activity; // 我的活动
            public String my_ask; // 我的提问
            public String my_ask_plus; // 参与讨论（我的回答）
            public String my_duihuanquan; // 我的优惠券
            public String my_pay; // 我的购买
            public String my_topic_plus; // 我的讨论（我的话题）
            /**
             * These icon_ strings are separate from the same-named fields in
             * MyInteractionIconsBean, so a key at one level does not fill the other.
             */
            public String icon_my_social;
            public String icon_my_msg;
            public String icon_my_political;
            public String icon_my_tipoff;
            public String icon_my_download;

            /**
             * Read from "my_interaction_icons" inside "my_interaction_names".
             */
            public MyInteractionIconsBean my_interaction_icons;

            // 我的互动图标
            public static class MyInteractionIconsBean implements Serializable {
                public String icon_my_comment; // 图标-评论互动
                public String icon_my_collect; // 图标-我的收藏
                public String icon_my_activity; // 图标-我的活动
                public String icon_my_duihuanquan; // 图标-兑换券样式
                public String icon_my_pay; // 图标-我的购买
                public String icon_my_ask; // 图标-我的提问
                public String icon_my_ask_plus; // 图标-参与讨论（我的回答）
                public String icon_my_topic_plus; // 图标-我的讨论（我的话题）
                public String icon_my_social; // 图标-我的互动
                public String icon_my_msg; // 图标-我的站内信
                public String icon_my_political; // 图标-政务互动icon
                public String icon_my_tipoff; // 图标-我要爆料
                public String icon_my_download; // 图标-我的下载
            }
        }
    }

    /**
     * EngineerSetting  工程部设置
     */
    public static class EngineerSettingBean implements Serializable {
        public String app_source;
        /**
         * appVersion and version are separate keys, and neither is copied into the other.
         */
        public String appVersion; // 版本号，用于接口请求
        public String version; // 版本号，用于显示
        public String app_token_version; // token
        public String thumbnailAspectRatio;   // 缩略图比例
        /**
         * Reads false when absent.
         */
        public boolean addWebviewRefererHeader;   // 添加webview header

    }

    /**
     * LeakSetting   漏洞设置
     */
    public static class LeakSettingBean implements Serializable {
        /**
         * Every switch in this group reads false when absent, including on the fallback bean that
         * objectFromData returns after a parse error.
         */
        public boolean openDebuggableDetector; // 开启程序调试检测
        public boolean openPreventDetector; // 开启外部注入模块检测
        public boolean openSignCheck; // 开启签名校验
        /**
         * Stored exactly as given, with no change to letter case or separators.
         */
        public String SignSHA1; // 签名SHA1
        public boolean openPasswordKeywordRandom; // 开启secret自定义键盘输入-密码键盘乱序
        public boolean openPhoneKeywordRandom; // 开启手机验证码键盘乱序
        public boolean forbidScreenShot; // 开启禁止截屏
        public boolean forbidPaste; // 开启禁止复制粘贴
        public boolean open_root_check; // 开启手机是否root检测
    }

    /**
     * FenceSetting   围栏设置
     */
    public static class FenceSettingBean implements Serializable {
        public boolean isScroll;
        public String verify_base_user_sid; // 根域名
        public int font_size_normal_size; // 正常字体列表标题大小
        public String test_address; // 测试地址
        public String release_address; // 正式地址
        public boolean auto_select_index0_page; // 首页自动切换到首站tab页
        public String share_sdk_qq_id; // share.QQ的APP_ID, 和 share_sdk_activity.QQ的APP_ID
        public String share_sdk_qq_key; // share.QQ的APP_KEY, 和 share_sdk_activity.QQ的APP_KEY
        public boolean isOpenVideoStatistics; // 是否开启视频统计
        public boolean openCrash; // 是否开启Crash收集
        public boolean home_right_jifen_btn; // 首页右上角是否显示“签到”按钮
        public String home_right_sign_address; // 首页右上角“签到”按钮跳转的地址
        public boolean huashu_tv;
        public String home_rightredeem_address; // 首页右上角“兑换”按钮跳转的地址
        public boolean isOpen3DFanzhuan; // 是否开启首页3D翻页效果
        public boolean isOpeanMonitorReturnHome; // 是否开启监测启动时间，超出一段时间返回首页
        public boolean political_detail_hide_des; // 政务详情页标题描述制定
        /**
         * No unit is stated in this class, and an absent key gives 0.
         */
        public int MonitorReturnHomePageTime; // 检测返回首页时间间隔
        /**
         * Read from "jrnshSetting" inside "FenceSetting". Its key is lowercase, unlike the
         * top-level sections.
         */
        public JrnshSettingBean jrnshSetting; // 特殊功能配置


        public static class JrnshSettingBean implements Serializable {
            /**
             * Reads false when absent, whatever the two sizes below hold.
             */
            public boolean open_jrnsh_config; // 判断是否使用特有的功能配置
            public int toolbar_home_news_colomn_noramal_text_size2; // 设置首页栏目角标文字字体大小
            public int toolbar_home_news_colomn_selected_text_size2; // 设置首页选中的栏目角标文字字体大小
        }
    }

    /**
     * 密钥库设置（keyStoreSettingBean）
     */
    public static class KeyStoreSettingBean implements Serializable {
        /**
         * The keystore file name, alias and passwords are plain strings read from
         * "keyStoreSetting", and they travel with the bean wherever it is serialized.
         */
        public String releaseKeyStoreFile; // keystore文件名
        public String releaseKeyAlias; // key的别名
        public String releaseKeyPassword; // key别名对应的密码
        public String releaseKeyStorePassword; // keystore的密码
    }

    /**
     * 返回ConfigBean对象，解析失败时返回空对象
     */
    public static ConfigBean objectFromData(String str) {
        // Any exception from parsing, such as malformed JSON or a type mismatch, is caught here. A
        // null str does not throw, though: Gson returns null for it, so callers can still receive
        // null.
        try {
            // A fresh Gson with default settings is built on each call. JSON keys with no matching
            // field are ignored.
            return new Gson().fromJson(str, ConfigBean.class);
        } catch (Exception exception) {
            // The error is only printed to standard error, and the caller gets no signal besides
            // the fallback bean.
            exception.printStackTrace();
            // Every section of this fallback is null, unlike a bean from createConfigBean. For
            // example, one mistyped int loses all other settings, and callers must null-check
            // before reaching any nested setting.
            return new ConfigBean();
        }
    }


    /**
     * Gson builds instances through this no-argument constructor. No field has an initialiser, so
     * every default comes from Java.
     */
    public ConfigBean() {
    }

    /**
     * 创建ConfigBean对象
     */
    public ConfigBean createConfigBean() {
        ConfigBean configBean = new ConfigBean();
        // Allocates 14 of the 15 top-level section beans, leaving keyStoreSetting null. Beans
        // nested inside them, such as ArSDK, DetailTopSetting and thirdParam.wechat, are not
        // allocated and stay null.
        configBean.OverallSetting = new OverallSettingBean();
        configBean.thirdParam = new thirdParamBean();
        configBean.ListFunctionSetting = new ListFunctionSettingBean();
        configBean.DetailsSetting = new DetailsSettingBean();
        configBean.TopOldSetting = new TopOldSettingBean();
        configBean.TopNewSetting = new TopNewSettingBean();
        configBean.NewsListSetting = new NewsListSettingBean();
        configBean.BannerSetting = new BannerSettingBean();
        configBean.ShareSetting = new ShareSettingBean();
        configBean.UserCenterSetting = new UserCenterSettingBean();
        configBean.EpaperSetting = new EpaperSettingBean();
        configBean.EngineerSetting = new EngineerSettingBean();
        configBean.LeakSetting = new LeakSettingBean();
        configBean.FenceSetting = new FenceSettingBean();

        // Scalar fields such as sid and use_home_style keep their Java defaults in the returned
        // bean.
        return configBean;
    }
}
