package com.galvovex.houdaoshangang.activites.bean;

/**
 * An activity group (activity/getGroup).
 */
public class ActivitesGroupBean {
}
