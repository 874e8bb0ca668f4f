package bytes;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Little-endian reads and writes into byte arrays: writeShort(data, 0, 300) stores 0x2C, 0x01.
 * A 4-byte word holds an index in its low short and a type in byte 3.
 */
public final class ByteWriter {
    public static void writeShort(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
    }

    public static void writeInt(byte[] data, int offset, int value) {
        writeShort(data, offset, value);
        writeShort(data, offset + 2, value >> 16);
    }

    /**
     * Writes the index into the low short of a word, leaving byte 3 for the type.
     */
    public static void writeIndex(byte[] data, int offset, int index) {
        writeShort(data, offset, index);
    }

    public static void writeBytes(int offset, byte[] data, byte[] src) {
        System.arraycopy(src, 0, data, offset, src.length);
    }

    public static void putBytes(int offset, byte[] data, byte[] src) {
        writeBytes(offset, data, src);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        writeBytes(first.length, result, second);
        return result;
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] readBytes(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    public static int readInt(int offset, byte[] data) {
        return readShort(offset, data) | readShort(offset + 2, data) << 16;
    }

    public static int readShort(int offset, byte[] data) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }
}
