/*
 * Returns a new default zone repository on each call, after a null check on the zone providers
 * module.
 */
package di;

import java.util.Objects;

import zones.DefaultZoneRepository;
import zones.ZoneRepository;

public final class ZoneModule implements fv.d_2 {

    public static ZoneRepository provideZoneRepository(ZoneProvidersModule module) {
        Objects.requireNonNull(module);
        return new DefaultZoneRepository();
    }
}
