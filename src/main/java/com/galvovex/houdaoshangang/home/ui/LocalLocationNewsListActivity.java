/*
 * Prepares the extras for a standalone local-column page and supplies a new LocalFragment as its
 * content. initExtras calls the superclass first, while "column" still holds the original Column.
 * It then copies the column's name into "theParentColumnName" and replaces "column" with the
 * converted bean. spanCount is set to 3 even when no column was passed.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.Local.LocalFragment;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;

/**
 * 本地栏目的单独页面（"column"，一个 Column）：栏目名为标题，内容为 LocalFragment（它读 NewColumn）。
 */
public class LocalLocationNewsListActivity extends ColumnHostActivity {
    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        // A missing "column" entry yields null, which skips both overwrites and leaves the title
        // key untouched.
        Column column = (Column) extras.getSerializable("column");
        if (column != null) {
            extras.putString("theParentColumnName", column.columnName);
            extras.putSerializable("column", ExchangeColumnBean.exchangeNewsColumn(column));
        }
        extras.putInt("spanCount", 3);   // the grid's columns, as LocalDetailActivity passes
    }

    @Override
    protected Fragment createFragment() {
        return new LocalFragment();
    }
}
