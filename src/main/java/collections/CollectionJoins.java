package collections;

import java.util.function.Function;

public final class CollectionJoins {
    private CollectionJoins() {}

    /**
     * Joins the elements, each through transform. Each bit of defaults marks an argument, in order
     * from separator, that takes its default: ", ", "", "", -1 (no limit), "...", and no transform.
     */
    public static String joinToString(Iterable elements, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
            CharSequence truncated, Function transform, int defaults) {
        if ((defaults & 1) != 0) separator = ", ";
        if ((defaults & 2) != 0) prefix = "";
        if ((defaults & 4) != 0) postfix = "";
        if ((defaults & 8) != 0) limit = -1;
        if ((defaults & 16) != 0) truncated = "...";
        if ((defaults & 32) != 0) transform = null;
        StringBuilder builder = new StringBuilder(prefix);
        int count = 0;
        for (Object element : elements) {
            if (++count > 1) {
                builder.append(separator);
            }
            if (limit >= 0 && count > limit) {
                builder.append(truncated);
                break;
            }
            builder.append(transform != null ? transform.apply(element) : String.valueOf(element));
        }
        return builder.append(postfix).toString();
    }
}
