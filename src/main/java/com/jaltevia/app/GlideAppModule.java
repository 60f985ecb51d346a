package com.jaltevia.app;

import decoder.SvgDecoder;

import com.caverock.androidsvg.SVG;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import transcode.PictureDrawableTranscoder;

/**
 * Registers decoding of input streams into {@link SVG} and its
 * transcoding to {@link PictureDrawable} with Glide.
 * Glide's annotation processor is not run, so Glide finds this module through the manifest entry
 * {@code <meta-data android:name="com.jaltevia.app.GlideAppModule" android:value="GlideModule"/>}
 * inside {@code <application>}; modules found that way must implement GlideModule.
 */
public class GlideAppModule extends AppGlideModule implements GlideModule {

    /**
     * Lets Glide turn input streams into SVG and then render an SVG as a
     * PictureDrawable.
     */
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new PictureDrawableTranscoder(13));
        // Added under the "legacy_append" bucket name, and that name has to match the bucket used
        // for the lookup.
        registry.append("legacy_append", InputStream.class, SVG.class, new SvgDecoder(3));
    }
}
