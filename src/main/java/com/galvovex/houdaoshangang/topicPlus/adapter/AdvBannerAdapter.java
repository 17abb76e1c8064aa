/*
 * Binds each column ad to a banner page. The page shows the title text and the image loaded with
 * Glide, and a tap forwards the ad to the listener if one is set.
 */
package com.galvovex.houdaoshangang.topicPlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 栏目广告轮播：广告图和标题，点一页交给 AdvItemClickListener
 */
public class AdvBannerAdapter extends BannerAdapter<ColumenAdvBean.ListBean, AdvBannerAdapter.Holder> {

    public interface AdvItemClickListener {
        void onItemClick(ColumenAdvBean.ListBean advBean);
    }

    private final Context context;
    /**
     * Optional; until it is set, taps on pages do nothing.
     */
    private AdvItemClickListener listener;

    public AdvBannerAdapter(Context context, List<ColumenAdvBean.ListBean> advList) {
        super(advList);
        this.context = context;
    }

    public void setOnItemClickListener(AdvItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the page itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adv_banner_item, parent, false));
    }

    @Override
    public void onBindView(Holder holder, final ColumenAdvBean.ListBean bean, int position, int size) {
        holder.title.setText(bean.getTitle());
        Glide.with(context).load(bean.getImgUrl()).into(holder.image);
        // The listener is set on every bind, so a recycled page reports the ad it now shows. The
        // field is read at tap time, so a listener set later still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
    }

    /**
     * Looks up the image and title views once per page layout.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.adv_banner_image);
            title = view.findViewById(R.id.adv_banner_title);
        }
    }
}
