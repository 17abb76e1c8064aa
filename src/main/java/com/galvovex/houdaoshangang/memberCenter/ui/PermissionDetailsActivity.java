/*
 * Shows the system permissions the app may ask for, each with a description and a live granted or
 * not-granted label, and lets the user request or manage each one. initData builds the list from
 * app configuration, hands it to the adapter and installs a click listener. The adapter binds each
 * row by checking the current grant state. A row tap comes back through
 * OnPermissionItemClickListener and leads either to a one-time in-app request or to the system app
 * settings screen. onResume redraws every row so that states changed in settings show on return,
 * and onResume and onStop flip a flag on the application object.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.common.PermissionUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.AppSettingsUtils;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.ArrayList;

public class PermissionDetailsActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PerMissionListAdapter adapter;
    /**
     * This list object is shared with the adapter, which reads it both through its own items field
     * and directly through this field, so both must keep pointing at the same list.
     */
    private ArrayList<PermissionItem> permissionItems = new ArrayList<>();
    /**
     * The row titles are kept so the click handler can pass the matching title to
     * checkPermissions. The location and audio titles stay empty when the configuration leaves
     * their rows out.
     */
    private String locationTitle = "";
    private String storageTitle = "";
    private String cameraTitle = "";
    private String audioTitle = "";

    @Override
    protected void initViews() {
        //状态栏透明和间距处理
        Window window = getWindow();
        // The translucent status flag is added and then cleared, so it ends up off. The system bar
        // background flag lets the window paint the status bar, so applyStatusBarColor can color
        // it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        applyStatusBarColor();

    }

    @Override
    protected void initData() {

        // Clearing first keeps rows from doubling if initData runs again on this instance.
        permissionItems.clear();
        String appName = readApp.configBean.appName;
        // The location row appears only when configuration enables it, and the microphone row only
        // when dictation is enabled, so row positions shift. With both off, camera is row 0 and
        // storage is row 1; with both on, the order is location, camera, storage, microphone.
        if(readApp.configBean.OverallSetting.open_location_permission) {
            locationTitle = "允许"+""+"访问位置信息权限";
            permissionItems.add(new PermissionItem(locationTitle,"根据您的位置为您提供更准确的本地资讯","android.permission.ACCESS_FINE_LOCATION"));
        }

        cameraTitle = "允许"+""+"访问相机权限";
        permissionItems.add(new PermissionItem(cameraTitle,"用于扫码、拍照等功能","android.permission.CAMERA"));
        storageTitle = "允许"+""+"访问存储权限";
        permissionItems.add(new PermissionItem(storageTitle,"用于实现图片、文件的保存和读写功能","android.permission.WRITE_EXTERNAL_STORAGE"));
        if(this.readApp.configBean.DetailsSetting.isOpenCommitDictation){
            audioTitle = "允许"+""+"访问麦克风权限";
            permissionItems.add(new PermissionItem(audioTitle,"用于语音识别功能","android.permission.RECORD_AUDIO"));
        }

        adapter = new PerMissionListAdapter(permissionItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new OnPermissionItemClickListener() {
            @Override
            public void onItemClick(View view, int position, PermissionItem permissionItem) {
                //判断权限是否被拒绝并勾选了不再提醒
                String mShowPermissionStr = "showed_"+permissionItem.permission;
                // A permission is requested in-app only on the first tap while it is not granted.
                // The cache key is "showed_" plus the permission string, for example
                // "showed_android.permission.CAMERA". Once that key holds a value, or once the
                // permission is granted, a tap opens the app settings screen instead.
                if (StringUtils.isEmpty(mCache.getAsString(mShowPermissionStr)) &&
                        !PermissionUtils.hasPermission(context, permissionItem.permission)) {
                    //为了区分不同权限，要往sp中存储不同key进去
                    mCache.put(mShowPermissionStr, "true");
                    // Location asks for fine and coarse together, matching the adapter, which
                    // counts location as granted only when both are held. A denial here does
                    // nothing further.
                    if(permissionItem.permission.contains("LOCATION")) {
                        checkPermissions(new PermissionActivity.PermissionResultCallback() {
                            @Override
                            public void onPermissionGranted() {
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onPermissionDenied() {

                            }
                        }, locationTitle,new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                    } else {

                        // The title is picked by substring of the permission name: CAMERA, WRITE
                        // for storage, or AUDIO for RECORD_AUDIO. Any other string leaves the
                        // title empty.
                        String title = "";
                        if(permissionItem.permission.contains("CAMERA"))
                            title = cameraTitle;
                        else if(permissionItem.permission.contains("WRITE"))
                            title = storageTitle;
                        else if(permissionItem.permission.contains("AUDIO"))
                            title = audioTitle;

                        String[] perms = new String[]{permissionItem.permission};

                        checkPermissions(new PermissionActivity.PermissionResultCallback() {
                            @Override
                            public void onPermissionGranted() {
                                // Redrawing all rows switches the tapped row to its granted label.
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onPermissionDenied() {
                                // On denial the user is sent to app settings to grant the
                                // permission by hand.
                                AppSettingsUtils.openAppSettings(PermissionDetailsActivity.this);
                            }
                        }, title,perms);
                    }

                } else {
                    //正常跳转到应用设置界面
                    AppSettingsUtils.openAppSettings(PermissionDetailsActivity.this);
                }
            }
        });

    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void initExtras(Bundle extras) {
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.permission_details_activity_layout;
    }

    @Override
    protected String getTitleText() {
        return "系统权限管理";
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is false from resume until stop and true after stop. The redraw picks up grants
        // changed in the settings screen while this screen was hidden.
        ReaderApplication.getInstace().permissionDetailsIsDestory = false;
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ReaderApplication.getInstace().permissionDetailsIsDestory = true;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }


    /**
     * Holds one row's data: the display title, the description, and the Android permission string
     * used both for grant checks and for the request.
     */
    class PermissionItem {
        public String title;
        public String content;
        public String permission;
        public PermissionItem(String title, String content, String permission) {
            this.title = title;
            this.content = content;
            this.permission = permission;
        }
    }


    class PerMissionListAdapter extends RecyclerView.Adapter<PerMissionListAdapter.MyViewHolder> {

        private ArrayList<PermissionItem> items;//存放数据的数组列表
        private OnPermissionItemClickListener itemClickListener = null;
        ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

        public PerMissionListAdapter(ArrayList<PermissionItem> items) {
            this.items = items;
        }


        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // This reads the activity's list rather than items; both refer to the same list passed
            // in initData.
            final PermissionItem pm = permissionItems.get(position);
            holder.name.setText(pm.title);
            holder.content.setText(pm.content);


            // Location counts as granted only if both fine and coarse location are held. Every
            // other row checks its single permission string.
            boolean granted = false;
            if(pm.permission.contains("LOCATION")) {
                granted = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                granted = PermissionUtils.hasPermission(context, pm.permission);

            }

            if(granted) {
                holder.state.setText("已允许");
                holder.state.setTextColor(Color.GRAY);
            } else {
                holder.state.setText("权限设置");

                // Rows that are not granted take the configured theme color. Color.parseColor
                // throws IllegalArgumentException if that configured string is not a valid color.
                holder.state.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));

            }

            // The listener is replaced on every bind and captures this bind's position and item. A
            // tap does nothing until setOnItemClickListener has supplied a listener.
            holder.title_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!= null){
                        itemClickListener.onItemClick(v, position,pm);
                    }
                }
            });

        }

        //将布局文件加载出来
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            //用LayoutInflater将布局文件转换成拥有view的对象
            View itemView = LayoutInflater.from(context).inflate(R.layout.permission_list_item_layout, parent, false);
            return new MyViewHolder(itemView);
        }

        //设置item点击事件
        public void setOnItemClickListener(OnPermissionItemClickListener listener){
            itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            return items == null ? 0 : items.size();
        }

        /**
         * Holds the four row views, which ButterKnife fills in the constructor through the
         * matching binding class.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.content)
            TextView content;
            @BindView(R.id.state)
            TextView state;
            @BindView(R.id.title_layout)
            RelativeLayout title_layout;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                //将对应的控件初始化
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Carries a row tap back to the activity, with the tapped view, its bound position and the row
     * item.
     */
    public interface OnPermissionItemClickListener {
        void onItemClick(View view, int position, PermissionItem permissionItem);
    }

}
