package com.galvovex.houdaoshangang.memberCenter.ui.fragments;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.hjq.toast.ToastUtils;

/**
 * Result of a server-side collect removal, tied to the row position captured at long press.
 */
class ServerCollectCallback implements ResponseCallback<EventResponse> {

    final CollectMenuSelectListener menuListener;

    ServerCollectCallback(CollectMenuSelectListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(EventResponse event) {
        ToastUtils.show(event.isSuccess() ? menuListener.itemListener.fragment.getResources().getString(R.string.setting_collect_remove)
                : menuListener.itemListener.fragment.getResources().getString(R.string.base_save_fail));
        if (!event.isSuccess()) {
            return;
        }
        // Runs only when isSuccess() is true. position must
        // still point at the same row, so collectList must not change between long press and
        // reply, or another row goes or the index is out of range.
        menuListener.itemListener.fragment.collectList.remove(menuListener.position);
        menuListener.itemListener.fragment.adapter.setData(menuListener.itemListener.fragment.collectList);
        menuListener.itemListener.fragment.adapter.notifyDataSetChanged();
        // An emptied list switches to the no-data view.
        if (menuListener.itemListener.fragment.collectList.size() == 0){
            menuListener.itemListener.fragment.showError("");
        }
    }

    @Override
    public void onFail(EventResponse event) {
        ToastUtils.show(menuListener.itemListener.fragment.getResources().getString(R.string.base_save_fail));
    }
}
