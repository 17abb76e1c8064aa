/*
 * Shows either a two-tab pager or a single page for a column whose id and name arrive as fragment
 * arguments. initViews creates the shared fragment and title lists and calls loadColumns. The
 * network callback passes the parsed child columns to setupTabs, which builds a "政情" page and a
 * "新闻" page when both styles are present and otherwise falls back to showOwnColumnPage. Both paths
 * append to the same two lists that TabPagerAdapter reads, so each fragment must be added together
 * with its title. The pending request is kept in columnCalls so onDestroy can cancel it.
 */
package com.galvovex.houdaoshangang.home.ui.political;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseFragment3;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import retrofit2.Call;

public class HomePoliticalTabFragment extends BaseFragment3 {

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    Context context;
    @BindView(R.id.political_line_view)
    View politicalLineView;
    /**
     * Pages shown by the pager. The adapter holds this same list, and fragment i here must match
     * title i in tabTitles.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Tab titles. TabPagerAdapter.getCount reports their count, so this list sets how many pages
     * exist.
     */
    private ArrayList<String> tabTitles;
    private int columnId;
    private String columnName;
    /**
     * Request handles returned by getColumns; onDestroy cancels only the first entry.
     */
    private Call[] columnCalls;

    /**
     * Fetches the child columns of columnId. Tabs are built in onSuccess, and after a failure
     * the pager falls back to the single page for this fragment's own column.
     */
    private void loadColumns() {
        // Storing the returned calls lets onDestroy cancel the request if the fragment goes away
        // before a reply arrives.
        columnCalls = ApiClient.getInstance().getColumns(String.valueOf(columnId), "", new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                ColumnsResponse response1 = ColumnsResponse.objectFromData(response);
                setupTabs(response1);
            }

            @Override
            public void onFail(String e) {
                showOwnColumnPage();
            }

        });
    }

    /**
     * Builds one HomePoliticalFragment for this fragment's own column, passing on the same
     * argument keys that readArguments reads. The tab strip and divider are hidden because there
     * is only one page.
     */
    private void showOwnColumnPage() {
        Fragment fragment=new HomePoliticalFragment();
        Bundle args=new Bundle();
        args.putInt("thisAttID",columnId);
        args.putString("theParentColumnName",columnName);
        fragment.setArguments(args);
        fragments.add(fragment);

        tabTitles.add(columnName);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(),context,fragments,tabTitles));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.GONE);
        politicalLineView.setVisibility(View.GONE);
    }

    /**
     * First drops columns whose isHide is not 0, then takes the first remaining column styled "政情"
     * and the first styled "新闻". For example, with A ("政情", isHide 0), B ("新闻", isHide 1) and C
     * ("新闻", isHide 0), the filtered list is [A, C], positionGovernment is 0, positionNews is 1,
     * and the tabs read A then C. Two pages are built only if both styles are found; otherwise the
     * single own-column page is shown.
     */
    private void setupTabs(ColumnsResponse response1) {
        ArrayList<NewColumn> columns = new ArrayList<>();
        boolean isContainNews=false;
        boolean isContainGovernment=false;
        for (int i = 0; i < response1.columns.size(); i++) {
            if (response1.columns.get(i).isHide == 0) {
                columns.add(response1.columns.get(i));
            }
        }
        // Both positions stay 0 until a match is found, and they are read only in the branch where
        // both flags are true.
        int positionNews=0;
        int positionGovernment=0;
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).columnStyle.equals("新闻")) {
                isContainNews = true;
                positionNews = i;
                break;
            }
        }

        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).columnStyle.equals("政情")) {
                isContainGovernment = true;
                positionGovernment = i;
            break;
            }
        }
        // 如果设了3个栏目 【政情】【新闻】【新闻】
        //默认选中的是第一个政情
        if (!isContainNews||!isContainGovernment){
            showOwnColumnPage();
        }else{
            Fragment fragment=new HomePoliticalFragment();
            Bundle args=new Bundle();
            args.putInt("thisAttID",columns.get(positionGovernment).columnID);
            args.putString("theParentColumnName",columns.get(positionGovernment).columnName);
            fragment.setArguments(args);
            fragments.add(fragment);


            // The news page receives the arguments bundle built for the first page, with the
            // search bar flag and the chosen column added to it.
            Fragment fragmentNews=new NewsColumnListFragment();
            args.putBoolean("searchbar",false);
            args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columns.get(positionNews)));
            fragmentNews.setArguments(args);
            fragments.add(fragmentNews);



            // Titles are added in the same order as the fragments, so tab 0 is the "政情" page and
            // tab 1 is the "新闻" page.
            tabTitles.add(columns.get(positionGovernment).columnName);
            tabTitles.add(columns.get(positionNews).columnName);

            final TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), context, fragments, tabTitles);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);

            // Replaces each tab's default view with the adapter's custom text view. A null tab
            // ends setupTabs at once, before the listener is added and before the strip is made
            // visible.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab == null)
                    return;
                tab.setCustomView(adapter.createTabView(i));
            }

            // onTabSelected paints a tab's text with the selected colour and onTabUnselected with the normal one. Each
            // inflates the custom layout first if the tab has no custom view.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.custom_tab_layout_text);
                    }
                    View view = tab.getCustomView();
                    TextView tv = view.findViewById(R.id.custom_tab_text);
                    tv.setTextColor(Color.parseColor(app.configBean.TopOldSetting.toolbar_news_selected_font_bg1));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.custom_tab_layout_text);
                    }
                    View view = tab.getCustomView();
                    TextView tv = view.findViewById(R.id.custom_tab_text);
                    tv.setTextColor(Color.parseColor(app.configBean.TopOldSetting.toolbar_news_nomal_font_bg1));
                }
            });

            // The strip and divider are shown only on this two-page path; showOwnColumnPage hides
            // them.
            tabLayout.setVisibility(View.VISIBLE);
            politicalLineView.setVisibility(View.VISIBLE);



        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.political_tab_fragment;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void readArguments(Bundle arguments) {
        // columnId is the parent id sent to getColumns and also the page id used by the fallback
        // page; columnName titles that fallback page.
        columnId=arguments.getInt("thisAttID");
        columnName=arguments.getString("theParentColumnName");
    }


    @Override
    protected void initViews() {
        context=getContext();
        // The lists must exist before loadColumns runs, since its callbacks append to them.
        fragments=new ArrayList<>();
        tabTitles=new ArrayList<>();
        loadColumns();


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the first pending request handle, then drops the array so it is not cancelled
        // twice.
        if (columnCalls!=null&&columnCalls.length>0){
            columnCalls[0].cancel();
            columnCalls=null;
        }
    }


    @Override
    protected void onFirstUserVisible() {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected boolean isTranslucentStatus() {
        return false;
    }

    @Override
    protected boolean needsToolbar() {
        return false;
    }

    /**
     * Pager adapter over the fragment's own lists. getCount uses the title count and getItem
     * indexes the fragment list, so both lists must be the same length. It is built with the child
     * fragment manager, so its pages are nested in this fragment.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        private ArrayList<Fragment> fragments;
        private ArrayList<String> titles;

        public TabPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments, ArrayList<String> titles) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Inflates the tab text layout with the page title. Position 0 gets the selected colour
         * and every other position the normal one, matching tab 0 as the selected tab after setup.
         */
        public View createTabView(int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.custom_tab_layout_text, null);
            TextView tv = view.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            if (position == 0) {
                tv.setTextColor(Color.parseColor(app.configBean.TopOldSetting.toolbar_news_selected_font_bg1));
            } else {
                tv.setTextColor(Color.parseColor(app.configBean.TopOldSetting.toolbar_news_nomal_font_bg1));
            }
            return view;
        }
    }
}
