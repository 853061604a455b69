/*
 * Reads binary values from an input stream through a BufferedDataStream, with an optional prefetch
 * array pushed back in front of the source. A flag, set or cleared by each readFlaggedShort call,
 * switches byte, short, int, long and bulk reads from the stream's own typed reads to raw byte
 * copies into a shared scratch buffer, decoded by Bytes helpers. readLeUnsignedShort instead
 * passes the value it reads to the stream's setFormat.
 */
package app.io;

import app.common.BinaryInput;
import app.common.Buffers;
import app.common.Bytes;
import app.common.InputException;
import app.common.Pure;
import app.common.Reason;

import app.stream.BufferedDataStream;
import app.stream.DaoFactory;
import app.stream.TextFileDao;

import java.io.InputStream;
import java.io.PushbackInputStream;

import app.data.WebSourceDao;

import app.env.Environment;

public final class FlaggedDataInput implements WebSourceDao, BinaryInput {

    public static final int BUFFER_SIZE = 1024;

    /**
     * Reused by every raw typed read, so its contents change on the next read; eight bytes fits
     * the widest value, a long.
     */
    public final byte[] scratch = new byte[8];

    public final BufferedDataStream source;

    /**
     * Changed only by readFlaggedShort; while true, typed reads bypass the stream's own decoding.
     */
    public boolean flagged;

    public FlaggedDataInput(InputStream source, int prefetchSize, DaoFactory pool) throws InputException {
        try {
            byte[] prefetch = Buffers.obtain(prefetchSize, Environment.current());
            InputStream input = source;
            // The prefetch array is pushed back so the stream opened below reads those bytes ahead
            // of the source's own bytes.
            if (prefetchSize != 0) {
                input = new PushbackInputStream(source, prefetchSize);
                PushbackInputStream pushback = (PushbackInputStream) input;
                pushback.unread(prefetch);
            }
            TextFileDao charset = pool.create();
            charset.setBufferSize(BUFFER_SIZE);
            // The factory's result is cast, so it must open the input as a BufferedDataStream.
            this.source = (BufferedDataStream) charset.open(input, Integer.MAX_VALUE, 0);
            // Reads as many bytes as the prefetch array holds, taking in the pushed-back bytes
            // before any caller reads.
            if (prefetchSize > 0) {
                this.source.readFully(prefetch);
            }
        } catch (Exception e) {
            throw new InputException(e);
        }
    }

    // Values read by readFlaggedShort that switch subsequent reads to raw byte access.
    public static boolean isFlagValue(int value) {
        return value == 0x2F || value == 0xE1 || value == 0x0809;
    }

    @Override
    public int readLeUnsignedShort() {
        // Reads raw whatever the flag, then hands the decoded value to the stream's setFormat.
        readRaw(scratch, 0, 2);
        int value = Bytes.toUnsignedShort(scratch, 0);
        source.setFormat(value);
        return value;
    }

    @Override
    @Reason(value = "just delegating")
    public int available() {
        return source.available();
    }

    @Override
    public int readUnsignedShort() {
        // Masking drops sign extension, so a short of -1 becomes 65535.
        return readShort() & 0xFFFF;
    }

    @Override
    public int readFlaggedShort() {
        readRaw(scratch, 0, 2);
        int value = Bytes.toUnsignedShort(scratch, 0);
        // Each call overwrites the flag, so a following non-flag value such as 0x30 switches reads
        // back to the stream.
        flagged = isFlagValue(value);
        return value;
    }

    @Override
    public void readRaw(byte[] bytes, int offset, int length) {
        source.readBytes(bytes, offset, length);
    }

    @Override
    public int readUnsignedByte() {
        // Masking drops sign extension, so a byte of -1 becomes 255.
        return readByte() & 0xFF;
    }

    public long position() {
        return source.position();
    }

    @Pure
    public boolean isNotFlagged() {
        return !flagged;
    }

    @Override
    public byte readByte() {
        if (flagged) {
            readRaw(scratch, 0, 1);
            return scratch[0];
        }
        return source.readByte();
    }

    @Override
    public double readDouble() {
        double value = Double.longBitsToDouble(readLong());
        // Only NaN is refused; infinities and all other values are returned.
        if (Double.isNaN(value)) {
            throw new IllegalStateException("Did not expect to read NaN");
        }
        return value;
    }

    @Override
    public void readFully(byte[] bytes) {
        readFully(bytes, 0, bytes.length);
    }

    @Override
    public void readFully(byte[] bytes, int offset, int length) {
        // Flagged bulk reads go through readBytes instead of the stream's readFully.
        if (flagged) {
            readRaw(bytes, offset, length);
        } else {
            source.readFully(bytes, offset, length);
        }
    }

    @Override
    public int readInt() {
        if (flagged) {
            readRaw(scratch, 0, 4);
            return Bytes.toInt(scratch);
        }
        return source.readInt();
    }

    @Override
    public long readLong() {
        if (flagged) {
            readRaw(scratch, 0, 8);
            return Bytes.toLong(scratch);
        }
        return source.readLong();
    }

    @Override
    public short readShort() {
        if (flagged) {
            readRaw(scratch, 0, 2);
            return Bytes.toShort(scratch);
        }
        return source.readShort();
    }

}
