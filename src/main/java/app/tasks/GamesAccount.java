/*
 * Names a games account by one final name string.
 */
package app.tasks;

public final class GamesAccount {
    public final String name;

    public GamesAccount(String name) {
        this.name = name;
    }
}
