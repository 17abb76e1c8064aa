package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.houdaoshangang.util.LocationHelper;

/** The row on top of a local news list: the city the device is in (when known) and "切换" to change it. */
public class LocationBar extends LinearLayout {

    public LocationBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView city = new TextView(context);
        String name = LocationHelper.getCity();
        city.setText(name.isEmpty() ? "定位中" : name);
        city.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_mylocation, 0, 0, 0);
        addView(city, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView change = new TextView(context);
        change.setText("切换");
        change.setTextColor(Color.parseColor("#999999"));
        addView(change);
    }
}
