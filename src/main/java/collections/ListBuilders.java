/*
 * Copies an array into a new, resizable ArrayList, so elements can be added or removed without
 * touching the array.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListBuilders {
    private ListBuilders() {}

    public static <T> List<T> listOf(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
