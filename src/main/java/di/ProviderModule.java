/*
 * Creates the provider zone repository and the default help provider. Each method only null-checks
 * its module before constructing a new object.
 */
package di;

import java.util.Objects;

import help.DefaultHelpProvider;
import help.HelpProvider;
import zones.ProviderZoneRepository;
import zones.ZoneRepository;

public final class ProviderModule implements fv.d_2 {

    public static ZoneRepository provideProviderRepository(ZoneProvidersModule module) {
        Objects.requireNonNull(module);
        return new ProviderZoneRepository();
    }

    public static HelpProvider provideHelp(SupportModule module) {
        Objects.requireNonNull(module);
        return new DefaultHelpProvider();
    }
}
