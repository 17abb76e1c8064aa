/*
 * Turns the Wi-Fi connection's int address into dotted text.
 */
package com.galvovex.houdaoshangang.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public class IpUtils {
    public static String getWifiIpAddress(Context context){
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return formatIp(wifiManager.getConnectionInfo().getIpAddress());
        } catch(Exception e){
            // Failure returns a readable message, not an address, so callers cannot assume dotted
            // form.
            return " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n"+e.getMessage();
        }
    }
    public static String formatIp(int i) {
        // Reads the lowest byte first, so 0x0101A8C0 gives 192.168.1.1.
        return (i & 0xFF)+ "." +((i >> 8) & 0xFF) + "." +((i >> 16) & 0xFF) + "." +(i >> 24 & 0xFF);
    }


}
