/*
 * Lays out circle posts as cover, text and author cards, where each post is a flat string map.
 * Some entries hold JSON text, which is parsed during binding to pick a cover image and the
 * author's nickname. A tap opens SocialDynamicActivity when the row has an id, and then notifies
 * the item listener.
 */
package com.galvovex.houdaoshangang.socialHub.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.socialHub.SocialDynamicActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 两列瀑布流：每行是一条动态（图或视频封面、正文、作者）的字段表，attachements / userInfo 为 JSON 文本。
 * 点一行进动态详情，并告诉 OnItemClickListener。
 */
public class SocialWaterfallsListAdapter extends RecyclerView.Adapter<SocialWaterfallsListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final String originUid;
    /**
     * Each row maps keys to strings. "attachements" and "userInfo" hold JSON text, while "id",
     * "content", "title" and "pic1" hold plain values.
     */
    private final ArrayList<HashMap<String, String>> rows;
    private final int themeColor;
    private final Activity activity;
    private OnItemClickListener listener;

    public SocialWaterfallsListAdapter(String originUid, ArrayList<HashMap<String, String>> rows, int themeColor, Activity activity) {
        this.originUid = originUid;
        this.rows = rows;
        this.themeColor = themeColor;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.social_waterfall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final HashMap<String, String> row = rows.get(position);
        // The content key wins even when its value is null; title is used only when the key is
        // missing.
        holder.content.setText(row.containsKey("content") ? row.get("content") : row.get("title"));
        String cover = row.get("pic1");
        String author = "";
        // Any JSON error ends the block early. A bad attachements value leaves the cover at pic1
        // and also skips the author, which stays empty.
        try {
            if (row.get("attachements") != null) {
                JSONObject attach = new JSONObject(row.get("attachements"));
                // The first image's url is used if images is non-empty, otherwise the video cover,
                // otherwise pic1. Example: images [] with a videoInfo cover gives that video
                // cover.
                cover = attach.optJSONArray("images") != null && attach.optJSONArray("images").length() > 0
                        ? attach.optJSONArray("images").getJSONObject(0).optString("url")
                        : attach.optJSONObject("videoInfo") != null ? attach.optJSONObject("videoInfo").optString("cover") : cover;
            }
            if (row.get("userInfo") != null) {
                author = new JSONObject(row.get("userInfo")).optString("nickName");
            }
        } catch (Exception ignored) {
        }
        holder.author.setText(author);
        // Rows without any cover hide the image view, but Glide is still called with the null or
        // empty value.
        holder.cover.setVisibility(cover == null || cover.isEmpty() ? View.GONE : View.VISIBLE);
        Glide.with(activity).load(cover).into(holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without an id opens nothing but still notifies the listener.
                if (row.get("id") != null) {
                    Intent intent = new Intent(activity, SocialDynamicActivity.class);
                    intent.putExtra("id", row.get("id"));
                    activity.startActivity(intent);
                }
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView content;
        final TextView author;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.social_item_avatar);
            content = view.findViewById(R.id.social_item_title);
            author = view.findViewById(R.id.social_item_description);
        }
    }
}
