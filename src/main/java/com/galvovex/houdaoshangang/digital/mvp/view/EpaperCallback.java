package com.galvovex.houdaoshangang.digital.mvp.view;

import java.util.HashMap;

/**
 * The e-paper reader as its presenter sees it: loading, the date label, the calendar's dates and
 * range, the page hint, and the loaded paper (onFlagChanged(paper, 1); 0 when the load failed).
 */
public interface EpaperCallback {
    void setLoading(boolean isLoading);

    void setDateText(String date, boolean isSocial);

    void setSearchParams(HashMap<String, String> searchParams, HashMap<String, String> filterParams, String startDate, String endDate);

    void updateBottomHint(int current, int count);

    void disableControls();

    void onFlagChanged(Object paper, int flag);
}
