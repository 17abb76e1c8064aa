/*
 * Loads and shows the political news list for the column id passed in as "thisAttID". loadColumn
 * fetches the column settings first, and its callbacks then start two requests: one for the lead
 * articles and one for the article list. Each reply is stored as raw text with a loaded flag. Once
 * both flags are set, renderList merges the two replies into the shared articles and items lists
 * and hands them to the adapter. The list header can show a banner from the first lead article.
 * The area button opens LocalPoliticalActivity for the column id read from the settings.
 */
package com.galvovex.houdaoshangang.home.ui.political;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseFragment3;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.ColumnArticleUtils;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.home.ui.adapter.HomePoliticalAdapter;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class HomePoliticalFragment extends BaseFragment3 implements BaseFragment3.BaseView {

    private Context context;
    @BindView(R.id.lv_home_political_newlist)
    ListViewOfNews lvHomePoliticalNewlist;
    private HomePoliticalAdapter adapter;
    private ArrayList<NewColumn> columns = new ArrayList<>();
    /**
     * Lead articles, at most topCount of them; renderList clears and refills this same list in
     * place, and these references are what the adapter receives.
     */
    private ArrayList<HashMap<String, String>> articles = new ArrayList();
    /**
     * Rows for the list: an optional {"type":"title"} marker row followed by the parsed list
     * articles.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    /**
     * Handles returned by ApiClient; onDestroy cancels element 0 of each array.
     */
    private Call[] listCalls;
    private Call[] columnCalls;
    private Call[] topCalls;
    private int columnId = 0;
    private NewColumn column;
    private View headerView;
    private RatioFrameLayout topLayout;
    private ImageView topImage;
    private String topImageUrl;
    /**
     * Number of lead articles to keep from the top reply; 0 turns on the header banner and drops
     * the title marker row.
     */
    private int topCount;
    /**
     * Set when a reply arrives and never reset in this class, so after the first pair each later
     * reply renders at once with the other request's last stored text.
     */
    private boolean listLoaded = false;
    private boolean topLoaded = false;
    /**
     * Raw text of the last top reply, or its failure message, kept for renderList.
     */
    private String topData = "";
    private String listData = "";
    //栏目ID
    private int attId;
    private String keyword = "";
    private String showColRead="";
    private String showColPubTime="";
    @BindView(R.id.tv_area_political)
    TextView tvAreaPolitical;
    private int localColumnId; // 地方时政栏目的ID

    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.error_iv)
    ImageView errorIv;
    @Override
    protected int getLayoutId() {
        return R.layout.home_political_fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Column id used by every request; getInt returns 0 when the key is absent.
        attId = bundle.getInt("thisAttID");
    }

    @Override
    protected void initViews() {

        // Starts the chain: column settings first, then both article requests from its callbacks.
        loadColumn();

        context = getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and added as a list header, so the banner scrolls with the
        // rows.
        headerView = inflater.inflate(R.layout.home_political_list_top, null);

        topLayout = headerView.findViewById(R.id.rfl_home_political_top);
        topImage = headerView.findViewById(R.id.img_home_political_top);
        lvHomePoliticalNewlist.addHeaderView(headerView);

        tvAreaPolitical.setAlpha(0.8f);

        //地方时政按钮的圆角背景
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(themeColor);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two left corners are rounded, by 80 px.
        drawable.setCornerRadii(new float[]{80, 80, 0, 0, 0, 0, 80, 80});
        tvAreaPolitical.setBackgroundDrawable(drawable);
        lvHomePoliticalNewlist.setLoadingColor(themeColor);

        tvAreaPolitical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils judges too fast are dropped, so a double tap does not open
                // two screens.
                if (ClickUtils.ClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(context, LocalPoliticalActivity.class);
                Bundle bundle = new Bundle();
                // Id parsed from the column's keyword JSON in loadColumn; it stays 0 if that reply
                // failed or has not arrived yet.
                bundle.putInt("localPoliticalID", localColumnId);
                bundle.putInt("localPoliticalName", localColumnId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // First adapter over the shared lists; setupAdapter replaces it when a column reply
        // parses.
        adapter = new HomePoliticalAdapter(context, items, articles, keyword, columnId, activity);
        lvHomePoliticalNewlist.setAdapter(adapter);
        setListView(lvHomePoliticalNewlist,this);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {
        // The adapter is null until initViews has run, hence the check.
        if (adapter != null) {
            adapter.onInvisible();
        }
    }

    @Override
    protected void onUserVisible() {
        if (adapter != null) {
            adapter.onVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null and length checks cover requests that were never started.
        if (topCalls!=null && topCalls.length>0 && topCalls[0]!=null){
            topCalls[0].cancel();
        }
        if (columnCalls!=null && columnCalls.length>0 && columnCalls[0]!=null){
            columnCalls[0].cancel();
        }
        if (listCalls!=null && listCalls.length>0 && listCalls[0]!=null){
            listCalls[0].cancel();
        }

    }

    @Override
    public void onMyRefresh() {
        // Without a network the pull indicator is closed at once; otherwise the whole chain
        // restarts from loadColumn.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(TAG, TAG + "-onMyRefresh-");
            loadColumn();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            lvHomePoliticalNewlist.onRefreshComplete();
        }
    }

    /**
     * The BaseView callbacks are empty; the progress bar and error layout are driven from the
     * request callbacks instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    /***
     * 加载领衔栏目的栏目信息
     */
    private void loadColumn() {
        HashMap<String, String> map= ApiUrls.getCommonParams();
        String sign = map.get("sid");
        String url = ApiUrls.getColumnUrl(sign, attId, map.get("uid"));
        // retryCount lives on the shared ApiClient instance and is reset before each request.
        ApiClient.getInstance().retryCount = 0;
        columnCalls = ApiClient.getInstance().request("/api/getColumnDy", url, attId+"", new ResponseCallback<String>() {
            @Override
            public void onFail(String msg) {
                // On failure the area button is hidden, but both article loads still start, so the
                // page can show without column settings.
                if(tvAreaPolitical!=null){
                    tvAreaPolitical.setVisibility(View.GONE);
                }
                loadTopArticles();
                loadArticleList();
            }

            @Override
            public void onSuccess(String t) {
                try {
                    NewColumn columnResult = NewColumn.objectFromData(t);
                    if (columnResult != null) {
                        topCount = columnResult.topCount;
                        columnId = columnResult.columnID;
                        keyword = columnResult.keyword;
                        showColRead = columnResult.showColRead;
                        showColPubTime = columnResult.showColPubTime;
                        column = columnResult;

                        // Runs before the keyword parse, so the new adapter already carries this
                        // column even if that parse throws.
                        setupAdapter();
                        // keyword must be a JSON object holding areaColumnID; otherwise this
                        // throws, and the catch takes the onFail path, which hides the button and
                        // starts both loads.
                        JSONObject object = new JSONObject(keyword);
                        localColumnId = object.getInt("areaColumnID");
                        tvAreaPolitical.setVisibility(View.VISIBLE);
                    }
                    // Also reached when objectFromData returns null; the previous topCount and
                    // columnId are then kept, which is 0 on the first load.
                    loadTopArticles();
                    loadArticleList();
                }catch (Exception e){
                    Logger.d("JSON","JSON:"+e.getMessage());
                    onFail("");
                }
            }

            @Override
            public void onStart() {

            }
        });

    }

    private void loadTopArticles() {

        ApiClient.getInstance().retryCount = 0;
        topCalls = ApiClient.getInstance().getColumnArticles(activity, 0, String.valueOf(attId), 0, 0, new ResponseCallback<String>() {
            @Override
            public void onFail(String msg) {
                
                // A failed top request shows the error layout, but it still counts as loaded and
                // stores the message as topData, so the list can render.
                if (topLayout != null){
                    topLayout.setVisibility(View.GONE);
                }
                if (contentInitProgressbar != null) {
                    contentInitProgressbar.setVisibility(View.GONE);
                }
                if (layoutError != null) {
                    layoutError.setVisibility(View.VISIBLE);
                    if(themeData.themeGray==1){
                        ColorMatrix cm = new ColorMatrix();
                        //设置饱和度为0，那图像就是黑白的了
                        cm.setSaturation(0);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                        errorIv.setColorFilter(filter);
                    }
                }
                topLoaded = true;
                topData = msg;

                if (listLoaded && topLoaded) {
                    renderList(topData, listData);
                }

            }

            @Override
            public void onSuccess(String t) {
                try{
                    if (layoutError != null) {
                        layoutError.setVisibility(View.GONE);
                    }
                    topLoaded = true;
                    topData = t;

                    // The list renders from the raw text before the banner is handled, so a banner
                    // error below does not block it.
                    if (listLoaded && topLoaded) {
                        renderList(topData, listData);
                    }

                    if (!StringUtils.isBlank(t)) {
                        if (!StringUtils.isBlank(t) && t.contains("list")) {
                            JSONObject object = new JSONObject(t);
                            JSONArray array = object.getJSONArray("list");

                            // Only with topCount 0 does the first lead article's pic1 become the
                            // banner; any other count hides the banner, and the articles go into
                            // the lead list instead.
                            if (topCount == 0) {
                                // An empty list throws here; the catch then hides the banner,
                                // progress bar and error layout.
                                JSONObject item = (JSONObject) array.get(0);
                                topImageUrl = item.getString("pic1");
                                if (topLayout != null && topImage!=null&&!StringUtils.isBlank(topImageUrl)) {

                                    topLayout.setVisibility(View.VISIBLE);
                                        // Off Wi-Fi, the placeholder drawable is shown and no
                                        // image is fetched.
                                        if(!themeData.isWiFi){
                                            topImage.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_52));
                                        }else {

                                        // The query string asks the image server for a 480x192
                                        // fill resize with auto-orient in WebP format, and
                                        // centerCrop fits the result to the view.
                                        Glide.with(context)
                                                .load(topImageUrl+"?x-oss-process=image/resize,m_fill,w_480,h_192,limit_0/auto-orient,1/format,webp")
                                                .placeholder(R.drawable.holder_big_52)
                                                .centerCrop()
                                                .into(topImage);
                                            if (themeData.themeGray == 1) {
                                                ViewGrayUtils.setGray(topImage);
                                            }
                                        }

                                } else {
                                    topLayout.setVisibility(View.GONE);
                                }
                            }else{
                                if (topLayout != null) {
                                    topLayout.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            if (topLayout != null) {
                                topLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }catch (Exception e){
                    if (topLayout != null) {
                        topLayout.setVisibility(View.GONE);
                    }
                    if (contentInitProgressbar != null) {
                        contentInitProgressbar.setVisibility(View.GONE);
                    }
                    if (layoutError != null) {
                        layoutError.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onStart() {
                // The spinner appears only on a first load while the fragment is attached;
                // refreshes rely on the list's pull indicator.
                if (isRefresh || HomePoliticalFragment.this.isDetached() || !HomePoliticalFragment.this.isAdded() || HomePoliticalFragment.this.isRemoving()){
                    return;
                }
                if (contentInitProgressbar != null) {
                    //首次进入加载动画
                    if (themeData != null && themeData.themeColor != null && themeData.themeGray == 1) {
                        contentInitProgressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
                    } else {
                        contentInitProgressbar.setIndicatorColor(Color.parseColor(themeData.themeColor));
                    }
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadArticleList() {

        HashMap<String, String> map = ApiUrls.getCommonParams();
        String sign = map.get("sid");
        String url = ApiUrls.getPoliticalListDyUrl(sign, attId, map.get("uid"),"0");

        ApiClient.getInstance().retryCount = 0;
        // The third argument is built by text concatenation, so attId 12 gives "120", not 12.
        listCalls = ApiClient.getInstance().request("/api/getPoliticalListDy", url, attId + "0", new ResponseCallback<String>() {
            @Override
            public void onFail(String msg) {
                // A failed list request does not set listLoaded, so on a first load nothing
                // renders until a later list reply succeeds.
                if (contentInitProgressbar != null) {
                    contentInitProgressbar.setVisibility(View.GONE);
                }

                if(isRefresh){
                    if(lvHomePoliticalNewlist!=null) {
                        lvHomePoliticalNewlist.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onSuccess(String t) {
                try {
                    // A null or empty body leaves listLoaded unchanged and renders nothing.
                    if (t != null && t.length() > 0) {
                        listLoaded = true;
                        listData = t;

                        if (listLoaded && topLoaded) {
                            renderList(topData, listData);
                        }
                    }

                    // Ends the pull animation whether or not anything was rendered.
                    if(isRefresh){
                        if(lvHomePoliticalNewlist!=null) {
                            lvHomePoliticalNewlist.onRefreshComplete();
                        }
                    }

                    if (contentInitProgressbar != null) {
                        contentInitProgressbar.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    if (contentInitProgressbar != null) {
                        contentInitProgressbar.setVisibility(View.GONE);
                    }
                    if (layoutError != null) {
                        layoutError.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Merges the two stored replies into articles and items. For example, with topCount 3, 5 lead
     * and 10 list articles, articles holds the first 3, and items holds the title marker followed
     * by the 10 list articles, 11 rows in total. Parse errors are printed, and the adapter is
     * still updated with whatever the lists hold at that point.
     */
    private void renderList(String topData, String listData) {
        try {
            if (!StringUtils.isBlank(topData)) {
                // A top reply whose success field is false empties both lists first.
                if (!StringUtils.isBlank(topData) && topData.contains("success") &&
                        !((new JSONObject(topData)).getBoolean("success"))) {
                    if (articles != null) {
                        articles.clear();
                    }
                    if (items != null) {
                        items.clear();
                    }
                }
            }

            // Only a top reply containing "list" rebuilds articles and resets items; otherwise
            // items keeps its rows, and list entries are appended to them below.
            if (!StringUtils.isBlank(topData) && topData.contains("list")) {
                ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
                HashMap<String, Object> map = new HashMap<>();
                JSONObject jsonObject2 = new JSONObject(topData);
                String jArray = jsonObject2.getString("list");
                if (!StringUtils.isBlank(jArray)) {
                    // Wrapped in the map shape that parseArticles reads; with a blank list string
                    // the map stays empty.
                    map.put("version", "0");
                    map.put("hasMore", true);
                    map.put("articles", jArray);
                }

                dataList = ColumnArticleUtils.parseArticles(map, topCount);
                if (articles != null) {
                    articles.clear();
                }
                //领衔头条
                if (topCount > 0 && topCount >= dataList.size()) {
                    articles.addAll(dataList);
                } else if (topCount > 0 && topCount < dataList.size()) {
                    for (int i = 0; i < topCount; i++) {
                        articles.add(dataList.get(i));
                    }
                } else {
                    articles.clear();
                }

                if (items != null) {
                    items.clear();
                }
                // The title marker row is added only when the top reply parsed to at least one
                // article.
                if (dataList.size() > 0) {
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("type", "title");
                    items.add(hm);
                }
            }

            if (!StringUtils.isBlank(listData)) {
                ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
                HashMap<String, Object> map = new HashMap<>();
                if (!StringUtils.isBlank(listData) && listData.contains("list")) {
                    JSONObject jsonObject2 = new JSONObject(listData);
                    String jArray = jsonObject2.getString("list");
                    if (!StringUtils.isBlank(jArray)) {
                        map.put("version", "0");
                        map.put("hasMore", true);
                        map.put("articles", jArray);
                    }

                    dataList = ColumnArticleUtils.parseArticles(map, topCount);
                    // With topCount 0 there is no lead block, so the title marker row is dropped
                    // and items holds only list articles.
                    if (topCount == 0) {
                        items.clear();
                    }

                    items.addAll(dataList);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The adapter gets the same list objects plus the latest keyword, columnId and
            // converted column, also after a reply that failed to parse.
            adapter.setData(items, articles, keyword, columnId,ExchangeColumnBean.exchangeNewColumn(column));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter that also carries the converted column, and binds the list to this
     * fragment again.
     */
    private void setupAdapter() {
        adapter = new HomePoliticalAdapter(context, items, articles, keyword, columnId,
                ExchangeColumnBean.exchangeNewColumn(column), activity);
        lvHomePoliticalNewlist.setAdapter(adapter);
        setListView(lvHomePoliticalNewlist,this);
    }

    @Override
    public void onMyGetBootom() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }
}
