/*
 * Builds a horizontal scrolling row with one tappable cell per share function and carries out the
 * tapped function's action. A tap first dismisses the function's dialog if it has one, then picks
 * the action by matching the function's name. Praise and collect both send the article id through
 * ArticleActionModel.submitAction and report the result by toast. Report opens ReportActivity with
 * the id and title. A name that matches none of the three does nothing beyond the dismissal.
 */
package com.galvovex.houdaoshangang.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.bean.ShareFunctionBean;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.ui.ReportActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The actions of a share sheet on one article in a scrolling row (icon over name): "点赞" praises it
 * (a success is posted as SuccessMessageEvent with the article id, which the screen shows), "收藏"
 * collects it (login first), "举报" opens the report page. An action that carries the sheet's dialog
 * closes it.
 */
public class ShareFunctionHorizotalList extends HorizontalScrollView {

    /** @param type kind of the shared content (1 video); the actions are the same for all kinds */
    public ShareFunctionHorizotalList(final Activity activity, final Context context, List<ShareFunctionBean> functions, int type) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        // HorizontalScrollView takes a single child, so all cells go into this one row.
        addView(row);
        for (final ShareFunctionBean function : functions) {
            // Cells appear in list order; an empty list gives an empty row.
            row.addView(item(context, function.icon, function.name, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the action runs, so it closes even when collect
                    // stops at the login prompt.
                    if (function.dialog != null) {
                        function.dialog.dismiss();
                    }
                    act(activity, context, function);
                }
            }));
        }
    }

    /** One cell of a share row: the icon above the name. */
    static View item(Context context, int icon, String name, OnClickListener listener) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView cell = new TextView(context);
        cell.setText(name);
        cell.setGravity(Gravity.CENTER);
        cell.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        cell.setCompoundDrawablePadding(pad / 2);
        cell.setPadding(pad, pad, pad, pad);
        cell.setOnClickListener(listener);
        return cell;
    }

    private void act(Activity activity, final Context context, ShareFunctionBean function) {
        // With no data the id is "". A missing "fileID" key becomes the text "null" through
        // String.valueOf.
        final String fileId = function.data != null ? String.valueOf(function.data.get("fileID")) : "";
        if ("点赞".equals(function.name)) {
            // Praise and collect send the same request except for the third argument ("2" here,
            // "6" for collect). A non-success response and a failed call both show the failure
            // toast.
            ArticleActionModel.getInstance().submitAction(fileId, "0", "2", "0", new ResponseCallback<EventResponse>() {
                @Override
                public void onSuccess(EventResponse response) {
                    if (response.isSuccess()) {
                        ToastUtils.show(context.getString(R.string.prise_sucess));
                        EventBus.getDefault().post(new EventMessages.SuccessMessageEvent(true, fileId));
                    } else {
                        ToastUtils.show(context.getString(R.string.prise_failed));
                    }
                }

                @Override
                public void onFail(EventResponse response) {
                    ToastUtils.show(context.getString(R.string.prise_failed));
                }
            });
        } else if ("收藏".equals(function.name)) {
            // When nobody is logged in, collect starts the one-key login and this tap sends no
            // request.
            if (!ReaderApplication.getInstace().isLogins) {
                new OneKeyLoginHelper(activity, context, null);
                return;
            }
            ArticleActionModel.getInstance().submitAction(fileId, "0", "6", "0", new ResponseCallback<EventResponse>() {
                @Override
                public void onSuccess(EventResponse response) {
                    // Unlike praise, collect posts no event; only the toast shows the result.
                    ToastUtils.show(context.getString(response.isSuccess() ? R.string.collect_success : R.string.collect_fail));
                }

                @Override
                public void onFail(EventResponse response) {
                    ToastUtils.show(context.getString(R.string.collect_fail));
                }
            });
        } else if ("举报".equals(function.name)) {
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra("target", "0");
            intent.putExtra("targetID", fileId);
            intent.putExtra("targetType", "0");
            // The title falls back to "" only when data is null; a missing "title" key passes
            // null.
            intent.putExtra(ReportActivity.articleTitleStr, function.data != null ? function.data.get("title") : "");
            context.startActivity(intent);
        }
    }
}
