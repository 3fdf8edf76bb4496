/*
 * Supplies a new default zone policy on each call, after checking that the zone providers module
 * is not null.
 */
package di;

import java.util.Objects;

import zones.DefaultZonePolicy;
import zones.ZonePolicy;

public final class PolicyModule implements fv.d_2 {

    public static ZonePolicy providePolicy(ZoneProvidersModule module) {
        Objects.requireNonNull(module);
        return new DefaultZonePolicy();
    }
}
