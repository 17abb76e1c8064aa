package com.galvovex.houdaoshangang.activites.bean;

/**
 * A message's details, handed to MsgListView.getMsgDetails.
 */
public class MsgListBean {
}
