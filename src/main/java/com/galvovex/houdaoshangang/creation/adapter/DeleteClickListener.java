/*
 * Handles the delete action in the more dialog: it closes the dialog, then asks
 * ContributionPresenter to delete the article by its file ID as a string. DeleteCallback uses the
 * stored adapter and article to take that exact object out of the shared list once the server
 * confirms.
 */
package com.galvovex.houdaoshangang.creation.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.contribution.ContributionPresenter;

class DeleteClickListener implements View.OnClickListener {
    final CreationListAdapter adapter;
    final AlertDialog dialog;
    final AudioArticleBean article;
    final int position;

    DeleteClickListener(CreationListAdapter a, AlertDialog dialog, AudioArticleBean articleBean, int position) {
        this.adapter = a;
        this.dialog = dialog;
        this.article = articleBean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        ContributionPresenter contributionPresenter = new ContributionPresenter(adapter.context);
        contributionPresenter.deleteContribute(article.getFileID()+"", new DeleteCallback(this));
    }

}
