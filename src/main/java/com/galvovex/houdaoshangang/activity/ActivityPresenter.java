package com.galvovex.houdaoshangang.activity;

/**
 * Type of PersonalInfoActivity's presenter field; that field is never set, so no members are
 * needed.
 */
public class ActivityPresenter {
}
