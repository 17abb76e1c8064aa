/*
 * Holds one id and display name for a category or city choice.
 */
package com.galvovex.houdaoshangang.socialHub.bean;

import java.io.Serializable;

/**
 * 圈子的分类或城市
 */
public class CategoryBean implements Serializable {
    public int id;
    public String name;
}
