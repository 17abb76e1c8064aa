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
        // Removes the item at the position captured when the dialog opened, then redraws the whole
        // list.
        deleteClickListener.adapter.articles.remove(deleteClickListener.position);
        deleteClickListener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(Boolean data) {

    }
}
