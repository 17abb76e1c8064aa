/*
 * Full-screen image viewer: it copies the address list from the intent, drops a "camera_default"
 * entry, and shows one Glide-loaded ImageView per ViewPager page with an "n/total" indicator.
 * Tapping an image closes the screen. When "isDelete" is set, a delete button removes the current
 * image and rebuilds the pages, and finish returns the remaining list as the result. The images
 * list is shared by the adapter, the delete handler, the indicator and finish, so it is the single
 * source for page count, text and result.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;

import java.util.ArrayList;

/**
 * 看大图：extras topic_discuss_images_list（图片地址或本机路径）、current_image_positon（先显示第几张）。
 * isDelete 为 true 时可删除当前图，返回时把剩下的图（mediaType "picture"，dataList）交回。
 */
public class TopicDiscussImageShowActivity extends AppCompatActivity {

    /**
     * Starts empty, so a missing list extra gives zero pages rather than a null list.
     */
    private ArrayList<String> images = new ArrayList<>();
    private boolean deletable;
    private ViewPager pager;
    private TextView indicator;
    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_discuss_image_show_activity);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        ArrayList<String> list = extras.getStringArrayList("topic_discuss_images_list");
        if (list != null) {
            images = new ArrayList<>(list);
            // Only the first "camera_default" entry goes, since ArrayList.remove(Object) stops at
            // the first match.
            images.remove("camera_default");
        }
        deletable = extras.getBoolean("isDelete", false);
        pager = findViewById(R.id.topic_image_pager);
        indicator = findViewById(R.id.topic_image_indicator);
        View delete = findViewById(R.id.topic_image_delete);
        delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = pager.getCurrentItem();
                // With an empty list getCurrentItem is 0 and the check fails, so the button does
                // nothing.
                if (current < images.size()) {
                    images.remove(current);
                    // Combined with POSITION_NONE below, this rebuilds every page, so the removed
                    // image disappears instead of lingering in a cached page.
                    adapter.notifyDataSetChanged();
                    if (images.isEmpty()) {
                        // Finishing here still runs the overridden finish, which returns an empty
                        // dataList.
                        finish();
                        return;
                    }
                    // Reads the current item again because the pager may have moved: with 3 images
                    // and the last one (index 2) deleted, the count drops to 2, the pager settles
                    // on index 1, and the indicator shows "2/2".
                    showIndicator(pager.getCurrentItem());
                }
            }
        });
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(TopicDiscussImageShowActivity.this).load(images.get(position)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Reporting every page as gone makes notifyDataSetChanged destroy and re-create
                // all pages.
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Clamps the requested start page: 5 with 3 images gives min(5, 2) = 2; with no images min
        // gives -1 and max raises it to 0.
        int position = Math.max(0, Math.min(extras.getInt("current_image_positon", 0), images.size() - 1));
        pager.setCurrentItem(position);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        indicator.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    public void finish() {
        // Only deletable mode sets a result; otherwise the caller gets the default cancelled
        // result with no data.
        if (deletable) {
            Intent data = new Intent();
            data.putExtra("mediaType", "picture");
            data.putExtra("dataList", images);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }
}
