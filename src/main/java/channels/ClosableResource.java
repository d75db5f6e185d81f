/*
 * Something with a close method that declares no checked exception.
 */
package channels;

public interface ClosableResource {
    void close();
}
