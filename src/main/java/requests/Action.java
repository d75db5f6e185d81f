/*
 * Single-method callback for work that takes no arguments and returns no result.
 */
package requests;

public interface Action {
    void perform();
}
