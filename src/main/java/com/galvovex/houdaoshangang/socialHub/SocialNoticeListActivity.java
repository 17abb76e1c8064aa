/*
 * Hosts the notice list. Launch extras are read into fields and copied into the arguments of a
 * SocialNoticeListFragment, which is placed in frame_layout and does all the loading. When the
 * list belongs to the signed-in user or is typed "mine", and is not already the "my" page, a
 * toolbar button is shown. It reopens this same activity as the user's own 我发布的 page. That
 * reopened copy carries page_type "my", so it never shows the button again.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;

public class SocialNoticeListActivity extends BaseActivity {
    @BindView(R.id.baoliao_save)
    TextView baoliao_save;
    /**
     * Supplies the signed-in user's id for the ownership check in initViews.
     */
    SocialShareHelper userHelper;
    private String title;
    private String type;
    private String aid;
    private String originUid;
    private String pageType;

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            title = extras.getString("title");
            type = extras.getString("type");
            aid = extras.getString("aid");
            originUid = extras.getString("originUid");
            // Defaults to an empty string when absent, and is forwarded to the fragment under the
            // same key.
            pageType = extras.getString("page_type", "");
        }
    }

    @Override
    protected String getTitleText() {
        return !StringUtils.isEmpty(title) ? title : "公告";
    }

    @Override
    protected void initViews() {
        applyStatusBarColor();
        userHelper = new SocialShareHelper();
        /**如果是自己的页面则显示【我发布的】按钮*/
        if (("mine".equals(type) || userHelper.getLoginUid().equals(originUid)) && !"my".equals(pageType)) {
            baoliao_save.setVisibility(View.VISIBLE);
            int bgColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
            // The label is black on a pure white toolbar and white on any other toolbar color.
            baoliao_save.setTextColor(bgColor == Color.WHITE ? Color.BLACK : Color.WHITE);
            baoliao_save.setText("我发布的");
            int ph = DensityUtils.dp2px(context, 8);
            int pv = DensityUtils.dp2px(context, 4);
            baoliao_save.setPadding(ph, pv, ph, pv);

            // The button fill is the theme color at reduced alpha: a #RRGGBB value such as #3366FF
            // becomes #403366FF, which has alpha 0x40 out of 0xFF.
            GradientDrawable myGrad = DrawableUtils.createShape(DensityUtils.dp2px(context, 2), Color.parseColor(themeData.themeColor.replace("#", "#40")), true, 0);
            baoliao_save.setBackground(myGrad);
            // The 6dp right margin is applied only when the parent is a RelativeLayout or
            // LinearLayout; other parents keep their existing margins.
            ViewGroup.LayoutParams params = baoliao_save.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).rightMargin = DensityUtils.dp2px(context, 6);
                baoliao_save.setLayoutParams(params);
            } else if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).rightMargin = DensityUtils.dp2px(context, 6);
                baoliao_save.setLayoutParams(params);
            }


            baoliao_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(SocialNoticeListActivity.this, SocialNoticeListActivity.class);
                    intent.putExtra("aid", aid);
                    // The uid for the new page is taken from the common request parameters and
                    // cast to String, so that map must hold a String under "uid".
                    String uid = (String) ApiUrls.getCommonParams().get("uid");
                    intent.putExtra("title", "我发布的");
                    intent.putExtra("type", "mine");
                    intent.putExtra("page_type", "my");
                    intent.putExtra("originUid", uid);
                    startActivity(intent);
                }
            });
        }


        // 创建Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 将Fragment添加到布局文件
        Fragment fragment = new SocialNoticeListFragment();

        // The fragment reads these four keys back in readArguments, with the same key names on
        // both sides.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("aid", aid);
        bundle.putString("originUid", originUid);
        bundle.putString("page_type", pageType);
        fragment.setArguments(bundle);

        transaction.replace(R.id.frame_layout, fragment);
        // 提交事务
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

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
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.more_social_activity_layout;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

}
