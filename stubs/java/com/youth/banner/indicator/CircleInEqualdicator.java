// Stand-in for the Banner library's CircleInEqualdicator (the served Banner 2.2.2 lacks it): round dots, the
// selected one drawn at the selected width and the others at the normal width (Banner's CircleIndicator).
package com.youth.banner.indicator;

import android.content.Context;
import android.util.AttributeSet;

public class CircleInEqualdicator extends CircleIndicator {

    public CircleInEqualdicator(Context context) {
        super(context);
    }

    public CircleInEqualdicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
