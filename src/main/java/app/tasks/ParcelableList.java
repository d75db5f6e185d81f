/*
 * An ArrayList limited to Parcelable elements, adding nothing of its own.
 */
package app.tasks;

import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableList<T extends Parcelable> extends ArrayList<T> {
}
