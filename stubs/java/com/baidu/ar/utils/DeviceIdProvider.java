package com.baidu.ar.utils;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

// Stand-in for the Baidu AR SDK's device id (not served here): a UUID made from ANDROID_ID, or null without one.
public class DeviceIdProvider {
    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    public UUID getDeviceUuid() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? null : UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8));
    }
}
