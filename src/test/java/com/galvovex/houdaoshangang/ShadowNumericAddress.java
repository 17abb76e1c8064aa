package com.galvovex.houdaoshangang;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android's numeric-address parse (behind InetAddresses.isNumericAddress) as on a device: only address literals
 * count. Robolectric's own shadow resolves any host name, which sends the OSS client (it asks whether its endpoint
 * host is an IP) down its IP branch; tests of uploads to the stand-in's storage use this one (@Config(shadows)).
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class ShadowNumericAddress {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (!address.matches("[0-9.]+|[0-9a-fA-F]*:[0-9a-fA-F:.]*")) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
