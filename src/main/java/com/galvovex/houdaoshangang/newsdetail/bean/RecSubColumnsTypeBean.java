package com.galvovex.houdaoshangang.newsdetail.bean;

import com.galvovex.houdaoshangang.bean.RecSubColumn;
import com.google.gson.Gson;

import java.util.List;

/**
 * Reply of the recommended sub-specials request: {success, recSubList: [{recSubs: [columns]}]}.
 * A recommended column is the RecSubColumn.RecSubsBean that ContentNavigator.openRecSubColumn opens.
 */
public class RecSubColumnsTypeBean {
    private boolean success;
    private List<RecSubListBean> recSubList;

    /** null when str is not such a reply. */
    public static RecSubColumnsTypeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, RecSubColumnsTypeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean getSuccess() {
        return success;
    }

    public List<RecSubListBean> getRecSubList() {
        return recSubList;
    }

    public static class RecSubListBean {
        private List<RecSubsBean> recSubs;

        public List<RecSubsBean> getRecSubs() {
            return recSubs;
        }

        public static class RecSubsBean extends RecSubColumn.RecSubsBean {
        }
    }
}
