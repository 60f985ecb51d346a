package com.jaltevia.app;

import decoder.LegacyInputStreamFactory;

import svg.SvgModel;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.b_2;
import com.bumptech.glide.c_2;
import com.bumptech.glide.j_2;

import java.io.InputStream;

import transcode.PictureDrawableTranscoder;

/**
 * Registers decoding of input streams into {@link SvgModel} and its
 * transcoding to {@link PictureDrawable} with Glide.
 */
public class GlideAppModule extends c_2 {

    /**
     * Lets Glide turn input streams into SvgModel and then render an SvgModel as a
     * PictureDrawable.
     */
    @Override
    public final void J(Context context, b_2 glide, j_2 registry) {
        registry.i(SvgModel.class, PictureDrawable.class, new PictureDrawableTranscoder(13));
        // Added under the "legacy_append" bucket name, and that name has to match the bucket used
        // for the lookup.
        registry.d(new LegacyInputStreamFactory(3), InputStream.class, SvgModel.class, "legacy_append");
    }
}
