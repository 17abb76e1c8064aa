/*
 * Collects share data in the constructor and the set-up setters, then turns it into views in
 * initView. items() picks the entries from the channelsHidden, hiddenItems and screenshot state, a
 * four-column grid shows them, and a click dismisses the sheet before running the entry's action.
 * show builds the views only the first time, so set-up calls made after a build need another
 * initView to take effect. Channel entries pass the current dataTag, targetId, extraId and
 * shareSource to ShareHelper before sharing; the poster entry needs both a screenshot and
 * setActivity.
 */
package com.galvovex.houdaoshangang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.share.ShareCallback;
import com.galvovex.houdaoshangang.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The share sheet at the bottom of a screen: a grid of share channels (WeChat, Moments, QQ, QZone,
 * Weibo), copy link, the poster (item type "3") and the screenshot share, and on articles a row
 * of text sizes. A channel goes through ShareHelper, which reports the share for the given target.
 * Callers name the set-up and show steps several ways; each name does the step of its group.
 */
public class NewShareAlertDialogRecyclerview extends Dialog {

    /** Text size picked in the sheet: index 0 (small) to 3 (largest). Callers implement one of the two names. */
    public interface OnFontSizeSelectListener {
        /**
         * Both methods have defaults. An implementer of only onFontSizeSelect still gets calls,
         * because the sheet calls onFontSizeSelected, which forwards to it.
         */
        default void onFontSizeSelect(int index) {
        }

        default void onFontSizeSelected(int index) {
            onFontSizeSelect(index);
        }
    }

    /**
     * The item type compared against hiddenItems; hidePoster adds it.
     */
    private static final String POSTER = "3";
    /**
     * The labels of the text-size row; a label's index is what the listener receives.
     */
    private static final String[] FONT_SIZES = {"小", "标准", "大", "超大"};

    private final String title;
    /**
     * Filled from the constructor's column id and name and passed whole to ShareHelper; its id
     * also goes to the poster dialog.
     */
    private final Column column = new Column();
    private final String content;
    private final String dataTag;
    /**
     * Not final: the set-up setters replace it after construction, and it is read only when an
     * action runs.
     */
    private String shareSource;
    private final String imageUrl;
    private final String shareUrl;
    /**
     * Starts as the constructor's news id; setNewsId and its aliases replace it.
     */
    private String targetId;
    private final String extraId;
    private final Bitmap screenshot;
    private final ShareCallback shareCallback;

    private Activity activity;
    /**
     * Types to leave out. items() checks only POSTER here, and a duplicate makes no difference
     * because membership is tested with contains.
     */
    private final List<String> hiddenItems = new ArrayList<>();
    private boolean channelsHidden;
    private boolean fontSizeShown;
    private OnFontSizeSelectListener fontSizeListener;
    private PosterAlertDialog posterDialog;
    /**
     * Set once initView finishes; show skips the build while this is true.
     */
    private boolean built;

    public NewShareAlertDialogRecyclerview(Context context, String title, int columnId, String columnName, String content,
                                           String dataTag, String shareSource, String imageUrl, String shareUrl,
                                           String newsId, String extraId, Bitmap screenshot, ShareCallback shareCallback) {
        super(context);
        this.title = title;
        this.column.columnId = columnId;
        this.column.columnName = columnName;
        this.content = content;
        this.dataTag = dataTag;
        this.shareSource = shareSource;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
        this.targetId = newsId;
        this.extraId = extraId;
        this.screenshot = screenshot;
        this.shareCallback = shareCallback;
        // A window feature must be requested before any content is set, which initView does later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // ---- set-up

    /** The screen the sheet belongs to; the boolean is kept by callers for the dark theme and is not used here. */
    public void setActivity(Activity activity, boolean isDark) {
        this.activity = activity;
    }

    public void bindActivity(Activity activity, boolean isDark) { setActivity(activity, isDark); }
    public void attachActivity(Activity activity, boolean isDark) { setActivity(activity, isDark); }
    public void attach(Activity activity, boolean isDark) { setActivity(activity, isDark); }
    public void init(Activity activity, boolean isDark) { setActivity(activity, isDark); }
    public void initActivity(Activity activity, boolean isDark) { setActivity(activity, isDark); }
    public void initShare(Activity activity, boolean isDark) { setActivity(activity, isDark); }

    /** The kind of thing shared, reported with the share ("4" web page, "105" topic ...). */
    public void setShareType(String type) { this.shareSource = type; }
    public void setArticleType(String type) { setShareType(type); }
    public void setNewsType(String type) { setShareType(type); }
    public void setSource(String type) { setShareType(type); }

    /** The id the share is reported for, when it is not the article's own id. */
    public void setNewsId(String id) { this.targetId = id; }
    public void setTargetId(String id) { setNewsId(id); }
    public void setArticleId(String id) { setNewsId(id); }
    public void setColumnId(String id) { setNewsId(id); }
    public void setColumnInfo(String id) { setNewsId(id); }
    public void setShareUid(String id) { setNewsId(id); }

    /**
     * Each call appends, so hiding the same type twice adds it twice.
     */
    public void hideShareType(String type) { hiddenItems.add(type); }
    public void removeItem(String type) { hideShareType(type); }
    public void setHideItems(String type) { hideShareType(type); }
    public void hidePoster() { hideShareType(POSTER); }

    /** Sharing is closed for this content: only the other items stay. */
    public void hideShareChannels() { channelsHidden = true; }
    public void closeShare() { hideShareChannels(); }

    /** Adds the row of text sizes. */
    public void showExtraOptions() { fontSizeShown = true; }

    /**
     * The row appears only when show is true and the listener is not null.
     */
    public void initFontSize(boolean show, boolean newVersion, OnFontSizeSelectListener listener) {
        this.fontSizeListener = listener;
        this.fontSizeShown = show;
    }

    public void setFontSizeListener(boolean show, boolean newVersion, OnFontSizeSelectListener listener) {
        initFontSize(show, newVersion, listener);
    }

    /**
     * Null until the poster entry has been clicked with an activity set.
     */
    public PosterAlertDialog getPosterAlertDialog() { return posterDialog; }

    // ---- building and showing

    private static class Item {
        final String label;
        final Runnable action;

        Item(String label, Runnable action) {
            this.label = label;
            this.action = action;
        }
    }

    /**
     * The order is: the five channels unless hidden, copy link, the poster if there is a
     * screenshot and POSTER is not hidden, then screenshot share if there is a callback and
     * channels are open. E.g. with channels hidden and no screenshot, only copy link is left.
     */
    private List<Item> items() {
        List<Item> items = new ArrayList<>();
        if (!channelsHidden) {
            items.add(new Item("微信好友", () -> share(Wechat.NAME)));
            items.add(new Item("朋友圈", () -> share(WechatMoments.NAME)));
            items.add(new Item("QQ", () -> share(QQ.NAME)));
            items.add(new Item("QQ空间", () -> share(QZone.NAME)));
            items.add(new Item("新浪微博", () -> share(SinaWeibo.NAME)));
        }
        items.add(new Item("复制链接", this::copyLink));
        if (screenshot != null && !hiddenItems.contains(POSTER)) {
            items.add(new Item("海报", this::showPosterDialog));
        }
        if (shareCallback != null && !channelsHidden) {
            items.add(new Item("截屏分享", () -> shareCallback.onShare(title, content, imageUrl, shareUrl, dataTag,
                    column.columnName, extraId)));
        }
        return items;
    }

    /** Builds the sheet's views (again, if the set-up changed). */
    public void initView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 12 dp, which is 36 px at density 3; it is also used as each cell's vertical padding.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        // The entries are fixed at build time; set-up changes made later do not reach this adapter
        // until initView runs again.
        final List<Item> items = items();
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView label = new TextView(parent.getContext());
                label.setGravity(Gravity.CENTER);
                label.setPadding(0, pad, 0, pad);
                return new RecyclerView.ViewHolder(label) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final Item item = items.get(position);
                ((TextView) holder.itemView).setText(item.label);
                holder.itemView.setOnClickListener(v -> {
                    // The sheet is dismissed first; the action then runs with the dialog's stored
                    // fields.
                    dismiss();
                    item.action.run();
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        root.addView(grid);
        if (fontSizeShown && fontSizeListener != null) {
            LinearLayout sizes = new LinearLayout(context);
            for (int i = 0; i < FONT_SIZES.length; i++) {
                final int index = i;
                TextView size = new TextView(context);
                size.setText(FONT_SIZES[i]);
                size.setGravity(Gravity.CENTER);
                size.setPadding(0, pad, 0, pad);
                // The listener is called through onFontSizeSelected, e.g. tapping 大 passes 2, and
                // the sheet stays open.
                size.setOnClickListener(v -> fontSizeListener.onFontSizeSelected(index));
                sizes.addView(size, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(sizes);
        }
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, pad, 0, pad);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        // This replaces any earlier content, so calling initView again rebuilds the whole sheet.
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // The sheet sits at the bottom, as wide as the screen and as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        built = true;
    }

    public void initDialog() { initView(); }
    public void initData() { initView(); }
    public void prepare() { initView(); }
    public void initShareItems() { initView(); }
    public void initShareInfo() { initView(); }
    public void initShareData() { initView(); }
    public void setupShareItems() { initView(); }
    public void init() { initView(); }

    @Override
    public void show() {
        // Builds only once; later shows reuse the views already built.
        if (!built) {
            initView();
        }
        super.show();
    }

    public void showDialog() { show(); }
    public void showShare() { show(); }
    public void showShareDialog() { show(); }

    // ---- actions

    private void share(String platformName) {
        ShareHelper helper = ShareHelper.getInstance(getContext());
        // The parameters are set on the helper just before each share, so they carry the values
        // current at click time.
        helper.setShareParams(dataTag, targetId, extraId, shareSource);
        // A null content is sent as an empty string, the third text argument is empty, and
        // targetId is passed a second time.
        helper.shareNews(content != null ? content : "", title, "", imageUrl, shareUrl,
                ShareSDK.getPlatform(platformName), targetId, column);
    }

    private void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the title and its text is the share URL.
        clipboard.setPrimaryClip(ClipData.newPlainText(title, shareUrl));
        Toast.makeText(getContext(), "链接已复制", Toast.LENGTH_SHORT).show();
    }

    private void showPosterDialog() {
        // Without setActivity, the poster entry does nothing.
        if (activity == null) {
            return;
        }
        // Each click creates a new poster dialog, and the column id is passed as a string.
        posterDialog = new PosterAlertDialog(getContext(), activity, screenshot, shareUrl, String.valueOf(column.columnId), shareSource);
        posterDialog.show();
    }
}
