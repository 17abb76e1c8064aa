/*
 * Connects the tab fragment's three annotated view fields to views found by id in the given root,
 * and clears them again on unbind. The constructor fills the fields; unbind nulls them and forgets
 * the target, so a second unbind throws IllegalStateException.
 */
package com.galvovex.houdaoshangang.home.ui.political;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.google.android.material.tabs.TabLayout;

public class HomePoliticalTabFragment_ViewBinding implements Unbinder
{
    private HomePoliticalTabFragment target;

    public HomePoliticalTabFragment_ViewBinding( HomePoliticalTabFragment target, View source )
    {
        this.target = target;

        // Each lookup requires the id to be present under source; if it is not, the quoted field
        // name is used in the error.
        target.tabLayout = Utils.findRequiredViewAsType( source, R.id.tablayout, "field 'tabLayout'", TabLayout.class );
        target.viewPager = Utils.findRequiredViewAsType( source, R.id.viewpager, "field 'viewPager'", ViewPager.class );
        target.politicalLineView = Utils.findRequiredView( source, R.id.political_line_view, "field 'politicalLineView'" );
    }

    @Override
    public void unbind()
    {
        HomePoliticalTabFragment target = this.target;
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.politicalLineView = null;
    }
}
