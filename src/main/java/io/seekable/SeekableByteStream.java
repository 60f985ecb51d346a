package io.seekable;

import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link ByteOrderedDataInput} for {@link InputStream}s that support {@link InputStream#mark(int)} and {@link
 * InputStream#reset()}.
 */
public final class SeekableByteStream extends ByteOrderedDataInput {
  public SeekableByteStream(final byte[] bytes) {
    super(bytes);
    // Marking at the start with no read limit lets seekTo rewind to here.
    stream.mark(Integer.MAX_VALUE);
  }

  /**
   * Streams without mark/reset are rejected, because seeking backwards depends on resetting to the
   * mark set below.
   */
  public SeekableByteStream(final InputStream stream) {
    super(stream);
    if (!stream.markSupported()) {
      throw new IllegalArgumentException("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
    }
    this.stream.mark(Integer.MAX_VALUE);
  }

  public void seekTo(final long offset) throws IOException {
    long remaining = offset;
    if (position > offset) {
      // Seeking backwards rewinds to the marked start and skips forward from there.
      position = 0;
      stream.reset();
    } else {
      // Forward seeks skip only the gap, e.g. position 10 to offset 25 skips 15.
      remaining -= position;
    }
    skip((int) remaining);
  }
}
