// Stand-in for SmartRefreshLayout's ClassicsHeader (com.scwang.smartrefresh, not served): the line of text
// that SmartRefreshLayout shows above its content while a refresh runs.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setText("正在刷新...");
    }

    /** Colour of the header's text. */
    public ClassicsHeader setAccentColor(int color) {
        setTextColor(color);
        return this;
    }
}
