/*
 * Shows a swipeable full-screen gallery of image URLs and lets the user save the current one.
 * initExtras reads the URL list and start index, and initData builds the pager from them.
 * onPageSelected keeps the page counter and currentUrl in step with the visible page. The download
 * button passes currentUrl to ApiClient, and on success the file is added to the gallery and media
 * scan on the UI thread. setButtonBarInvisible swaps the header and back button against the
 * download bar with slide animations.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newsdetail.fragments.ImageGalleryFragment;
import com.galvovex.houdaoshangang.util.MediaScanUtil;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

public class ImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.see_image_gallery_viewpager)
    ViewPager viewPager;
    @BindView(R.id.see_image_gallery_back)
    ImageView seeImageGalleryBack;
    @BindView(R.id.tv_page_header)
    TextView tvPageHeader;
    @BindView(R.id.layout_detail_download_image)
    RelativeLayout layoutDetailDownloadImage;
    @BindView(R.id.img_btn_detail_photo_download_news)
    ImageButton imgBtnDetailPhotoDownloadNews;
    /**
     * Together with tvPageHeaderSum this forms a split counter: the number part changes in
     * onPageSelected, and the "/total" part is set once in initData.
     */
    @BindView(R.id.tv_page_header_single)
    TypefaceTextView tvPageHeaderSingle;
    @BindView(R.id.tv_page_header_sum)
    TypefaceTextView tvPageHeaderSum;

    /**
     * Network changes trigger nothing on this screen.
     */
    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    /**
     * Builds a fresh ImageGalleryFragment for each index of imageUrls; as a state adapter it may
     * destroy off-screen fragments and later recreate them through getItem.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter() {
            super(ImageGalleryActivity.this.getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        /**
         * Fragments that are not currently added fall through to the default, which reports their
         * position as unchanged.
         */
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
            // Each fragment receives its URL and zero-based index as arguments, so it can be
            // rebuilt after the pager destroys it.
            args.putString("imgGalleryUrl", imageUrls.get(i));
            args.putInt("mImgGalleryPosition", i);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * URL of the visible page: seeded from the start index in initExtras, moved in onPageSelected
     * and read by downloadImage.
     */
    private String currentUrl;
    private ArrayList<String> imageUrls;
    private int position;

    private void downloadImage() {
        Logger.d(activityName, activityName + "-downloadImage-imageUrl:" + currentUrl);

        // A null or empty URL makes the click do nothing, not even show a toast.
        if (currentUrl != null && !currentUrl.equals("")) {
            ToastUtils.show(this.getResources().getString(R.string.setting_down));

            // The file name is the text after the last slash, so "a/b/photo.jpg" gives
            // "photo.jpg". String.split drops trailing empty parts, so "a/b/" gives "b", and a
            // query string stays part of the name.
            final String[] strFileName = currentUrl.split("/");
            final String fileName = strFileName[strFileName.length - 1];

            // Without usable storage nothing is downloaded and only the failure toast shows.
            if (AppConstants.isStorageAvailable()) {
                ApiClient.getInstance().downloadFile(currentUrl, fileName, new ResponseCallback<String>() {
                    @Override
                    public void onFail(String m) {
                        // The callback is not assumed to run on the UI thread, so the toast is
                        // posted there.
                        ImageGalleryActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ImageGalleryActivity.this.getResources().getString(R.string.down_fail_2));
                            }
                        });
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final String result) {
                        Logger.d(activityName, activityName + "-downloadImage-result:" + result);

                        // An empty result path ends the download silently, with neither a success
                        // nor a failure toast.
                        if (result != null && !result.equals("")) {
                            ImageGalleryActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On scoped storage the file is first copied into the gallery
                                    // under its name; the media scan and the success toast run in
                                    // both cases.
                                    if (DeviceUtils.isScopedStorage()) {
                                        AppConstants.saveImageToGallery(fileName, result, context);
                                    }
                                    MediaScanUtil.scanFile(context, result);
                                    ToastUtils.show(ImageGalleryActivity.this.getResources().getString(R.string.setting_down_success));
                                }
                            });
                        }
                    }
                });
            } else {
                ToastUtils.show(this.getResources().getString(R.string.down_fail));
            }
        }
    }


    @OnClick({R.id.img_btn_detail_photo_download_news, R.id.see_image_gallery_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.see_image_gallery_back:
                finish();
                break;
            case R.id.img_btn_detail_photo_download_news:
                downloadImage();
                break;
        }
    }

    @Override
    protected void initExtras(Bundle extras) {
        imageUrls = extras.getStringArrayList("urls");
        position = extras.getInt("position", 0);
        currentUrl = imageUrls.get(position);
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
        return R.layout.see_image_gallery;
    }

    @Override
    protected String getTitleText() {
        return "Image Gallery";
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
        // The adapter reads imageUrls from initExtras, and setCurrentItem comes after setAdapter
        // so the pager opens on the start page.
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(this);    //监听页面切换
        viewPager.setCurrentItem(position);
        // The counter is one-based, so position 2 with 5 URLs reads "3/5".
        tvPageHeader.setText((position + 1) + "/" + imageUrls.size());
        tvPageHeaderSum.setText("/" + imageUrls.size());
        // The download bar starts hidden and only appears when setButtonBarInvisible toggles the
        // buttons.
        layoutDetailDownloadImage.setVisibility(View.GONE);
    }

    /**
     * True while the header and back button are shown and the download bar is hidden; each
     * setButtonBarInvisible call flips it.
     */
    private boolean buttonsVisible = true;

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // i is zero-based, so the first of four pages shows "1/4" and "1".
        tvPageHeader.setText((i + 1) + "/" + imageUrls.size());
        tvPageHeaderSingle.setText((i + 1) + "");

        currentUrl = imageUrls.get(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void setButtonBarInvisible() {
        // Toggles in both directions, whatever its name says. The offsets are fractions of each
        // view's own size: -1.0 on Y means one full height above and 1.0 one height below. The
        // "in" animations slide a view from off the edge into place, and the "out" ones slide it
        // away, each over 300 ms.
        TranslateAnimation topInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        topInAnim.setDuration(300);

        TranslateAnimation topOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        topOutAnim.setDuration(300);

        TranslateAnimation bottomInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        bottomInAnim.setDuration(300);

        TranslateAnimation bottomOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        bottomOutAnim.setDuration(300);

        // In the hiding branch the header slides up and out, the back button slides down and the
        // download bar slides in from below; the else branch runs the mirror moves.
        if (buttonsVisible) {
            tvPageHeader.setVisibility(View.GONE);
            seeImageGalleryBack.setVisibility(View.GONE);
            layoutDetailDownloadImage.setVisibility(View.VISIBLE);
            buttonsVisible = false;

            seeImageGalleryBack.setAnimation(bottomOutAnim);
            layoutDetailDownloadImage.setAnimation(bottomInAnim);
            tvPageHeader.setAnimation(topOutAnim);
        } else {
            tvPageHeader.setVisibility(View.VISIBLE);
            seeImageGalleryBack.setVisibility(View.VISIBLE);
            layoutDetailDownloadImage.setVisibility(View.GONE);
            buttonsVisible = true;

            seeImageGalleryBack.setAnimation(bottomInAnim);
            layoutDetailDownloadImage.setAnimation(bottomOutAnim);
            tvPageHeader.setAnimation(topInAnim);
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * A right-move closes the gallery, while a left-move is ignored.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }
}
