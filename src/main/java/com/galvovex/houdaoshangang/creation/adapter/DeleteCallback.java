package com.galvovex.houdaoshangang.creation.adapter;

import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;

class DeleteCallback implements ResponseCallback<Boolean> {
    final DeleteClickListener deleteClickListener;

    DeleteCallback(DeleteClickListener deleteClickListener) {
        this.deleteClickListener=deleteClickListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Boolean data) {
        // Removes the item this request deleted, wherever it is now, then redraws the whole
        // list.
        deleteClickListener.adapter.articles.remove(deleteClickListener.article);
        deleteClickListener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(Boolean data) {

    }
}
