package app.adapter;

/** Reports an image's height/width ratio. */
public interface AspectRatioCallback {
    /**
     * Receives height divided by width; 1.5 means taller than wide.
     */
    void onAspectRatio(float heightOverWidth);
}
