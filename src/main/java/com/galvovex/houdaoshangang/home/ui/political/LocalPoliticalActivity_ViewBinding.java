/*
 * Connects the activity's grid and loading indicator fields to views found by id in the given
 * root, and nulls them on unbind. Unbind works once: after it clears the target, calling it again
 * throws IllegalStateException.
 */
package com.galvovex.houdaoshangang.home.ui.political;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LocalPoliticalActivity_ViewBinding implements Unbinder
{
    private LocalPoliticalActivity target;

    public LocalPoliticalActivity_ViewBinding( LocalPoliticalActivity target, View source )
    {
        this.target = target;

        // Both ids must exist under source with the stated types, since these lookups are the
        // required kind.
        target.gvHomeLocalPolitical =
                Utils.findRequiredViewAsType( source, R.id.gv_home_local_political, "field 'gvHomeLocalPolitical'", GridView.class );
        target.avloadingprogressbar =
                Utils.findRequiredViewAsType( source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'",
                        AVLoadingIndicatorView.class );
    }

    @Override
    public void unbind()
    {
        LocalPoliticalActivity target = this.target;
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.gvHomeLocalPolitical = null;
        target.avloadingprogressbar = null;
    }
}
