package decoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide decoder that parses a downloaded input stream as an SVG document. GlideAppModule
 * registers it with kind 3, the only kind the app builds.
 */
public final class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    public final int kind;

    public SvgDecoder(int kind) {
        this.kind = kind;
    }

    /**
     * handles() never rejects a stream.
     */
    @Override
    public boolean handles(InputStream source, Options options) {
        // Only requests that ask for an SVG reach this decoder, so every stream is tried.
        return true;
    }

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
        try {
            // Parses the whole document from the stream before any size is applied.
            SVG svg = SVG.getFromInputStream(source);
            // A requested target size becomes the document size; SIZE_ORIGINAL keeps the file's own.
            if (width != com.bumptech.glide.request.target.Target.SIZE_ORIGINAL) {
                svg.setDocumentWidth(width);
            }
            if (height != com.bumptech.glide.request.target.Target.SIZE_ORIGINAL) {
                svg.setDocumentHeight(height);
            }
            return new SimpleResource<>(svg);
        } catch (SVGParseException e) {
            // The parse error leaves through the declared IOException, with the original kept as
            // its cause.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }
}
