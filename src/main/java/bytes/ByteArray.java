/*
 * Wraps a private copy of the bytes: both creation and toByteArray clone, so changes to either
 * outside array never reach the stored data. Equality and hash follow the contents.
 */
package bytes;

import java.util.Arrays;

/** An immutable byte sequence. */
public final class ByteArray {
    private final byte[] data;

    private ByteArray(byte[] data) {
        this.data = data.clone();
    }

    public static ByteArray copyFrom(byte[] data) {
        return new ByteArray(data);
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteArray && Arrays.equals(((ByteArray) other).data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
