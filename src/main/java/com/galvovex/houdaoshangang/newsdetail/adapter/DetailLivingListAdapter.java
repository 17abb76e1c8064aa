/*
 * Feeds a RecyclerView with live-feed messages. Each row uses one of four layouts, picked by how
 * many pictures the message carries: none, one, two, or three or more. getItemViewType picks the
 * layout, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it in two
 * passes: content first, then a timeline pass that shows a date header only where the date changes
 * from the previous message. renderContent turns each HTML body into rich text and routes link
 * taps to question, topic or web screens; getPicItems pairs pictures with their links for the
 * gallery and the grid. The one-picture layout sizes its image from contentWidth, which
 * LoadPicRunnable measures once and keeps for later rows.
 */
package com.galvovex.houdaoshangang.newsdetail.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.activity.VideoAliPlayerViewActivity;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.newsdetail.ImageGalleryActivityNew;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingPicDetailsBean;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.houdaoshangang.view.CircleImageView;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.DashViews;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * 直播详情列表adapter
 */
public class DetailLivingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Width in pixels that single pictures are laid out to. It stays 0 until a LoadPicRunnable
     * reads the window content width and subtracts 40dp. From then on every one-picture row loads
     * directly at this width instead of posting another runnable.
     */
    int contentWidth;
    /**
     * Only LoadPicRunnable reads this activity, to reach the window whose content view width it
     * measures.
     */
    private Activity activity;
    /**
     * Used for resources, inflation, Glide loads and every startActivity in this adapter:
     * rich-text link taps, picture, gallery and video taps, and link-bar taps.
     */
    Context context;
    /**
     * Written by every getItemViewType call and then returned. It therefore holds only the type of
     * the most recently queried position and is not per-row state.
     */
    private int viewType;
    /**
     * Tint for the circle icons and the line views. onBindViewHolder recomputes it before either
     * pass, because the second pass reads it in every branch.
     */
    private int itemColor;
    /**
     * The placeholder drawables are rebuilt on every bind, and the 1:1 one on every grid cell.
     * They come from a downloaded file when the theme names a placeholder image and that file
     * exists, otherwise from bundled resources.
     */
    private Drawable holderDrawable169;
    private Drawable holderDrawable43;
    private Drawable holderDrawable11;
    /**
     * The application context must be a ThemeData. The cast runs each time an adapter is
     * constructed and throws ClassCastException otherwise.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * The caller's list itself, assigned without copying. Null counts as zero rows in
     * getItemCount, but getItemViewType and onBindViewHolder index it directly, so they are only
     * called for positions that exist.
     */
    private ArrayList<LivingResponse.MainEntity> entities;
    /**
     * Four layouts numbered 0 to 3. onCreateViewHolder and both switches in onBindViewHolder
     * handle exactly these values, and getItemViewType returns nothing else.
     */
    final int VIEW_TYPE_COUNT = 4;
    final int VIEW_TYPE_NO_PIC = 0;// 无图
    final int VIEW_TYPE_ONE_PIC = 1;// 一张图
    final int VIEW_TYPE_TWO_PICS = 2;// 两张图
    final int VIEW_TYPE_GRID = 3;// 三张及以上
    Spanned contentSpanned = null;
    /**
     * Handles custom "http" tags for Html parsing; the tag name is compared in lower case under
     * the default locale. On the opening or closing callback it reads the source of the first
     * ImageSpan over the last character written so far. It then lays a LinkClickSpan carrying that
     * source over the same character, so a linked image becomes a clickable span.
     */
    Html.TagHandler tagHandler = new Html.TagHandler() {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.toLowerCase(Locale.getDefault()).equals("http")) {
                int len = output.length();
                int start = len - 1;
                String url = output.getSpans(start, len, ImageSpan.class)[0].getSource();
                if (start >= 0) {
                    output.setSpan(new LinkClickSpan(DetailLivingListAdapter.this.context, url),
                            start, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Clickable span that keeps the context and the image source url it was created with.
        class LinkClickSpan extends ClickableSpan {
            private Context context;
            private String url;

            public LinkClickSpan(Context context, String url) {
                this.context = context;
                this.url = url;
            }

            @Override
            public void onClick(View widget) {
            }
        }
    };

    /**
     * Stores the three references and nothing more; no measuring or loading happens until rows are
     * bound. The activity must be the one hosting the list, because LoadPicRunnable measures its
     * window.
     */
    public DetailLivingListAdapter(Context context, Activity activity
            , ArrayList<LivingResponse.MainEntity> entities) {
        this.context = context;
        this.activity = activity;
        this.entities = entities;
    }


    /**
     * Builds the prefix shown before the author name. User types 0, 1 and 2 map to fixed string
     * resources, and type 3 uses the entity's own custom source followed by a full-width colon.
     * Any other type leaves the label null, and the callers' string concatenation then prints
     * "null" before the name. Example: type 3 with source "Studio" and user name "Editor" shows
     * "Studio：Editor".
     */
    private String getUserTypeLabel(LivingResponse.MainEntity entity) {
        String userTypeLabel = null;
        switch (entity.getUserType()) {
            case 0:
                userTypeLabel = context.getString(R.string.detail_jiabing);
                break;
            case 1:
                userTypeLabel = context.getString(R.string.detail_zhuchiren);
                break;
            case 2:
                userTypeLabel = context.getString(R.string.detail_wang);
                break;
            case 3://自定义
                userTypeLabel = entity.getCustomizeLiveSource() + "：";
                break;
        }

        return userTypeLabel;
    }


    /**
     * Long-press handler that puts one message's raw content string on the clipboard. That string
     * still has its escapes and HTML tags, not the rendered text.
     */
    private class LongClickCopyListener implements View.OnLongClickListener {
        private String content;

        private LongClickCopyListener(String content) {
            this.content = content;
        }

        @Override
        public boolean onLongClick(View v) {
            // Copies only while the view reports itself pressed, so a long click delivered without
            // a press copies nothing.
            if (v.isPressed()) {
                StringUtils.copyToClipboard(context.getApplicationContext(), content);
            }
            // Returning false leaves the long click unconsumed, so the view's own long-press
            // handling still runs after the copy.
            return false;
        }
    }

    /**
     * Renders one message body into tv_body in three steps. It cleans the HTML, hands it to
     * RichText with urlClicked routing every link tap, then installs a pre-draw listener that may
     * shorten the text once it has been laid out. It runs on every bind of a recycled TextView, so
     * it first undoes what the previous message left there.
     */
    private void renderContent(String content, TextView tv_body) {
        // Removes one exact style block that caps every element at full width. The match is
        // literal, including the newline and four spaces, so the same rule written with other
        // spacing stays in the content.
        if (content.contains("<style>" + "\n" +
                "    * {max-width:100%;}" + "\n" +
                "</style>")) {
            //不要自带css布局
            content = content.replace("<style>" + "\n" +
                    "    * {max-width:100%;}" + "\n" +
                    "</style>", "");
        }
        //过滤字体
        if (content.contains("<font")) {
            // Renames opening and closing tags so the renderer no longer sees them as font or span
            // tags. Example: <font color="red">a</font> becomes <myfont color="red">a</myfont>.
            // The same is done for span, so inline font styling under those tag names is not
            // applied as such.
            content = content.replaceAll("<font", "<myfont").replaceAll("/font>", "/myfont>");
        }
        if (content.contains("<span")) {
            content = content.replaceAll("<span", "<myspan").replaceAll("/span>", "/myspan>");
        }
        // content was reassigned above, so the anonymous pre-draw listener needs this final copy.
        // The copy holds the cleaned HTML of this bind.
        final String htmlCopy = content;

        context.getResources().getDrawable(R.drawable.ic_launcher);

        // The gray flag follows the app's one-key-gray setting, and images scale center-inside.
        // urlClick replaces link handling for every link in the body, and into binds the rendered
        // result to tv_body with the context.
        RichText.fromHtml(content)
                .autoFix(true)
                .autoPlay(true)
                .gray(themeData.isOneKeyGray)
                .scaleType(ImageHolder.ScaleType.center_inside)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .urlClick(new OnUrlClickListener() {
                    @Override
                    public boolean urlClicked(String uri) {
                        // Links are routed by rule only when the configuration enables it.
                        // Otherwise every link, including question and topic links, opens in the
                        // web view screen without a share button.
                        if (ReaderApplication.getInstace().configBean.ListFunctionSetting.isOpenIntentActivity) {// 是否根据规则进活动
                            // Question link. Example: ".../askPlusColumn?newsid=123_4?version=2"
                            // first loses "?version=2". The text after "askPlusColumn?" is
                            // "newsid=123_4"; removing "newsid=" and cutting at "_" leaves "123".
                            // The question screen then opens for news id 123.
                            if(uri.contains("askPlusColumn")){//问答
                                try {
                                    String uriTemp = uri;
                                    // The version parameter arrives after a second question mark,
                                    // so a plain split on "?version" removes it before the id is
                                    // parsed.
                                    if (uri.contains("?version")) {
                                        uriTemp = uri.split("\\?version")[0];
                                    }
                                    String newid = uriTemp.split("askPlusColumn\\?")[1].replace("newsid=", "").split("_")[0];
                                    Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    // parseInt throws on a non-numeric id, and a link without
                                    // "askPlusColumn?" throws on the missing split part. Either
                                    // way the catch below opens the original link in the web view
                                    // instead.
                                    bundle.putInt("news_id", Integer.parseInt(newid));
                                    bundle.putString("news_title", "问答");
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Intent webActivityintent = new Intent(context, HomeServiceWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", uri);
                                    bundle.putString("columnName", "");
                                    bundle.putBoolean("isShowShare", false);// 是不需要展示分享按钮
                                    webActivityintent.putExtras(bundle);
                                    context.startActivity(webActivityintent);
                                }
                            }else  if (uri.contains("topicColumn")){//话题

                                String logUri = "=====>" + uri;
                                String rawUri = uri;
                                // From here uri has every question mark removed, and that stripped
                                // form is what the list screen receives as linkUrl and what the
                                // web fallback loads. rawUri keeps the original for parsing.
                                uri = uri.replace("?", "");
                                try {
                                    String uriTemp = rawUri;
                                    // Removes a version suffix written as "?version". When version
                                    // follows topicDetailType it arrives as "&version" instead and
                                    // is removed together with the type below.
                                    if (rawUri.contains("?version")) {
                                        uriTemp = rawUri.split("\\?version")[0];
                                    }
                                    // The type stays 1 when the link has no "?topicDetailType"
                                    // parameter or the parameter has an empty value.
                                    int topicDetailType=1;//话题类型
                                    if(uriTemp.contains("?topicDetailType")){
                                        String[] urlSplitTwo=uriTemp.split("\\?topicDetailType=");
                                        uriTemp=urlSplitTwo[0];
                                        String remainderUri="";
                                        remainderUri=urlSplitTwo[1];
                                        // Example: remainder "2&version=3" is cut at "&version",
                                        // leaving "2", so topicDetailType becomes 2.
                                        if(remainderUri.contains("&version")){
                                            String[] remainderUriTwo=remainderUri.split("&version");
                                            String logtopicDetailType="====>"+remainderUriTwo[0];
                                            topicDetailType=Integer.parseInt(remainderUriTwo[0]);
                                        }else {
                                            if (StringUtils.isEmpty(remainderUri)){
                                                topicDetailType=1;
                                            }else {
                                                // A value that is neither empty nor an integer
                                                // throws here and sends the link to the web
                                                // fallback.
                                                topicDetailType=Integer.parseInt(remainderUri);
                                            }

                                        }
                                    }

                                    // Example:
                                    // ".../topicColumn/5/12/34?topicDetailType=2&version=3" leaves
                                    // ".../topicColumn/5/12/34" after the type is removed. Taking
                                    // the text after "topicColumn/" and splitting on "/" gives
                                    // ["5", "12", "34"]. A link with no "topicColumn/" throws and
                                    // falls back to the web view.
                                    String[] urlSplit = uriTemp.replace("?", "").split("topicColumn/")[1].replace("topicColumn/", "").split("/");
                                    String keyword = "{";
                                    String topicIenDetailID = "";
                                    String discussID = "";
                                    // With three or more segments, segment 1 is the topic id and
                                    // segment 2 the post id. Segment 0 and anything after segment
                                    // 2 are ignored. For ["5", "12", "34"] the keyword becomes
                                    // "{topicDetailID:12,discussID:34}".
                                    if (urlSplit.length >= 3) {
                                        for (int i = 0; i < urlSplit.length; i++) {
                                            String resultID = urlSplit[i];
                                            if (i == 1) {//话题id
                                                // The parsed number is not kept. Parsing only makes
                                                // a non-numeric id throw into the web fallback
                                                // before any screen opens.
                                                int detailID = Integer.parseInt(urlSplit[1]);
                                                topicIenDetailID = urlSplit[1];
                                                keyword = keyword + "topicDetailID:" + urlSplit[1];
                                            } else if (i == 2) {//帖子id
                                                int discussId = Integer.parseInt(urlSplit[2]);
                                                discussID = urlSplit[2];
                                                keyword = keyword + "," + "discussID:" + urlSplit[2] + "}";
                                            }
                                        }

                                    } else {

                                        // With fewer than three segments only segment 1 is used,
                                        // giving for ["5", "12"] the keyword "{topicDetailID:12}".
                                        // With a single segment the keyword stays "{" and the
                                        // topic id stays empty.
                                        for (int i = 0; i < urlSplit.length; i++) {
                                            String resultID = urlSplit[i];
                                            if (i == 1) {//话题id
                                                int detailID = Integer.parseInt(urlSplit[1]);
                                                topicIenDetailID = urlSplit[1];
                                                keyword = keyword + "topicDetailID:" + urlSplit[1] + "}";
                                            }
                                        }
                                    }
                                    // The column carries the keyword built above but is handed on
                                    // only in the post-list branch.
                                    NewColumn column = new NewColumn();
                                    column.keyword = keyword;
                                    // The discussion screen gets the topic id as a string and the
                                    // post id as an int. The post id parses here because it
                                    // already parsed inside the loop.
                                    if (urlSplit.length >= 3) {//跳转到话题的详情页
                                        Intent intent = new Intent(context, TopicDiscussDetailFragmentActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("topicTitle", "话题");
                                        bundle.putString("topicID", topicIenDetailID);//topicDetailID
                                        bundle.putInt("discussID", Integer.parseInt(discussID));
                                        bundle.putString("newsTitle", "话题");
                                        bundle.putString("columnFullName", "话题");
                                        bundle.putBoolean("isFromTopicDetail", true);//是否从话题详情页过来
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else {//跳转到话题帖子列表
                                        // The list screen receives the column with linkUrl set to
                                        // the question-mark-stripped uri, column id 0, and the
                                        // topic type parsed above.
                                        column.linkUrl = uri;
                                        column.columnID = 0;
                                        Intent intent = new Intent(context, TopicPlusColumnDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("column", column);
                                        bundle.putString("topicTitle", "话题");
                                        bundle.putInt("topicDetailType", topicDetailType);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    // Any parse or index failure in the topic branch ends here and
                                    // opens the link as a web page without a share button.
                                    e.printStackTrace();
                                    Intent webActivityintent = new Intent(context, HomeServiceWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", uri);
                                    bundle.putString("columnName", "");
                                    bundle.putBoolean("isShowShare", false);// 是不需要展示分享按钮
                                    webActivityintent.putExtras(bundle);
                                    context.startActivity(webActivityintent);
                                }
                            }else {//webview
                                Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", uri);
                                bundle.putString("columnName", "");
                                bundle.putBoolean("isShowShare", false);// 是不需要展示分享按钮
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }

                        } else {
                            Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", uri);
                            bundle.putString("columnName", "");
                            bundle.putBoolean("isShowShare", false);// 是不需要展示分享按钮
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }


                        // Returning true reports the tap as handled, so the renderer applies no
                        // link action of its own.
                        return true;
                    }

                })

                .into(tv_body, context);

        // A reused row starts uncut, whatever the message it showed before was cut to.
        tv_body.setMaxLines(Integer.MAX_VALUE);
        // The active listener is kept as a tag on tv_body, keyed by the content view's resource
        // id. Removing the previous bind's listener first keeps at most one listener from this
        // adapter per TextView.
        Object oldPreDrawListener = tv_body.getTag(R.id.living_list_item_content);
        if (oldPreDrawListener instanceof ViewTreeObserver.OnPreDrawListener) {
            tv_body.getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) oldPreDrawListener);
        }
        ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // A listener from an older bind may still fire. Only the one currently held in the
                // tag may cut; any other removes itself and lets the draw go on.
                if (tv_body.getTag(R.id.living_list_item_content) != this) {
                    tv_body.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
                // Only bodies that contain a paragraph tag and no "rgb" text anywhere are cut.
                // "<p>a</p>" qualifies, while a body styled with an rgb(...) color or plain text
                // without "<p" never is.
                if (!htmlCopy.contains("rgb") && htmlCopy.contains("<p")) {
                    //内容显示的行数
                    int lineCount = tv_body.getLineCount();
                    int lineHeight = tv_body.getLineHeight();
                    int textViewHeight = tv_body.getHeight();

                    // Example: 5 laid-out lines get a limit of 3, and 2 lines get a limit of 0.
                    // With 0 or 1 lines nothing is cut and the listener stays registered, checking
                    // again before each draw.
                    if (lineCount > 1) {
                        // Cut once: the listener goes, so later draws do not cut two more lines.
                        tv_body.setMaxLines(lineCount - 2);
                        tv_body.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                }
                // Returning true never cancels a draw. The new line limit requests a layout and
                // shows on a following frame.
                return true;
            }
        };
        // Holding this listener in the tag marks it as current. The next bind of this TextView
        // replaces the tag, which lets that bind remove this listener and makes this one stand
        // down if it still fires.
        tv_body.setTag(R.id.living_list_item_content, preDrawListener);
        tv_body.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setItems supplies data.
        return entities == null ? 0 : entities.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the picture count decides the layout; videos do not. A missing attachment, a null
        // picture list or 0 pictures gives NO_PIC, 1 gives ONE_PIC, 2 gives TWO_PICS, and 5 gives
        // GRID.
        LivingResponse.MainEntity.AttachmentsEntity bean = entities.get(position).getAttachments();
        if (bean != null && bean.getPics() != null) {
            int picSize = bean.getPics().size();
            if (picSize == 1) {
                viewType = VIEW_TYPE_ONE_PIC;
            } else if (picSize == 2) {
                viewType = VIEW_TYPE_TWO_PICS;
            } else if (picSize > 2) {
                viewType = VIEW_TYPE_GRID;
            } else {
                viewType = VIEW_TYPE_NO_PIC;
            }
        } else {
            viewType = VIEW_TYPE_NO_PIC;
        }


        // Also left in the viewType field. onBindViewHolder calls this twice per bind and gets the
        // same answer both times.
        return viewType;
    }


    /**
     * 封装链接等信息到图片列表
     */
    public ArrayList<LivingPicDetailsBean> getPicItems(int position) {
        // Pairs each picture with the link at the same index and leaves out a picture that has no
        // link there. A null picture or link list yields an empty list. Example: 3 pictures with
        // links ["", "u"] give (pic0, "") and (pic1, "u"); pic2 is dropped.
        ArrayList<LivingPicDetailsBean> picItems = new ArrayList<>();
        LivingResponse.MainEntity.AttachmentsEntity bean = entities.get(position).getAttachments();
        if (bean != null && bean.getPics() != null && bean.getPicLinks() != null) {
            int picSize = bean.getPics().size();
            for (int i = 0; i < picSize; i++) {
                String s = bean.getPics().get(i);
                if (bean.getPicLinks().size() > i) {
                    String linkurl = bean.getPicLinks().get(i);
                    LivingPicDetailsBean picDetailsBean = new LivingPicDetailsBean(s, linkurl);
                    // add at index i always appends. Pairs are added in index order, and once the
                    // links run out no later index is added, so i equals the list's current size
                    // at every add.
                    picItems.add(i, picDetailsBean);
                }
            }
        }
        return picItems;
    }


    /**
     * Replaces the list reference and rebinds every row. contentWidth and the other fields keep
     * their values.
     */
    public void setItems(ArrayList<LivingResponse.MainEntity> items) {
        entities = items;
        notifyDataSetChanged();
    }

    /**
     * Binds one row in two passes over the same view type: the first fills the layout's content,
     * the second styles the date header and timeline from this and the previous entry's publish
     * dates. picItems is built once here and captured by the picture tap listeners. A tap
     * therefore opens the gallery with the pairing computed at bind time.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final LivingResponse.MainEntity entity = entities.get(position);
        final ArrayList<LivingPicDetailsBean> picItems = getPicItems(position);
        final LivingResponse.MainEntity.AttachmentsEntity bean = entity.getAttachments();

        // Placeholder files are decoded from disk on each bind, whenever the theme names a
        // placeholder image and the file exists.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)
                && new File(AppConstants.placeholderImgDir + "/bitmap_md169.png").exists()) {
            holderDrawable169 = new BitmapDrawable(BitmapUtils.decodeFile(AppConstants.placeholderImgDir + "/bitmap_md169.png"));
        } else {
            holderDrawable169 = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)
                && new File(AppConstants.placeholderImgDir + "/bitmap_md43.png").exists()) {
            holderDrawable43 = new BitmapDrawable(BitmapUtils.decodeFile(AppConstants.placeholderImgDir + "/bitmap_md43.png"));
        } else {
            holderDrawable43 = context.getResources().getDrawable(R.drawable.holder_big_43);
        }
        GradientDrawable drawablePoint = new GradientDrawable();
        // Gray mode 1 uses a fixed gray color and mode 0 parses the theme's color string. Any
        // other mode parses the configured overall theme color. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, so both strings must be valid
        // colors.
        if (themeData.themeGray == 1) {
            itemColor = context.getResources().getColor(R.color.one_key_grey);
        } else {
            if (themeData.themeGray == 0) {
                itemColor = Color.parseColor(themeData.themeColor);
            } else {
                itemColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            }
        }
        switch (getItemViewType(position)) {
            case VIEW_TYPE_NO_PIC: {
                final ViewNoPicHolder viewHolder1 = (ViewNoPicHolder) viewHolder;
                // The type label and the user name are joined with no separator; only type 3
                // brings its own colon.
                viewHolder1.living_list_user_type.setText(getUserTypeLabel(entity) + entity.getUserName());
                // Both fields come from the same publish time. The formatted date shown here is
                // also what the second pass compares with the previous entry.
                viewHolder1.livingListItemTime.setText(DateUtils.formatTime(entity.getPublishTime()));
                viewHolder1.livingListItemPushtime.setText(DateUtils.formatDate(entity.getPublishTime()));
                // Unescapes "&lt;" and "&gt;" so that HTML sent escaped is rendered as tags.
                String systemContent = entity.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                String content = systemContent + "<=====>" + entity.getContent().replaceAll("&lt;", "<");
                // Renders the body with both &lt; and &gt; unescaped. The long-press copy below
                // takes the still-escaped original.
                renderContent(systemContent, viewHolder1.livingListItemContent);

                viewHolder1.livingListItemContent.setOnLongClickListener(new LongClickCopyListener(entity.getContent()));
                // 用户头像
                if (!StringUtils.isEmpty(entity.faceUrl)) {
                    // The avatar loads center-cropped with the default head as placeholder, and
                    // RESOURCE keeps the transformed image in the disk cache. Without a face url
                    // the default head is set explicitly, so a recycled row does not keep the last
                    // author's picture.
                    Glide.with(context).load(entity.faceUrl)
                            .centerCrop().placeholder(R.drawable.live_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewHolder1.livingListItemHead);
                    if (themeData.themeGray == 1) {
                        ViewGrayUtils.applyGray(viewHolder1.livingListItemHead);
                    }
                } else {
                    viewHolder1.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }


                //===========视频========

                if (bean != null && bean.getVideos() != null && bean.getVideos().size() > 0
                        && bean.getVideoPics() != null && bean.getVideoPics().size() > 0) {
                    // The video frame appears only when there is at least one video and at least
                    // one cover entry. The first cover gets a query asking the image server for a
                    // 480×270 fill-cropped, auto-oriented WebP version, with the 16:9 placeholder
                    // while loading.
                    viewHolder1.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    Logger.d("videopic", "videopic:" + bean.getVideoPics());
                    if (!StringUtils.isEmpty(bean.getVideoPics().get(0))) {
                        Glide.with(context)
                                .load(bean.getVideoPics().get(0).toString() + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp")
                                .centerCrop()
                                .placeholder(holderDrawable169)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewHolder1.livingListItemVideo);
                        if (themeData.themeGray == 1) {
                            ViewGrayUtils.applyGray(viewHolder1.livingListItemVideo);
                        }
                    } else {
                        // An empty first cover url shows the 16:9 placeholder in place of a cover.
                        viewHolder1.livingListItemVideo.setImageDrawable(holderDrawable169);
                    }
                } else {
                    viewHolder1.flLivingListItemVideo.setVisibility(View.GONE);
                }
                // A tap plays the first video url in the player screen. The url is read from the
                // entity at tap time, and the listener is set whether or not the frame is visible.
                viewHolder1.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
                break;
            }
            case VIEW_TYPE_ONE_PIC: {
                // One-picture row. getItemViewType guarantees exactly one picture here, but not a
                // link list, which must be non-null before its size is read.
                final ViewOnePicHolder viewHolder1 = (ViewOnePicHolder) viewHolder;
                viewHolder1.living_list_user_type.setText(getUserTypeLabel(entity) + entity.getUserName());
                viewHolder1.livingListItemTime.setText(DateUtils.formatTime(entity.getPublishTime()));
                viewHolder1.livingListItemPushtime.setText(DateUtils.formatDate(entity.getPublishTime()));
                renderContent(entity.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">"), viewHolder1.livingListItemContent);

                viewHolder1.livingListItemContent.setOnLongClickListener(new LongClickCopyListener(entity.getContent()));
                // 用户头像
                if (!StringUtils.isEmpty(entity.faceUrl)) {
                    Glide.with(context).load(entity.faceUrl)
                            .centerCrop().placeholder(R.drawable.live_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewHolder1.livingListItemHead);
                    if (themeData.themeGray == 1) {
                        ViewGrayUtils.applyGray(viewHolder1.livingListItemHead);
                    }
                } else {
                    viewHolder1.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }

                //图片
                final String picUrl = entity.getAttachments().getPics().get(0);
                if (entity.getAttachments().getPicLinks().size() >= 0) {
                    // Uses the first link, or an empty string when there are no links. An empty or
                    // blank link hides the link bar once the picture has loaded.
                    final String picLinkUrl = entity.getAttachments().getPicLinks().size() > 0 ? entity.getAttachments().getPicLinks().get(0) : "";
                    if (!StringUtils.isEmpty(picUrl)) {
                        if (viewHolder1 != null) {
                            if (viewHolder1.livingListItemPic1 != null) {
                                // Until contentWidth is known the load is posted to the picture
                                // view, so the window width is read after layout. The runnable
                                // then stores the width for later rows. Rows bound before the
                                // first runnable runs each post their own.
                                if (contentWidth == 0) {
                                    viewHolder1.livingListItemPic1.post(new LoadPicRunnable(viewHolder, picUrl, entity, picLinkUrl));
                                } else {
                                    // Direct path with the width already known. It follows the
                                    // same sizing steps as LoadPicRunnable, but without a resize
                                    // query, so the picture loads at the source url.
                                    Glide.with(context)
                                            .load(picUrl)
                                            .listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model
                                                        , Target<Drawable> target
                                                        , DataSource dataSource, boolean isFirstResource) {
                                                    // Height follows the picture's declared proportions
                                                    // at the content width. Example: width 960 with a
                                                    // 1200×800 picture gives ratio 1.5 and height 640. A
                                                    // declared height of 0 gives an infinite ratio and
                                                    // height 0; a declared width of 0 gives
                                                    // Integer.MAX_VALUE, the Java cast of infinity.
                                                    float ivRatio = entity.getAttachments().getPic1width() / (float) entity.getAttachments().getPic1height();
                                                    int imgHeight = (int) (contentWidth / ivRatio);

                                                    ViewGroup.LayoutParams layoutParams =
                                                            ((ViewOnePicHolder) viewHolder).livingListItemPic1.getLayoutParams();
                                                    layoutParams.width = contentWidth;
                                                    layoutParams.height = imgHeight;
                                                    ((ViewOnePicHolder) viewHolder).livingListItemPic1
                                                            .setLayoutParams(layoutParams);

                                                    ((ViewOnePicHolder) viewHolder).bottom_link_layout
                                                            .setVisibility(!StringUtils.isBlank(picLinkUrl) ? View.VISIBLE : View.GONE);

                                                    // Returning false lets Glide still place the loaded
                                                    // image into the target as usual.
                                                    return false;
                                                }

                                                @Override
                                                public boolean onLoadFailed(GlideException e
                                                        , Object model, Target<Drawable> target
                                                        , boolean isFirstResource) {

                                                    return false;
                                                }
                                            })
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                            .into(viewHolder1.livingListItemPic1);
                                }
                                // In gray mode the view is grayed right after the load starts,
                                // whichever path loaded it.
                                if (themeData.themeGray == 1) {
                                    ViewGrayUtils.applyGray(viewHolder1.livingListItemPic1);
                                }

                                // The link bar opens the first link in the web view without a
                                // share button. The listener is set even while the bar is hidden.
                                viewHolder1.bottom_link_layout.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", picLinkUrl);
                                        bundle.putString("columnName", "");
                                        bundle.putBoolean("isShowShare", false);// 是不需要展示分享按钮
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }

                                });
                            }

                        }
                    } else {
                        // An empty picture url shows the 16:9 placeholder and leaves the link bar
                        // as it was.
                        viewHolder1.livingListItemPic1.setImageDrawable(holderDrawable169);
                    }
                }
                // A tap opens the gallery at index 0 with the paired list. When no picture has a
                // link the list is empty and the tap does nothing.
                viewHolder1.livingListItemPic1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (picItems != null && picItems.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivityNew.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("position", 0);
                            bundle1.putSerializable("urls", picItems);
                            intent.putExtras(bundle1);
                            context.startActivity(intent);
                        }
                    }

                });
                //===========视频========
                if (bean != null && bean.getVideos() != null && bean.getVideos().size() > 0
                        && bean.getVideoPics() != null && bean.getVideoPics().size() > 0) {
                    // Same video rule as the text-only row: frame shown only with both a video and
                    // a cover, and placeholder for an empty cover.
                    viewHolder1.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(bean.getVideoPics().get(0))) {
                        Glide.with(context)
                                .load(bean.getVideoPics().get(0).toString() + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp")
                                .centerCrop()
                                .placeholder(holderDrawable169)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewHolder1.livingListItemVideo);
                        if (themeData.themeGray == 1) {
                            ViewGrayUtils.applyGray(viewHolder1.livingListItemVideo);
                        }
                    } else {
                        viewHolder1.livingListItemVideo.setImageDrawable(holderDrawable169);
                    }
                } else {
                    viewHolder1.flLivingListItemVideo.setVisibility(View.GONE);
                }
                viewHolder1.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
                break;
            }
            case VIEW_TYPE_TWO_PICS: {
                // Two-picture row. Both picture indexes exist because getItemViewType guarantees
                // at least two pictures.
                final ViewTwoPicsHolder viewHolder1 = (ViewTwoPicsHolder) viewHolder;
                viewHolder1.living_list_user_type.setText(getUserTypeLabel(entity) + entity.getUserName());
                viewHolder1.livingListItemTime.setText(DateUtils.formatTime(entity.getPublishTime()));
                viewHolder1.livingListItemPushtime.setText(DateUtils.formatDate(entity.getPublishTime()));
                String systemContent = entity.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                renderContent(systemContent, viewHolder1.livingListItemContent);

                viewHolder1.livingListItemContent.setOnLongClickListener(new LongClickCopyListener(entity.getContent()));
                // 用户头像
                viewHolder1.livingListItemHead.setImageResource(R.drawable.live_item_head_icon);
                if (!StringUtils.isEmpty(entity.faceUrl)) {
                    Glide.with(context).load(entity.faceUrl)
                            .centerCrop().placeholder(R.drawable.live_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewHolder1.livingListItemHead);
                    if (themeData.themeGray == 1) {
                        ViewGrayUtils.applyGray(viewHolder1.livingListItemHead);
                    }
                } else {
                    viewHolder1.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }

                //图片
                final String picUrl1 = entity.getAttachments().getPics().get(0);
                // The first link is read only when one exists: getItemViewType guarantees at least
                // two pictures, but no links.
                final String picLinkUrl1 = entity.getAttachments().getPicLinks().size() > 0 ? entity.getAttachments().getPicLinks().get(0) : "";
                if (!StringUtils.isEmpty(picUrl1)) {
                    String resultUrl = "";
                    // GIF detection looks only at the ".gif" or ".GIF" ending. Example: "a.gif" is
                    // requested at 240×180 without the WebP conversion parameter, so its format is
                    // left as is. "a.jpg" is requested at 240×180 as WebP.
                    if (picUrl1 != null && (picUrl1.endsWith(".gif") || picUrl1.endsWith(".GIF"))) {
                        resultUrl = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
                    } else {
                        resultUrl = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
                    }
                    Glide.with(context)
                            .load(picUrl1 + resultUrl)
                            .centerCrop()
                            .placeholder(holderDrawable43)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewHolder1.livingListItemPic1);
                    if (themeData.themeGray == 1) {
                        ViewGrayUtils.applyGray(viewHolder1.livingListItemPic1);
                    }
                    // The first link bar shows only for a non-blank first link; an empty picture
                    // url leaves the bar as it was.
                    viewHolder1.bottom_link_layout1.setVisibility(!StringUtils.isBlank(picLinkUrl1) ? View.VISIBLE : View.GONE);
                } else {
                    viewHolder1.livingListItemPic1.setImageDrawable(holderDrawable43);
                }
                // The second picture is drawn only when a second link exists. Example: pictures
                // [p0, p1] with links [l0] leave p1 unloaded, show the 4:3 placeholder and hide
                // the second link bar.
                final String picUrl2 = entity.getAttachments().getPics().get(1);
                if (entity.getAttachments().getPicLinks().size() > 1) {
                    final String picLinkUrl2 = entity.getAttachments().getPicLinks().get(1);

                    if (!StringUtils.isEmpty(picUrl2)) {
                        String resultUrl = "";
                        if (picUrl2 != null && (picUrl2.endsWith(".gif") || picUrl2.endsWith(".GIF"))) {
                            resultUrl = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
                        } else {
                            resultUrl = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
                        }
                        Glide.with(context)
                                .load(picUrl2 + resultUrl)
                                .centerCrop()
                                .placeholder(holderDrawable43)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewHolder1.livingListItemPic2);
                        if (themeData.themeGray == 1) {
                            ViewGrayUtils.applyGray(viewHolder1.livingListItemPic2);
                        }
                        viewHolder1.bottom_link_layout2.setVisibility(!StringUtils.isBlank(picLinkUrl2) ? View.VISIBLE : View.GONE);
                    }
                } else {
                    viewHolder1.livingListItemPic2.setImageDrawable(holderDrawable43);
                    viewHolder1.bottom_link_layout2.setVisibility(View.GONE);
                }
                // Opens the gallery at index 0; as with one picture, an empty paired list makes
                // the tap do nothing.
                viewHolder1.livingListItemPic1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (picItems != null && picItems.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivityNew.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("position", 0);
                            bundle1.putSerializable("urls", picItems);
                            intent.putExtras(bundle1);
                            context.startActivity(intent);
                        }
                    }

                });
                // Opens the gallery at index 1 of picItems. That list holds one entry per picture
                // that has a link at its own index.
                viewHolder1.livingListItemPic2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (picItems != null && picItems.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivityNew.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("position", 1);
                            bundle1.putSerializable("urls", picItems);
                            intent.putExtras(bundle1);
                            context.startActivity(intent);
                        }
                    }

                });
                // The first link was captured at bind time, so the tap opens whatever it was then,
                // possibly an empty string.
                viewHolder1.bottom_link_layout1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", picLinkUrl1);
                        bundle.putString("columnName", "");
                        bundle.putBoolean("isShowShare", false);// 是不需要展示分享按钮
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                });
                // The second link is read from the entity at tap time and falls back to an empty
                // string when there are fewer than two links.
                viewHolder1.bottom_link_layout2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        String pic2Linkurl = "";
                        if (entity.getAttachments().getPicLinks().size() > 1) {
                            pic2Linkurl = entity.getAttachments().getPicLinks().get(1);

                        }
                        bundle.putString("url", pic2Linkurl);
                        bundle.putString("columnName", "");
                        bundle.putBoolean("isShowShare", false);// 是不需要展示分享按钮
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                });

                //===========视频========
                if (bean != null && bean.getVideos() != null && bean.getVideos().size() > 0
                        && bean.getVideoPics() != null && bean.getVideoPics().size() > 0) {
                    viewHolder1.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(bean.getVideoPics().get(0))) {
                        Glide.with(context)
                                .load(bean.getVideoPics().get(0).toString() + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp")
                                .centerCrop()
                                .placeholder(holderDrawable169)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewHolder1.livingListItemVideo);
                        if (themeData.themeGray == 1) {
                            ViewGrayUtils.applyGray(viewHolder1.livingListItemVideo);
                        }
                    } else {
                        viewHolder1.livingListItemVideo.setImageDrawable(holderDrawable169);
                    }
                } else {
                    viewHolder1.flLivingListItemVideo.setVisibility(View.GONE);
                }
                viewHolder1.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
                break;
            }
            case VIEW_TYPE_GRID: {
                // Grid row for three or more pictures; the grid's own adapter draws and links each
                // cell.
                final ViewGridHolder viewHolder1 = (ViewGridHolder) viewHolder;

                viewHolder1.living_list_user_type.setText(getUserTypeLabel(entity) + entity.getUserName());
                viewHolder1.livingListItemTime.setText(DateUtils.formatTime(entity.getPublishTime()));
                viewHolder1.livingListItemPushtime.setText(DateUtils.formatDate(entity.getPublishTime()));
                String systemContent = entity.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                renderContent(systemContent, viewHolder1.livingListItemContent);

                viewHolder1.livingListItemContent.setOnLongClickListener(new LongClickCopyListener(entity.getContent()));
                // 用户头像
                viewHolder1.livingListItemHead.setImageResource(R.drawable.live_item_head_icon);
                // A fresh getPicItems call builds the cells the same way as picItems. A cell's
                // index therefore also indexes picItems, and pictures without a link get no cell.
                LivingGridImageAdapter adapter = new LivingGridImageAdapter(context, getPicItems(position));
                viewHolder1.livingListItemCommentGridview.setAdapter(adapter);
                if (!StringUtils.isEmpty(entity.faceUrl)) {
                    Glide.with(context).load(entity.faceUrl)
                            .centerCrop().placeholder(R.drawable.live_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(viewHolder1.livingListItemHead);
                    if (themeData.themeGray == 1) {
                        ViewGrayUtils.applyGray(viewHolder1.livingListItemHead);
                    }
                } else {
                    viewHolder1.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                }

                // Inside this listener the position parameter is the tapped cell's index, not the
                // row's position. It becomes the gallery's starting index.
                viewHolder1.livingListItemCommentGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (picItems != null && picItems.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivityNew.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("position", position);
                            bundle1.putSerializable("urls", picItems);
                            intent.putExtras(bundle1);
                            context.startActivity(intent);
                        }
                    }

                });

                //===========视频========
                if (bean != null && bean.getVideos() != null && bean.getVideos().size() > 0
                        && bean.getVideoPics() != null && bean.getVideoPics().size() > 0) {
                    viewHolder1.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(bean.getVideoPics().get(0))) {
                        Glide.with(context)
                                .load(bean.getVideoPics().get(0).toString() + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp")
                                .centerCrop()
                                .placeholder(holderDrawable169)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(viewHolder1.livingListItemVideo);
                        if (themeData.themeGray == 1) {
                            ViewGrayUtils.applyGray(viewHolder1.livingListItemVideo);
                        }
                    } else {
                        // An empty first cover url puts the 16:9 placeholder in the view's
                        // background rather than in its image.
                        viewHolder1.livingListItemVideo.setBackgroundResource(R.drawable.holder_big_169);
                    }
                } else {
                    viewHolder1.flLivingListItemVideo.setVisibility(View.GONE);
                }
                viewHolder1.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = entity.getAttachments().getVideos().get(0).toString();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
                break;
            }
            default:
                break;
        }
        // Second pass, the timeline. The first row always shows its date header. A later row hides
        // its header when its formatted date equals the previous entry's. Example: dates D, D, E
        // show headers on rows 0 and 2, while row 1 hides its header and gets a 3dp top margin.
        switch (getItemViewType(position)) {

            case VIEW_TYPE_NO_PIC:
                ViewNoPicHolder viewNoPicHolder = (ViewNoPicHolder) viewHolder;
                // The first row has no previous entry, so its header, push icon and zero top
                // margin are set unconditionally.
                if (position == 0) {
                    viewNoPicHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                    viewNoPicHolder.noPicIvPush.setVisibility(View.VISIBLE);
                    viewNoPicHolder.noPicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                            getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                    viewNoPicHolder.noPicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                            getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                    viewNoPicHolder.v1.setVisibility(View.INVISIBLE);
                    viewNoPicHolder.v0.setVisibility(View.INVISIBLE);
                    viewNoPicHolder.v1.setLineColor(itemColor);
                    viewNoPicHolder.v0.setLineColor(itemColor);
                    viewNoPicHolder.v2.setLineColor(itemColor);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewNoPicHolder.llTop.getLayoutParams();
                    layoutParams.topMargin = DensityUtils.dip2px(context, 0);
                    viewNoPicHolder.llTop.setLayoutParams(layoutParams);
                } else {
                    // The comparison uses formatted dates, so entries on the same day share one
                    // header whatever their times. Only the list order matters; nothing here sorts
                    // it.
                    String time = DateUtils.formatDate(entities.get(position - 1).getPublishTime());
                    if (DateUtils.formatDate(entity.getPublishTime()).equals(time)) {
                        // Same day as the previous entry: the date and push icon are GONE, v0 and
                        // v1 are GONE, and llTop gets a 3dp top margin. Both icons are still
                        // tinted, so a later rebind with a new date finds them colored.
                        viewNoPicHolder.livingListItemPushtime.setVisibility(View.GONE);
                        viewNoPicHolder.noPicIvPush.setVisibility(View.GONE);
                        viewNoPicHolder.noPicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewNoPicHolder.noPicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewNoPicHolder.v1.setVisibility(View.GONE);
                        viewNoPicHolder.v0.setVisibility(View.GONE);
                        viewNoPicHolder.v1.setLineColor(itemColor);
                        viewNoPicHolder.v0.setLineColor(itemColor);
                        viewNoPicHolder.v2.setLineColor(itemColor);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewNoPicHolder.llTop.getLayoutParams();
                        layoutParams.topMargin = DensityUtils.dip2px(context, 3);
                        viewNoPicHolder.llTop.setLayoutParams(layoutParams);
                    } else {
                        // New date: the date and push icon are visible, and llTop's top margin
                        // goes back to 0. v0 and v1 become INVISIBLE, which keeps their layout
                        // space, unlike GONE.
                        viewNoPicHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                        viewNoPicHolder.noPicIvPush.setVisibility(View.VISIBLE);
                        viewNoPicHolder.noPicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewNoPicHolder.noPicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewNoPicHolder.v1.setVisibility(View.INVISIBLE);
                        viewNoPicHolder.v0.setVisibility(View.INVISIBLE);
                        viewNoPicHolder.v1.setLineColor(itemColor);
                        viewNoPicHolder.v0.setLineColor(itemColor);
                        viewNoPicHolder.v2.setLineColor(itemColor);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewNoPicHolder.llTop.getLayoutParams();
                        layoutParams.topMargin = DensityUtils.dip2px(context, 0);
                        viewNoPicHolder.llTop.setLayoutParams(layoutParams);
                    }
                }
                break;
            // Same three-way header rule as the text-only row, applied to this holder's fields.
            case VIEW_TYPE_ONE_PIC:
                ViewOnePicHolder viewOnePicHolder = (ViewOnePicHolder) viewHolder;
                if (position == 0) {
                    viewOnePicHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                    viewOnePicHolder.onePicIvPush.setVisibility(View.VISIBLE);
                    viewOnePicHolder.onePicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                            getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                    viewOnePicHolder.onePicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                            getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                    viewOnePicHolder.v1.setVisibility(View.INVISIBLE);
                    viewOnePicHolder.v0.setVisibility(View.INVISIBLE);
                    viewOnePicHolder.v1.setLineColor(itemColor);
                    viewOnePicHolder.v0.setLineColor(itemColor);
                    viewOnePicHolder.v2.setLineColor(itemColor);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewOnePicHolder.llTop.getLayoutParams();
                    layoutParams.topMargin = DensityUtils.dip2px(context, 0);
                    viewOnePicHolder.llTop.setLayoutParams(layoutParams);
                } else {
                    String time = DateUtils.formatDate(entities.get(position - 1).getPublishTime());
                    if (DateUtils.formatDate(entity.getPublishTime()).equals(time)) {
                        viewOnePicHolder.livingListItemPushtime.setVisibility(View.GONE);
                        viewOnePicHolder.onePicIvPush.setVisibility(View.GONE);
                        viewOnePicHolder.onePicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewOnePicHolder.onePicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewOnePicHolder.v1.setVisibility(View.GONE);
                        viewOnePicHolder.v0.setVisibility(View.GONE);
                        viewOnePicHolder.v1.setLineColor(itemColor);
                        viewOnePicHolder.v0.setLineColor(itemColor);
                        viewOnePicHolder.v2.setLineColor(itemColor);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewOnePicHolder.llTop.getLayoutParams();
                        layoutParams.topMargin = DensityUtils.dip2px(context, 3);
                        viewOnePicHolder.llTop.setLayoutParams(layoutParams);
                    } else {
                        viewOnePicHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                        viewOnePicHolder.onePicIvPush.setVisibility(View.VISIBLE);
                        viewOnePicHolder.onePicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewOnePicHolder.onePicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewOnePicHolder.v1.setVisibility(View.INVISIBLE);
                        viewOnePicHolder.v0.setVisibility(View.INVISIBLE);
                        viewOnePicHolder.v1.setLineColor(itemColor);
                        viewOnePicHolder.v0.setLineColor(itemColor);
                        viewOnePicHolder.v2.setLineColor(itemColor);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewOnePicHolder.llTop.getLayoutParams();
                        layoutParams.topMargin = DensityUtils.dip2px(context, 0);
                        viewOnePicHolder.llTop.setLayoutParams(layoutParams);
                    }
                }
                break;
            // Same three-way header rule as the text-only row, applied to this holder's fields.
            case VIEW_TYPE_TWO_PICS:
                ViewTwoPicsHolder viewTwoPicsHolder = (ViewTwoPicsHolder) viewHolder;
                if (position == 0) {
                    viewTwoPicsHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                    viewTwoPicsHolder.twoPicIvPush.setVisibility(View.VISIBLE);
                    viewTwoPicsHolder.twoPicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                            getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                    viewTwoPicsHolder.twoPicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                            getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                    viewTwoPicsHolder.v1.setVisibility(View.INVISIBLE);
                    viewTwoPicsHolder.v0.setVisibility(View.INVISIBLE);
                    viewTwoPicsHolder.v1.setLineColor(itemColor);
                    viewTwoPicsHolder.v0.setLineColor(itemColor);
                    viewTwoPicsHolder.v2.setLineColor(itemColor);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewTwoPicsHolder.llTop.getLayoutParams();
                    layoutParams.topMargin = DensityUtils.dip2px(context, 0);
                    viewTwoPicsHolder.llTop.setLayoutParams(layoutParams);
                } else {
                    String time = DateUtils.formatDate(entities.get(position - 1).getPublishTime());
                    if (DateUtils.formatDate(entity.getPublishTime()).equals(time)) {
                        viewTwoPicsHolder.livingListItemPushtime.setVisibility(View.GONE);
                        viewTwoPicsHolder.twoPicIvPush.setVisibility(View.GONE);
                        viewTwoPicsHolder.twoPicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewTwoPicsHolder.twoPicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewTwoPicsHolder.v1.setVisibility(View.GONE);
                        viewTwoPicsHolder.v0.setVisibility(View.GONE);
                        viewTwoPicsHolder.v1.setLineColor(itemColor);
                        viewTwoPicsHolder.v0.setLineColor(itemColor);
                        viewTwoPicsHolder.v2.setLineColor(itemColor);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewTwoPicsHolder.llTop.getLayoutParams();
                        layoutParams.topMargin = DensityUtils.dip2px(context, 3);
                        viewTwoPicsHolder.llTop.setLayoutParams(layoutParams);

                    } else {
                        viewTwoPicsHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                        viewTwoPicsHolder.twoPicIvPush.setVisibility(View.VISIBLE);
                        viewTwoPicsHolder.twoPicIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewTwoPicsHolder.twoPicIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewTwoPicsHolder.v1.setVisibility(View.INVISIBLE);
                        viewTwoPicsHolder.v0.setVisibility(View.INVISIBLE);
                        viewTwoPicsHolder.v1.setLineColor(itemColor);
                        viewTwoPicsHolder.v0.setLineColor(itemColor);
                        viewTwoPicsHolder.v2.setLineColor(itemColor);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewTwoPicsHolder.llTop.getLayoutParams();
                        layoutParams.topMargin = DensityUtils.dip2px(context, 0);
                        viewTwoPicsHolder.llTop.setLayoutParams(layoutParams);

                    }
                }
                break;
            // Same three-way header rule as the text-only row, applied to the grid holder's
            // fields.
            case VIEW_TYPE_GRID:
                ViewGridHolder viewGridHolder = (ViewGridHolder) viewHolder;
                if (position == 0) {
                    viewGridHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                    viewGridHolder.gridIvPush.setVisibility(View.VISIBLE);
                    viewGridHolder.gridIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                            getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                    viewGridHolder.gridIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                            getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                    viewGridHolder.v1.setVisibility(View.INVISIBLE);
                    viewGridHolder.v0.setVisibility(View.INVISIBLE);
                    viewGridHolder.v1.setLineColor(itemColor);
                    viewGridHolder.v0.setLineColor(itemColor);
                    viewGridHolder.v2.setLineColor(itemColor);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewGridHolder.llTop.getLayoutParams();
                    layoutParams.topMargin = DensityUtils.dip2px(context, 0);
                    viewGridHolder.llTop.setLayoutParams(layoutParams);
                } else {
                    String time = DateUtils.formatDate(entities.get(position - 1).getPublishTime());
                    if (DateUtils.formatDate(entity.getPublishTime()).equals(time)) {
                        viewGridHolder.livingListItemPushtime.setVisibility(View.GONE);
                        viewGridHolder.gridIvPush.setVisibility(View.GONE);
                        viewGridHolder.gridIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewGridHolder.gridIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewGridHolder.v1.setVisibility(View.GONE);
                        viewGridHolder.v0.setVisibility(View.GONE);
                        viewGridHolder.v1.setLineColor(itemColor);
                        viewGridHolder.v0.setLineColor(itemColor);
                        viewGridHolder.v2.setLineColor(itemColor);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewGridHolder.llTop.getLayoutParams();
                        layoutParams.topMargin = DensityUtils.dip2px(context, 3);
                        viewGridHolder.llTop.setLayoutParams(layoutParams);
                    } else {
                        viewGridHolder.livingListItemPushtime.setVisibility(View.VISIBLE);
                        viewGridHolder.gridIvPush.setVisibility(View.VISIBLE);
                        viewGridHolder.gridIvPush.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewGridHolder.gridIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().
                                getDrawable(R.drawable.shape_circle_live), ColorStateList.valueOf(itemColor)));
                        viewGridHolder.v1.setVisibility(View.INVISIBLE);
                        viewGridHolder.v0.setVisibility(View.INVISIBLE);
                        viewGridHolder.v1.setLineColor(itemColor);
                        viewGridHolder.v0.setLineColor(itemColor);
                        viewGridHolder.v2.setLineColor(itemColor);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewGridHolder.llTop.getLayoutParams();
                        layoutParams.topMargin = DensityUtils.dip2px(context, 0);
                        viewGridHolder.llTop.setLayoutParams(layoutParams);
                    }
                }
                break;
            default:
                break;

        }
    }


    /**
     * Inflates the layout for the view type without attaching it, since RecyclerView attaches the
     * row itself. The default branch returns null, which no type from getItemViewType reaches.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case VIEW_TYPE_NO_PIC: {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.living_list_item_no_pic, parent, false);
                vh = new ViewNoPicHolder(view);
                break;
            }
            case VIEW_TYPE_ONE_PIC: {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.living_list_item_1pic, parent, false);
                vh = new ViewOnePicHolder(view);
                break;
            }
            case VIEW_TYPE_TWO_PICS: {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.living_list_item_2pics, parent, false);
                vh = new ViewTwoPicsHolder(view);
                break;
            }
            case VIEW_TYPE_GRID: {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.living_list_item_grid, parent, false);
                vh = new ViewGridHolder(view);
                break;
            }
            default:
                break;

        }

        return vh;
    }


    /**
     * Holder for text-only rows. ButterKnife fills every annotated field from the layout by id at
     * construction and throws if a required view is missing, so each listed id must exist in
     * living_list_item_no_pic.
     */
    class ViewNoPicHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_user_type)
        TextView living_list_user_type;
        @BindView(R.id.living_list_item_pushtime)
        TypefaceTextViewInCircle livingListItemPushtime;

        /**
         * All four layouts use the same ids for the two circle icons and the three line views.
         * Each holder binds them under its own field names.
         */
        @BindView(R.id.living_list_item_no_pic_iv0)
        ImageView noPicIvPush;
        @BindView(R.id.living_list_item_no_pic_iv)
        ImageView noPicIv;
        @BindView(R.id.v0)
        DashViews v0;
        @BindView(R.id.v1)
        DashViews v1;
        @BindView(R.id.v2)
        DashViews v2;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_content)
        TextView livingListItemContent;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;

        public ViewNoPicHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }


    /**
     * Holder for one-picture rows. It adds the picture view and a link bar, which onBindViewHolder
     * and LoadPicRunnable resize and toggle.
     */
    class ViewOnePicHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_user_type)
        TextView living_list_user_type;
        @BindView(R.id.living_list_item_pushtime)
        TypefaceTextViewInCircle livingListItemPushtime;
        @BindView(R.id.rf_top_living)
        RatioFrameLayout rfTopLiving;
        @BindView(R.id.living_list_item_no_pic_iv0)
        ImageView onePicIvPush;
        @BindView(R.id.living_list_item_no_pic_iv)
        ImageView onePicIv;
        @BindView(R.id.v0)
        DashViews v0;
        @BindView(R.id.v1)
        DashViews v1;
        @BindView(R.id.v2)
        DashViews v2;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_content)
        TextView livingListItemContent;
        @BindView(R.id.living_list_item_pic1)
        ImageView livingListItemPic1;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.bottom_link_layout)
        LinearLayout bottom_link_layout;

        ViewOnePicHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }

    /**
     * Holder for two-picture rows, with one picture view and one link bar per picture.
     */
    class ViewTwoPicsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_user_type)
        TextView living_list_user_type;
        @BindView(R.id.living_list_item_pushtime)
        TypefaceTextViewInCircle livingListItemPushtime;

        @BindView(R.id.living_list_item_no_pic_iv0)
        ImageView twoPicIvPush;
        @BindView(R.id.living_list_item_no_pic_iv)
        ImageView twoPicIv;
        @BindView(R.id.v0)
        DashViews v0;
        @BindView(R.id.v1)
        DashViews v1;
        @BindView(R.id.v2)
        DashViews v2;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_content)
        TextView livingListItemContent;
        @BindView(R.id.living_list_item_pic1)
        ImageView livingListItemPic1;
        @BindView(R.id.living_list_item_pic2)
        ImageView livingListItemPic2;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.bottom_link_layout1)
        LinearLayout bottom_link_layout1;
        @BindView(R.id.bottom_link_layout2)
        LinearLayout bottom_link_layout2;
        ViewTwoPicsHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Holder for grid rows. The pictures live in a non-scrolling grid view that gets a new
     * LivingGridImageAdapter on every bind.
     */
    class ViewGridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @BindView(R.id.living_list_user_type)
        TextView living_list_user_type;
        @BindView(R.id.living_list_item_pushtime)
        TypefaceTextViewInCircle livingListItemPushtime;

        @BindView(R.id.living_list_item_no_pic_iv0)
        ImageView gridIvPush;
        @BindView(R.id.living_list_item_no_pic_iv)
        ImageView gridIv;
        @BindView(R.id.v0)
        DashViews v0;
        @BindView(R.id.v1)
        DashViews v1;
        @BindView(R.id.v2)
        DashViews v2;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        @BindView(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @BindView(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @BindView(R.id.living_list_item_content)
        TextView livingListItemContent;
        @BindView(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @BindView(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @BindView(R.id.living_list_item_comment_gridview)
        NoScrollGridView livingListItemCommentGridview;

        ViewGridHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * 内容宽度未知时，先测量宽度再按图片比例加载单图
     */
    class LoadPicRunnable implements Runnable {
        /**
         * Holds everything the deferred load needs. By the time run executes, the holder may
         * already be showing another message.
         */
        private RecyclerView.ViewHolder mHolder;
        private String picUrl;
        private LivingResponse.MainEntity entity;
        private String picLinkUrl;

        LoadPicRunnable(RecyclerView.ViewHolder holder, String picUrl, LivingResponse.MainEntity entity, String picLinkUrl) {
            mHolder = holder;
            this.picUrl = picUrl;
            this.entity = entity;
            this.picLinkUrl = picLinkUrl;
        }

        @Override
        public void run() {
            // Runs after layout because it was posted to the picture view. It measures the
            // window's content view and subtracts 40dp. Example: where 40dp is 120px, a
            // 1080px-wide content view gives 960. The result goes into the shared contentWidth
            // field, so later binds load directly.
            Window window = activity.getWindow();
            int windowWidth = window.findViewById(Window.ID_ANDROID_CONTENT).getWidth();
            contentWidth = windowWidth
                    - DensityUtils.dip2px(context, 40);
            Glide.with(context)
                    .load(picUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Same sizing as the direct path: declared picture width over height
                            // gives the ratio, and the content width divided by it gives the
                            // height.
                            float ivRatio = entity.getAttachments().getPic1width() / (float) entity.getAttachments().getPic1height();
                            int imgHeight = (int) (contentWidth / ivRatio);

                            ViewGroup.LayoutParams layoutParams =
                                    ((ViewOnePicHolder) mHolder).livingListItemPic1.getLayoutParams();
                            layoutParams.width = contentWidth;
                            layoutParams.height = imgHeight;
                            ((ViewOnePicHolder) mHolder).livingListItemPic1
                                    .setLayoutParams(layoutParams);
                            ((ViewOnePicHolder) mHolder).bottom_link_layout
                                    .setVisibility(!StringUtils.isBlank(picLinkUrl) ? View.VISIBLE : View.GONE);

                            // Returning false lets Glide still set the image on the target after
                            // the resize.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(((ViewOnePicHolder) mHolder).livingListItemPic1);
        }
    }

    /**
     * List adapter for the grid row's cells. It shows each paired picture with a 1:1 placeholder
     * and an optional link bar.
     */
    public class LivingGridImageAdapter extends BaseAdapter {

        public ArrayList<LivingPicDetailsBean> picItems;
        private Context context;

        public LivingGridImageAdapter(Context context, ArrayList<LivingPicDetailsBean> datas) {
            this.context = context;
            this.picItems = datas;
        }

        @Override
        public int getCount() {
            // The list comes from getPicItems, which always returns a list, possibly empty, so an
            // empty grid shows no cells.
            return picItems.size();
        }

        @Override
        public Object getItem(int position) {
            return picItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles cell views through the view tag. A new view gets a holder stored as its
            // tag, and a reused one gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_grid_img, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String pic = picItems.get(position).pic;
            // Writes the outer adapter's 1:1 placeholder field. It decodes the file again for
            // every cell when the theme names a placeholder image and the file exists.
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)
                    && new File(AppConstants.placeholderImgDir + "/bitmap_md11.png").exists()) {
                holderDrawable11 = new BitmapDrawable(BitmapUtils.decodeFile(AppConstants.placeholderImgDir + "/bitmap_md11.png"));
            } else {
                holderDrawable11 = context.getResources().getDrawable(R.drawable.holder_big_11);
            }

            if (!StringUtils.isEmpty(pic)) {
                String resultUrl = "";
                // Same GIF rule as the two-picture row, at 480×480: GIF urls skip the WebP
                // conversion parameter.
                if (pic != null && (pic.endsWith(".gif") || pic.endsWith(".GIF"))) {
                    resultUrl = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1";
                } else {
                    resultUrl = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp";
                }
                Glide.with(context)
                        .load(pic + resultUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(holderDrawable11)
                        .into(holder.rowGridviewImageview);
                if (themeData.themeGray == 1) {
                    ViewGrayUtils.applyGray(holder.rowGridviewImageview);
                }
                // The link bar appears only for a non-blank link. Its listener reads the link by
                // cell position at tap time and opens it in the web view without a share button.
                if (!StringUtils.isBlank(picItems.get(position).picLinkUrl)) {
                    holder.bottom_link_layout.setVisibility(View.VISIBLE);
                    holder.bottom_link_layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", picItems.get(position).picLinkUrl);
                            bundle.putString("columnName", "");
                            bundle.putBoolean("isShowShare", false);// 是不需要展示分享按钮
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                    });
                } else {
                    holder.bottom_link_layout.setVisibility(View.GONE);
                }
            } else {
                // An empty picture url shows the 1:1 placeholder and leaves the link bar as the
                // recycled cell had it.
                holder.rowGridviewImageview.setImageDrawable(holderDrawable11);
            }
            return convertView;
        }

        /**
         * Cell holder. Its fields are filled by ButterKnife from the cell layout, and the instance
         * lives in the cell view's tag.
         */
        class ViewHolder {
            @BindView(R.id.row_gridview_imageview)
            ImageView rowGridviewImageview;
            @BindView(R.id.row_video)
            ImageView rowVideo;
            @BindView(R.id.bottom_link_layout)
            LinearLayout bottom_link_layout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
