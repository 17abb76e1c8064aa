/*
 * Shows a swipeable gallery of LivingPicDetailsBean items, each with a save action and, when it
 * has one, an external link. initExtras reads the item list and start index, and initData builds
 * the pager. onPageSelected keeps the counter, currentPic and the link button's visibility in step
 * with the visible page. The link button opens the item's picLinkUrl in
 * HomeServiceWebViewActivity. The download button asks for storage permission, downloads the image
 * through ApiClient and adds it to the device media store.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingPicDetailsBean;
import com.galvovex.houdaoshangang.newsdetail.fragments.ImageGalleryFragment;
import com.galvovex.houdaoshangang.util.MediaScanUtil;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ImageGalleryActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.see_image_gallery_viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_page_header)
    TextView tvPageHeader;
    @BindView(R.id.img_btn_detail_photo_download_news)
    ImageButton imgBtnDetailPhotoDownloadNews;
    /**
     * Shown only when the current item has a non-empty picLinkUrl; INVISIBLE rather than GONE
     * keeps its space, so the other controls do not shift between pages.
     */
    @BindView(R.id.link_button)
    ImageButton link_button;

    /**
     * Each page's fragment gets the item's pic field as its URL and the item's zero-based index.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter() {
            super(ImageGalleryActivityNew.this.getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return livingPics.size();
        }

        @Override
        public int getItemPosition(Object object) {
            //已添加的Fragment返回POSITION_NONE，强制刷新
            if (((Fragment) object).isAdded())
                return FragmentStatePagerAdapter.POSITION_NONE;
            return super.getItemPosition(object);
        }


        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new ImageGalleryFragment();
            Bundle args = new Bundle();
            args.putString("imgGalleryUrl", livingPics.get(i).pic);
            args.putInt("mImgGalleryPosition", i);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Item on the visible page; it drives both click actions and the link button, so it has to
     * follow onPageSelected.
     */
    private LivingPicDetailsBean currentPic;
    private ArrayList<LivingPicDetailsBean> livingPics;
    private int position;



    @OnClick({R.id.img_btn_detail_photo_download_news, R.id.link_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_detail_photo_download_news:
                saveCurrentPic();
                break;
            case R.id.link_button:
                // With no current item the click does nothing. An empty picLinkUrl is passed on as
                // an empty url, and the web view also gets an empty column name and sharing turned
                // off.
                if (currentPic != null) {
                    String linkUrl = "";
                    if (!StringUtils.isEmpty(currentPic.picLinkUrl)) {
                        linkUrl = currentPic.picLinkUrl;
                    }
                    Intent intent2 = new Intent(ImageGalleryActivityNew.this, HomeServiceWebViewActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("url", linkUrl);
                    bundle2.putString("columnName", "");
                    bundle2.putBoolean("isShowShare", false);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                }
                break;
        }
    }

    @Override
    protected void initExtras(Bundle extras) {
        livingPics = (ArrayList<LivingPicDetailsBean>) extras.getSerializable("urls");
        position = extras.getInt("position", 0);
        currentPic = livingPics.get(position);
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }


    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected int getLightTheme() {
        return R.style.ImageViewTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.ImageViewTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_image_gallery_new;
    }

    @Override
    protected String getTitleText() {
        return "Image Gallery New";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(this);    //监听页面切换
        viewPager.setCurrentItem(position);
        // The counter is one-based, so position 0 with 3 items reads "1/3".
        tvPageHeader.setText((position + 1) + "/" + livingPics.size());

        // Repeats the lookup from initExtras and sets the link button for the start page, so that
        // page is covered even if onPageSelected does not fire for it.
        currentPic = livingPics.get(position);
        if (!StringUtils.isEmpty(currentPic.picLinkUrl)){
            link_button.setVisibility(View.VISIBLE);
        }
        else{
            link_button.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }
    

    @Override
    public void onPageSelected(int i) {
        // Moves the counter and currentPic together, so the download and link actions act on the
        // page being shown.
        tvPageHeader.setText((i + 1) + "/" + livingPics.size());
        currentPic = livingPics.get(i);
        if (!StringUtils.isEmpty(currentPic.picLinkUrl)){
            link_button.setVisibility(View.VISIBLE);
        }
        else{
            link_button.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    /**
     * 申请存储权限后下载当前图片并保存到系统相册
     */
    private void saveCurrentPic() {
        // A null or empty pic skips everything, including the permission request.
        final String pic = currentPic.pic;
        if (pic != null && !pic.equals("")) {

            String filePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            // Write and read external storage are requested together.
            String[] permissionStrArr = new String[]{filePermission, Manifest.permission.READ_EXTERNAL_STORAGE};

            // The granted callback downloads the image, and the denied one goes to settings. The
            // rationale text depends on configBean.OverallSetting.isAuthorityDenied: true uses the
            // plain storage string, and false formats storage_denied with the app name.
            checkPermissions(new PermissionActivity.PermissionResultCallback() {
                @Override
                public void onPermissionGranted() {
                    ToastUtils.show(ImageGalleryActivityNew.this.getResources().getString(R.string.setting_down));
                    // The name after the last slash only sets the download target; the media-store
                    // entry later takes its name from the returned file.
                    final String[] strFileName = pic.split("/");
                    final String fileName = strFileName[strFileName.length - 1];

                    ApiClient.getInstance().downloadFile(pic, fileName, new ResponseCallback<String>() {
                        @Override
                        public void onFail(String m) {
                            ImageGalleryActivityNew.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(ImageGalleryActivityNew.this.getResources().getString(R.string.down_fail_2));
                                }
                            });
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(final String result) {
                            Logger.d(activityName, activityName + "-downloadImage-result:" + result);

                            if (result != null && !result.equals("")) {
                                try {
                                    File file = new File(result);
                                    if (DeviceUtils.isScopedStorage()) {
                                        AppConstants.saveImageToGallery(file.getName(), file.getAbsolutePath(), context);
                                        MediaScanUtil.scanFile(context, file.getAbsolutePath());
                                    } else {
                                        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
                                        MediaScanUtil.sendScanBroadcast(context, file.getAbsolutePath());
                                    }
                                    ImageGalleryActivityNew.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.show(ImageGalleryActivityNew.this.getResources().getString(R.string.setting_down_success));
                                        }
                                    });
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });

                }

                @Override
                public void onPermissionDenied() {
                    onPermissionsGoSetting(getString(R.string.permission_download));
                }
            }, readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage) : String.format(context.getResources().getString(R.string.storage_denied), "示例应用"), permissionStrArr);
        }
    }
}
