package com.galvovex.houdaoshangang.digital.epaper;

import static com.galvovex.houdaoshangang.JobRig.click;
import static com.galvovex.houdaoshangang.JobRig.login;
import static com.galvovex.houdaoshangang.JobRig.start;
import static com.galvovex.houdaoshangang.JobRig.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpapaerActivity;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperFragment;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperNewsDetailService;
import com.galvovex.houdaoshangang.digital.epaperhistory.ui.HistoryEpaperActivityNew;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.search.ui.SearchNewsActivity;
import com.galvovex.houdaoshangang.widget.PosterAlertDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import newsserver.NewsServer;


/** The e-paper reader: today's paper, a picked date, the past issues list. */
@RunWith(RobolectricTestRunner.class)
public class EpaperJobsTest extends ServerBase {

    /** As ContentNavigator opens a 读报 column (leftOrTab "0", isHomeLeft, isBackVisible); waits for the issue of the date. */
    static EpaperFragment reader(EpapaerActivity[] host) throws Exception {
        host[0] = start(EpapaerActivity.class, "leftOrTab", "0", "isHomeLeft", true, "isBackVisible", true);
        EpaperFragment f = (EpaperFragment) host[0].getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        shown(f, "2026.12.16");
        waitFor("first of three pages", () -> "滑动查看下一版".equals(f.bottomHintText.getText().toString()));
        return f;
    }

    static void shown(EpaperFragment f, String date) throws Exception {
        waitFor("issue of " + date, () -> date.equals(f.datePickerText.getText().toString())
                && f.datePickerText.getVisibility() == View.VISIBLE && f.datePickerText.isEnabled());
    }

    /** The taps guard keeps its last tap in a static: each test (with its clock started anew) begins without one. */
    @Before
    public void freshTapGuard() throws Exception {
        java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    /** Lets the taps guard's half second pass on the looper's clock. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** Today's paper loads; a picked date with an issue loads it, a date without one leaves the controls off. */
    @Test
    public void todaysPaperThenAPickedDate() throws Exception {
        EpaperFragment f = reader(new EpapaerActivity[1]);
        f.refreshView("1:2026-12-02");
        waitFor("no issue that day", () -> f.datePickerText.getVisibility() == View.INVISIBLE);
        f.refreshView("1:2026-12-15");
        shown(f, "2026.12.15");
    }

    /** 版次 lists the pages 1 to 3; picking 3 turns to the last page, which the hint then tells. */
    @Test
    public void editionPickTurnsToThatPage() throws Exception {
        EpapaerActivity[] host = new EpapaerActivity[1];
        EpaperFragment f = reader(host);
        click(host[0].findViewById(R.id.banci_btn));
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        GridView grid = picker.findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        waitFor("last page", () -> "已到底部，可选择往期".equals(f.bottomHintText.getText().toString()) && !picker.isShowing());
    }

    /** 往期 opens the past issues with the paper shown; picking another paper brings the reader back to its newest issue. */
    @Test
    public void pastIssuesPickAnotherPaper() throws Exception {
        EpapaerActivity[] host = new EpapaerActivity[1];
        EpaperFragment f = reader(host);
        later();
        host[0].findViewById(R.id.baozhi_btn).performClick();
        Intent open = shadowOf(host[0]).getNextStartedActivity();
        assertEquals("1:2026-12-16", open.getStringExtra("currentEpaper"));

        HistoryEpaperActivityNew history = Robolectric.buildActivity(HistoryEpaperActivityNew.class, open).setup().get();
        GridView grid = history.findViewById(R.id.gridView);
        waitFor("papers", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        later();
        grid.getChildAt(1).findViewById(R.id.child_layout).performClick();
        assertEquals(2001, shadowOf(history).getResultCode());
        Intent picked = shadowOf(history).getResultIntent();
        assertEquals("2:2026-12-16", picked.getStringExtra("selectData"));

        f.onActivityResult(2001, 2001, picked);
        // paper 2 has one page: the hint says it is the last one
        waitFor("paper 2 loaded", () -> "已到底部，可选择往期".equals(f.bottomHintText.getText().toString()));
    }

    /** One article as ContentNavigator.openEpaperNewsDetail starts it, but without its column_url: the error view shows. */
    @Test
    public void articleWithoutItsUrlShowsTheErrorView() throws Exception {
        EpaperNewsDetailService.EpapaerNewsDetailActivity broken = start(EpaperNewsDetailService.EpapaerNewsDetailActivity.class,
                "news_id", 8002, "column_id", 999999999, "news_title", "", "article_version", "1");
        waitFor("error view", () -> broken.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
    }

    /** A 读报 column open only to user group 5: logged out it asks to sign in, signed in without the group it refuses. */
    @Test
    public void columnForAUserGroupOnly() throws Exception {
        NewColumn column = new NewColumn();
        column.columnID = 32;
        column.columnName = "数字报";
        column.columnStyle = "读报";
        column.accessType = 2;
        column.allowUserGroupID = "5";
        for (boolean signedIn : new boolean[]{false, true}) {
            if (signedIn) {
                login("无权限读者");
            }
            EpapaerActivity host = start(EpapaerActivity.class, "leftOrTab", "0", "isHomeLeft", true, "isBackVisible", true, "column", column);
            TextView hint = host.findViewById(R.id.noData_hint_tv);
            waitFor("restrict hint", () -> host.findViewById(R.id.restrict_layout).getVisibility() == View.VISIBLE);
            assertEquals(host.getString(signedIn ? R.string.column_restrict_hint2 : R.string.column_restrict_hint), hint.getText().toString());
        }
    }

    /** An article tapped on its page, signed in: praise and collect reach the server and turn their buttons; uncollect undoes it. */
    @Test
    public void articleFromThePagePraisedAndCollected() throws Exception {
        String uid = login("读报人");
        EpapaerActivity[] host = new EpapaerActivity[1];
        reader(host);
        waitFor("article titles", () -> withText(host[0].getWindow().getDecorView(), "地铁三号线开通试运营") != null);
        click(withText(host[0].getWindow().getDecorView(), "地铁三号线开通试运营"));
        Intent open = shadowOf(host[0]).getNextStartedActivity();
        EpaperNewsDetailService.EpapaerNewsDetailActivity page = Robolectric.buildActivity(EpaperNewsDetailService.EpapaerNewsDetailActivity.class, open).setup().get();
        waitFor("counts", () -> page.praiseBtn.getVisibility() == View.VISIBLE && page.collectBtn.getVisibility() == View.VISIBLE
                && NewsServer.STORE.list("praise", "userKey", uid + "_3_8002").size() == 0);

        click(page.praiseBtn);
        waitFor("praised", () -> page.praiseCancleBtn.getVisibility() == View.VISIBLE && "1".equals(page.praiseNumTV.getText().toString()));
        assertEquals(1, NewsServer.STORE.list("praise", "userKey", uid + "_3_8002").size());
        click(page.collectBtn);
        waitFor("collected", () -> page.collectCancleBtn.getVisibility() == View.VISIBLE);
        assertEquals(1, NewsServer.STORE.list("collect", "key", uid + "_8002").size());
        click(page.collectCancleBtn);
        waitFor("uncollected", () -> page.collectBtn.getVisibility() == View.VISIBLE
                && NewsServer.STORE.list("collect", "key", uid + "_8002").size() == 0);
    }

    /** The share icon: before the privacy consent only the consent dialog; after it the page poster is fetched and shown. */
    @Test
    public void pagePosterShared() throws Exception {
        EpapaerActivity[] host = new EpapaerActivity[1];
        reader(host);
        ReaderApplication.getInstace().isAgreePrivacy = false;
        ReaderApplication.getInstace().privateText = "<p>隐私政策</p>";   // as the splash screen keeps it from the config
        click(host[0].findViewById(R.id.share_img));
        assertEquals(null, host[0].posterAlertDialog);
        waitFor("consent dialog", () -> host[0].materialPrivacyDialog != null);

        ReaderApplication.getInstace().isAgreePrivacy = true;
        host[0].materialPrivacyDialog.dismiss();
        click(host[0].findViewById(R.id.share_img));
        PosterAlertDialog poster = host[0].posterAlertDialog;
        waitFor("poster shown", () -> poster.isShowing() && withText(poster.getWindow().getDecorView(), "保存图片") != null
                && findImage(poster.getWindow().getDecorView()) != null);
    }

    static ImageView findImage(View v) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            return (ImageView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView found = findImage(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The search icon opens the search as the paper's (columnId 0, fromEaperSearch); a word finds its articles. */
    @Test
    public void searchFromThePaper() throws Exception {
        EpapaerActivity[] host = new EpapaerActivity[1];
        reader(host);
        click(host[0].findViewById(R.id.search_img));
        Intent open = shadowOf(host[0]).getNextStartedActivity();
        assertEquals("0", open.getStringExtra("columnId"));
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class, open).setup().get();
        waitFor("hot words", () -> withText(search.getWindow().getDecorView(), "便民服务") != null);
        search.etSearchKeyword.setText("春耕");
        click(search.findViewById(R.id.bt_search_searchbt));
        waitFor("result", () -> search.findViewById(R.id.sub_vp).getVisibility() == View.VISIBLE
                && withText(search.getWindow().getDecorView(), "全省春耕生产有序推进") != null);
    }
}
