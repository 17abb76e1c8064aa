/*
 * Fills a grid cell holder's image and title fields from the cell view, and clears them on unbind.
 * MyViewHolder's constructor reaches this through ButterKnife.bind, so each newly inflated grid
 * item gets one binding. Unbind may run only once per binding: after it clears the target, a
 * further call throws IllegalStateException.
 */
package com.galvovex.houdaoshangang.home.ui.political;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;

public class LocalPoliticalActivity$LocalPoliticalAdapter$MyViewHolder_ViewBinding implements Unbinder
{
    private LocalPoliticalActivity.LocalPoliticalAdapter.MyViewHolder target;

    public LocalPoliticalActivity$LocalPoliticalAdapter$MyViewHolder_ViewBinding(
            LocalPoliticalActivity.LocalPoliticalAdapter.MyViewHolder target, View source )
    {
        this.target = target;

        // The title is looked up as the custom TypefaceTextViewInCircle type, so the layout's view
        // at that id must be of that class.
        target.homePoliticalGriditemImage =
                Utils.findRequiredViewAsType( source, R.id.home_political_griditem_image, "field 'homePoliticalGriditemImage'",
                        ImageView.class );
        target.homePoliticalGriditemTitle =
                Utils.findRequiredViewAsType( source, R.id.home_political_griditem_title, "field 'homePoliticalGriditemTitle'",
                        TypefaceTextViewInCircle.class );
    }

    @Override
    public void unbind()
    {
        LocalPoliticalActivity.LocalPoliticalAdapter.MyViewHolder target = this.target;
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.homePoliticalGriditemImage = null;
        target.homePoliticalGriditemTitle = null;
    }
}
