package com.galvovex.houdaoshangang.newsdetail;

import android.content.Intent;

import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.ContentNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewSpecialColumnActivityTest extends ServerBase {

    @Test
    public void specialColumnListsTheArticlesOfItsSubColumns() throws Exception {
        Column column = new Column();
        column.columnId = 501;
        column.columnName = "城市观察";
        column.columnStyle = "专栏";
        Intent intent = Open.by(a -> ContentNavigator.openColumn(a, column, 0));
        NewSpecialColumnActivity activity = Robolectric.buildActivity(NewSpecialColumnActivity.class, intent).setup().get();
        // two sub-columns of two articles each, merged into one list
        waitFor("the sub-columns' articles", () -> Open.rows(activity.getWindow().getDecorView()) >= 4);
    }
}
