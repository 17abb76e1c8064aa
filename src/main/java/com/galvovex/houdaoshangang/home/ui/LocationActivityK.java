package com.galvovex.houdaoshangang.home.ui;

/**
 * The city form of the local column picker (a column shown with its city place): the same picker,
 * started with this column's id as "cid".
 */
public class LocationActivityK extends LocationSwitchActivity {
}
