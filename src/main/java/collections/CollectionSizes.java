package collections;

public final class CollectionSizes {
    private CollectionSizes() {}

    /** The capacity a hash map needs to hold size entries without growing. */
    public static int mapCapacity(int size) {
        if (size < 0) {
            return size;
        }
        if (size < 3) {
            return size + 1;
        }
        return size < (1 << 30) ? (int) (size / 0.75F + 1.0F) : Integer.MAX_VALUE;
    }
}
