/*
 * Immutable pairing of a request's UUID with its stored work spec and tag set; the set is kept as
 * passed, not copied.
 */
package work;

import java.util.Set;
import java.util.UUID;

import workspec.WorkSpecRecord;

/** A request to run a worker once. */
public final class OneTimeRequest {
    public final UUID id;
    public final WorkSpecRecord spec;
    public final Set<String> tags;

    public OneTimeRequest(UUID id, WorkSpecRecord spec, Set<String> tags) {
        this.id = id;
        this.spec = spec;
        this.tags = tags;
    }
}
