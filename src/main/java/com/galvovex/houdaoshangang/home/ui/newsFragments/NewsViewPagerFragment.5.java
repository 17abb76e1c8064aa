package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.home.ui.adapter.ColumnPagerAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.CustomAboveColumnAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.NewsAdapter;
import com.galvovex.houdaoshangang.views.HomeColumnsView;
import com.galvovex.houdaoshangang.views.SunColumnsView;
import com.galvovex.houdaoshangang.newsdetail.listener.AudioStateListener;
import com.galvovex.houdaoshangang.newsdetail.model.AudioBean;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.subscribe.adapter.SubAdapter;
import com.galvovex.houdaoshangang.util.LocationHelper;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pager fragment that hosts the column pages; it also receives column results, audio list setup
 * and column-change callbacks through the interfaces it implements.
 */
public class NewsViewPagerFragment extends BaseFragment2 implements HomeColumnsView, ViewPager.i,
        CustomAboveColumnAdapter.ColumnChangeListener, SunColumnsView, AudioStateListener {


    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    private static boolean needRefresh;

    /**
     * This method only ever sets these flags to true, so a match from an earlier call also skips
     * the fallback on later calls.
     */
    boolean hasSelectedColumn = false;  //是否包含选中的栏目
    boolean hasPreferredColumn = false;
    boolean columnsLoaded = false;

    private ColumnPagerAdapter pagerAdapter;
    private AudioService.AudioBinder audioBinder;
    public NewsAdapter newsAdapter;
    public SubAdapter subAdapter;
    public boolean useHomeLocation;
    boolean audioListActive;
    /**
     * Rows keyed by field name; the key "fileID" links a row to the audio service's current track.
     */
    public ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;

    private String pendingTitle = "";
    private int currentPage = 0;
    private String columnName;
    private NewColumn currentColumn;
    /**
     * One instance, mutated in place on every call rather than replaced.
     */
    private Column childColumn = new Column();
    /**
     * While true, message 1 of the page handler leaves the pager alone.
     */
    private boolean pageDragging = false;
    int columnCount;

    private class PageHandler extends Handler {
        private WeakReference<NewsViewPagerFragment> fragmentRef;

        PageHandler(NewsViewPagerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Message 1 re-applies the current pager item unless the user is dragging. Message 2
         * refreshes the current page, but only if it is a list fragment that is added and visible.
         * Other codes are ignored.
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Messages arriving after the fragment has been released or detached are dropped.
            if (fragmentRef.get() != null && !fragmentRef.get().isDetached()) {
                int what = message.what;
                if (what != 1) {
                    if (what == 2) {
                        Fragment fragment = NewsViewPagerFragment.this.getCurrentFragment();
                        if (fragment != null && fragment instanceof NewsColumnListFragment && fragment.isAdded()
                                && fragment.isVisible()) {
                            ((NewsColumnListFragment) fragment).refreshList();
                        }
                    }
                } else if (!NewsViewPagerFragment.this.pageDragging) {
                    ViewPagerSlide vpNews = NewsViewPagerFragment.this.vpNews;
                    vpNews.setCurrentItem(vpNews.getCurrentItem());
                }
            }
        }
    }

    @Override
    public void getSunColumnsX(String sunColumnInfos) {
        // Returns without touching state if the fragment is gone, the context is null, or the
        // payload is null or empty.
        if (isDetached() || !isAdded()) return;
        if (context != null && sunColumnInfos != null) {
            if(sunColumnInfos.equals("")){
                return;
            }
        }else {
            return;
        }
        ColumnClassifyResponse columnResponse = ColumnClassifyResponse.objectFromData(sunColumnInfos);
        if (columnResponse != null) {
            String columnName = "";
            String imgUrl = "";
            // Only this branch searches child columns, and only when the parent reports
            // sub-columns and the list is non-empty; every other case falls to the parent column
            // at the bottom.
            if (columnResponse.getColumn() != null && columnResponse.getColumn().getHasSubColumn() > 0 && columnResponse.getColumns().size() > 0) {  //如果父栏目下包含子栏目
                for (int i = 0; i < columnResponse.getColumns().size(); i++) {
                    if (columnResponse.getColumns().get(i).getIsHide() == 0 && columnResponse.getColumns().get(i).getColumns() != null && columnResponse.getColumns().get(i).getColumns().size() > 0) {
                        for (int j = 0; j < columnResponse.getColumns().get(i).getColumns().size(); j++) {
                            // A cached tab choice takes priority over location; location matching
                            // below is used only when no tab ID was cached.
                            String selectTabID = cache.getAsString("selectTabID");
                            if (selectTabID != null) {
                                if (columnResponse.getColumns().get(i).getColumns().get(j).getIsHide() == 0) {
                                    if (selectTabID.equals(columnResponse.getColumns().get(i).getColumns().get(j).getColumnID() + "")) {
                                        // Only these three column styles may be selected; a
                                        // matching ID with another style is skipped and the search
                                        // goes on.
                                        if (("新闻".equalsIgnoreCase(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle()) ||
                                                "新闻icon".equalsIgnoreCase(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle())
                                                || "生活".equalsIgnoreCase(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                            hasSelectedColumn = true;
                                            hasPreferredColumn = true;
                                            childColumn.setColumnStyle(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                            childColumn.setColumnId(columnResponse.getColumns().get(i).getColumns().get(j).getColumnID());
                                            childColumn.setColumnName(columnResponse.getColumns().get(i).getColumns().get(j).getColumnName());
                                            childColumn.setColumnImgUrl(columnResponse.getColumns().get(i).getColumns().get(j).getImgUrl());
                                            childColumn.setFullNodeName(columnResponse.getColumns().get(i).getColumns().get(j).getFullColumn());
                                            childColumn.hasSubColumn = (columnResponse.getColumns().get(i).getColumns().get(j).getHasSubColumn());
                                            childColumn.topCount = (columnResponse.getColumns().get(i).getColumns().get(j).getTopCount());
                                            childColumn.setDescription(columnResponse.getColumns().get(i).getColumns().get(j).getDescription());
                                            columnName = columnResponse.getColumns().get(i).getColumns().get(j).getColumnName();
                                            imgUrl = columnResponse.getColumns().get(i).getColumns().get(j).getImgUrl();
                                            // break leaves only the inner loop, so a match in a
                                            // later group still overwrites childColumn.
                                            break;
                                        }
                                    }
                                }
                            } else {
                                if (columnResponse.getColumns().get(i).getColumns().get(j).getIsHide() == 0
                                        && LocationHelper.getLocationName().indexOf(columnResponse.getColumns().get(i).getColumns().get(j).getColumnName()) != -1) {
                                    if (("新闻".equalsIgnoreCase(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle()) ||
                                            "新闻icon".equalsIgnoreCase(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle())
                                            || "生活".equalsIgnoreCase(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                        hasSelectedColumn = true;
                                        hasPreferredColumn = true;
                                        childColumn.setColumnStyle(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                        childColumn.setColumnId(columnResponse.getColumns().get(i).getColumns().get(j).getColumnID());
                                        childColumn.setColumnName(columnResponse.getColumns().get(i).getColumns().get(j).getColumnName());
                                        childColumn.setColumnImgUrl(columnResponse.getColumns().get(i).getColumns().get(j).getImgUrl());
                                        childColumn.setFullNodeName(columnResponse.getColumns().get(i).getColumns().get(j).getFullColumn());
                                        childColumn.hasSubColumn = (columnResponse.getColumns().get(i).getColumns().get(j).getHasSubColumn());
                                        childColumn.topCount = (columnResponse.getColumns().get(i).getColumns().get(j).getTopCount());
                                        childColumn.setDescription(columnResponse.getColumns().get(i).getColumns().get(j).getDescription());
                                        columnName = columnResponse.getColumns().get(i).getColumns().get(j).getColumnName();
                                        imgUrl = columnResponse.getColumns().get(i).getColumns().get(j).getImgUrl();
                                        break;
                                    }
                                }
                            }

                        }
                    } else {  //没有子栏目
                        // Earlier groups without children fill childColumn from the parent, but a
                        // child match found later still replaces it.
                        if (!hasSelectedColumn) {
                            if(columnResponse.getColumn()!=null) {
                                childColumn.columnStyle = columnResponse.getColumn().getColumnStyle();
                                childColumn.columnId = columnResponse.getColumn().getColumnID();
                                childColumn.columnName = columnResponse.getColumn().getColumnName();
                                childColumn.setColumnImgUrl(columnResponse.getColumn().getImgUrl());
                                childColumn.setFullNodeName(columnResponse.getColumn().getFullColumn());
                                childColumn.hasSubColumn = columnResponse.getColumn().getHasSubColumn();
                                childColumn.topCount = columnResponse.getColumn().getTopCount();
                                childColumn.setDescription(columnResponse.getColumn().getDescription());
                                columnName = columnResponse.getColumn().getColumnName();
                                imgUrl = columnResponse.getColumn().getImgUrl();
                            }
                        }
                    }

                }
                // Fallback when nothing matched: each visible child or hidden group overwrites
                // childColumn, so walking backwards leaves the earliest entry. Example: groups
                // [A(a1 hidden, a2), B(b1)] end on a2; if group A were hidden, A's parent column
                // would win instead.
                if (!hasSelectedColumn) {
                    for (int i = columnResponse.getColumns().size() - 1; i >= 0; i--) {
                        if (columnResponse.getColumns().get(i).getIsHide() == 0 && columnResponse.getColumns().get(i).getColumns() != null && columnResponse.getColumns().get(i).getColumns().size() > 0) {
                            for (int j = columnResponse.getColumns().get(i).getColumns().size() - 1; j >= 0; j--) {
                                if (columnResponse.getColumns().get(i).getColumns().get(j).getIsHide() == 0) {
                                    // This method sets hasPreferredColumn only together with
                                    // hasSelectedColumn, so inside this block it is false unless
                                    // set elsewhere.
                                    if (!hasPreferredColumn) {
                                        childColumn.columnStyle = columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle();
                                        childColumn.columnId = columnResponse.getColumns().get(i).getColumns().get(j).getColumnID();
                                        childColumn.setColumnName(columnResponse.getColumns().get(i).getColumns().get(j).getColumnName());
                                        childColumn.setColumnImgUrl(columnResponse.getColumns().get(i).getColumns().get(j).getImgUrl());
                                        childColumn.setFullNodeName(columnResponse.getColumns().get(i).getColumns().get(j).getFullColumn());
                                        childColumn.hasSubColumn = columnResponse.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                        childColumn.topCount = columnResponse.getColumns().get(i).getColumns().get(j).getTopCount();
                                        childColumn.setDescription(columnResponse.getColumns().get(i).getColumns().get(j).getDescription());
                                        columnName = columnResponse.getColumns().get(i).getColumns().get(j).getColumnName();
                                        imgUrl = columnResponse.getColumns().get(i).getColumns().get(j).getImgUrl();
                                    }
                                }
                            }
                        } else {
                            // getColumn() needs no null check here: the condition that led into
                            // this branch already proved it non-null.
                            childColumn.columnStyle = columnResponse.getColumn().getColumnStyle();
                            childColumn.columnId = columnResponse.getColumn().getColumnID();
                            childColumn.columnName = columnResponse.getColumn().getColumnName();
                            childColumn.setColumnImgUrl(columnResponse.getColumn().getImgUrl());
                            childColumn.setFullNodeName(columnResponse.getColumn().getFullColumn());
                            childColumn.hasSubColumn = columnResponse.getColumn().getHasSubColumn();
                            childColumn.topCount = columnResponse.getColumn().getTopCount();
                            childColumn.setDescription(columnResponse.getColumn().getDescription());
                            columnName = columnResponse.getColumn().getColumnName();
                            imgUrl = columnResponse.getColumn().getImgUrl();
                        }
                    }
                }
            } else {  //没有子栏目
                if(columnResponse.getColumn()!=null) {
                    childColumn.columnStyle = columnResponse.getColumn().getColumnStyle();
                    childColumn.columnId = columnResponse.getColumn().getColumnID();
                    childColumn.columnName = columnResponse.getColumn().getColumnName();
                    childColumn.setColumnImgUrl(columnResponse.getColumn().getImgUrl());
                    childColumn.setFullNodeName(columnResponse.getColumn().getFullColumn());
                    childColumn.hasSubColumn = columnResponse.getColumn().getHasSubColumn();
                    childColumn.topCount = columnResponse.getColumn().getTopCount();
                    childColumn.setDescription(columnResponse.getColumn().getDescription());
                    columnName = columnResponse.getColumn().getColumnName();
                    imgUrl = columnResponse.getColumn().getImgUrl();
                }else {
                    return;
                }
            }
            // The selected column is pushed to the view before the parsed response is cached under
            // "localBean".
            needRefresh = false;
            updateLocalColumn(columnName, "0", imgUrl);
            cache.put("localBean", columnResponse);
        }
        // Set even when parsing returns null, but not when the method returned early.
        columnsLoaded = true;
    }


    /**
     * Sticky, so the last user-info event is delivered again when this subscriber registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.UserInfoUpdateEvent event) {
        if (event != null) {
            // Nothing to check until a column is known.
            if (currentColumn == null) {
                return;
            }
            int currentColumnType = currentColumn.accessType;
            String currentColumnGroup = currentColumn.allowUserGroupID;
            // With the home-location flag on, the home location column's access type is used when
            // one exists.
            if (useHomeLocation) {
                if (ReaderApplication.homeLocationColumn != null) {
                    currentColumnType = ReaderApplication.homeLocationColumn.accessType;
                    currentColumnGroup = ReaderApplication.homeLocationColumn.allowUserGroupID;
                }
            }
            // Access state is rechecked only for columns with a non-zero access type.
            if (currentColumnType != 0) {
                updateColumnAccessState();
            }
        }
    }

    /**
     * Turns user swiping on the pager on or off; vpNews must already be bound.
     */
    public void setSlideEnabled(boolean isSlideEnabled) {
        vpNews.setSlide(isSlideEnabled);
    }

    @Override
    public void initAudioList(boolean initBinder, ArrayList<HashMap<String, String>> list) {
        audioListActive = initBinder;


        // Without a binder the list comes from the current page's list fragment; otherwise the
        // caller's list is used and a null list does nothing.
        if (!initBinder) {
            Fragment fragment = pagerAdapter.getFragment(this.currentPage);
            int startFileId = 0;
            if (fragment instanceof NewsColumnListFragment) {
                newsAdapter = ((NewsColumnListFragment) fragment).newsAdapter;
                subAdapter = ((NewsColumnListFragment) fragment).subAdapter;
                audioList = ((NewsColumnListFragment) fragment).dataList;
                // Finds the row whose fileID matches the audio now playing. If none matches, or
                // there is no binder, the index ends at the list size and the background thread
                // builds an empty playlist.
                for (; startFileId < audioList.size(); startFileId++) {
                    if (audioList.get(startFileId).containsKey("fileID")) {
                        if (audioBinder != null && audioList.get(startFileId).get("fileID").equals(audioBinder.getService().getCurrentAudio().getFileId())) {
                            audioBinder.getService().setCurrentNews(audioList.get(startFileId));
                            break;
                        }
                    }
                }
            }
            // Copied into a final local because startFileId is still changing when the anonymous
            // Runnable captures it.
            int a = startFileId;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<AudioBean> list = new ArrayList<>();
                    // Builds the playlist from the playing row onward. Rows holding recID are
                    // skipped, and the first row missing a non-empty fileID, title or file stops
                    // the list. Example: [playing, recID row, full row, row without title] gives
                    // two items.
                    for (int j = a; j < audioList.size(); j++) {
                        if (audioList.get(j).containsKey("recID")) {
                            continue;
                        }
                        if (audioList.get(j).containsKey("fileID") && !StringUtils.isEmpty(audioList.get(j).get("fileID"))
                                && audioList.get(j).containsKey("音频标题") && !StringUtils.isEmpty(audioList.get(j).get("音频标题"))
                                && audioList.get(j).containsKey("音频文件") && !StringUtils.isEmpty(audioList.get(j).get("音频文件"))) {

                            list.add(new AudioBean(audioList.get(j).get("fileID"),
                                    audioList.get(j).get("音频标题"), audioList.get(j).get("音频文件")));
                        } else {
                            break;
                        }
                    }
                    // An empty result never replaces the service's current playlist.
                    if (list.size() > 0 && audioBinder != null) {
                        audioBinder.getService().setPlayList(list);

                    }
                }
            }).start();
        } else {
            // The caller's list replaces audioList itself, so later changes to it show up here.
            if (list != null) {
                audioList = list;
                int startFileId = 0;
                for (; startFileId < audioList.size(); startFileId++) {
                    if (audioList.get(startFileId).containsKey("fileID")) {
                        if (audioBinder != null && audioList.get(startFileId).get("fileID").equals(audioBinder.getService().getCurrentAudio().getFileId())) {
                            audioBinder.getService().setCurrentNews(audioList.get(startFileId));
                            break;
                        }
                    }
                }
                int a = startFileId;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<AudioBean> list1 = new ArrayList<>();
                        for (int j = a; j < audioList.size(); j++) {
                            if (audioList.get(j).containsKey("recID")) {
                                continue;
                            }
                            if (audioList.get(j).containsKey("fileID") && !StringUtils.isEmpty(audioList.get(j).get("fileID"))
                                    && audioList.get(j).containsKey("音频标题") && !StringUtils.isEmpty(audioList.get(j).get("音频标题"))
                                    && audioList.get(j).containsKey("音频文件") && !StringUtils.isEmpty(audioList.get(j).get("音频文件"))) {

                                list1.add(new AudioBean(audioList.get(j).get("fileID"),
                                        audioList.get(j).get("音频标题"), audioList.get(j).get("音频文件")));
                            } else {
                                break;
                            }
                        }
                        if (list1.size() > 0 && audioBinder != null) {
                            audioBinder.getService().setPlayList(list1);
                        }

                    }
                }).start();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(EventMessages.RangeEvent event) {
        // Runs only when the config flag is on. When a range event actually moves (start differs
        // from end) and ends at columnCount, the first page is selected. Example: columnCount 5
        // and an event from 2 to 5 select page 0.
        if (readerApp.configBean.FenceSetting.auto_select_index0_page)
            if (event.start != event.end) {
                if (columnCount == event.end) {
                    selectPage(0);
                }
            }
    }
}
