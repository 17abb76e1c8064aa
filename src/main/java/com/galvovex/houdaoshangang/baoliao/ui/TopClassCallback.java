/*
 * Receives the class tags for the fragment, binds them to a wrapping flexbox list in the header,
 * and schedules ExpandTagsTask to collapse them once they are laid out. It also provides
 * splitPinnedClasses, which the task and the toggle listener share, to move every tag from the
 * third flex line onward into the fragment's pinned list. Failures and the start event are
 * ignored.
 */
package com.galvovex.houdaoshangang.baoliao.ui;

import android.view.View;

import com.galvovex.houdaoshangang.baoliao.adapter.BaoliaoTagAdapter;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.model.TipOffClassBean;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

class TopClassCallback implements ResponseCallback<ArrayList<TipOffClassBean>> {
       final BaoliaoListFragment fragment;
        TopClassCallback( BaoliaoListFragment mFragment) {
            fragment = mFragment;
        }

        /**
         * limit is the index of the first tag on the third line. Removing at that index and
         * stepping i back makes the loop take each following tag in turn: with 8 tags and limit 5,
         * tags 5, 6 and 7 move and 0 to 4 stay. With fewer than three lines, limit is 0 and every
         * tag moves.
         */
        final void splitPinnedClasses( List<FlexLine> tags, ArrayList<TipOffClassBean> topClassTags) {
            fragment.pinnedClassTags.clear();
            int limit = 0;
            if (tags.size() >= 3) {
                limit = tags.get(2).getFirstIndex();
            }
            for (int i = 0; i < topClassTags.size(); i++) {
                if (i == limit) {
                    fragment.pinnedClassTags.add(topClassTags.get(i));
                    topClassTags.remove(i);
                    i--;
                }
            }
            fragment.classAdapter.setTags(topClassTags, false);
        }

        @Override
        public void onSuccess(ArrayList<TipOffClassBean> topClassTags) {
            // The list is stored before the empty check, so a null or empty response still
            // replaces the earlier one. It is the same object later split and shown, so collapsing
            // shortens it too.
            fragment.topClassTags = topClassTags;
            if (topClassTags == null || topClassTags.size() <= 0 || fragment.classParentLayout == null)
                return;
            fragment.classParentLayout.setVisibility(View.VISIBLE);
            // The layout manager and adapter are built once; later responses only swap the tags.
            if (fragment.classAdapter == null) {
                fragment.flexLayoutManager = new FlexboxLayoutManager(fragment.context);
                fragment.flexLayoutManager.setFlexDirection(FlexDirection.ROW);
                fragment.flexLayoutManager.setFlexWrap(FlexWrap.WRAP);
                fragment.classRecyclerView.setLayoutManager(fragment.flexLayoutManager);
                fragment.classAdapter = new BaoliaoTagAdapter(true, 4, topClassTags, fragment.context);
                fragment.classRecyclerView.setAdapter(fragment.classAdapter);
                fragment.classAdapter.setOnTagClickListener(new TopClassClickListener(this));
            } else {
                fragment.classAdapter.setTags(topClassTags, true);
            }
            if (!fragment.skipNextLoad) {
                // The 200 ms delay on the decor view lets the tag list be laid out first, so the
                // task reads flex lines that match these tags.
                fragment.activity.getWindow().peekDecorView().postDelayed(new ExpandTagsTask(this, topClassTags), 200);
            }
            // The flag is cleared either way, so it affects at most one response.
            fragment.skipNextLoad = false;
        }

        @Override
        public void onFail(ArrayList<TipOffClassBean> data) {
        }

        @Override
        public void onStart() {
        }

    }
