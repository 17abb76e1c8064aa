package com.galvovex.houdaoshangang.search.adapter;

/**
 * Type of SearchNewsActivity's suggestion adapter field; the field is never set, so no members
 * are needed.
 */
public class SearchSuggestAdapter {
}
