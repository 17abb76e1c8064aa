/*
 * Lets the user pick audio episodes to download. initData builds MyDownloadBean rows either from a
 * list cached by the audio column page or from AudioPlayerManager's current list, and shows them
 * through DownloadQueeListAdapter. The adapter's selectedList is the shared selection: the
 * select-all checkbox fills or clears it, and setBottomNumberHint totals it into the bottom hint
 * and syncs the checkbox. The download button checks the network and the mobile-data preference,
 * may ask for confirmation, and then startDownload creates and starts DownloadTasks. The manage
 * button opens DownloadActivity and redraws the list on return.
 */
package com.galvovex.houdaoshangang.audio.download;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.bean.AudioColumnsBean;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseAppCompatActivity;
import com.galvovex.houdaoshangang.common.SizeFormatter;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.download.task.DownloadTask;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.PreferenceUtils;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选集界面
 */
public class DownloadQueeActivity extends BaseActivity {

    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.select_episodes)
    TextView select_episodes;
    @BindView(R.id.error_layout)
    RelativeLayout error_layout;
    @BindView(R.id.right_manager)
    TextView right_manager;
    @BindView(R.id.total_episodes)
    TextView total_episodes;
    @BindView(R.id.episodes_layout)
    RelativeLayout episodes_layout;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.bottom_checkbox)
    CheckBox bottom_checkbox;
    @BindView(R.id.select_hint)
    TextView select_hint;
    @BindView(R.id.bottom_download_button)
    TextView bottom_download_button;

    //是否从音频栏目页进入
    private boolean fromAudioColumnPage;

    public boolean isShowingEpisodesDialog = false;//是否出在选集dialog显示状态

    /**
     * Holds every row built in initData. After showSelectEpisodes, displayList is this same list
     * object.
     */
    public ArrayList<MyDownloadBean> dataList = new ArrayList<MyDownloadBean>();
    public HashMap<Integer, List<MyDownloadBean>> dataListMap = new HashMap<>();
    ArrayList<String> pendingIds = new ArrayList<>();
    DownloadQueeListAdapter adapter;
    /**
     * This list object is handed to the adapter. showSelectEpisodes replaces it with dataList
     * before the adapter is created, so the adapter shows all rows.
     */
    List<MyDownloadBean> displayList = new ArrayList<>();//当前显示在界面上的数据
    /**
     * Sum in bytes of the selected rows' audioSizeLong, rebuilt on every setBottomNumberHint call.
     */
    public float totalSelectSize;//选中的音频大小数量
    /**
     * Filled in initViews from the free space on the data partition.
     */
    public String totalFormatSize = "0MB";//可用空间大小
    private int maxDownloadCount = 50;
    private List<DownloadTask> downloadTasks = new ArrayList<DownloadTask>();
    private AlertDialog episodesDialog = null;
    public int currentEpisodesPos = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.download_quee_activity;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            // Stays false when there are no extras or the key is absent.
            fromAudioColumnPage = extras.getBoolean("fromAudioColumnPage", false);
        }
    }

    @Override
    protected void initViews() {
        if (readApp.isDarkMode) {
            StatusBarUtils.setDarkStatusBar(this);
        } else {
            StatusBarUtils.setLightStatusBar(this);
        }
        parent_layout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        if (readApp.isDarkMode) {
            episodes_layout.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        }

        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        // Free space is available blocks times block size. For example, 1,000,000 blocks of 4096
        // bytes gives 4,096,000,000 bytes before formatting.
        File path = Environment.getDataDirectory(); // 获得数据目录
        StatFs statFs = new StatFs(path.getPath());//获取空间使用状态
        long blockSize = statFs.getBlockSizeLong();//获取block的Size
        long availableBlockSize = statFs.getAvailableBlocksLong();//获取可用空间Block的数量
        totalFormatSize = SizeFormatter.formatSize(availableBlockSize * blockSize);

        bottom_download_button.setBackground(DrawableUtils.createShapeDrawable(DensityUtils.dp2px(context, 50.0F), dialogColor, true, 0));
        // Both icons are tinted once: the checked icon with dialogColor and the unchecked icon
        // with a fixed grey.
        final Drawable selectedIcon = context.getResources().getDrawable(R.drawable.checkbox_select_icon);
        selectedIcon.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
        final Drawable normalIcon = context.getResources().getDrawable(R.drawable.checkbox_normal_icon);
        normalIcon.setColorFilter(Color.parseColor("#C3C3C3"), PorterDuff.Mode.SRC_IN);
        bottom_checkbox.setBackground(normalIcon);
        // Fires on every checked change, including setChecked calls from setBottomNumberHint and
        // startDownload, and only swaps the icon.
        bottom_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bottom_checkbox.setBackground(isChecked ? selectedIcon : normalIcon);
            }
        });
        // Selection is driven by clicks, not by checked changes, so programmatic setChecked calls
        // do not select or clear rows. By the time this runs, the click has already toggled the
        // state, so isChecked reads the new value.
        bottom_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = bottom_checkbox.isChecked();
                if (adapter != null) {
                    if (isChecked) {
                        adapter.selectAll();
                    } else {
                        adapter.clearSelection();
                    }
                }
            }
        });
        bottom_download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network the user gets a toast and nothing is queued.
                boolean isNetworkConnected = NetworkUtils.isNetworkConnected(context);
                if (!isNetworkConnected) {
                    ToastUtils.show(getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }

                if (adapter != null && adapter.selectedList.size() > 0) {
                    //是否允许非wifi下载
                    boolean canMobileData = PreferenceUtils.getBoolean(context, "not_wifi_status_download_cache_");
                    //判断是否是wifi
                    boolean isWifiConnected = NetworkUtils.isWifiConnected(context);
                    // With no Wi-Fi and no stored permission for mobile data, downloads wait for
                    // the confirmation dialog and start only if it reports canDown true.
                    if (!isWifiConnected && !canMobileData) {
                        readApp.downloadManager.showDownloadConfirmDialog(context, "2", new DownloadConfirmListener() {
                            @Override
                            public void onConfirm(boolean canDown) {
                                if (canDown) {
                                    startDownload();
                                }
                            }
                        });
                    } else {
                        startDownload();
                    }
                } else {
                    // Reached when the adapter is missing or nothing is selected.
                    ToastUtils.show("请勾选音频");
                }

            }
        });
    }

    @Override
    protected void initData() {
        List<AudioColumnsBean.ColumnBean.ListBean> dataList1 = new ArrayList<>();
        if (fromAudioColumnPage) {
            //队列缓存进来的传入
            if (readApp.mAcacheAudioDownloadArgs == null) {
                // The cache handle is created on first use.
                readApp.mAcacheAudioDownloadArgs = CacheManager.getInstance(this);
            }
            // Reads the list handed over under "downloadingListCacheKey" and then stores an empty
            // list under that key, so the next entry from the column page starts empty.
            dataList1 = (ArrayList<AudioColumnsBean.ColumnBean.ListBean>) readApp.mAcacheAudioDownloadArgs.getAsObject("downloadingListCacheKey");
            ReaderApplication.getInstace().mAcacheAudioDownloadArgs.put("downloadingListCacheKey", new ArrayList<AudioColumnsBean.ColumnBean.ListBean>());
        } else {
            dataList1 = AudioPlayerManager.getInstance().getAudioList();
        }
        // Size of the source list, before rows are converted.
        totalCount = dataList1.size();
        for (int i = 0; i < dataList1.size(); i++) {
            AudioColumnsBean.ColumnBean.ListBean bean = dataList1.get(i);
            MyDownloadBean downloadBean = new MyDownloadBean();

            // The file ID is kept as text; startDownload turns it back into the numeric task id
            // when it is numeric.
            downloadBean.id = bean.getFileID() + "";
            String audioSize = bean.getAudioSize();
            // A non-numeric size shows "0MB" and leaves audioSizeLong unassigned, so it adds
            // nothing meaningful to the selection total.
            if (StringUtils.isNumeric(audioSize)) {
                downloadBean.audioSize = SizeFormatter.formatSize(Long.valueOf(audioSize));
                downloadBean.audioSizeLong = Long.valueOf(audioSize);
            } else {
                downloadBean.audioSize = "0MB";
            }
            downloadBean.pic = bean.getPic1();
            downloadBean.columnID = bean.getColumnID();
            downloadBean.url = bean.getAudioUrl();
            downloadBean.title = bean.getTitle();
            String time = bean.getPublishTime();
            boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
            String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;

            // A null or empty publish time is copied through unformatted.
            if (time == null || time.equals(""))
                downloadBean.publishTime = time;
            else if (isUnifyPublishTimeFormat) {
                // Strings shaped like UTC timestamps, with a "T" and a trailing "Z", go through
                // the UTC formatter. Any other string is formatted with the same configured
                // pattern.
                if (time.contains("T") && time.endsWith("Z")) {
                    downloadBean.publishTime = DateUtils.formatUtcTime(time, unifyPatternFormat);
                } else {
                    downloadBean.publishTime = DateUtils.formatTime(time, unifyPatternFormat);
                }
            } else {
                downloadBean.publishTime = DateUtils.formatDefaultTime(time);
            }
            downloadBean.readCount = StringUtils.formatCount(bean.getCountClick());
            String audioTime = bean.getAudioTime();
            // An empty or non-numeric duration is treated as 0 so that it can be parsed.
            if (StringUtils.isEmpty(audioTime) || !StringUtils.isNumeric(audioTime)) {
                audioTime = "0";
            }
            downloadBean.audioTime = DateUtils.formatDuration(Long.valueOf(audioTime));
            dataList.add(downloadBean);
        }
        // This must run before the adapter is built, because it replaces displayList and the
        // adapter keeps the reference it receives.
        showSelectEpisodes();

        adapter = new DownloadQueeListAdapter(displayList, dialogColor, context, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // With no rows the error layout is shown; otherwise it is hidden.
        if (dataList.size() == 0) {
            error_layout.setVisibility(View.VISIBLE);
        } else {
            error_layout.setVisibility(View.GONE);
        }
        // The header and the episode selector both show the row count, for example "共12集" for 12
        // rows.
        total_episodes.setText("共" + dataList.size() + "集");
        select_episodes.setText("共" + dataList.size() + "集");

    }

    int totalCount;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 matches the request sent by the manage button, so returning from DownloadActivity
        // redraws every row.
        if (requestCode == 10086) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.left_back, R.id.right_manager, R.id.select_episodes, R.id.bottom_download_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.right_manager:
                // The selection is cleared before DownloadActivity opens.
                if (adapter != null) {
                    adapter.clearSelection();
                }
                startActivityForResult(new Intent(this, DownloadActivity.class), 10086);
                break;
            case R.id.select_episodes:

                break;
            case R.id.bottom_download_button:
                break;
        }

    }

    /**
     * Rebuilds the total from scratch: two selected rows of 3,000,000 and 2,000,000 bytes give
     * 5,000,000, which is formatted into the hint next to the free space. The checkbox is checked
     * when the selection is non-empty and either covers every row or isSelectAll is true. It is
     * unchecked when it was checked and fewer rows than the total are selected. The hint is hidden
     * while nothing is selected.
     */
    public void setBottomNumberHint(boolean isSelectAll) {
        totalSelectSize = 0;
        if (adapter != null) {
            ArrayList<MyDownloadBean> selectList = adapter.selectedList;
            if (selectList != null) {
                for (int i = 0; i < selectList.size(); i++) {
                    MyDownloadBean bean = selectList.get(i);
                    long size = bean.audioSizeLong;
                    totalSelectSize += size;
                }
                String selectSize = SizeFormatter.formatSize(totalSelectSize);
                select_hint.setText("已选择" + adapter.selectedList.size() + "条 共" + selectSize + " 可用空间" + totalFormatSize);
                if (adapter.selectedList.size() > 0 && (adapter.selectedList.size() == dataList.size() || isSelectAll)) {
                    bottom_checkbox.setChecked(true);
                } else if (bottom_checkbox.isChecked() && adapter.selectedList.size() < dataList.size()) {
                    bottom_checkbox.setChecked(false);
                }

                if (adapter.selectedList.size() == 0) {
                    if (select_hint.getVisibility() != View.INVISIBLE) {
                        select_hint.setVisibility(View.INVISIBLE);
                    }
                } else if (select_hint.getVisibility() != View.VISIBLE) {
                    select_hint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The drawable is greyed, and its bounds are set to its minimum size because
     * setCompoundDrawables draws with the bounds already on the drawable. It is then placed at the
     * end (right) of the text.
     */
    public void setCompoundDrawables(TextView titleTv, Drawable drawable) {
        drawable.setColorFilter(Color.parseColor("#7E7E7E"), PorterDuff.Mode.SRC_IN);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleTv.setCompoundDrawables(null, null, drawable, null);
    }


    private void showSelectEpisodes() {
        select_episodes.setVisibility(View.VISIBLE);
        displayList = dataList;
    }

    /**
     * For each selected row, every dataList row with the same id gets a task. The task id is the
     * numeric id, or the row index when the id is not numeric: id "123" gives 123, while a
     * non-numeric id at index 4 gives 4.
     */
    private void startDownload() {
        if (adapter != null) {
            final ArrayList<MyDownloadBean> bindeList = adapter.selectedList;

            downloadTasks.clear();
            for (int i = 0; i < bindeList.size(); i++) {
                for (int j = 0; j < dataList.size(); j++) {
                    if (dataList.get(j).id.equals(bindeList.get(i).id)) {
                        MyDownloadBean created = dataList.get(j);
                        int id = j;
                        if (StringUtils.isNumeric(created.id)) {
                            id = Integer.valueOf(created.id);
                        }
                        DownloadTask task = readApp.downloadManager.newTask(id, created.url, created.title,
                                created.audioTime, created.columnID, created.audioSize).setPic(created.pic).build();
                        downloadTasks.add(task);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Each task's stored state is looked up by its id before starting; only state 4 is
            // held back.
            for (DownloadTask task : downloadTasks) {
                long state = task.getState(task.id + "");
                //4：手动暂停的任务
                if (state == 4L) {
                    Logger.log(BaseAppCompatActivity.TAG, "手动暂停的数据，先不下载");
                } else {
                    task.start();
                }
            }

            readApp.downloadManager.setAutoDownload(true);

        }
        // Unchecking only resets the icon through the change listener; the rows stay in
        // adapter.selectedList.
        bottom_checkbox.setChecked(false);
    }


}
