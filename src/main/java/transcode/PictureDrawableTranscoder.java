package transcode;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Glide transcoder that renders a decoded SVG document into a PictureDrawable. GlideAppModule
 * registers it with kind 13, the only kind the app builds.
 */
public final class PictureDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    /**
     * transcode never reads kind.
     */
    public final int kind;

    public PictureDrawableTranscoder(int kind) {
        this.kind = kind;
    }

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        SVG svg = toTranscode.get();
        // The SVG is drawn once into a Picture. The drawable replays that Picture at the Picture's
        // own width and height.
        Picture picture = svg.renderToPicture();
        return new SimpleResource<>(new PictureDrawable(picture));
    }
}
