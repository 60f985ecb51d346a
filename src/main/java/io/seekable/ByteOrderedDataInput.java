package io.seekable;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream over a {@link DataInputStream} that counts the bytes read or skipped, so
 * subclasses know their position in the underlying data.
 */
public class ByteOrderedDataInput extends InputStream {
  protected final DataInputStream stream;
  /** Bytes read or skipped since the start of the stream. */
  protected int position;
  private byte[] skipBuffer;

  public ByteOrderedDataInput(final byte[] bytes) {
    this(new ByteArrayInputStream(bytes));
  }

  public ByteOrderedDataInput(final InputStream in) {
    this.stream = new DataInputStream(in);
    this.position = 0;
  }

  @Override
  public int available() throws IOException {
    return stream.available();
  }

  @Override
  public int read() throws IOException {
    // Counts before reading.
    position++;
    return stream.read();
  }

  @Override
  public int read(final byte[] b, final int off, final int len) throws IOException {
    int bytesRead = stream.read(b, off, len);
    // A -1 at the end of the stream or a zero-length read leaves position unchanged.
    if (bytesRead > 0) {
      position += bytesRead;
    }
    return bytesRead;
  }

  /** Skips exactly numBytes bytes, reading them where the stream cannot skip. */
  public void skip(final int numBytes) throws IOException {
    int totalSkipped = 0;
    while (totalSkipped < numBytes) {
      // skip() may return 0 before the end of the stream, so a zero result falls back to reading.
      int skipped = (int) stream.skip(numBytes - totalSkipped);
      if (skipped <= 0) {
        if (skipBuffer == null) {
          // Made on first need and reused by later skips.
          skipBuffer = new byte[8192];
        }
        // Each pass reads at most 8192 bytes. Skipping 20000 bytes from a stream that cannot skip
        // takes 8192, 8192 and then 3616.
        skipped = stream.read(skipBuffer, 0, Math.min(skipBuffer.length, numBytes - totalSkipped));
        if (skipped == -1) {
          // On an early end of the stream, position is not advanced for the bytes already passed.
          throw new EOFException("Reached EOF while skipping " + numBytes + " bytes.");
        }
      }
      totalSkipped += skipped;
    }
    // position moves only after the full count; a numBytes of zero or less skips nothing.
    position += totalSkipped;
  }
}
