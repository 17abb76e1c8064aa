/*
 * Connects the detail activity's frame field to the view with the container id in the given root,
 * and nulls it on unbind. The binding clears its target on the first unbind, so any later call
 * throws IllegalStateException.
 */
package com.galvovex.houdaoshangang.home.ui.political;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class LocalPoliticalDetailActivity_ViewBinding implements Unbinder
{
    private LocalPoliticalDetailActivity target;

    public LocalPoliticalDetailActivity_ViewBinding( LocalPoliticalDetailActivity target, View source )
    {
        this.target = target;

        // The frame must exist under source as a FrameLayout, because this is a required lookup.
        target.flLocalPoliticalDetailContaner =
                Utils.findRequiredViewAsType( source, R.id.fl_local_political_detail_contaner, "field 'flLocalPoliticalDetailContaner'",
                        FrameLayout.class );
    }

    @Override
    public void unbind()
    {
        LocalPoliticalDetailActivity target = this.target;
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.flLocalPoliticalDetailContaner = null;
    }
}
