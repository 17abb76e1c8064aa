/*
 * Empty package-private holder type with no fields or methods.
 */
package com.galvovex.houdaoshangang.newsdetail;

class NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder {
}
