/*
 * Follows SvgDecoder: the decoded SVG document is rendered into a Picture and wrapped in a
 * PictureDrawable resource that Glide can hand to a view.
 */
package com.galvovex.houdaoshangang.view;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/** Turns a decoded SVG document into a drawable Glide can show. */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        // renderToPicture records at the document's width and height, which SvgDecoder may have
        // set to the target size.
        Picture picture = toTranscode.get().renderToPicture();
        return new SimpleResource<>(new PictureDrawable(picture));
    }
}
