/*
 * Keeps its own copy of the comment list and renders each comment in the platform two-line row.
 * The top line holds the name and text; the bottom line holds the time, with a hot marker for rows
 * before hotCommentLimit. setData replaces both the copy and the limit, appendData adds a page,
 * and each notifies the list. A tap hands the comment to the click listener. A long tap, offered
 * only on comments whose user id matches the uid in the common parameters, passes a map with its
 * commentID to the delete listener.
 */
package com.galvovex.houdaoshangang.askbarPlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.houdaoshangang.comment.bean.NewsComment;
import com.galvovex.houdaoshangang.common.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Comments of a Q&A question: the first hotCommentLimit rows are the hot comments, the rest the
 * newest. A tap replies to the comment; a long tap on one's own comment deletes it.
 */
public class DetailAskBarPlusQuestionCommentListAdapter extends BaseAdapter {

    public interface OnCommentItemClickListener {
        void onItemClick(Object obj);
    }

    public interface OnCommentDeleteListener {
        void onCommentItemDelete(HashMap map);
    }

    private final Context context;
    /**
     * Filled by copying, so later changes to the caller's list do not alter the rows.
     */
    private final List<NewsComment.ListEntity> data = new ArrayList<>();
    private int hotCommentLimit;
    private final OnCommentItemClickListener clickListener;
    private final OnCommentDeleteListener deleteListener;

    public DetailAskBarPlusQuestionCommentListAdapter(Context context, List<NewsComment.ListEntity> data, int hotCommentLimit, int qid, int answerId,
                                                      OnCommentItemClickListener clickListener, OnCommentDeleteListener deleteListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.deleteListener = deleteListener;
        setData(data, hotCommentLimit);
    }

    /**
     * Example: a list of 10 with a limit of 3 marks positions 0 to 2 as hot. Pages added later
     * keep the same limit, so their rows are not marked.
     */
    public void setData(List<NewsComment.ListEntity> list, int hotCommentLimit) {
        this.hotCommentLimit = hotCommentLimit;
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<NewsComment.ListEntity> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final NewsComment.ListEntity comment = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(comment.getUserName() + "：" + comment.getContent());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(position < hotCommentLimit ? comment.getCreateTime() + " · 热门" : comment.getCreateTime());
        // Listeners are set again on every call because a recycled row would otherwise keep the
        // comment of its previous position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(comment);
            }
        });
        // The user id is turned into text to compare with the uid parameter. When there is no uid
        // entry, get returns null and no comment counts as one's own.
        final boolean own = String.valueOf(comment.getUserID()).equals(ApiUrls.getCommonParams().get("uid"));
        // Passing null clears a handler left on a recycled row that last showed one's own comment.
        convertView.setOnLongClickListener(!own ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("commentID", comment.getCommentID());
                deleteListener.onCommentItemDelete(map);
                // Returning true consumes the long tap, so the click listener does not also fire.
                return true;
            }
        });
        return convertView;
    }
}
