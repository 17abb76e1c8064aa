package com.galvovex.houdaoshangang.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.log.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.houdaoshangang.audio.ui.AudioDialogActivity;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseRecyclerAdapter;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bean.NoticeColumn;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDetailActivity;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.NewHeaderView;
import java.util.ArrayList;
import java.util.HashMap;

public class SubAdapter extends BaseRecyclerAdapter implements SubRecommendGridAdapter.OnSubscribeClickListener {

    private Column column;
    public ArrayList<NewColumn> columnList;
    public NewColumn currentColumn;
    private ArrayList<HashMap<String, String>> articleList;
    public boolean isAutoScroll;
    public boolean columnHeaderFirst;
    public boolean hasStickyTop;
    public volatile boolean isCanceled;
    public volatile boolean isLoadingTop;
    public volatile boolean isSyncing;
    public int pageIndex;
    public boolean columnHeaderShown;
    public boolean headerShown;

    public int columnHeaderPosition;
    boolean isEmptyView;
    public int columnCount;
    private boolean isTransparent;

    // Returns 34 and 18 for notice rows, 16 for the column header row, 0 for a placeholder
    // row; every other row is resolved from the article list.
    @Override
    public int getItemViewType(int numero) {
        String noticeJson = null;
        int VT = 18;
        int b = 2;
        int i = 0;
        if (hasStickyTop) {
            int builder = isCanceled ? 1 : 0;
            if (numero == 0) {
                VT = 34;
                for (; i < noticeList.size(); i++) {
                    if ("1101".equals(noticeList.get(i).get("articleType"))) {
                        currentItem = noticeList.get(i);
                        return VT;
                    }
                }
                return VT;
            }
            if (numero == 1) {
                if (columnHeaderEnabled) {
                    if (columnHeaderFirst) {
                        currentItem = noticeList.get(numero);
                        VT = 18;
                    } else if (columnCount > 0) {
                        isCanceled = true;
                        isLoadingTop = true;
                        VT = 0;
                    } else {
                        VT = resolveArticleType(numero + builder, false, false);
                    }
                    if (VT == 18) {
                        isEndReached = true;
                        isEndHeaderShown = false;
                    }
                    return VT;
                }
                if (columnCount <= 0) {
                    if (!columnHeaderShown || numero == columnHeaderPosition) {
                        if (columnList != null && columnList.size() > 0) {
                            columnHeaderPosition = numero;
                            columnHeaderShown = true;
                            currentItem = null;
                            return 16;
                        }
                    }
                    return resolveArticleType(numero + (columnHeaderShown && builder > 0 ? builder - 1 : builder), false, true);
                }
                isCanceled = true;
                isLoadingTop = true;
                isSyncing = false;
            } else {
                if (numero != 2) {
                    if (!columnHeaderShown || numero == columnHeaderPosition) {
                        if (columnList != null && columnList.size() > 0) {
                            columnHeaderPosition = numero;
                            columnHeaderShown = true;
                            currentItem = null;
                            return 16;
                        }
                    }
                    if (isCanceled) {
                        numero--;
                    }
                    return resolveArticleType(columnHeaderShown ? numero - 1 : numero, false, false);
                }
                if (isLoadingTop || isCanceled && !isSyncing || columnCount <= 0) {
                    if (isEndReached && !isEndHeaderShown || !columnHeaderEnabled) {
                        if (!columnHeaderShown || numero == columnHeaderPosition) {
                            if (columnList != null && columnList.size() > 0) {
                                columnHeaderPosition = numero;
                                columnHeaderShown = true;
                                currentItem = null;
                                return 16;
                            }
                        }
                        int bb = isCanceled ? 0 : builder;
                        return resolveArticleType(((columnHeaderShown || isCanceled || columnHeaderEnabled) && !columnHeaderEnabled
                                ? numero - 1 : numero) + bb, false, false);
                    }
                    for (; i < noticeList.size(); i++) {
                        if ("1100".equals(noticeList.get(i).get("articleType"))) {
                            currentItem = noticeList.get(i);
                            break;
                        }
                    }
                    isEndReached = true;
                    isEndHeaderShown = true;
                    return VT;
                }
                isCanceled = true;
                isSyncing = true;
                isLoadingTop = false;
            }
        } else {
            if (numero == 0) {
                if (columnCount <= 0) {
                    String articleType = MapUtils.getString(articleList.get(numero), "articleType");
                    currentItem = articleList.get(numero);
                    if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)
                            && NoticeColumn.objectFromData(currentItem.containsKey("noticeJson") ? currentItem.get("noticeJson") : noticeJson)
                            .getColumn().getNoticeType() == 3) {
                        isEmptyView = true;
                    }
                } else {
                    try {
                        String articleType = MapUtils.getString(noticeList.get(0), "articleType");
                        currentItem = noticeList.get(0);
                        if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)) {
                            if (NoticeColumn.objectFromData(currentItem.containsKey("noticeJson") ? currentItem.get("noticeJson") : noticeJson)
                                    .getColumn().getNoticeType() == 3) {
                                isEmptyView = true;
                            } else {
                                isEmptyView = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (isEmptyView) {
                if (numero == 0) {
                    if (columnCount <= 0) {
                        String articleType = MapUtils.getString(articleList.get(numero), "articleType");
                        currentItem = articleList.get(numero);
                        if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)) {
                            isNightMode = true;
                            return VT;
                        }
                        if (columnList != null && columnList.size() > 0) {
                            columnHeaderShown = true;
                            return 16;
                        }
                        return resolveArticleType(numero, false, true);
                    }
                    String articleType = MapUtils.getString(noticeList.get(0), "articleType");
                    if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)) {
                        isNightMode = true;
                        return VT;
                    }
                } else {
                    int count = columnCount;
                    if (count <= 0) {
                        if (isNightMode ? numero == 1 : numero == 0) {
                            if (columnList != null && columnList.size() > 0) {
                                columnHeaderShown = true;
                                return 16;
                            }
                        }
                        return resolveArticleType(numero, false, true);
                    }
                    boolean noticeShown = isNightMode;
                    if (!noticeShown || numero != 1) {
                        if (numero == 2) {
                            if (!headerShown) {
                                if (columnList != null && columnList.size() > 0) {
                                    columnHeaderShown = true;
                                    return 16;
                                }
                            }
                            if (!columnHeaderShown) {
                                if (isNightMode && columnList.size() > 0) {
                                    b = 0;
                                } else {
                                    b = 1;
                                }
                            }
                            return resolveArticleType(numero - b + columnCount, false, true);
                        }
                        return noticeShown ? resolveArticleType(numero - (!columnHeaderShown ? 1 : b) + count, false, true)
                                : columnHeaderShown ? resolveArticleType(numero - 2 + count, false, true)
                                : resolveArticleType(numero - 1 + count, false, true);
                    }
                }
            } else {
                if (numero != 0) {
                    int count = columnCount;
                    if (count <= 0) {
                        if (isNightMode ? numero == 1 : numero == 0) {
                            if (columnList != null && columnList.size() > 0) {
                                columnHeaderShown = true;
                                return 16;
                            }
                        }
                        return resolveArticleType(numero, false, true);
                    }
                    if (numero == 1) {
                        if (count + numero < articleList.size() && noticeList.size() > 0) {
                            String articleType = MapUtils.getString(
                                    numero == 1 ? noticeList.get(0) : articleList.get(columnCount + numero), "articleType");
                            if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)) {
                                currentItem = noticeList.get(0);
                                isNightMode = true;
                                return VT;
                            }
                            if (columnList != null && columnList.size() > 0) {
                                columnHeaderShown = true;
                                headerShown = true;
                                return 16;
                            }
                            return resolveArticleType(numero - 1 + columnCount, false, true);
                        }
                        if (noticeList.size() > 0 && "1100".equalsIgnoreCase(MapUtils.getString(noticeList.get(0), "articleType"))) {
                            String articleType = MapUtils.getString(noticeList.get(0), "articleType");
                            if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)) {
                                currentItem = noticeList.get(0);
                                isNightMode = true;
                                return VT;
                            }
                            return resolveArticleType(numero - 1 + columnCount, false, true);
                        }
                        if (columnList != null && columnList.size() > 0) {
                            columnHeaderShown = true;
                            headerShown = true;
                            return 16;
                        }
                        return resolveArticleType(numero - 1 + columnCount, false, true);
                    }
                    if (numero == 2) {
                        if (!headerShown) {
                            if (columnList != null && columnList.size() > 0) {
                                columnHeaderShown = true;
                                return 16;
                            }
                        }
                        if (!columnHeaderShown) {
                            if (isNightMode && columnList.size() > 0) {
                                b = 0;
                            } else {
                                b = 1;
                            }
                        }
                        return resolveArticleType(numero - b + columnCount, false, true);
                    }
                    return isNightMode ? resolveArticleType(numero - (!columnHeaderShown ? 1 : b) + count, false, true)
                            : columnHeaderShown ? resolveArticleType(numero - 2 + count, false, true)
                            : resolveArticleType(numero - 1 + count, false, true);
                }
                if (columnCount <= 0) {
                    String articleType = MapUtils.getString(articleList.get(numero), "articleType");
                    currentItem = articleList.get(numero);
                    if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)) {
                        isNightMode = true;
                        return VT;
                    }
                    if (columnList != null && columnList.size() > 0) {
                        columnHeaderShown = true;
                        return 16;
                    }
                    return resolveArticleType(numero, false, true);
                }
            }
        }

        return 0;
    }

    private static class HeaderHolder {
        NewHeaderView headerView;
    }

    public void releaseHeader() {
        HeaderHolder holder = headerHolder;
        if (holder != null) {
            NewHeaderView headerView = holder.headerView;
        }
    }
    public boolean isEndReached;
    public boolean isEndHeaderShown;

    public void setHeaderIndex(int i) {
        this.headerIndex = i;
    }
    public void refreshHeader() {
        HeaderHolder holder = headerHolder;
        if (holder != null) {
            NewHeaderView headerView = holder.headerView;
        }
    }

    private AliyunVodPlayerView playerView;

    @Override
    public int getCount() {
        int count = 1;
        if (this.columnList != null && this.columnList.size() > 0) {
            if (this.columnCount <= 0) {
                if (this.articleList != null) {
                    count = 1 + this.articleList.size();
                }
            } else if (this.articleList == null || this.articleList.size() <= this.columnCount) {
                count = 2;
            } else {
                count = 2 + (this.articleList.size() - this.columnCount);
            }
        } else if (this.articleList == null || this.articleList.size() == 0) {
            count = 0;
        } else if (this.columnCount > 0) {
            if (this.articleList.size() > this.columnCount) {
                count = 1 + (this.articleList.size() - this.columnCount);
            }
        } else {
            count = this.articleList.size();
        }
        return count;
    }

    private HeaderHolder headerHolder;
    public boolean editable;
    public boolean isShown;
    public boolean isNightMode;
    public boolean columnHeaderEnabled;
    boolean loadingFlag;
    private boolean featured;
    private boolean showReadCount;
    private final int listStyle;
    private final int itemStyle;
    private HashMap<String, String> extraParams;
    private String columnFullName;

    public View getHeaderView() {
        return this.headerItemView;
    }

    public boolean isVideoPlaying() {
        return (playerView != null && playerView.p0());
    }

    private ArrayList<HashMap<String, String>> noticeList;

    @Override
    public Object getItem(int i) {
        if (this.columnList != null && this.columnList.size() >= 0) {
            if (this.columnCount == 0 && i == 0) {
                return null;
            }
            return this.articleList.get(this.columnCount != 0 ? i + this.columnCount - 2 : i);
        }
        return this.articleList.get(this.columnCount != 0 ? i + this.columnCount - 1 : i);
    }

    private String askStartKey;
    private String askEndKey;

    HashMap<String, String> currentItem;

    public void setColumnData(boolean loadingFlag, boolean columnHeaderFirst, boolean hasStickyTop, boolean columnHeaderEnabled,
                              ArrayList<NewColumn> arrayList, NewColumn column) {
        this.columnList = arrayList;
        if (arrayList == null) {
            this.columnList = new ArrayList<NewColumn>();
        }
        currentColumn = column;
        this.hasStickyTop = hasStickyTop;
        this.columnHeaderEnabled = columnHeaderEnabled;
        this.columnHeaderFirst = columnHeaderFirst;
        columnHeaderPosition = -1;
        isCanceled = false;
        isLoadingTop = false;
        isEndReached = false;
        isEndHeaderShown = false;
        columnHeaderShown = false;
        headerShown = false;
        isNightMode = false;
        setEditable(true);
        setLoadingFlag(loadingFlag);
    }

    public void setExtraParams(HashMap hashMap) {
        this.extraParams = hashMap;
    }

    private ThemeData theme;

    public void updateReadCountVisibility(boolean flag) {
        this.isTransparent = flag;
        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        if (this.theme != null && this.theme.isHideAllReadCount) {
            this.showReadCount = false;
        } else if (this.theme == null || this.theme.isHideAllReadCount) {
            if (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0")) {
                this.showReadCount = flag ? false : true;
            } else {
                this.showReadCount = false;
            }
        } else {
            if (this.column != null && this.column.showColRead != null && this.column.showColRead.equals("1")) {
                this.showReadCount = false;
            } else if (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0")) {
                this.showReadCount = true;
            } else {
                this.showReadCount = false;
            }
        }
    }

    Activity activity;
    private String columnId3;
    private int headerIndex;
    public void setLoadingFlag(boolean z) {
        this.loadingFlag = z;
    }

    public Context context;

    public void setEditable(boolean enabled) {
        this.isAutoScroll = enabled;
        this.isShown = enabled;
        this.editable = enabled;
    }

    public void handleItemClick(final TextView textView, final HashMap<String, String> hashMap) {
        Logger.info("log", "itemClick");
        if (textView != null && ReaderApplication.getInstace().configBean.NewsListSetting.news_list_read_status) {
            textView.setTextColor(this.context.getResources().getColor(com.galvovex.houdaoshangang.R.color.dark_gray));
        }
        String articleType = MapUtils.getString(hashMap, "articleType");
        String str1 = hashMap.get(askStartKey);
        if (articleType != null) {
            String columnFullName2 = !StringUtils.isEmpty(this.columnFullName) ? this.columnFullName : (this.column == null || StringUtils.isEmpty(this.column.getFullNodeName())) ? "" : this.column.getFullNodeName();
            String str2 = hashMap.get("suburl");
            hashMap.put("columnFullColumn", columnFullName2);
            hashMap.put("logourl", str2 + (str2 != null && (str2.endsWith(".gif") || str2.endsWith(".GIF")) ?
                    "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                    : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
            int i3 = this.pageIndex;
            if (hashMap.get("column_id") != null) {
                i3 = Integer.valueOf(hashMap.get("column_id")).intValue();
            }
            releaseVideoPlayer();
            if (column != null) {
                StatisticsManager.getInstance().recordArticleView("" + MapUtils.getInt(hashMap, "fileID"),
                        "" + column.getColumnId(), column.getColumnName(), MapUtils.getString(hashMap, "title"), columnId3);
            }
            if (articleType.equalsIgnoreCase("4")
                    && str1 != null
                    && !"null".equalsIgnoreCase(str1)
                    && str1.length() > 0) {
                ContentNavigator.openAskDetail(context, hashMap);

            } else if ("22".equalsIgnoreCase(articleType)) {

                Intent intent = new Intent(this.context, AudioDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLinkInto", true);
                if (hashMap.containsKey("originColumnID")) {
                    bundle.putString("columnID", "" + (String) hashMap.get("originColumnID"));
                } else {
                    bundle.putString("columnID", "" + (String) hashMap.get("columnID"));
                }
                bundle.putInt("playingID", Integer.parseInt(hashMap.get("fileID")));
                bundle.putBoolean("showLoading", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                String str3 = "0";
                if (!articleType.equalsIgnoreCase("0")
                        && !articleType.equalsIgnoreCase("25")) {
                    if (articleType.equalsIgnoreCase("2")) {
                        ContentNavigator.openNewsDetail(context, hashMap, column);

                    } else if (articleType.equalsIgnoreCase("1")) {
                        ContentNavigator.openImageViewWithColumn(context, hashMap, i3, column);

                    } else if (articleType.equalsIgnoreCase("102")) {
                        Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("news_id", Integer.parseInt(hashMap.get("fileID")));
                        bundle.putString("news_title", hashMap.get("title"));
                        bundle.putInt("", 1);
                        bundle.putString("article_type", String.valueOf(102));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (articleType.equalsIgnoreCase("103")) {
                        Intent intent = new Intent(context, TopicDetailActivity.class);
                        Bundle bundle = new Bundle();
                        if (hashMap.containsKey("topicDetailType")) {
                            bundle.putInt("topicDetailType", Integer.parseInt(hashMap.get("topicDetailType")));
                        }
                        bundle.putInt("news_id", Integer.parseInt(hashMap.get("fileID")));
                        bundle.putString("news_title", hashMap.get("title"));
                        bundle.putString("imageTopPathUrl", hashMap.get("logourl"));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (articleType.equalsIgnoreCase("3")) {
                        ContentNavigator.openSpecialNewsWithColumn(context, hashMap, column);

                    } else if (articleType.equalsIgnoreCase("4")) {
                        ContentNavigator.openLinkColumnDetail(context, hashMap, articleType, column);

                    } else if (articleType.equalsIgnoreCase("6")) {
                        ContentNavigator.openLivingListDetail(context, hashMap, column);

                    } else if (articleType.equals("7")) {
                        ContentNavigator.openNewsDetailWithTemplate(context, hashMap, i3);

                    } else if (articleType.equals("8")) {
                        int adLinkType = MapUtils.getInt(hashMap, "adLinkType");
                        if (adLinkType == 1) {
                            if (!StringUtils.isEmpty(hashMap.get("contentUrl"))) {
                                if (hashMap.get("contentUrl").toLowerCase().contains("duiba")) {
                                    Account account = ((BaseActivity) activity).getAccountInfo();
                                    String string1 = hashMap.get("contentUrl");
                                    String str4 = account != null ? string1 + "&uid=" + account.getUid() : string1;
                                    Intent intent = new Intent(this.context, CreditActivity.class);
                                    intent.putExtra("url", str4);
                                    this.context.startActivity(intent);
                                } else {
                                    ContentNavigator.openLinkColumnDetail(this.context, hashMap, articleType, column);
                                }
                            }
                        } else if (adLinkType == 2) {
                            int adArticleType = MapUtils.getInt(hashMap, "adArticleType");
                            int articleLinkID = MapUtils.getInt(hashMap, "articleLinkID");
                            int articleID = MapUtils.getInt(hashMap, "articleID");
                            String string3 = MapUtils.getString(hashMap, "title");
                            String adContentUrl = MapUtils.getString(hashMap, "contentUrl");
                            Bundle adBundle = new Bundle();
                            adBundle.putInt("", adArticleType != 6 && adArticleType != 3 ? articleID : articleLinkID);
                            adBundle.putInt("", adArticleType != 20 ? articleID : articleLinkID);
                            adBundle.putString("", string3);
                            adBundle.putInt("", adArticleType);
                            adBundle.putString("link", adContentUrl);
                            Intent adIntent = ((BaseActivity) activity).getActivityFromLinkType(adBundle);
                            if (adIntent != null) {
                                this.context.startActivity(adIntent);
                            }
                        }
                    } else if (articleType.equals("21")) {
                        ContentNavigator.openSmallVideoPlayer(context, hashMap, column);

                    } else if (articleType.equals("16")) {
                        ContentNavigator.openPoliticalDetail(context, MapUtils.getString(hashMap, "sharePic"), Integer.valueOf(MapUtils.getString(hashMap, "fileID")),
                                !StringUtils.isEmpty(MapUtils.getString(hashMap, "discussClosed")) ? Integer.valueOf(MapUtils.getString(hashMap, "discussClosed")).intValue() : 0,
                                MapUtils.getString(hashMap, "title"), MapUtils.getString(hashMap, "content"), i3, false);

                    } else if (articleType.equals("20")) {
                        String activityFileId = hashMap.get("activityFileID");
                        String string4 = StringUtils.isEmpty(activityFileId) ? hashMap.get("linkID") : activityFileId;
                        String string5 = hashMap.get("activeDiscussClosed");
                        String tumbs = hashMap.get("activeTumbsClosed");
                        String share = hashMap.get("activeShareClosed");
                        String isEnter = hashMap.get("activeIsEnter");
                        String listType = hashMap.get("activeListType");
                        String type = !StringUtils.isEmpty(listType) ? listType : str3;
                        String address = hashMap.get("activeAdress");
                        String luck = hashMap.get("activeluckDraw");
                        String activeType = hashMap.get("activeType");
                        String pic = hashMap.get("sharePic");
                        String title = hashMap.get("title");
                        String tag = hashMap.get("fileID");
                        ContentNavigator.openActivityDetail(context, tag, Integer.valueOf(type), string4, "", columnFullName2, hashMap.get("sharePic"), column);

                    } else {
                        Logger.debug("SubAdapter", "SubAdapter-news-list-item-onClick-data-" + hashMap);
                    }
                } else {
                    ContentNavigator.openStaticNewsDetail(context, hashMap, pageIndex, loadingFlag);
                }
            }
            ActionTracker.getInstance().trackRead(columnFullName2, MapUtils.getString(hashMap, "fileID"));
        }
    }

    public boolean hasBanner;
    View headerItemView;

}
