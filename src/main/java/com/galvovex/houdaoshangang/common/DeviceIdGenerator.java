package com.galvovex.houdaoshangang.common;

import android.content.Context;
import android.provider.Settings;

import com.galvovex.houdaoshangang.util.CodecUtil;

import java.util.UUID;

/**
 * Makes a device id when the push client gives none: the MD5 of the system's ANDROID_ID, the
 * package name and a random UUID (ApiUrls.getDeviceId stores it).
 */
public class DeviceIdGenerator {
    private final Context context;

    public DeviceIdGenerator(Context context) {
        this.context = context;
    }

    public String generate() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return CodecUtil.hash(androidId + context.getPackageName() + UUID.randomUUID());
    }
}
