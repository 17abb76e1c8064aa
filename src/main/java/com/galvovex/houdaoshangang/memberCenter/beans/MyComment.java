/*
 * Declares only an empty nested ListEntity type with no fields.
 */
package com.galvovex.houdaoshangang.memberCenter.beans;

/**
 * 我的评论（getMyCommentDy）的列表项类型，供我的评论页的视图接口。
 */
public class MyComment {
    public static class ListEntity {
    }
}
