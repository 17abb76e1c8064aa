package com.galvovex.houdaoshangang.activites.listener;

/**
 * The toolbar's back button was tapped.
 */
public interface BackClickListener {
    void onBackClick();
}
