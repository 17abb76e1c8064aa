package com.galvovex.houdaoshangang.welcome.beans;

import java.io.Serializable;

/**
 * 定位结果（LocationHelper.LocationCallback 回传的地址）。
 */
public class IPLBSAddressBean implements Serializable {
}
