package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.newslist.ColumnPresenter;
import com.galvovex.houdaoshangang.views.HomeColumnsView;
import com.galvovex.houdaoshangang.views.SunColumnsView;
import com.galvovex.houdaoshangang.common.ColumnManager;
import com.galvovex.houdaoshangang.digital.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.adapter.ColumnPagerAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.CustomAboveColumnAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.LocationColumnAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.NewsAdapter;
import com.galvovex.houdaoshangang.newsdetail.listener.AudioStateListener;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.subscribe.adapter.SubAdapter;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;
import com.galvovex.houdaoshangang.widget.HomeLocationDialog;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment that pages through news columns in vpNews and switches the home location column; it
 * takes callbacks for page changes, column changes and audio state.
 */
public class NewsViewPagerFragment extends BaseFragment2 implements HomeColumnsView, ViewPager.OnPageChangeListener, CustomAboveColumnAdapter.ColumnChangeListener, SunColumnsView, AudioStateListener {

    public static boolean sColumnVisible;
    public int columnPosition;
    public int columnOffset;
    private HashMap<Integer, ArrayList<NewColumn>> columnsByChannel;
    private ArrayList<ColumnsResponse.ChannelBean> channelBeans;
    public NewsAdapter newsAdapter;
    boolean isRefreshing;
    FragmentHandler fragmentHandler;
    private ColumnPresenter columnPresenter;
    public SubAdapter subAdapter;
    private static boolean needRefresh;
    ColumenAdvBean.ListBean advListBean;
    int advOffset = 0;
    @BindView(R.id.btn_check_home_location)
    Button btn_check_home_location;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    @BindView(R.id.icon_iv_voice)
    ImageView voiceImage;
    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    AnimationDrawable loadingAnimation;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    public int currentPosition, defaultPosition;
    public int columnGroup = 0;
    private String parentColumnName = "";
    private String pendingTitle = "";
    private String columnTitle;
    private int currentPage = 0;
    NewColumn pendingColumn, previousColumn;
    private NewColumn selectedColumn, currentColumn;
    String lastColumnName = "";
    private ArrayList<String> columnTitles = new ArrayList<>();
    private ArrayList<String> subtitleList = new ArrayList<>();
    private ArrayList<String> imageList = new ArrayList<>();
    private ArrayList<NewColumn> aboveColumns = new ArrayList<>();
    private ArrayList<NewColumn> moreColumns = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ColumnPagerAdapter pagerAdapter;
    private boolean iconCapped = false;
    public boolean columnChanged = false;
    public boolean isAutoPlay = true;
    private boolean defaultSwitchFound = false;
    private BasePresenter columnClassifyPresenter = null;
    boolean hasSelectedColumn = false;
    boolean hasPreferredColumn = false;
    boolean isColumnReady;
    boolean columnsLoaded = false;
    private boolean isTitleEnabled = true;
    int lastPosition = 0;
    private Column childColumn = new Column();
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private boolean isLoading = false;
    private boolean firstLoad = true;
    public boolean isColumnLocked = false;
    public String customName = "";
    private boolean isPoliticsColumn = false;
    private boolean isBannerFollowing = false;
    public boolean isSwipeEnabled = true;
    private boolean isHandlerBusy = false;
    public boolean useHomeLocation;
    private AudioService.AudioBinder audioBinder;
    private ServiceConnection audioConnection;
    private Intent audioIntent;
    AnalyticsPresenter analyticsPresenter;
    boolean audioListActive;
    public ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    private boolean hasSubscribed = true;
    private String questionStartTime = "提问开始时间";
    FrameLayout bannerContainer;
    LinearLayout tabLayout;
    Toolbar toolbar;
    LinearLayout bottomLayout;
    View topView;
    View bottomView;
    @BindView(R.id.column_restrict_error)
    TextView restrict_error_tv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    int columnCount;
    View divider;

    /**
     * Posts UI work back onto the fragment. Messages arriving after the fragment is gone or
     * detached are dropped.
     */
    private class FragmentHandler extends Handler {
        private WeakReference<NewsViewPagerFragment> fragmentRef;

        FragmentHandler(NewsViewPagerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.fragmentRef.get() != null && !this.fragmentRef.get().isDetached()) {
                switch (msg.what) {
                    case 1:
                        // What 1 re-selects the page already showing, so the pager refreshes its
                        // current item. It is skipped while isHandlerBusy is set.
                        if (!isHandlerBusy) {
                            vpNews.setCurrentItem(vpNews.getCurrentItem());
                        }
                        break;
                    case 2:
                        Fragment active = getCurrentFragment();
                        // What 2 refreshes only a list fragment that is attached and visible on
                        // screen. Hidden or other page types are left alone.
                        if (active != null && active instanceof NewsColumnListFragment && active.isAdded() && active.isVisible()) {
                            ((NewsColumnListFragment) active).refreshIfStale();
                        }
                        break;
                }
            }
        }
    }

    public NewsViewPagerFragment() {
    }

    /**
     * Shows a grid of home location columns. Choosing a different one hands it to the host
     * activity.
     */
    private void showHomeLocationDialog() {
        // Repeated fast taps return early, so only one dialog opens.
        if (ClickUtils.ClickGuard.isFastClick()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.view_home_location_layout, null);
        final HomeLocationDialog dialog = new HomeLocationDialog(this.mContext, 0, 0, view, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.show();
        TextView titleView = (TypefaceTextView) view.findViewById(R.id.dialog_title_name);
        GridView gridView = (GridView) view.findViewById(R.id.LocationGridView);
        ArrayList<ColumnClassifyResponse.ColumnsBean> list = new ArrayList<>();
        // If the host is neither home activity, the list stays empty and the grid shows no items.
        if (this.mActivity instanceof HomeActivity) {
            list = ((HomeActivity) this.mActivity).getHomeLocationColumns();
        } else if (this.mActivity instanceof HomeActivityNew) {
            list = ((HomeActivityNew) this.mActivity).getHomeLocationColumns();
        }
        // Stays 0 when the host is neither home activity. Otherwise currentIndex must be a valid
        // index into ColumnManager's columns, or get throws.
        int currentColumnId = 0;
        if (this.mActivity instanceof HomeActivity) {
            currentColumnId = ColumnManager.getInstance().columns.get(((HomeActivity) this.mActivity).currentIndex).columnID;
        } else if (this.mActivity instanceof HomeActivityNew) {
            currentColumnId = ColumnManager.getInstance().columns.get(((HomeActivityNew) this.mActivity).currentIndex).columnID;
        }
        gridView.setAdapter(new LocationColumnAdapter(this.mContext, list, currentColumnId));
        gridView.setScrollBarSize(DensityUtils.dip2px(this.mContext, 1.0F));
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        // An empty list is counted as one item, so the grid still gets one 50dp row instead of
        // zero height.
        int count = list.size() == 0 ? 1 : list.size();
        // three columns per row, 50dp a row, at most 200dp in all
        float rows = (float) (count / 3.0);
        int rowCount = (int) Math.ceil(rows);
        // For 7 items, 7 / 3.0 = 2.33, rounded up to 3 rows = 150dp. For 12 items: 4 rows = 200dp.
        // For 13 or more items, the height is fixed at 200dp and the grid scrolls. rows is never 0
        // here because count is at least 1.
        layoutParams.height = DensityUtils.dip2px(this.mContext, count <= 12 ? (rows > 0.0F ? rowCount : 1) * 50 : 200.0F);
        gridView.setLayoutParams(layoutParams);
        // Final copies so the click listener below can read them.
        final ArrayList<ColumnClassifyResponse.ColumnsBean> locationColumns = list;
        final int selectedColumnId = currentColumnId;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (ClickUtils.ClickGuard.isFastClick()) {
                    return;
                }
                // Tapping the column already in use sends no update; the dialog still closes
                // below.
                if (locationColumns.get(position).getColumnID() != selectedColumnId) {
                    ColumnClassifyResponse.ColumnsBean bean = locationColumns.get(position);
                    if (NewsViewPagerFragment.this.mActivity instanceof HomeActivity) {
                        ((HomeActivity) NewsViewPagerFragment.this.mActivity)
                                .updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(bean));
                    } else if (NewsViewPagerFragment.this.mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) NewsViewPagerFragment.this.mActivity)
                                .updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(bean));
                    }
                }
                // Dismiss runs on every tap that gets past the fast-click guard, whether or not
                // the column changed.
                dialog.dismiss();
            }
        });
        ImageView closeView = (ImageView) view.findViewById(R.id.btn_close);
        titleView.setText("点击" + readerApplication.configBean.ListFunctionSetting.HomeLocationButtonName);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows or hides the tab bars and the restriction error, depending on whether the user may see
     * the current column.
     */
    private void updateColumnAccessState() {
        // The host must be HomeActivityNew or HomeActivity. Any other activity fails this cast.
        int currentIndex = this.mActivity instanceof HomeActivityNew ? ((HomeActivityNew) this.mActivity).currentIndex : ((HomeActivity) this.mActivity).currentIndex;
        if (this.currentColumn != null) {
            int accessType = this.currentColumn.accessType;
            String allowUserGroupID = this.currentColumn.allowUserGroupID;
            // When the home location column is in use, its access settings replace those of
            // currentColumn.
            if (this.useHomeLocation && ReaderApplication.homeLocationColumn != null) {
                accessType = ReaderApplication.homeLocationColumn.accessType;
                allowUserGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
            }

            // Access type 0 means the column is unrestricted. Nothing here runs, and the error
            // view keeps its previous state.
            if (accessType != 0) {
                // A logged-out user never has access to a restricted column.
                if (readerApplication.isLogins) {
                    this.hasColumnAccess = ((BaseActivity) this.mActivity).checkColumnContainUserGroupID(accessType, allowUserGroupID);
                } else {
                    this.hasColumnAccess = false;
                }

                // The tab bars are changed only when access is granted or the index equals
                // columnCount. With no access at any other index, they keep their current
                // visibility.
                if (this.hasColumnAccess || currentIndex == this.columnCount) {
                    if (this.mActivity instanceof HomeActivity) {
                        // The HomeActivity layouts may be null, so each is checked before use.
                        if (((HomeActivity) this.mActivity).tabslide_parent_layout != null) {
                            ((HomeActivity) this.mActivity).tabslide_parent_layout.setVisibility(this.hasColumnAccess ? View.VISIBLE : View.GONE);
                        }

                        if (((HomeActivity) this.mActivity).home_toorbar_customize_layout != null) {
                            ((HomeActivity) this.mActivity).home_toorbar_customize_layout.setVisibility(this.hasColumnAccess ? View.VISIBLE : View.GONE);
                        }
                    }

                    if (this.mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) this.mActivity).flNewsNiceTabContaner.setVisibility(this.hasColumnAccess ? View.VISIBLE : View.GONE);
                    }
                }

                // Runs for every restricted column, whether or not the tab bars were touched
                // above.
                this.showRestrictError(!this.hasColumnAccess);
            }
        }
    }
}
