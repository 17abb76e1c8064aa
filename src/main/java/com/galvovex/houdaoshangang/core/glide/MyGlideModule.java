/*
 * Configures Glide: applyOptions gives it a disk cache in the app's internal cache directory, and
 * registerComponents adds an InputStream-to-SVG decoder plus an SVG-to-PictureDrawable transcoder,
 * so SVG data loads into drawables like other images.
 */
package com.galvovex.houdaoshangang.core.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.caverock.androidsvg.SVG;
import com.galvovex.houdaoshangang.view.SvgDecoder;
import com.galvovex.houdaoshangang.view.SvgDrawableTranscoder;

import java.io.InputStream;

public class MyGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 * 1024 * 100 = 104,857,600 bytes, i.e. 100 MiB.
        int diskCacheSizeBytes = 1024 * 1024 * 100;
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSizeBytes));
    }


    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }
}
