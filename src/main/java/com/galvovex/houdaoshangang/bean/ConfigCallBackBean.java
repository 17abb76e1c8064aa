/*
 * Pairs a response code string with a ConfigResponse, and both fields start null.
 */
package com.galvovex.houdaoshangang.bean;

import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;

import java.io.Serializable;

public class ConfigCallBackBean implements Serializable {

    public String code;
    public ConfigResponse configResponse;

}
