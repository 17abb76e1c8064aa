/*
 * Shows the child columns of one column as an image grid and opens a detail screen for the tapped
 * column. initExtras stores the parent id, and initViews wires the grid adapter, the click handler
 * and the placeholder image. initData starts loadColumns, whose reply fills the shared columns
 * list and refreshes the grid. The adapter reads the activity's columns field directly, so the
 * list and the grid share one set of data. Whatever the reply, the loading indicator is hidden
 * half a second after it arrives.
 */
package com.galvovex.houdaoshangang.home.ui.political;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LocalPoliticalActivity extends BaseActivity{
    @BindView(R.id.gv_home_local_political)
    GridView gvHomeLocalPolitical;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    /**
     * Backing list for the grid. It starts empty, so the grid shows no cells until loadColumns
     * adds to it.
     */
    public ArrayList<NewColumn> columns = new ArrayList<>();
    private int columnId;
    private Drawable placeholderDrawable;
    private LocalPoliticalAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_political;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected void initExtras(Bundle extras) {
        // Parent column id whose children are requested from getColumns.
        columnId=extras.getInt("localPoliticalID");


    }

    @Override
    protected String getTitleText() {
        return getString(R.string.local_political_activity_title);
    }

    @Override
    protected void initViews() {

        //开启全透明状态栏
        if (DeviceUtils.supportsTranslucentStatus()) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        //沉浸式状态栏
        applyStatusBarColor();

        adapter = new LocalPoliticalAdapter(columns);
        gvHomeLocalPolitical.setAdapter(adapter);
        gvHomeLocalPolitical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped column's id and name under the keys that
                // LocalPoliticalDetailActivity.initExtras reads.
                Intent localPoliticalDetailActivity=new Intent(context,LocalPoliticalDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("localColumnId",columns.get(position).columnID);
                bundle.putString("localColumnName",columns.get(position).columnName);
                localPoliticalDetailActivity.putExtras(bundle);
                startActivity(localPoliticalDetailActivity);
            }
        });

        // The placeholder stored in the cache directory is used only when the theme names a
        // placeholder image and the file exists; otherwise the bundled 16:9 drawable is used. The
        // same drawable fills cells that have no image or whose images are not loaded.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppConstants.cacheDir + "/bitmap_md169.png").exists()) {
            String imgPath = AppConstants.cacheDir + "/bitmap_md169.png";
            placeholderDrawable = new BitmapDrawable(BitmapUtils.getBitmap(imgPath));
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }


    }

    @Override
    protected void initData() {
                loadColumns();

    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType connectionType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void leftMoveEvent() {

    }



    @Override
    public void rightMoveEvent() {

    }

    private void loadColumns() {
        ApiClient.getInstance().getColumns(String.valueOf(columnId), "", new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // An empty body, a null parse result or an empty column list leaves the grid and
                // title unchanged; the indicator is still hidden below.
                if (!StringUtils.isEmpty(response)) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(response);
                    if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                        columns.addAll(columnsResponse.columns);
                        adapter.notifyDataSetChanged();
                        // The title comes from the parent column object in the reply, not from its
                        // children.
                        setTitle(columnsResponse.column.columnName);
                    }
                }

                // Timer runs its task on a background thread, so the view change is posted to the
                // UI thread. Cancelling inside the task ends the timer after its one run.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avloadingprogressbar.setVisibility(View.GONE);

                            }
                        });

                    }
                }, 500);
            }

            @Override
            public void onFail(String e) {
                // Failure only logs the message. The grid stays empty and the indicator is hidden
                // after the same 500 ms delay.
                Logger.d(activityName, activityName + "-getLocalPoliticalColumnsInfo-onFail:" + e);
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avloadingprogressbar.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 500);
            }
        });
    }

    /**
     * Grid adapter over the activity's columns list. Because it reads the outer field rather than
     * a copy, adding to that list and calling notifyDataSetChanged is enough to show new cells.
     */
    public class LocalPoliticalAdapter extends BaseAdapter {


        private ColumnClickListener listener = null;

        public LocalPoliticalAdapter(ArrayList<NewColumn> columns) {
            // Assigns the passed list to the activity's field. initViews passes that same field,
            // so the list reference does not change.
            LocalPoliticalActivity.this.columns = columns;
        }



        @Override
        public int getCount() {
            if (LocalPoliticalActivity.this.columns == null) {
                return 0;
            } else {
                return LocalPoliticalActivity.this.columns.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return LocalPoliticalActivity.this.columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are plain positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder myholder;
            // A recycled cell's holder is reused from its tag; a new cell is inflated and given a
            // holder only when none is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_local_political_grid_item, parent, false);
                myholder = new MyViewHolder(convertView);
                convertView.setTag(myholder);
            } else {
                myholder = (MyViewHolder) convertView.getTag();
            }

            NewColumn localPoliticalColumn = columns.get(position);
            if (localPoliticalColumn != null) {
                myholder.homePoliticalGriditemTitle.setText(localPoliticalColumn.columnName);

                // Remote images load only when the column has a URL and the theme's isWiFi flag is
                // set. The appended query asks for a 480 by 270 fill crop in webp, and the
                // placeholder shows while loading. Otherwise the placeholder is set directly,
                // which also replaces any image left on a reused cell.
                if (!StringUtils.isEmpty(localPoliticalColumn.imgUrl) && themeData.isWiFi) {
                    Glide.with(context).load(localPoliticalColumn.imgUrl + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp").placeholder(placeholderDrawable).centerCrop().into(myholder.homePoliticalGriditemImage);
                } else {
                    myholder.homePoliticalGriditemImage.setImageDrawable(placeholderDrawable);
                }


                // When themeGray equals 1, the image view is switched to grayscale.
                if (themeData.themeGray == 1) {
                    //转为黑白图片
                    ViewGrayUtils.applyGray(myholder.homePoliticalGriditemImage);
                }

            }
            return convertView;
        }


        /**
         * Holds the two views of one grid cell, bound by ButterKnife when the cell is first
         * inflated.
         */
        class MyViewHolder {
            @BindView(R.id.home_political_griditem_image)
            ImageView homePoliticalGriditemImage;
            @BindView(R.id.home_political_griditem_title)
            TypefaceTextViewInCircle homePoliticalGriditemTitle;


            public MyViewHolder(View view) {
                ButterKnife.bind(this, view);


            }


        }

    }

    public interface ColumnClickListener {}
}
