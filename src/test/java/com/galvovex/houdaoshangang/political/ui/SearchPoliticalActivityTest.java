/*
 * Robolectric tests drive SearchPoliticalActivity, opened as the political home's search icon
 * opens it with column_id 0. A keyword is typed into et_search_keyword1 and the search is run
 * either by the search button or by the keyboard's search action. The tests watch three views: the
 * result list lv_search_searchresult, the no-data view tv_no_data and the loading mask
 * ll_search_loading_mask. Two tests put a handler on /politics/search that returns an empty body,
 * and they restore the previous handler in finally.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galvovex.houdaoshangang.FormRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import newsserver.NewsServer;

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
        // The answered question that contains 雨棚 must show up in the result list.
        waitFor("match listed", () -> FormRig.texts(a.findViewById(R.id.lv_search_searchresult)).contains("公交站台何时加装雨棚"));

        keyword.setText("待审核");
        FormRig.click(a.findViewById(R.id.bt_search_searchbt));
        // 待审核 matches no question the search returns, so the no-data view is shown instead of
        // rows.
        waitFor("no data shown", () -> a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    /** A search whose reply comes back empty ends the loading (the keyboard's search key shows the loading mask). */
    @Test
    public void emptyReplyEndsLoading() throws Exception {
        NewsServer.Route search = NewsServer.ROUTES.get("/politics/search");
        // The replacement answers every search with a zero-length body.
        NewsServer.ROUTES.put("/politics/search", r -> new byte[0]);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPoliticalActivity.class)
                    .putExtra("isPolitical", true).putExtra("allowDiscuss", 1).putExtra("column_id", 0);
            SearchPoliticalActivity a = Robolectric.buildActivity(SearchPoliticalActivity.class, intent).setup().get();
            EditText keyword = a.findViewById(R.id.et_search_keyword1);
            keyword.setText("雨棚");
            // The keyboard search action is used because that path shows the loading mask; the
            // test needs the empty reply to hide it again.
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor("loading ended", () -> a.findViewById(R.id.ll_search_loading_mask).getVisibility() == View.GONE);
        } finally {
            NewsServer.ROUTES.put("/politics/search", search);
        }
    }

    /** A next page that fails (an empty reply) keeps the matches listed, not 暂无数据. */
    @Test
    public void failedNextPageKeepsMatches() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPoliticalActivity.class)
                .putExtra("isPolitical", true).putExtra("allowDiscuss", 1).putExtra("column_id", 0);
        SearchPoliticalActivity a = Robolectric.buildActivity(SearchPoliticalActivity.class, intent).setup().get();
        EditText keyword = a.findViewById(R.id.et_search_keyword1);
        keyword.setText("雨棚");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("match listed", () -> FormRig.texts(a.findViewById(R.id.lv_search_searchresult)).contains("公交站台何时加装雨棚"));
        // put returns the handler it replaces, which is kept so finally can restore it; the first
        // page was loaded with the usual handler.
        NewsServer.Route search = NewsServer.ROUTES.put("/politics/search", r -> new byte[0]);
        try {
            View mask = a.findViewById(R.id.ll_search_loading_mask);
            mask.setVisibility(View.VISIBLE);   // hidden again as the reply is handled
            // Asks for the next page, as reaching the bottom of the list would; the empty reply
            // makes that page fail.
            a.onMyGetBootom();
            waitFor("reply handled", () -> mask.getVisibility() == View.GONE);
            // The failed page leaves the no-data view hidden, so the matches already listed stay
            // in view.
            org.junit.Assert.assertEquals(View.GONE, a.findViewById(R.id.tv_no_data).getVisibility());
        } finally {
            NewsServer.ROUTES.put("/politics/search", search);
        }
    }
}
