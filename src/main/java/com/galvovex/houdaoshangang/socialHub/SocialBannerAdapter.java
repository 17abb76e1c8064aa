/*
 * Feeds a banner carousel with article beans. onCreateHolder inflates one page layout and keeps
 * its image, title and frame views in a BannerViewHolder, and onBindView then fills them from the
 * bean at that position. Binding sets the title, loads the bean's first picture through Glide with
 * a placeholder, grays the image while the application-wide gray flag is on, and passes clicks to
 * SubAdapter's item-click handling.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.subscribe.adapter.SubAdapter;
import com.youth.banner.adapter.BannerAdapter;

import java.util.HashMap;
import java.util.List;

public class SocialBannerAdapter extends BannerAdapter<AudioArticleBean, SocialBannerAdapter.BannerViewHolder> {
    /**
     * Set once in the constructor; used for Glide requests and handed to SubAdapter when a page is
     * clicked.
     */
    private Context context;

    public SocialBannerAdapter(List<AudioArticleBean> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public void onBindView(BannerViewHolder holder, AudioArticleBean bean, int position, int size) {
        // Joining with an empty string turns a null title into the text "null" instead of passing
        // null to setText.
        holder.titleView.setText("" + bean.getTitle());

        Glide.with(context)
                .load(bean.getPic1())
                .placeholder(R.drawable.holder_32)
                .into(holder.imageView);
        // The flag is read on each bind, so pages bound after it changes follow the new value.
        if (ReaderApplication.getInstace().isOneKeyGray) {
            ViewGrayUtils.applyGray(holder.imageView);
        }

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new SubAdapter is used only for its click handling. It gets the banner's
                // context and the bean converted to a map, and its first argument is null.
                SubAdapter subAdapter = new SubAdapter();
                subAdapter.context = context;
                subAdapter.handleItemClick(null, (HashMap) MapUtils.beanToMap(bean));
            }
        });
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        // attachToRoot is false because the banner's RecyclerView adds the item view itself.
        View rootView = inflater.inflate(R.layout.social_article_banner_item_layout, parent, false);
        return new BannerViewHolder(rootView);
    }


    /**
     * Looks the views up once when the page is created, so binding does not search the hierarchy
     * again.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView;
        FrameLayout ratioLayout;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.title);
            ratioLayout = view.findViewById(R.id.ratioFrameLayout);
        }
    }
}
