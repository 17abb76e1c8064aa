package com.galvovex.houdaoshangang.political.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A question's detail as ContentNavigator.openPoliticalDetail opens it: the page with its praise count from the server. */
@RunWith(RobolectricTestRunner.class)
public class LinkPoliticalDetailActivityTest extends ServerBase {

    @Test
    public void detailShowsPraiseCount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkPoliticalDetailActivity.class)
                .putExtra("news_id", 9101).putExtra("column_id", 0).putExtra("discussClosed", 0)
                .putExtra("news_title", "公交站台何时加装雨棚").putExtra("news_abstract", "").putExtra("isMyPolitical", false);
        LinkPoliticalDetailActivity a = Robolectric.buildActivity(LinkPoliticalDetailActivity.class, intent).setup().get();
        TextView praise = a.findViewById(R.id.tv_detail_praise_num);
        waitFor("praise count shown", () -> praise.getVisibility() == View.VISIBLE && praise.getText().length() > 0);
        assertEquals("3", praise.getText().toString());
    }
}
