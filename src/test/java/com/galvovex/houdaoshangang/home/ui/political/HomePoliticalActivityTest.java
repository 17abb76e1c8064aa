package com.galvovex.houdaoshangang.home.ui.political;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.galvovex.houdaoshangang.FormRig;
import com.galvovex.houdaoshangang.ServerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
