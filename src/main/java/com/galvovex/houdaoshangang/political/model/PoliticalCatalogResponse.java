/*
 * Parses the catalog reply with Gson into three lists of id-and-name entries: types, departments
 * and regions. Regions nest: each region holds children, and each child can hold further children
 * of the same class, so the tree can be any depth. Every list getter returns an empty list instead
 * of null, and getList returns an empty holder when the field is absent.
 */
package com.galvovex.houdaoshangang.political.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The catalog (politics/getCatalogList): question types, departments and a region tree.
 */
public class PoliticalCatalogResponse implements Serializable {
    private ListBean list;

    public static PoliticalCatalogResponse objectFromData(String str) {
        return new Gson().fromJson(str, PoliticalCatalogResponse.class);
    }

    public ListBean getList() {
        return list == null ? new ListBean() : list;
    }

    public static class ListBean implements Serializable {
        /**
         * Types and departments reuse RegionBean, so they carry the same id, name and children
         * fields as regions.
         */
        private ArrayList<RegionBean> type;
        private ArrayList<RegionBean> acceptDep;
        private ArrayList<RegionBean> region;

        public List<RegionBean> getType() {
            return type == null ? new ArrayList<RegionBean>() : type;
        }

        public List<RegionBean> getAcceptDep() {
            return acceptDep == null ? new ArrayList<RegionBean>() : acceptDep;
        }

        public List<RegionBean> getRegion() {
            return region == null ? new ArrayList<RegionBean>() : region;
        }

        public static class RegionBean implements Serializable {
            private int id;
            private String name;
            private ArrayList<ChildrenBean> children;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ChildrenBean> getChildren() {
                return children == null ? new ArrayList<ChildrenBean>() : children;
            }

            public static class ChildrenBean implements Serializable {
                private int id;
                private String name;
                /**
                 * A self-referencing type: a child's children are ChildrenBean again, which is
                 * what lets the region picker's subChildren level hold them.
                 */
                private ArrayList<ChildrenBean> children;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<ChildrenBean> getChildren() {
                    return children == null ? new ArrayList<ChildrenBean>() : children;
                }
            }
        }
    }
}
