package com.galvovex.houdaoshangang.home.ui.political;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.houdaoshangang.FormRig;
import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.ServerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import newsserver.NewsServer;

/** The gov-info (政情) page as ContentNavigator opens a "政情" column (thisAttID, theParentColumnName): its article list. */
@RunWith(RobolectricTestRunner.class)
public class HomePoliticalActivityTest extends ServerBase {

    @Test
    public void govInfoArticlesAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePoliticalActivity.class)
                .putExtra("thisAttID", 45).putExtra("theParentColumnName", "政情");
        HomePoliticalActivity a = Robolectric.buildActivity(HomePoliticalActivity.class, intent).setup().get();
        waitFor("gov-info listed", () -> FormRig.texts(a).contains("市政府常务会议研究部署近期重点工作"));
        assertFalse(FormRig.texts(a).contains("图集：新城区建设掠影"));   // another type than the page asks (0)
    }

    /** The tabbed gov-info page (as the home shows a "政情" column) when its sub-columns fail to load: the column's own page. */
    @Test
    public void tabsThatFailToLoadFallBackToTheColumnsPage() throws Exception {
        NewsServer.Route columns = NewsServer.ROUTES.get("/api/getColumnsDy");
        NewsServer.ROUTES.put("/api/getColumnsDy", r -> {
            if ("45".equals(r.param("cid"))) {
                throw new java.io.IOException("down");
            }
            return columns.handle(r);
        });
        try {
            com.galvovex.houdaoshangang.ReaderApplication app = com.galvovex.houdaoshangang.ReaderApplication.getInstace();
            app.themeColor = app.configBean.OverallSetting.theme_color;   // as the home (a BaseActivity) sets it
            HomePoliticalTabFragment tabs = new HomePoliticalTabFragment();
            Bundle args = new Bundle();
            args.putInt("thisAttID", 45);
            args.putString("theParentColumnName", "政情");
            tabs.setArguments(args);
            AppCompatActivity host = JobRig.host(tabs);
            JobRig.waitText(host, "市政府常务会议研究部署近期重点工作");
        } finally {
            NewsServer.ROUTES.put("/api/getColumnsDy", columns);
        }
    }
}
