/*
 * Switches the tag area between collapsed and expanded on each tap of the more toggle, keeping the
 * fragment's tagsCollapsed flag and arrow icon in step. Expanding appends the pinned tags back to
 * the end of the task's tag list; collapsing splits that list again at the third of the flex lines
 * captured when the toggle was set up.
 */
package com.galvovex.houdaoshangang.baoliao.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.galvovex.houdaoshangang.R;
import com.google.android.flexbox.FlexLine;

import java.util.List;

class  ExpandToggleListener implements View.OnClickListener {
    final ExpandTagsTask task;
    final List<FlexLine> tags;

    ExpandToggleListener( ExpandTagsTask mTask, List<FlexLine> tags) {
            task = mTask;
            this.tags = tags;
        }

        @Override
        public void onClick(View v) {
            if (task.callback.fragment.tagsCollapsed) {
                task.classes.addAll(task.callback.fragment.pinnedClassTags);
                task.callback.fragment.classAdapter.updateTags(task.classes, false);
            } else {
                task.callback.splitPinnedClasses(tags, task.classes);
            }
            // The flag flips after the list changes, so the icon shows the new state: a down arrow
            // while collapsed and an up arrow while expanded.
            task.callback.fragment.tagsCollapsed = !task.callback.fragment.tagsCollapsed;
            Drawable drawable = task.callback.fragment.getResources().getDrawable(task.callback.fragment.tagsCollapsed ? R.drawable.btn_down_icon : R.drawable.btn_up_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); // 设置边界
            task.callback.fragment.classMoreText.setCompoundDrawables(null, null, drawable, null);
        }
    }
