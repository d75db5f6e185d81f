package prefix;

import bytes.ByteArray;

import java.nio.ByteBuffer;

/** Output prefixes of keys: none, or a start byte followed by the 4-byte big-endian key id. */
public final class PrefixUtil {
    public static final ByteArray EMPTY = ByteArray.copyFrom(new byte[0]);

    private PrefixUtil() {}

    public static ByteArray legacyPrefix(int id) {
        return prefix((byte) 0, id);
    }

    public static ByteArray tinkPrefix(int id) {
        return prefix((byte) 1, id);
    }

    private static ByteArray prefix(byte start, int id) {
        return ByteArray.copyFrom(ByteBuffer.allocate(5).put(start).putInt(id).array());
    }
}
