/*
 * Fills a two-column grid of short-video cards, each built from one string map of video data.
 * onCreateViewHolder inflates a row, and the holder's constructor binds its views.
 * onBindViewHolder then sizes the card to half the screen width at a 9:16 shape, sets the side
 * spacers and the bottom divider from the card's column and row, and sets the title and time. It
 * then loads a cover image with Glide and reports taps to the listener set through
 * setOnItemClickListener. The constructor stores the screen size and two drawables that every bind
 * uses.
 */
package com.galvovex.houdaoshangang.smallVideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.view.SelfadaptionImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class SmallVideoAdapter extends RecyclerView.Adapter<SmallVideoAdapter.SmallViewHolder> {

    Context context;

    /**
     * Each map is one card. Keys read here are title, publishTime, pic1, videoImgUrl and videoUrl.
     * getItemCount and the last-row checks use this list's size directly.
     */
    public ArrayList<HashMap<String, String>> items;
    Drawable placeholderDrawable;
    Drawable defaultDrawable;

    public SmallVideoAdapter(Context mContext, ArrayList<HashMap<String, String>> data) {
        this.context = mContext;
        DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
        screenSize.x = outMetrics.widthPixels;
        screenSize.y = outMetrics.heightPixels;
        this.items = data;
        placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_916);
        defaultDrawable = context.getResources().getDrawable(R.drawable.list_image_default_header_viewpage_image);
    }

    /**
     * Callers pass the item count. An odd count means the last row holds a single card.
     */
    public boolean isOddPosition(int count){
        if(count % 2 == 1){
            return true;
        }
        else {
            return false;
        }
    }
    private Point screenSize=new Point();
    /**
     * Keyed by the position as text, so a recycled holder's image view is stored again under each
     * new position it shows.
     */
    public HashMap<String,ImageView> imageViews=new HashMap<String,ImageView>();
    @Override
    public void onBindViewHolder(final SmallViewHolder holder, final int position) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        float screenWidth = display.getWidth();
        imageViews.put(position+"",holder.smallVideoImg);
        // Even positions are the left column, so only the right spacer shows. Odd positions are
        // the right column, so only the left spacer shows.
        if(position%2==0){
            holder.rootLeftView.setVisibility(View.GONE);
            holder.rootRightView.setVisibility(View.VISIBLE);
        }else {
            holder.rootLeftView.setVisibility(View.VISIBLE);
            holder.rootRightView.setVisibility(View.GONE);
        }
        ViewGroup.MarginLayoutParams mLayoutParams= (ViewGroup.MarginLayoutParams) holder.mRootView.getLayoutParams();
        float width=screenWidth/2f;
        // Worked example: with a 1080 px wide display, and if 0.5 dp converts to 2 px, width is
        // 540 - 2 = 538 and height is (540 - 2) / 9 * 16 ≈ 956.
        float height=(screenWidth/2f-DensityUtils.dip2px(context,0.5f))/9f*16f;
        mLayoutParams.width= (int) width-DensityUtils.dip2px(context,0.5f);
        mLayoutParams.height= (int) height;
        holder.rootView().setLayoutParams(mLayoutParams);
        // the divider below the last row is hidden
        if(isOddPosition(items.size())){
            // With 5 items, only position 4 sits alone in the last row and loses its divider.
            if(position==items.size()-1){
                holder.rootBackView.setVisibility(View.GONE);
            }else {
                holder.rootBackView.setVisibility(View.VISIBLE);
            }
        }
        else {

            // With 6 items, positions 4 and 5 share the last row, so both lose the divider.
            if(position==items.size()-1||position==items.size()-2){
                holder.rootBackView.setVisibility(View.GONE);
            }else {
                holder.rootBackView.setVisibility(View.VISIBLE);
            }
        }
        final HashMap<String, String> item = items.get(position);
        String title=item.get("title");
        holder.videoContent.setText(title);
        // The larger text size applies when the application's olderVersion flag is set.
        holder.videoContent.setTextSize(ReaderApplication.getInstace().olderVersion ? 23 : 15);
        String publishTime=item.get("publishTime");
        holder.videoTime.setText(publishTime);
        holder.videoTime.setVisibility(View.GONE);
        //封面图
        String loadUrl;
        // The cover falls back in order: pic1, then videoImgUrl, then a frame snapshot that the
        // video's storage service renders from the video URL plus a processing query.
        loadUrl = !TextUtils.isEmpty(item.get("pic1")) ? item.get("pic1") :
                !TextUtils.isEmpty(item.get("videoImgUrl")) ? item.get("videoImgUrl") :
                        item.get("videoUrl") + "?x-oss-process=video/snapshot,t_0";
        // The position is tagged on the image view so the async callback below can detect that the
        // holder was rebound before the image arrived.
        holder.smallVideoImg.setTag(R.id.imageloader_uri, position);
        final String finalLoadUrl = loadUrl;
        // This first load is used only to measure the image. Its result decides which scale type
        // the second load below uses.
        Glide.with(context).load(loadUrl).centerCrop().dontAnimate().placeholder(placeholderDrawable).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                holder.smallVideoImg.setBackgroundColor(Color.BLACK);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                holder.smallVideoImg.setImageDrawable(placeholderDrawable);
            }

            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                // the holder was recycled for another position meanwhile
                if (position != (int) holder.smallVideoImg.getTag(R.id.imageloader_uri)) {
                    holder.smallVideoImg.setBackgroundColor(Color.BLACK);
                    return;
                }
                holder.smallVideoImg.setBackgroundColor(Color.BLACK);
                Bitmap bitmap= BitmapUtils.drawableToBitmap(drawable);
                holder.smallVideoImg.setImageDrawable(drawable);
                ImageView imageView=imageViews.get(position+"");
                // screenSize.x / 2 is integer division, so an odd width loses half a pixel before
                // the float conversion.
                float screen=screenSize.x/2;
                holder.smallVideoImg.getLayoutParams();
                // h is the image height once it is scaled to half the screen width. For example,
                // with a 1080 px screen (screen = 540), a 1280×720 cover gives h = 720 * 540 /
                // 1280 = 303.75.
                float h = bitmap.getHeight() * screen / bitmap.getWidth();
                // A cover shorter than it is wide at card width, such as the 303.75 case, is
                // reloaded with centerInside so it is not cropped. Taller covers are reloaded with
                // centerCrop to fill the card.
                if (h < screen) {
                    holder.smallVideoImg.setVisibility(View.VISIBLE);
                    holder.smallVideo_img169.setVisibility(View.GONE);
                    Glide.with(context).load(finalLoadUrl).centerInside().dontAnimate().into(holder.smallVideoImg);
                } else {
                    holder.smallVideoImg.setVisibility(View.VISIBLE);
                    holder.smallVideo_img169.setVisibility(View.GONE);
                    Glide.with(context).load(finalLoadUrl).centerCrop().dontAnimate().into(holder.smallVideoImg);
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                holder.smallVideoImg.setBackgroundColor(Color.BLACK);

            }
        });
        // With the application's gray-mode flag set, the cover view is grayed after each bind.
        if (ReaderApplication.getInstace().isOneKeyGray) {
            ViewGrayUtils.setViewGray(holder.smallVideoImg);
        }
        // The click reports the position captured at bind time, and only when a listener has been
        // set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public SmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.small_video_item, parent, false);
        return new SmallViewHolder(view);
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    /**
     * Its fields are package-private because the generated binding class assigns them directly.
     */
    class SmallViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.smallVideo_img)
        SelfadaptionImageView smallVideoImg;
        @BindView(R.id.smallVideo_img169)
        SelfadaptionImageView smallVideo_img169;
        @BindView(R.id.rootView)
        RelativeLayout mRootView;
        @BindView(R.id.root_back_view)
        View rootBackView;
        @BindView(R.id.video_content)
        TextView videoContent;
        @BindView(R.id.root_right_view)
        View rootRightView;
        @BindView(R.id.root_left_view)
        View rootLeftView;
        @BindView(R.id.video_time)
        TextView videoTime;

        public SmallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns the same RelativeLayout whose layout params onBindViewHolder edits.
         */
        public ViewGroup rootView() {
            return mRootView;
        }
    }

}
