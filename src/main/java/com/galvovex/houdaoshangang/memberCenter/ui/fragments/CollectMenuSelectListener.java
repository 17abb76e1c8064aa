/*
 * Acts on the long-press menu choice for one collect row. A local row is deleted from the collect
 * content provider and the list is reloaded from that provider. A server row is removed through an
 * action request, and its reply goes to ServerCollectCallback.
 */
package com.galvovex.houdaoshangang.memberCenter.ui.fragments;

import android.content.ContentUris;
import android.net.Uri;
import android.view.View;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

class CollectMenuSelectListener implements MaterialDialog.MaterialDialogItemCallback {

    final CollectItemListener itemListener;
    final boolean isLocalCollect;
    /**
     * Row map and adapter position captured at long press. position is used only later, by
     * ServerCollectCallback.
     */
    final HashMap item;
    final int position;

    CollectMenuSelectListener(CollectItemListener itemListener, boolean isLocalCollect, HashMap item, int position) {
        this.itemListener = itemListener;
        this.isLocalCollect = isLocalCollect;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSelected(MaterialDialog dialog, View view, int which, CharSequence text) {

        if (isLocalCollect) {
            // colectID is the key written by loadCollectsFromProvider. The row id is appended to
            // the provider URI, so for example id 12 gives .../collectlib/12 and the delete
            // targets that one row.
            int collect_id = Integer.parseInt((String) item.get("colectID"));
            Uri theUri = ContentUris.withAppendedId(Uri
                            .parse("content://com.galvovex.houdaoshangang.provider.collectprovider/collectlib"),
                    collect_id);

            Logger.d(itemListener.fragment.logTag, itemListener.fragment.logTag + "-theUri-" + theUri.toString());
            int ret = itemListener.fragment.activity.getContentResolver().delete(theUri, null, null);
            Logger.d(itemListener.fragment.logTag, itemListener.fragment.logTag + "-ret-" + ret);
            // Only a positive delete count refreshes the view; a count of zero leaves it unchanged
            // and shows no message. The adapter then receives the provider rows only, and
            // collectList itself is not changed here. An empty reload shows the no-data view.
            if (ret > 0) {
                ToastUtils.show(itemListener.fragment.getResources().getString(R.string.setting_collect_remove));
                ArrayList<HashMap<String, String>> ary_collect = itemListener.fragment.loadCollectsFromProvider();
                if (itemListener.fragment.adapter != null && ary_collect != null && ary_collect.size() > 0) {
                    itemListener.fragment.adapter.setData(ary_collect);
                    itemListener.fragment.adapter.notifyDataSetChanged();
                    itemListener.fragment.newsListFragment.setVisibility(View.VISIBLE);
                    itemListener.fragment.tvNoData.setVisibility(View.GONE);
                    itemListener.fragment.ivNoData.setVisibility(View.GONE);
                } else {
                    itemListener.fragment.showError("");
                }
            }
        } else {
            // articleType must be present, because equals is called on it. 99 maps to 3, 16 maps
            // to 9 and anything else maps to 0; that code is sent with the row's fileID.
            String articleType;
            if (((String) item.get("articleType")).equals("99")) {
                articleType = "3";
            } else if (((String) item.get("articleType")).equals("16")) {
                articleType = "9";
            } else {
                articleType = "0";
            }
            ArticleActionModel.getInstance().submitAction((String) item.get("fileID"),
                    articleType, "7", "0", new ServerCollectCallback(this));
        }
    }
}
