/*
 * Runs shortly after the class tags are bound and collapses the tag area when the tags wrap onto
 * three or more flex lines. Through the callback it moves the overflow into the fragment's pinned
 * list, then shows the more toggle with a down arrow. The toggle's listener is given the same flex
 * lines so it can collapse the tags again.
 */
package com.galvovex.houdaoshangang.baoliao.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.home.model.TipOffClassBean;
import com.google.android.flexbox.FlexLine;

import java.util.ArrayList;
import java.util.List;

class ExpandTagsTask implements Runnable {
    final TopClassCallback callback;
    final ArrayList<TipOffClassBean> classes;

    ExpandTagsTask(TopClassCallback callback, ArrayList<TipOffClassBean> classes) {
            this.callback = callback;
            this.classes = classes;
        }

        @Override
        public void run() {
            // Because the task runs after a delay, it stops if the activity is finishing or gone,
            // or if the fragment is detached.
            if (callback.fragment.activity == null || callback.fragment.activity.isFinishing() || callback.fragment.isDetached())
                return;
            final List<FlexLine> tags = callback.fragment.flexLayoutManager.getFlexLines();
            // With two lines or fewer, all tags already fit, so the toggle is hidden.
            if (tags.size() > 2) {
                callback.splitPinnedClasses(tags,classes);
                Drawable drawable = callback.fragment.getResources().getDrawable(R.drawable.btn_down_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); // 设置边界
                callback.fragment.classMoreText.setCompoundDrawables(null, null, drawable, null);
                callback.fragment.tagsCollapsed = true;
                callback.fragment.classMoreText.setVisibility(View.VISIBLE);
                callback.fragment.classMoreText.setOnClickListener(new ExpandToggleListener(this,tags));
            } else {
                callback.fragment.classMoreText.setVisibility(View.GONE);
            }
        }
    }
