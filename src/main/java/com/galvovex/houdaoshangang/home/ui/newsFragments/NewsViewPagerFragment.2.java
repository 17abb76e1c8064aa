package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activites.ActivitesViewPagerFragment;
import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.houdaoshangang.audio.ui.AudioListFragment;
import com.galvovex.houdaoshangang.baoliao.ui.BaoliaoListFragment;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ConfigBean;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.houdaoshangang.creation.fragment.CreationListFragment;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperFragment;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperPagerFragment;
import com.galvovex.houdaoshangang.home.ui.BlankFragment;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.HomeBaoliaoFragment;
import com.galvovex.houdaoshangang.home.ui.HomeScoreMallFragment;
import com.galvovex.houdaoshangang.home.ui.HomeWebViewFragment;
import com.galvovex.houdaoshangang.home.ui.adapter.CustomAboveColumnAdapter;
import com.galvovex.houdaoshangang.home.ui.UserCenterFragment;
import com.galvovex.houdaoshangang.home.ui.HomeUserCenterFragment2;
import com.galvovex.houdaoshangang.home.ui.political.HomePoliticalTabFragment;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceFragment;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceFragment2;
import com.galvovex.houdaoshangang.home.ui.trade.TradeViewPagerFragment;
import com.galvovex.houdaoshangang.views.SunColumnsView;
import com.galvovex.houdaoshangang.views.HomeColumnsView;
import com.galvovex.houdaoshangang.newsdetail.listener.AudioStateListener;
import com.galvovex.houdaoshangang.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.galvovex.houdaoshangang.political.ui.AskPoliticalListFragment;
import com.galvovex.houdaoshangang.political.ui.AskPoliticalParentFragment;
import com.galvovex.houdaoshangang.political.ui.FlutterPoliticalFragment;
import com.galvovex.houdaoshangang.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.houdaoshangang.socialHub.SocialHubPagerFragment;
import com.galvovex.houdaoshangang.subscribe.ui.SubListFragment;
import com.galvovex.houdaoshangang.topicPlus.fragment.TopicDiscussDetailFragment;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.houdaoshangang.tvcast.ui.TvCastBannerFragment;
import com.galvovex.houdaoshangang.tvcast.ui.TvCastParentFragment;
import com.galvovex.houdaoshangang.util.StringUtils;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Builds the pages of a column ViewPager, one fragment per NewColumn. Each page gets an argument
 * Bundle whose key names differ by page type ("column" versus "Column", "url" versus "URL"), and
 * the receiving fragments read those exact keys.
 */
public class NewsViewPagerFragment extends BaseFragment2 implements HomeColumnsView,
        ViewPager.i,
        CustomAboveColumnAdapter.ColumnChangeListener,
        SunColumnsView
        , AudioStateListener {


    /**
     * This is static, so it is shared by every instance of this fragment. Once any instance builds
     * a news or local page, later builds in any instance pass "searchbar" false until the flag is
     * cleared.
     */
    private static boolean needRefresh;

    boolean audioListActive;
    private String columnName;
    private NewColumn pendingColumn;
    ColumenAdvBean.ListBean advListBean;
    public int defaultPosition;
    public int columnGroup = 0;
    private String parentColumnName = "";
    private int currentPage = 0;
    /**
     * createFragments never resets this. Once a default column has been found, later calls on the
     * same instance leave defaultPosition and currentPage unchanged.
     */
    private boolean defaultSwitchFound = false;
    private Column childColumn = new Column();
    private boolean isLoading = false;
    public String customName = "";
    FrameLayout bannerContainer;
    LinearLayout tabLayout;
    Toolbar toolbar;
    LinearLayout bottomLayout;
    View topView;
    View bottomView;
    int columnCount;
    View divider;

    /**
     * Maps each column to a page fragment by columnStyle. The result is in column order, and index
     * i is also written into each Bundle. Returns an empty list when the fragment is detached,
     * there is no context, or the input is null or empty. The loop also sets instance and
     * application state: customName, defaultPosition, currentPage, pendingColumn, isLoading, and
     * the readApp banner fields.
     */
    private ArrayList<Fragment> createFragments(ArrayList<NewColumn> newColumnList) {
        // Bail out before touching readApp or the activity; a detached fragment has no usable host
        // for the constructors and getActivity() calls below.
        if (isDetached() || mContext==null) return new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (newColumnList == null || newColumnList.size() <= 0) {
            return fragments;
        }
        // This runs only when there is at least one column to build.
        beforeCreateFragments();
        for (int i = 0; i < newColumnList.size(); i++) {
            Fragment fragment = null;
            NewColumn newColumn = newColumnList.get(i);
            // Only a one-column list names this fragment; with several columns customName keeps
            // its previous value.
            if (newColumnList.size() == 1) {
                customName = newColumn.columnName;
            }
            // Until a flagged column is seen, defaultPosition follows i. Example: with four
            // columns and defaultSwitchPostion == 1 at index 2, defaultPosition and currentPage
            // both end at 2. With no flagged column, defaultPosition ends at 3 and currentPage
            // stays as it was.
            if (!defaultSwitchFound) {
                defaultPosition = i;
                if (newColumn.defaultSwitchPostion == 1) {
                    currentPage = i;
                    defaultSwitchFound = true;
                }
            }
            //是否第一页是列表，只看第一个父栏目
            if (i == 0 && columnCount==0) {
                /**
                 * 新闻列表包含轮播
                 */
                if (newColumn.topCount > 0 && "\u65b0\u95fb".equalsIgnoreCase(newColumn.columnStyle) || "\u65b0\u95fbicon".equalsIgnoreCase(newColumn.columnStyle)) {
                    // Only index 0, and only when columnCount is 0, decides this application-wide
                    // flag; later columns never change it.
                    readApp.firstPageIsNewsListContainBanner = true;
                } else {
                    readApp.firstPageIsNewsListContainBanner = false;
                    //栏目列表不包含轮播，需要重置topRed透明度
                    if (mActivity instanceof HomeActivityNew) {
                        int top_style_type = readApp.configBean.TopNewSetting.top_style_type;
                        boolean topbgisLoad = ((HomeActivityNew) mActivity).TopBgisLoadSuccess;
                        // Top style 3 keeps its own alpha handling. The reset also waits until the
                        // top background has loaded.
                        if (top_style_type != 3 && topbgisLoad) {
                            ((HomeActivityNew) mActivity).setTopRedImgAlpha(1, true);
                        }
                    }
                }
            }

            Bundle bundle = new Bundle();
            // "currentViewpagerIndex" and "fragmentIndex" equal the column's position in the input
            // list, not its position in the returned list.
            bundle.putInt("currentViewpagerIndex", i);
            bundle.putInt("fragmentIndex", i);

            int tradecolumn = 0;
            JSONObject jsonObject;
            // keyword is optional JSON. Missing, blank or malformed JSON leaves tradecolumn at 0,
            // so the column falls through to the style checks.
            try {
                if (!StringUtils.isBlank(newColumn.keyword)) {
                    jsonObject = new JSONObject(newColumn.keyword);
                    if (jsonObject.has("tradeColumn")) {
                        tradecolumn = jsonObject.optInt("tradeColumn");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The trade check runs before every style check, so a trade column opens the trade
            // pager whatever its columnStyle is.
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && tradecolumn == 1) {//贸易
                fragment = new TradeViewPagerFragment();
                bundle.putInt("currentIndex", i);
                bundle.putInt("thisParentColumnId", columnGroup);
                bundle.putSerializable("column", newColumn);
                fragment.setArguments(bundle);
                // pendingColumn is overwritten by the trade, news and local branches, so after the
                // loop it holds the last such column in the list.
                pendingColumn = newColumn;
            } else if ("\u4f1a\u5458\u6295\u7a3f".equalsIgnoreCase(newColumn.columnStyle)) { //会员投稿
                fragment = new CreationListFragment();
                bundle.putString("page_type", "2");
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("cid", newColumn.columnID);
                bundle.putSerializable("NewColumn", newColumn);
                fragment.setArguments(bundle);
            } else if ("\u793e\u5708".equalsIgnoreCase(newColumn.columnStyle)) {  //社圈

                // The constructor that takes the shared header and tab views is used only when
                // scrolling is enabled, this is the first column group (columnCount == 0) and the
                // toolbar header setting is "1". Every branch below repeats this same test; keep
                // them in step.
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new SocialHubPagerFragment(toolbar, bottomLayout, topView, tabLayout, bottomView, columnCount, divider);
                } else {
                    fragment = new SocialHubPagerFragment();
                }
                // Pages are told to show the floating ad only when no column ad bean is set.
                bundle.putBoolean("isFloatAdv", advListBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", newColumn.columnID);
                bundle.putSerializable("column", newColumn);
                bundle.putString("theParentColumnName", newColumn.columnName);
                bundle.putString("isShowIcon", columnName);
                if (getActivity() instanceof HomeActivity) {
                    bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                } else if (getActivity() instanceof HomeActivityNew) {
                    bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                }
                bundle.putBoolean("isNewsViewPager", true);
                fragment.setArguments(bundle);
                // isLoading is set only by the social, activity and TV/radio branches.
                isLoading = true;
            } else if ("\u6d3b\u52a8".equalsIgnoreCase(newColumn.columnStyle)) { //活动
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new ActivitesViewPagerFragment(toolbar, bottomLayout, topView, tabLayout, bottomView, columnCount, divider);
                } else {
                    fragment = new ActivitesViewPagerFragment();
                }
                bundle.putBoolean("isFloatAdv", advListBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", newColumn.columnID);
                bundle.putSerializable("column", newColumn);
                bundle.putString("theParentColumnName", newColumn.columnName);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", columnName);
                if (getActivity() instanceof HomeActivity) {
                    bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                } else if (getActivity() instanceof HomeActivityNew) {
                    bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                }
                bundle.putBoolean("isNewsViewPager", true);
                fragment.setArguments(bundle);
                isLoading = true;
            } else if ("\u97f3\u9891".equalsIgnoreCase(newColumn.columnStyle)) { //音频
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new AudioListFragment(toolbar,bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                } else {
                    fragment = new AudioListFragment();
                }
                bundle.putBoolean("isFloatAdv", advListBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putString("columnID", newColumn.columnID + "");
                bundle.putSerializable("column", newColumn);
                bundle.putString("paentcolumnID", columnGroup + "");
                fragment.setArguments(bundle);
            } else if ("\u7535\u89c6".equalsIgnoreCase(newColumn.columnStyle) || "\u5e7f\u64ad".equalsIgnoreCase(newColumn.columnStyle)) { //电视、广播
                // columnShowStyle 3 selects the banner layout. Only that layout receives
                // "currentIndexFragment" and "currentIndexActivity".
                if (newColumn.columnShowStyle == 3) {
                    fragment = new TvCastBannerFragment();
                    bundle.putInt("currentIndexFragment", i);
                    if (getActivity() instanceof HomeActivity) {
                        bundle.putInt("currentIndexActivity", ((HomeActivity) getActivity()).currentIndex);
                    } else if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndexActivity", ((HomeActivityNew) getActivity()).currentIndex);
                    }
                } else {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new TvCastParentFragment(toolbar, bottomLayout, topView, tabLayout, bottomView, columnCount, divider);
                    } else {
                        fragment = new TvCastParentFragment();
                    }
                }

                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", newColumn.columnID);
                bundle.putString("theParentColumnName", newColumn.columnName);
                bundle.putString("isShowIcon", columnName);
                if (getActivity() instanceof HomeActivity) {
                    bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                } else if (getActivity() instanceof HomeActivityNew) {
                    bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                }
                bundle.putBoolean("isNewsViewPager", true);
                bundle.putSerializable("column", newColumn);
                fragment.setArguments(bundle);
                isLoading = true;
            } else if ("\u65b0\u95fb".equalsIgnoreCase(newColumn.columnStyle)
                    || "\u65b0\u95fbicon".equalsIgnoreCase(newColumn.columnStyle)
                    || "\u63a8\u8350".equalsIgnoreCase(newColumn.columnStyle)) { //新闻
                String keyword = newColumn.keyword;
                int wenzheng = 0;
                // Any parse failure, including a keyword that is not JSON, is treated as wenzheng
                // 0, so the column is built as an ordinary news list.
                try {
                    JSONObject jsonObject2 = new JSONObject(keyword);
                    if (jsonObject2.has("wenzheng")) {
                        if (jsonObject2.getInt("wenzheng") == 1) {
                            wenzheng = 1;
                        }
                    }
                } catch (Exception e) {
                    wenzheng = 0;
                }
                //新闻属性问政
                if (wenzheng == 1) {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new AskPoliticalParentFragment(toolbar, bottomLayout, topView, tabLayout, bottomView, columnCount, divider);
                    } else {
                        fragment = new AskPoliticalParentFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("columnName", newColumn.columnName);
                    bundle.putString("isShowIcon", columnName);
                    // Here "currentIndex" is columnCount, not the host activity's currentIndex as
                    // in other branches.
                    bundle.putInt("currentIndex", columnCount);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putBoolean("parentColumnIsNews", true);
                    bundle.putSerializable("column", newColumn);
                    fragment.setArguments(bundle);
                } else {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new NewsColumnListFragment(toolbar, bottomLayout, topView, tabLayout, bottomView, columnCount, divider,bannerContainer);
                    } else {
                        fragment = new NewsColumnListFragment();
                    }
                    // followBannerScrollIndex is written at most once per application while it is
                    // -1, and only after a default column has been found. Its value is
                    // currentPage, which is the flagged column's index. Top style 3 never sets it.
                    if((readApp.configBean.TopNewSetting.top_style_type != 3) && readApp.followBannerScrollIndex==-1){
                        if(defaultSwitchFound){
                           readApp.followBannerScrollIndex = defaultSwitchFound?currentPage:i;
                           bundle.putBoolean("news_top_banner_bg", true);
                        }
                    }
                    // Only the first news or local page created while needRefresh is false can get
                    // the pull search bar, and only at index 0 with the setting "1". Every later
                    // page gets false.
                    if (!needRefresh) {
                        needRefresh = true;
                        if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i == 0) {
                            bundle.putBoolean("searchbar", true);
                        } else {
                            bundle.putBoolean("searchbar", false);
                        }
                    } else {
                        bundle.putBoolean("searchbar", false);
                    }
                    bundle.putString("paentcolumnID", columnGroup + "");
                    bundle.putBoolean("isFloatAdv", advListBean == null);
                    bundle.putBoolean("isHomeScroll", true);
                    // The news list receives the converted Column from ExchangeColumnBean under
                    // "column", not the NewColumn itself.
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                }

                fragment.setArguments(bundle);
                pendingColumn = newColumn;
            } else if ("\u8bfb\u62a5".equalsIgnoreCase(newColumn.columnStyle)) {  //读报
                // epaper_style 1 uses EpaperFragment with the column attached. Any other value
                // uses the pager, which receives only the column id.
                if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new EpaperFragment(toolbar, bottomLayout,topView,tabLayout, bottomView, columnCount, divider);
                    } else {
                        fragment = new EpaperFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("epaper", 1);
                    bundle.putInt("from_state", 1);
                    bundle.putString("columnId", newColumn.columnID + "");
                    bundle.putSerializable("column", newColumn);
                    if (mActivity instanceof HomeActivity) {
                        bundle.putString("ColumnLvPosition", ((HomeActivity) getActivity()).currentIndex == 0 ? "2" : "1");
                    } else if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                    } else {
                        // "2" marks the first column group and "1" any other, matching the
                        // HomeActivity case that tests its currentIndex against 0.
                        bundle.putString("ColumnLvPosition", columnCount == 0 ? "2" : "1");
                    }
                    fragment.setArguments(bundle);
                } else {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new EpaperPagerFragment(toolbar,bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                    }else {
                        fragment = new EpaperPagerFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("epaper", 1);
                    bundle.putInt("from_state", 1);
                    bundle.putString("columnId", newColumn.columnID + "");
                    fragment.setArguments(bundle);
                }


            } else if ("\u4e66\u67b6".equalsIgnoreCase(newColumn.columnStyle)) {  //书架
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new HomeServiceBookCaseFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new HomeServiceBookCaseFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", newColumn.columnID);
                bundle.putSerializable("NewColumn", newColumn);
                fragment.setArguments(bundle);

            } else if ("\u670d\u52a1".equalsIgnoreCase(newColumn.columnStyle)) { //服务
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new HomeServiceFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new HomeServiceFragment();
                }

                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", newColumn.columnID);
                fragment.setArguments(bundle);
            } else if ("\u670d\u52a1\u5206\u7c7b".equalsIgnoreCase(newColumn.columnStyle)) {  //服务分类
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new HomeServiceFragment2(toolbar,bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new HomeServiceFragment2();
                }
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", newColumn.columnID);
                fragment.setArguments(bundle);

            } else if ("\u5916\u94fe".equalsIgnoreCase(newColumn.columnStyle)) { //外链
                // An askPlusColumn link becomes a native page when its id parses. Example:
                // "…askPlusColumn?newsid=123_4?version=2" is cut at "?version", then the part
                // after "askPlusColumn?" loses "newsid=", giving "123_4", and the part before "_"
                // gives news_id 123.
                if (newColumn.linkUrl.contains("askPlusColumn")) {
                    try {
                        String newsId = newColumn.linkUrl;
                        if (newsId.contains("?version")) {
                            String[] split2 = newsId.split("\\?version");
                            newsId = split2[0];
                        }
                        String str = newsId.split("askPlusColumn\\?")[1].replace("newsid=", "");
                        String[] split = str.split("_");
                        String str2 = split[0];
                        if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                            fragment = new AskBarPlusDetailFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                        }else {
                            fragment = new AskBarPlusDetailFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putBoolean("isHome", true);
                        bundle.putSerializable("column", newColumn);
                        if (getActivity() instanceof HomeActivity) {
                            bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                        } else if (getActivity() instanceof HomeActivityNew) {
                            bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                        }
                        bundle.putInt("news_id", Integer.parseInt(str2));
                        bundle.putString("news_title", newColumn.columnName);
                        fragment.setArguments(bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                            fragment = new NewsWebViewFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                        }else {
                            fragment = new NewsWebViewFragment();
                        }
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putInt("fragmentIndex", i);
                        bundle.putString("URL", newColumn.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        fragment.setArguments(bundle);
                    }
                } else if (newColumn.linkUrl.contains("topicColumn")) {
                    try {
                        String newsId = newColumn.linkUrl;
                        // The "?version" suffix is stripped first; a "&version" after
                        // topicDetailType is handled below.
                        if (newsId.contains("?version")) {
                            String[] split2 = newsId.split("\\?version");
                            newsId = split2[0];
                        }
                        // The type defaults to 2 when the link carries no topicDetailType.
                        // Example: "…?topicDetailType=1&version=3" gives 1.
                        int topicDetailType = 2;
                        if (newsId.contains("?topicDetailType")) {
                            String[] split = newsId.split("\\?topicDetailType=");
                            newsId = split[0];
                            String str2 = split[1];
                            if (str2.contains("&version")) {
                                topicDetailType = Integer.parseInt(str2.split("&version")[0]);
                            } else if (StringUtils.isBlank(str2)) {
                                topicDetailType = 2;
                            } else {
                                topicDetailType = Integer.parseInt(str2);
                            }
                        }
                        // The path after "topicColumn/" is split on "/". Example: "x/45/67" gives
                        // three parts: 45 becomes topicDetailID and 67 becomes discussID. "x/45"
                        // gives only topicDetailID.
                        String[] split = newsId.split("topicColumn/")[1].replace("topicColumn/", "").split("/");
                        String str = "{";
                        // ID不是数字时抛出异常，改用网页打开
                        if (split.length < 3) {
                            for (int i2 = 0; i2 < split.length; i2++) {
                                if (i2 == 1) {
                                    // The result is discarded; the call only throws for a
                                    // non-numeric id, which sends the column to the web-view
                                    // fallback as the comment above says.
                                    Integer.parseInt(split[1]);
                                    str = str + "topicDetailID:" + split[1] + "}";
                                }
                            }
                        } else {
                            for (int i2 = 0; i2 < split.length; i2++) {
                                if (i2 == 1) {
                                    Integer.parseInt(split[1]);
                                    str = str + "topicDetailID:" + split[1];
                                } else if (i2 == 2) {
                                    Integer.parseInt(split[2]);
                                    str = str + ",discussID:" + split[2] + "}";
                                }
                            }
                        }


                        // This overwrites keyword on the caller's NewColumn object, not on a copy,
                        // so the list element carries the built JSON-like string afterwards.
                        newColumn.keyword = str;


                        // Two path parts open the topic detail; three or more open the discussion
                        // detail.
                        if (split.length < 3) {

                            if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                                fragment = new TopicPlusColumnDetailRvFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                            }else {
                                fragment = new TopicPlusColumnDetailRvFragment();
                            }

                        } else {

                            if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                                fragment = new TopicDiscussDetailFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                            }else {
                                fragment = new TopicDiscussDetailFragment();
                            }
                        }
                        bundle.putInt("topicDetailType", topicDetailType);
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHome", true);
                        bundle.putBoolean("isWebLink", true);
                        bundle.putString("topicTitle", newColumn.fullColumn);
                        fragment.setArguments(bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                            fragment = new NewsWebViewFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                        }else {
                            fragment = new NewsWebViewFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putString("URL", newColumn.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        fragment.setArguments(bundle);
                    }
                } else {
                    // Links that StringUtils.isHomeWebLink accepts use HomeWebViewFragment, which
                    // reads "url". All other links use NewsWebViewFragment, which reads "URL".
                    if (StringUtils.isHomeWebLink(newColumn.linkUrl)) {
                        if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                            fragment = new HomeWebViewFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                        }else {
                            fragment = new HomeWebViewFragment();
                        }
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putInt("currentIndex", columnCount);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putString("url", newColumn.linkUrl);
                        fragment.setArguments(bundle);

                    } else {
                        if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                            fragment = new NewsWebViewFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                        }else {
                            fragment = new NewsWebViewFragment();
                        }
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putString("URL", newColumn.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        fragment.setArguments(bundle);
                    }
                }
            } else if ("\u62a5\u6599".equalsIgnoreCase(newColumn.columnStyle)) { //报料
                // Tip-off types 1 and 3 use the home tip-off page with the raw NewColumn. All
                // other types use the list page with the converted Column.
                if (newColumn.getTipOffType() == 1 || newColumn.getTipOffType() == 3) {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new HomeBaoliaoFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                    } else {
                        fragment = new HomeBaoliaoFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                    bundle.putSerializable("column", newColumn);

                } else {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new BaoliaoListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                    } else {
                        fragment = new BaoliaoListFragment();
                    }
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                }
                fragment.setArguments(bundle);
            } else if ("\u653f\u60c5".equalsIgnoreCase(newColumn.columnStyle)) { //政情
                // The left-right tab layout is chosen by a global setting, not per column, and it
                // always uses the plain constructor.
                if (readApp.configBean.OverallSetting.isShowPoliticalListLeftAndRight) {
                    fragment = new HomePoliticalTabFragment();
                } else {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new FlutterPoliticalFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                    }else {
                        fragment = new FlutterPoliticalFragment();
                    }
                }
                bundle.putInt("thisAttID", newColumn.columnID);
                bundle.putString("theParentColumnName", newColumn.columnName);
                fragment.setArguments(bundle);
            } else if ("\u95ee\u7b54+".equalsIgnoreCase(newColumn.columnStyle) ) { //问答+
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new AskBarPlusColumnListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new AskBarPlusColumnListFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                fragment.setArguments(bundle);
            } else if ("\u8bdd\u9898+".equalsIgnoreCase(newColumn.columnStyle) ) { //话题+
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new TopicPlusColumnListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new TopicPlusColumnListFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                // -1 means the column has no detail type; 2 is passed instead, the same default
                // the topicColumn link parsing uses.
                if (newColumn.getTopicDetailType() == -1) {
                    bundle.putInt("topicDetailType", 2);
                } else {
                    bundle.putInt("topicDetailType", newColumn.getTopicDetailType());
                }
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                fragment.setArguments(bundle);
            } else if ("\u8bdd\u9898\u8be6\u60c5".equalsIgnoreCase(newColumn.columnStyle)) { //话题详情
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new TopicPlusColumnDetailRvFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new TopicPlusColumnDetailRvFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                if (newColumn.getTopicDetailType() == -1) {
                    bundle.putInt("topicDetailType", 2);
                } else {
                    bundle.putInt("topicDetailType", newColumn.getTopicDetailType());
                }
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                fragment.setArguments(bundle);
            } else if ("\u4e2a\u4eba\u4e2d\u5fc3".equalsIgnoreCase(newColumn.columnStyle)) {  //个人中心
                // bottom_user_center_style 0 picks UserCenterFragment; any other value picks
                // HomeUserCenterFragment2.
                if (readApp.configBean.TopNewSetting.bottom_user_center_style == 0) {
                    fragment = new UserCenterFragment();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    fragment.setArguments(bundle);
                } else {
                    fragment = new HomeUserCenterFragment2();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    fragment.setArguments(bundle);
                }
            } else if ("\u4e13\u680f".equalsIgnoreCase(newColumn.columnStyle)) {  //专栏
                fragment = new NewSpecialColumnFragemnt();
                String columnId = newColumn.getColumnID() + "";
                String linkurl = newColumn.getLiveAddress();
                String imgUrl = newColumn.getImgUrl();
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                bundle.putString("specialTitle", "");
                bundle.putString("abstract", "");
                bundle.putString("linkID", columnId);
                // "fileID" carries the column's live address and "linkID" carries its column id as
                // text.
                bundle.putString("fileID", linkurl);
                bundle.putString("switchStyle", newColumn.switchStyle);//栏目样式
                bundle.putInt("columnID", newColumn.getColumnID());
                bundle.putString("titleImageUrl", imgUrl);
                bundle.putString("columnFullName", newColumn.getColumnName());//专栏名
                bundle.putString("share_pic", newColumn.getImgUrl());//转发图片
                fragment.setArguments(bundle);
            } else if ("\u8ba2\u9605".equalsIgnoreCase(newColumn.columnStyle)) {  //订阅
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new SubListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new SubListFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                fragment.setArguments(bundle);
            } else if ("\u79ef\u5206\u5546\u57ce".equalsIgnoreCase(newColumn.columnStyle)) {  //积分商城
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new HomeScoreMallFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new HomeScoreMallFragment();
                }
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putString("columnName", newColumn.columnName);
                bundle.putInt("thisAttID", newColumn.columnID);
                bundle.putString("url", newColumn.linkUrl);
                fragment.setArguments(bundle);
            } else if ("\u672c\u5730".equalsIgnoreCase(newColumn.columnStyle)) { //本地
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new NewsColumnListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new NewsColumnListFragment();
                }
                // This follows the same once-only search bar rule as the news branch. A search
                // icon setting of "1" then forces false even for index 0, but needRefresh is still
                // set.
                if (!needRefresh) {
                    needRefresh = true;
                    if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i == 0) {
                        bundle.putBoolean("searchbar", true);
                    } else {
                        bundle.putBoolean("searchbar", false);
                    }
                    if ("1".equalsIgnoreCase(readApp.configBean.TopOldSetting.TopOldSettingList.isShowSearchIcon)){
                        bundle.putBoolean("searchbar", false);
                    }
                } else {
                    bundle.putBoolean("searchbar", false);
                }
                bundle.putString("paentcolumnID", columnGroup + "");
                bundle.putString("localColumnParentColumnID", newColumn.columnID + "");
                bundle.putBoolean("isFloatAdv", advListBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                // childColumn is the same instance field object for every local page built by this
                // fragment.
                bundle.putSerializable("childColumn", childColumn);
                bundle.putString("clickFrom", "top_tab");
                fragment.setArguments(bundle);
                pendingColumn = newColumn;
            } else if ("\u4eba\u6c11\u65e5\u62a5\u63a8\u8350".equalsIgnoreCase(newColumn.columnStyle)) { //人民日报推荐
                ConfigBean.ManaSDKBean manaSDKBean = readApp.configBean.OverallSetting.ManaSDK;
                // The stream list is created only when its SDK switch is on and the user has
                // agreed to the privacy terms. Otherwise a BlankFragment still fills the slot, so
                // the tab count stays equal to the column count.
                if (manaSDKBean.mana_init_switch_flag && readApp.isAgreePrivacy) {
                    fragment = StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
                } else {
                    fragment = new BlankFragment();
                }
            } else if ("\u89c6\u9891".equalsIgnoreCase(newColumn.columnStyle)) {  //视频
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new NewsColumnRvListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new NewsColumnRvListFragment();
                }
                // Video pages get "TopCount" 0 whatever topCount the column has.
                bundle.putString("thisParentColumnName", parentColumnName);
                bundle.putString("paentcolumnID", columnGroup + "");
                bundle.putBoolean("isFloatAdv", advListBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                bundle.putInt("fragmentIndex", i);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                fragment.setArguments(bundle);
            } else if ("\u5c0f\u89c6\u9891".equalsIgnoreCase(newColumn.columnStyle)) {  //小视频
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new SmallVideoFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new SmallVideoFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                fragment.setArguments(bundle);
            } else if ("\u95ee\u653f".equalsIgnoreCase(newColumn.columnStyle)) {//问政
                // politicsType 0 opens the parent political page. Any other value opens the list
                // directly.
                if (newColumn.politicsType == 0) {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new AskPoliticalParentFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                    }else {
                        fragment = new AskPoliticalParentFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("columnName", newColumn.columnName);
                    bundle.putString("isShowIcon", columnName);
                    bundle.putInt("currentIndex", columnCount);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putSerializable("column", newColumn);
                    fragment.setArguments(bundle);
                } else {
                    String politicType = newColumn.politicsType + "";
                    boolean isShowAskPoliticalButton = false;
                    if (newColumn.politicsType == 0) {
                        politicType = "";
                    } else if (newColumn.politicsType == 1) {
                        isShowAskPoliticalButton = true;
                    } else if (newColumn.politicsType == 2) {
                        isShowAskPoliticalButton = false;
                    }
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new AskPoliticalListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                    }else {
                        fragment = new AskPoliticalListFragment();
                    }
                    // The list receives a fresh NewColumn carrying only columnID and columnName;
                    // other fields of the original column are not passed on.
                    NewColumn column2 = new NewColumn();
                    column2.columnID = newColumn.columnID;
                    column2.columnName = newColumn.columnName;
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", column2);
                    bundle.putString("columnId", "");
                    bundle.putString("politicsType", politicType);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
                    fragment.setArguments(bundle);
                }
            } else { //其他样式按新闻列表展示
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new NewsColumnListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new NewsColumnListFragment();
                }
                // The quick-notice style never gets the floating ad, whatever advListBean is.
                if ("\u5feb\u8baf\u516c\u544a".equalsIgnoreCase(newColumn.columnStyle)) { //快讯公告
                    bundle.putBoolean("isFloatAdv", false);
                } else {
                    bundle.putBoolean("isFloatAdv", advListBean == null);
                }
                bundle.putString("paentcolumnID", columnGroup + "");
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                fragment.setArguments(bundle);
            }

            // A null fragment is skipped rather than added. Every later page's list position then
            // falls one below the index i stored in its Bundle.
            if (fragment != null) {
                fragments.add(fragment);
            }
        }

        return fragments;
    }



}
