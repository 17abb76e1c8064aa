package com.galvovex.houdaoshangang.digital.epaper.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.digital.epaper.bean.EpaperLayoutsBean;
import com.galvovex.houdaoshangang.widget.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The reader's page view (版面): the pages one above the other, each its picture and its
 * articles; a tap on an article opens it. Pages come from the reader's loader (sticky
 * EpaperLayoutsBean); curLayoutIdAndDate is the issue shown, "paperId:yyyy-MM-dd".
 */
public class EpaperPageFragment extends Fragment {
    public int currentPosition;
    public boolean isHomeLeft;
    public String columnLvPosition;
    public String curLayoutIdAndDate;
    public VerticalViewPager viewPager;
    private final List<EpaperLayoutsBean.Layout> layouts = new ArrayList<>();
    private OnPageSelectListener onPageSelectListener;

    public interface OnPageSelectListener {
        void onPageSelected(int position);
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        onPageSelectListener = listener;
    }

    public int getPageCount() {
        return layouts.size();
    }

    public void scrollToPage(int page, boolean smooth) {
        if (viewPager != null && page >= 0 && page < layouts.size()) {
            viewPager.setCurrentItem(page, smooth);
        }
    }

    /** Back to the first page of the issue shown (the loader posts the new issue's pages). */
    public void reloadData() {
        currentPosition = 0;
        scrollToPage(0, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new VerticalViewPager(getContext());
        viewPager.setAdapter(new PagesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (onPageSelectListener != null) {
                    onPageSelectListener.onPageSelected(position);
                }
                if (getParentFragment() instanceof EpaperFragment) {
                    ((EpaperFragment) getParentFragment()).updateBottomHint(position, layouts.size());
                }
            }
        });
        EventBus.getDefault().register(this);
        return viewPager;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLayouts(EpaperLayoutsBean bean) {
        curLayoutIdAndDate = bean.paperID + ":" + bean.date;
        layouts.clear();
        layouts.addAll(bean.layouts);
        currentPosition = 0;
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Opens an article of the paper. */
    static void openArticle(View view, EpaperLayoutsBean.Article article) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fileID", String.valueOf(article.fileID));
        map.put("title", article.title);
        map.put("contentUrl", article.contentUrl);
        map.put("version", article.version);
        map.put("columnFullColumn", "");
        map.put("sharePic", article.sharePic);
        ContentNavigator.openEpaperNewsDetail(view.getContext(), map);
    }

    /** A page's article titles, each opening its article. */
    static void addArticles(LinearLayout parent, List<EpaperLayoutsBean.Article> articles) {
        if (articles == null) {
            return;
        }
        int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
        for (final EpaperLayoutsBean.Article article : articles) {
            TextView title = new TextView(parent.getContext());
            title.setText(article.title);
            title.setTextSize(16);
            title.setPadding(padding, padding, padding, padding);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openArticle(v, article);
                }
            });
            parent.addView(title);
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return layouts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EpaperLayoutsBean.Layout layout = layouts.get(position);
            ScrollView page = new ScrollView(container.getContext());
            LinearLayout content = new LinearLayout(container.getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            ImageView picture = new ImageView(container.getContext());
            picture.setAdjustViewBounds(true);
            content.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (layout.picUrl != null && !layout.picUrl.isEmpty()) {
                Glide.with(container.getContext()).load(layout.picUrl).into(picture);
            }
            TextView name = new TextView(container.getContext());
            name.setText(layout.name);
            content.addView(name);
            addArticles(content, layout.articles);
            page.addView(content);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
