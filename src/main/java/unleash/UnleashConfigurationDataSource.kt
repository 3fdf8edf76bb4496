/*
 * Wraps an Unleash client that polls feature toggles automatically every 60 units and answers the
 * ConfigurationDataSource queries. Its toggles-updated listener logs each update, then on an IO
 * coroutine sets the initialized flag and emits on a shared flow. Only isDriverNotesEnabled reads
 * a toggle, and only once the flag is true; before that it returns a failure. The other Boolean
 * queries return fixed false, and the remaining result queries fail with "Configuration not
 * supported." whatever the state.
 */
package unleash

import com.belronex.core.data.model.configuration.UrlConfiguration
import logging.LogCategory
import logging.Logger
import result.CardLookupResult
import results.CardLookupResult.CardLookupFailure
import results.CardLookupResult.CardLookupSuccess
import tags.tagOf
import io.getunleash.UnleashClient
import io.getunleash.UnleashConfig
import io.getunleash.UnleashContext
import io.getunleash.cache.InMemoryToggleCache
import io.getunleash.polling.PollingModes
import io.getunleash.polling.TogglesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import errors.DataError

class UnleashConfigurationDataSource(
    config: UnleashConfig,
    context: UnleashContext,
) : ConfigurationDataSource {

    /**
     * Written only by the listener coroutine, which sets it to true; nothing in this class resets
     * it to false.
     */
    private var initialized: Boolean = false

    /**
     * Receives Unit after each toggles update, not only the first.
     */
    private val togglesUpdates = MutableSharedFlow<Unit>()

    /**
     * Rebuilds the given config with its polling mode replaced by auto-polling, keeps toggles in
     * an in-memory cache and evaluates them against the given context.
     */
    private val client = UnleashClient.newBuilder()
        .unleashConfig(config.newBuilder()
            .pollingMode(
                PollingModes.autoPoll(60, object : TogglesUpdatedListener {
                    // Runs on every toggles update the client reports, and each run starts a new
                    // coroutine in a fresh scope.
                    override fun onTogglesUpdated() {
                        Logger.log(
                            category = LogCategory.INFO,
                            tag = tagOf(this@UnleashConfigurationDataSource),
                            message = "Configuration toggles updated.",
                        )

                        // The first toggles update makes the configurations available.
                        CoroutineScope(Dispatchers.IO).launch {
                            // The flag is set on Dispatchers.IO after the listener returns, so a
                            // query made just after the first update can still see false.
                            initialized = true
                            togglesUpdates.emit(Unit)
                        }
                    }
                })
            )
            .build())
        .unleashContext(context)
        .cache(InMemoryToggleCache())
        .build()

    /**
     * Fixed false; no toggle is read for this or the other Boolean queries below.
     */
    override suspend fun isCardEnabled(): Boolean = false

    override suspend fun isWalletEnabled(): Boolean = false

    override suspend fun isDriverNotesEnabled(): CardLookupResult<Boolean> =
        when (initialized) {
            true -> CardLookupSuccess(
                value = client.isEnabled("passenger.isDriverNotesEnabled"),
            )

            false -> CardLookupFailure(DataError("Configurations not yet available."))
        }

    override suspend fun isDriverNotesAvailable(): CardLookupResult<Boolean> =
        CardLookupFailure(DataError("Configuration not supported."))

    override suspend fun isAuthEnabled(): Boolean = false

    override suspend fun isRegistrationEnabled(): Boolean = false

    override suspend fun isSupportEnabled(): Boolean = false

    override suspend fun isMapEnabled(): Boolean = false

    override suspend fun getSupportEmail(): CardLookupResult<String> =
        CardLookupFailure(DataError("Configuration not supported."))

    override suspend fun getUrlConfiguration(): CardLookupResult<UrlConfiguration> =
        CardLookupFailure(DataError("Configuration not supported."))

}
