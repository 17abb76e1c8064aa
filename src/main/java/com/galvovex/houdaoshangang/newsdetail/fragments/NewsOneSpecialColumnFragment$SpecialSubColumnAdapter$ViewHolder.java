/*
 * Empty holder type, named as its binding target by the ViewBinding counterpart.
 */
package com.galvovex.houdaoshangang.newsdetail.fragments;

class NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder {
}
