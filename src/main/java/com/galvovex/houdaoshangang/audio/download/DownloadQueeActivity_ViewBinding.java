/*
 * Binds the download picker activity's views and clicks. The constructor fills each view field
 * from the root by resource id, then sends clicks on the back button, the manage text, the episode
 * picker and the download button to the activity's single onClick. Lookups are optional, so a
 * missing id leaves its field null and skips its listener. unbind nulls the fields and may run
 * only once.
 */
package com.galvovex.houdaoshangang.audio.download;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DownloadQueeActivity_ViewBinding implements Unbinder {
    private DownloadQueeActivity target;

    /**
     * source is the root view searched; a found view of the wrong class makes
     * findOptionalViewAsType throw.
     */
    public DownloadQueeActivity_ViewBinding(final DownloadQueeActivity target, View source) {
        this.target = target;
        View view;
        target.parent_layout = Utils.findOptionalViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        target.left_back = Utils.findOptionalViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
        target.select_episodes = Utils.findOptionalViewAsType(source, R.id.select_episodes, "field 'select_episodes'", TextView.class);
        target.error_layout = Utils.findOptionalViewAsType(source, R.id.error_layout, "field 'error_layout'", RelativeLayout.class);
        target.right_manager = Utils.findOptionalViewAsType(source, R.id.right_manager, "field 'right_manager'", TextView.class);
        target.total_episodes = Utils.findOptionalViewAsType(source, R.id.total_episodes, "field 'total_episodes'", TextView.class);
        target.episodes_layout = Utils.findOptionalViewAsType(source, R.id.episodes_layout, "field 'episodes_layout'", RelativeLayout.class);
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.bottom_layout = Utils.findOptionalViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        target.bottom_checkbox = Utils.findOptionalViewAsType(source, R.id.bottom_checkbox, "field 'bottom_checkbox'", CheckBox.class);
        target.select_hint = Utils.findOptionalViewAsType(source, R.id.select_hint, "field 'select_hint'", TextView.class);
        target.bottom_download_button = Utils.findOptionalViewAsType(source, R.id.bottom_download_button, "field 'bottom_download_button'", TextView.class);
        // The null check covers layouts without this id, where no listener is attached.
        view = source.findViewById(R.id.left_back);
        if (view != null) {
            // DebouncingOnClickListener ignores clicks that arrive before the main thread has run
            // again after the first one, so a quick double tap calls onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // All four listeners forward to the same method, which must tell the views
                    // apart by p0's id.
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.right_manager);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.select_episodes);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // The download button goes through the same debounced path, so a double tap within one
        // frame reaches onClick only once.
        view = source.findViewById(R.id.bottom_download_button);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws, so unbind must run exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.parent_layout = null;
        target.left_back = null;
        target.select_episodes = null;
        target.error_layout = null;
        target.right_manager = null;
        target.total_episodes = null;
        target.episodes_layout = null;
        target.recyclerView = null;
        target.bottom_layout = null;
        target.bottom_checkbox = null;
        target.select_hint = null;
        target.bottom_download_button = null;
        // Releasing the target marks the binding as spent.
        target = null;
    }
}
