/*
 * Reports file.length() as the size, so a missing file reports zero.
 */
package app.io;

import java.io.File;

public final class FileSize extends FileSizeSource {

    public File file;

    @Override
    public final long size() {
        return this.file.length();
    }
}
