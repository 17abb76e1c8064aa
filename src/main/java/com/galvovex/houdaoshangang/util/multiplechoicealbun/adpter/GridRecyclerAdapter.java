/*
 * Shows a post's picked media as square tiles in a RecyclerView. A path containing either marker
 * is a placeholder tile, drawn with a system icon and no delete mark. Any other path is a file or
 * http address loaded with Glide, and video files show a cover instead. Taps on a tile and on its
 * delete mark reach the listener as adapter positions. The adapter never changes its lists, so the
 * owner edits them and notifies.
 */
package com.galvovex.houdaoshangang.util.multiplechoicealbun.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * The picked pictures and video of a post, as square tiles: "camera_default" is the tile that
 * adds a picture, "video_default" the one that adds a video; a video tile shows its cover (the
 * covers list). Every picked tile has a delete mark. The screen handles taps and deletes.
 */
public class GridRecyclerAdapter extends RecyclerView.Adapter<GridRecyclerAdapter.TileHolder> {

    /**
     * Callbacks for the owning screen; both receive the tile's adapter position at the time of the
     * tap.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);

        void onItemDelete(int position);
    }

    /**
     * The markers are matched with contains, so a path holding one anywhere counts as a
     * placeholder tile.
     */
    private static final String CAMERA = "camera_default";
    private static final String VIDEO = "video_default";

    private final Context context;
    /**
     * The caller's list is kept as is, not copied; changes made there show after a notify call.
     */
    private final List<String> paths;
    /**
     * Only the first entry is ever shown, and it is used for every video tile.
     */
    private final List<String> videoCovers;
    private OnItemActionListener listener;

    public GridRecyclerAdapter(Context context, List<String> paths, List<String> videoCovers) {
        this.context = context;
        this.paths = paths;
        this.videoCovers = videoCovers;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView delete;

        TileHolder(FrameLayout tile, ImageView image, TextView delete) {
            super(tile);
            this.image = image;
            this.delete = delete;
        }
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each tile is one fifth of the parent's width, so 1080 px gives 216 px tiles. Before
        // layout the parent's width is 0, and the tile then wraps its content.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 5 : ViewGroup.LayoutParams.WRAP_CONTENT;
        // This is 3 dp of padding in px (9 at density 3). The delete mark is six times that, 54 px
        // square, pinned to the top end corner.
        int pad = (int) (3 * context.getResources().getDisplayMetrics().density);
        FrameLayout tile = new FrameLayout(context);
        tile.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        tile.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView delete = new TextView(context);
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0x88000000);
        delete.setGravity(Gravity.CENTER);
        tile.addView(delete, new FrameLayout.LayoutParams(pad * 6, pad * 6, Gravity.TOP | Gravity.END));
        return new TileHolder(tile, image, delete);
    }

    @Override
    public void onBindViewHolder(final TileHolder holder, int position) {
        String path = paths.get(position);
        // Camera is tested before video, so a path holding both markers shows the camera icon.
        boolean placeholder = path.contains(CAMERA) || path.contains(VIDEO);
        if (path.contains(CAMERA)) {
            holder.image.setImageResource(android.R.drawable.ic_menu_camera);
        } else if (path.contains(VIDEO)) {
            holder.image.setImageResource(android.R.drawable.ic_media_play);
        } else {
            // Videos are recognised by extension alone. A path starting with http goes to Glide as
            // a URL string; anything else goes as a local File.
            String shown = isVideo(path) && !videoCovers.isEmpty() ? videoCovers.get(0) : path;
            Glide.with(context).load(shown.startsWith("http") ? shown : new File(shown)).into(holder.image);
        }
        // Visibility is set in both cases because holders are reused for other positions.
        holder.delete.setVisibility(placeholder ? View.GONE : View.VISIBLE);
        // Listeners are set on every bind and read the position only when tapped, so a tile moved
        // by later inserts or removals reports its current place. A null listener drops the tap.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemDelete(holder.getAdapterPosition());
            }
        });
    }

    /**
     * The check ignores case: "A.MP4" and "b.mov" count as video, "c.avi" does not.
     */
    private static boolean isVideo(String path) {
        String lower = path.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov");
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
