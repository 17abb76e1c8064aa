package com.galvovex.houdaoshangang.baoliao.ui;

import android.content.Intent;

import com.galvovex.houdaoshangang.FormRig;
import com.galvovex.houdaoshangang.ServerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tip-off list as ContentNavigator opens a "报料" sub-column (thisAttID): signed request, decrypted reply. */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoListActivityTest extends ServerBase {

    @Test
    public void tipOffListIsShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoliaoListActivity.class).putExtra("thisAttID", 7);
        BaoliaoListActivity a = Robolectric.buildActivity(BaoliaoListActivity.class, intent).setup().get();
        waitFor("tip-offs listed", () -> FormRig.texts(a).contains("路口信号灯不亮") && FormRig.texts(a).contains("河道有异味"));
    }
}
