/*
 * Hosts three swipeable pages of the user's social content: created circles, joined circles and
 * the user's own posts. The first two are MoreSocialListFragment instances told apart by the
 * isMine or isMyFollow argument, and the third is SocialHubListFragment set up for the user's own
 * list. The tab text views and underline views are kept in step with the pager through selectTab.
 * selectTab is called once in initViews and again from onPageSelected, whether the page changed by
 * a swipe or by a tab click.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

public class MySocialActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Used only to read the logged-in uid, which is passed to the posts tab.
     */
    private SocialShareHelper presenter;

    @BindView(R.id.top_layout)
    RelativeLayout top_layout;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.my_create)
    TextView my_create;
    @BindView(R.id.my_create_view)
    View my_create_view;
    @BindView(R.id.my_into)
    TextView my_into;
    @BindView(R.id.my_into_view)
    View my_into_view;
    @BindView(R.id.my_dynamic)
    TextView my_dynamic;
    @BindView(R.id.my_dynamic_view)
    View my_dynamic_view;

    @BindView(R.id.vp_news)
    ViewPagerSlide viewPager;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    /**
     * List position equals pager page index and the selectTab type: 0 created, 1 joined, 2 posts.
     */
    private List<TabInfo> tabs = new ArrayList<>();

    private class TabInfo {
        String title;
        Fragment fragment;

        private TabInfo(String t, Fragment f) {
            title = t;
            fragment = f;
        }
    }

    /**
     * Resets all three titles and underlines to the unselected color and hides every underline,
     * then shows only the underline at the given index. An index outside 0 to 2 leaves all
     * underlines hidden; e.g. type 1 shows only my_into_view.
     */
    private void selectTab(int type) {
        int textColor_noSelect = getResources().getColor(readApp.isDarkMode ? R.color.white_dark : R.color.white_light);

        my_create.setTextColor(textColor_noSelect);
        my_into.setTextColor(textColor_noSelect);
        my_dynamic.setTextColor(textColor_noSelect);

        my_create_view.setBackgroundColor(textColor_noSelect);
        my_into_view.setBackgroundColor(textColor_noSelect);
        my_dynamic_view.setBackgroundColor(textColor_noSelect);

        //线一律消失
        my_create_view.setVisibility(View.INVISIBLE);
        my_into_view.setVisibility(View.INVISIBLE);
        my_dynamic_view.setVisibility(View.INVISIBLE);

        if (type == 0) {
            my_create_view.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            my_into_view.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            my_dynamic_view.setVisibility(View.VISIBLE);
        }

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
    protected int getLayoutId() {
        return R.layout.my_social_list_activity_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {

    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        applyStatusBarColor();
        top_layout.setBackgroundColor(dialogColor);

        // Matches the pager's default first page, since onPageSelected does not fire for the
        // initial page.
        selectTab(0);

        //根据主题改变界面颜色
        if (readApp.isDarkMode) {
            parent_layout.setBackgroundColor(context.getResources().getColor(R.color.item_bg_color_dark));
        }

        presenter = new SocialShareHelper();
        String uid = presenter.getLoginUid();

        Fragment fragment1 = new MoreSocialListFragment();
        Bundle bundle1 = new Bundle();
        // Only isMine is set, so isMyFollow stays 0 in the fragment; the second bundle is the
        // mirror case.
        bundle1.putInt("isMine", 1);
        fragment1.setArguments(bundle1);

        Fragment fragment2 = new MoreSocialListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("isMyFollow", 1);
        fragment2.setArguments(bundle2);

        Fragment fragment3 = new SocialHubListFragment();
        Bundle bundle3 = new Bundle();
        // The uid read above becomes the origin of the posts list; it is passed as given, even if
        // null.
        bundle3.putString("originUid", uid);
        //我的动态列表类型
        bundle3.putInt("listType", 4);
        bundle3.putBoolean("isMyDynamicList", true);
        fragment3.setArguments(bundle3);

        // Clearing first keeps the list at exactly three entries if initViews runs again on this
        // instance.
        tabs.clear();
        tabs.add(new TabInfo("我创建的", fragment1));
        tabs.add(new TabInfo("我加入的", fragment2));
        tabs.add(new TabInfo("我的动态", fragment3));

        // getItem returns the pre-built fragments with their arguments already attached; the pager
        // asks for a page only when that fragment is not already in the fragment manager.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).title;
            }

            @Override
            public Fragment getItem(int position) {
                return tabs.get(position).fragment;
            }
        });
        // Needed so swiping, not just tapping a title, moves the underline.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * The three title clicks only change the pager page; the underline follows through
     * onPageSelected rather than being set here. The back arrow closes the activity.
     */
    @OnClick({R.id.my_create, R.id.my_into, R.id.my_dynamic,R.id.left_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_create:
                viewPager.setCurrentItem(0);
                break;
            case R.id.my_into:
                viewPager.setCurrentItem(1);
                break;
            case R.id.my_dynamic:
                viewPager.setCurrentItem(2);
                break;
            case R.id.left_back:
                finish();
                break;
        }
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }
}
