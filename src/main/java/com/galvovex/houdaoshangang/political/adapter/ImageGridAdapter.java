/*
 * Feeds a grid of picked media items to a list view, rendering each path string as a thumbnail or
 * an add tile and routing delete taps back to AskQuestionFragment. The mode given at construction
 * (1 image, 2 video, 3 audio) decides the overlay icon and which remove method the fragment
 * receives. The path list is held by reference, so the caller's later edits show up once the grid
 * is refreshed.
 */
package com.galvovex.houdaoshangang.political.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.political.ui.AskQuestionFragment;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
	private Context context;
	private AskQuestionFragment fragment;
	private int mode;      //判断多媒体类型 1,图片，2 视频，3 音频
	private ArrayList<String> paths = new ArrayList<>();
	private ArrayList<String> filteredPaths = new ArrayList<>();
	public CacheManager cache=CacheManager.getInstance(ReaderApplication.applicationContext);

	static class ImageViewHolder {
		ImageView image;
		ImageView videoIcon;//播放标识
		ImageView deleteIcon;
	}

	public ImageGridAdapter(Context context, ArrayList<String> paths, AskQuestionFragment fragment, int mode) {
		this.context = context;
		this.paths = paths;
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		// The count follows filteredPaths whenever it has entries and falls back to paths
		// otherwise; getItem picks from the same list.
		return filteredPaths.size() > 0 ? filteredPaths.size() : paths.size();
	}

	@Override
	public Object getItem(int position) {
		return filteredPaths.size() > 0 ? filteredPaths.get(position) : paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so a row never keeps
		// icons or listeners from another position.
		convertView = View.inflate(context, R.layout.political_item_grid_img, null);

		ImageViewHolder holder = new ImageViewHolder();
		holder.image = convertView.findViewById(R.id.row_gridview_imageview);
		holder.videoIcon = convertView.findViewById(R.id.row_video);
		holder.deleteIcon = convertView.findViewById(R.id.image_delete);

		// Any path containing "default" is treated as the add tile: it shows the add icon and,
		// further down, gets an invisible delete button.
		if(paths.get(position).contains("default")){
			if (holder.image != null) {
				holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
			}
		}else{
			//filePath是file类型
			if (position < paths.size())
			if (TextUtils.isEmpty(Uri.parse(paths.get(position)).getScheme())) {
				Glide.with(context).load("file://" + paths.get(position)).centerCrop().
						diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.holder_big_11).into(holder.image);
				if (ReaderApplication.getInstace().isOneKeyGray){
					ViewGrayUtils.applyGray(holder.image);
				}
			}else{
				holder.image.setImageResource(R.drawable.holder_big_11);
			}
		}

		if(!paths.get(position).contains("default")){
			holder.deleteIcon.setVisibility(View.VISIBLE);
			//mode类型：1,图片，2 视频，3 音频
			if(mode == 3){
				holder.videoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.political_audio));
			}else if(mode == 2){
				holder.videoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.political_video));
			}

			// Only image mode hides the overlay; modes 2 and 3 first swap in their own icon, while
			// any other mode shows whatever icon the layout holds.
			if(mode != 1){
				holder.videoIcon.setVisibility(View.VISIBLE);
			}else{
				holder.videoIcon.setVisibility(View.GONE);
			}
		}else{
			//判断是否为添加图标，隐藏deleteIcon
			holder.deleteIcon.setVisibility(View.INVISIBLE);
		}

		holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The captured position is passed on, so the fragment removes the entry at that
				// index; a mode outside 1 to 3 does nothing.
				if (fragment != null) {
					//移除对应资源数据
					if(mode == 1){
						fragment.removeImage(position);
					}else if(mode == 2){
						fragment.removeVideo(position);
					}else if(mode == 3){
						fragment.removeAudio(position);
					}
				}
			}
		});
		return convertView;
	}

}
