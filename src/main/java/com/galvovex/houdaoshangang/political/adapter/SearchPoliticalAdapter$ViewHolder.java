/*
 * Declares an empty package-private holder type with no members.
 */
package com.galvovex.houdaoshangang.political.adapter;

class SearchPoliticalAdapter$ViewHolder {
}
