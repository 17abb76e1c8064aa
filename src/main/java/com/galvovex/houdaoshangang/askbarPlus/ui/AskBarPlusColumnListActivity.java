package com.galvovex.houdaoshangang.askbarPlus.ui;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;

import java.io.Serializable;

/**
 * The Q&A (问答+) columns of a column as a screen (extras column, isAddTopImage, isFromMyAskbar):
 * hosts AskBarPlusColumnListFragment.
 */
public class AskBarPlusColumnListActivity extends AskBarPlusDetailActivity {

    @Override
    protected Fragment createFragment() {
        return new AskBarPlusColumnListFragment();
    }

    @Override
    protected String getTitleText() {
        Serializable column = args.getSerializable("column");
        return column instanceof NewColumn ? ((NewColumn) column).columnName : column instanceof Column ? ((Column) column).columnName : "";
    }
}
