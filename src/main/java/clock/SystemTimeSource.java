/*
 * A CurrentTimeSource subclass that adds nothing and keeps its parent's behaviour.
 */
package clock;

import time.CurrentTimeSource;

public class SystemTimeSource extends CurrentTimeSource {
}
