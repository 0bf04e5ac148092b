/*
 * Implements LocationFixCallback with no members of its own; the manager keeps one as stateHolder.
 */
package fence;

import location2.LocationFixCallback;

public final class SpecificFenceManagerCallback implements LocationFixCallback {
}
