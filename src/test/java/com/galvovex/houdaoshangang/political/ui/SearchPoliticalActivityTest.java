package com.galvovex.houdaoshangang.political.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galvovex.houdaoshangang.FormRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching political questions as the political home's search icon opens it (isPolitical, allowDiscuss, column_id). */
@RunWith(RobolectricTestRunner.class)
public class SearchPoliticalActivityTest extends ServerBase {

    @Test
    public void searchShowsMatchesOrNoData() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPoliticalActivity.class)
                .putExtra("isPolitical", true).putExtra("allowDiscuss", 1).putExtra("column_id", 0);
        SearchPoliticalActivity a = Robolectric.buildActivity(SearchPoliticalActivity.class, intent).setup().get();
        EditText keyword = a.findViewById(R.id.et_search_keyword1);
        keyword.setText("雨棚");
        FormRig.click(a.findViewById(R.id.bt_search_searchbt));
        waitFor("match listed", () -> FormRig.texts(a.findViewById(R.id.lv_search_searchresult)).contains("公交站台何时加装雨棚"));

        keyword.setText("待审核");
        FormRig.click(a.findViewById(R.id.bt_search_searchbt));
        waitFor("no data shown", () -> a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }
}
