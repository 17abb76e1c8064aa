/*
 * Shows a two-page feed of social posts in a ViewPager, with a tab strip that is visible only when
 * the fragment is not a circle detail page. readArguments stores the flags, the circle id and the
 * category, and initViews then builds the two pages from them through newPage. The tab clicks, the
 * page-change listener and markTab keep the highlighted tab in step with the current page.
 * updateCategory either pushes the new category into a live waterfall page or rebuilds the page,
 * and then asks the adapter to refresh.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 社圈：两页动态。首页栏目里是“推荐”（listType 0）和“关注”（listType 1），页头可切换；
 * 圈子详情里（isSocialDetailPage）是该圈子的“最新”（2）和“最热”（3），由详情页自己的页头调用 switchTab，
 * showType "2" 的圈子用瀑布流。updateCategory 按分类重新加载。
 */
public class SocialHubPagerFragment extends BaseFragment2 {

    /**
     * The adapter's backing list. After initViews it holds exactly two pages, and updateCategory
     * replaces entries in place, so the size never changes.
     */
    public List<Fragment> fragments = new ArrayList<>();
    private ViewPager pager;
    private TextView firstTab;
    private TextView secondTab;
    private FragmentStatePagerAdapter adapter;
    private boolean detailPage;
    private boolean waterfall;
    private String aid = "0";
    private int categoryId;

    public SocialHubPagerFragment() {
    }

    /** 首页栏目里用：顶部栏随列表滚动的几个视图由首页传入 */
    public SocialHubPagerFragment(Toolbar toolbar, LinearLayout toolbarContainer, View topView, LinearLayout tabLayout,
                                  View bottomView, int toolbarMode, View divider) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_hub_pager_fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // newPage copies these four values into each page's arguments, so they must be set before
        // initViews builds the pages.
        detailPage = bundle.getBoolean("isSocialDetailPage", false);
        // Only the exact string "2" selects the waterfall layout; a missing or different showType
        // gives the ordinary list.
        waterfall = "2".equals(bundle.getString("showType"));
        aid = bundle.getString("aid", "0");
        categoryId = bundle.getInt("categoryID", 0);
    }

    @Override
    protected void initViews() {
        pager = rootView.findViewById(R.id.social_hub_pager);
        firstTab = rootView.findViewById(R.id.social_hub_tab_first);
        secondTab = rootView.findViewById(R.id.social_hub_tab_second);
        // On a detail page the strip is hidden, and switchTab is the only way to change pages.
        rootView.findViewById(R.id.social_hub_tabs).setVisibility(detailPage ? View.GONE : View.VISIBLE);
        // Cleared first so that a second run of initViews (for example after the view is
        // recreated) does not append a third and fourth page.
        fragments.clear();
        // The list type follows the page kind: 0 and 1 on the home column, 2 and 3 on a detail
        // page.
        fragments.add(newPage(detailPage ? 2 : 0));
        fragments.add(newPage(detailPage ? 3 : 1));
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Returning POSITION_NONE for a page no longer in the list makes the pager drop it
                // and call getItem again after notifyDataSetChanged; without this, the pages
                // replaced by updateCategory would never appear.
                return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight correct when the user swipes instead of tapping.
                markTab(position);
            }
        });
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0, true);
            }
        });
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1, true);
            }
        });
        // The listener fires only on a change, so the initial highlight is set by hand.
        markTab(0);
    }

    private Fragment newPage(int listType) {
        Fragment page = waterfall ? new SocialWaterfallsListFragment() : new SocialHubListFragment();
        Bundle args = new Bundle();
        args.putInt("listType", listType);
        args.putString("aid", aid);
        args.putInt("categoryID", categoryId);
        args.putBoolean("isSocialDetailPage", detailPage);
        page.setArguments(args);
        return page;
    }

    /**
     * Both tabs are always rewritten, so positions other than 0 and 1 leave both tabs gray
     * (0xff666666).
     */
    private void markTab(int position) {
        firstTab.setSelected(position == 0);
        secondTab.setSelected(position == 1);
        firstTab.setTextColor(position == 0 ? themeColor : 0xff666666);
        secondTab.setTextColor(position == 1 ? themeColor : 0xff666666);
    }

    public void switchTab(int position, boolean smoothScroll) {
        // Before initViews the pager is null, and the call is silently ignored.
        if (pager != null) {
            pager.setCurrentItem(position, smoothScroll);
        }
    }

    /** 只看某个分类（0 为全部）的动态 */
    public void updateCategory(int categoryId) {
        // Stored so that any page built later by newPage uses the new category.
        this.categoryId = categoryId;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment page = fragments.get(i);
            // An attached waterfall page keeps its state and only gets setCategory. Every other
            // page is rebuilt, with index i giving its list type; for example i = 1 on a detail
            // page gives 2 + 1 = 3.
            if (page instanceof SocialWaterfallsListFragment && page.isAdded()) {
                ((SocialWaterfallsListFragment) page).setCategory(categoryId);
            } else {
                fragments.set(i, newPage(detailPage ? 2 + i : i));
            }
        }
        // Before initViews the adapter is null and the list is empty, so the loop did nothing and
        // there is nothing to refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
