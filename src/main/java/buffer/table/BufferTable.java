/*
 * Reads a FlatBuffers table: init takes the table position, finds the vtable by subtracting the
 * offset stored at that position, and reads the vtable length. getFieldOffset then reads a field's
 * short offset from the vtable and returns 0 for fields past its end.
 */
package buffer.table;

import java.nio.ByteBuffer;

import androidx.emoji2.text.flatbuffer.Utf8;

public abstract class BufferTable {
    // table buffer
    public Object buffer;
    // table position, vtable position and vtable length
    public int tablePos, vtablePos, vtableLength;

    public BufferTable() {
        // Installs Utf8Safe as the shared Utf8 codec when none is set.
        if (Utf8.getDefault() == null) {
            Utf8.setDefault(new androidx.emoji2.text.flatbuffer.Utf8Safe());
        }
    }

    public final int getFieldOffset(int field) {
       return field < vtableLength ? ((ByteBuffer)buffer).getShort(vtablePos + field) : 0;
    }

    public final void init(int bb_pos, ByteBuffer _bb) {
        buffer = _bb;
        if (_bb != null) {
            tablePos = bb_pos;
            vtablePos = tablePos - ((ByteBuffer) buffer).getInt(tablePos);
            vtableLength = ((ByteBuffer) buffer).getShort(vtablePos);
        } else {
            tablePos = 0;
            vtablePos = 0;
            vtableLength = 0;
        }
    }
}
