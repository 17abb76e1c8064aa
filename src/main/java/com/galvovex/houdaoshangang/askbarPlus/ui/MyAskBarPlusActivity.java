package com.galvovex.houdaoshangang.askbarPlus.ui;

import android.os.Bundle;

/**
 * The user's own Q&A questions (extra columnName as the title): AskBarPlusDetailFragment with
 * isMine.
 */
public class MyAskBarPlusActivity extends AskBarPlusDetailActivity {

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        args.putBoolean("isMine", true);
    }

    @Override
    protected String getTitleText() {
        return args.getString("columnName", "");
    }
}
