/*
 * Backs a ListView of comments. getView reuses or inflates one comment_list_item row and hands it
 * to the static bind, which CommentAdapterNew also calls. bind picks each row's section header by
 * comparing its position with a hot-row count. When discussShowType is "1", getView passes 0 as
 * that count, so every row falls under the "new" header. Reply and delete taps go to the
 * CommentItemListener. Whether the delete button shows depends on the signed-in account at bind
 * time.
 */
package com.galvovex.houdaoshangang.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.comment.bean.NewsComment;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;

import java.util.HashMap;
import java.util.List;

/**
 * 评论列表：前 hotCount 条是热门评论（discussShowType 为 "1" 时不分组），其余是最新评论。
 * 点一条回复，自己的评论可以删除；customFlag 的占位条目显示“暂无评论”。
 */
public class CommentAdapter extends BaseAdapter {

    /**
     * onReply receives the clicked ListEntity. onCommentItemDelete receives a map whose single
     * "commentID" key holds the id as a string, the shape CommentDeletePresenter.deleteComment
     * reads.
     */
    public interface CommentItemListener {
        void onReply(Object comment);

        void onCommentItemDelete(HashMap comment);
    }

    /**
     * Read on every getView, so a change only reaches rows bound after it.
     */
    public String discussShowType;
    private final Context context;
    private final List<NewsComment.ListEntity> comments;
    private final int hotCount;
    private final CommentItemListener listener;

    public CommentAdapter(Context context, List<NewsComment.ListEntity> comments, int hotCount,
                          CommentItemListener listener, boolean unused) {
        this.context = context;
        this.comments = comments;
        this.hotCount = hotCount;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
        }
        // Example: hotCount 3 and discussShowType "0" give rows 0–2 "hot" and rows 3 onward "new".
        // With discussShowType "1" the count is 0, so row 0 gets a "new" header and no row is hot.
        bind(context, convertView, comments.get(position), position, "1".equals(discussShowType) ? 0 : hotCount, listener);
        return convertView;
    }

    /** Fills one row; also used by the live list's RecyclerView holder. */
    static void bind(Context context, View row, final NewsComment.ListEntity comment, int position, int hotCount,
                     final CommentItemListener listener) {
        TextView section = row.findViewById(R.id.comment_section_title);
        // A header shows on the first row and on the first row after the hot block. If hotCount is
        // at least the list size, the "new" header never appears.
        section.setVisibility(position == 0 || position == hotCount ? View.VISIBLE : View.GONE);
        section.setText(position < hotCount ? R.string.comment_hot : R.string.comment_new);
        View item = row.findViewById(R.id.comment_item_layout);
        TextView content = row.findViewById(R.id.comment_content);
        // Placeholder row: name and time are blanked and delete is hidden. The click listener is
        // cleared so a recycled row does not reply to the comment it showed before.
        if (comment.getCustomFlag()) {
            item.setVisibility(View.VISIBLE);
            content.setText(R.string.comment_none);
            ((TextView) row.findViewById(R.id.comment_user_name)).setText("");
            ((TextView) row.findViewById(R.id.comment_time)).setText("");
            row.findViewById(R.id.comment_delete).setVisibility(View.GONE);
            row.setOnClickListener(null);
            return;
        }
        ((TextView) row.findViewById(R.id.comment_user_name)).setText(comment.getUserName());
        ((TextView) row.findViewById(R.id.comment_time)).setText(comment.getCreateTime());
        content.setText(comment.getContent());
        Glide.with(context).load(comment.getFaceUrl()).into((ImageView) row.findViewById(R.id.comment_user_icon));
        Account account = ReaderApplication.getInstace().getAccountInfo();
        // Compared as strings because the account uid and the comment's userID are different
        // types. With no signed-in account, no comment counts as one's own.
        boolean own = account != null && String.valueOf(account.getUid()).equals(String.valueOf(comment.getUserID()));
        View delete = row.findViewById(R.id.comment_delete);
        delete.setVisibility(own ? View.VISIBLE : View.GONE);
        // The listener is attached even when the button is hidden. Its map carries only
        // "commentID".
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("commentID", String.valueOf(comment.getCommentID()));
                listener.onCommentItemDelete(map);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReply(comment);
            }
        });
    }
}
