/*
 * Abstract provider of a long size; FileSize supplies it from a file.
 */
package app.io;

public abstract class FileSizeSource {
    public abstract long size();
}
