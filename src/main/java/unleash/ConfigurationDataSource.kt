/*
 * Declares the app's configuration lookups as suspending calls on top of ConfigRepository. Plain
 * feature flags come back as Booleans, but the driver-notes flags, the support email and the URL
 * set come back as CardLookupResult, so callers must handle a failure for those.
 */
package unleash

import app.config.ConfigRepository
import com.belronex.core.data.model.configuration.UrlConfiguration
import result.CardLookupResult

/** Where the app's configuration comes from: which features are on, and the support and web addresses. */
interface ConfigurationDataSource : ConfigRepository {
    suspend fun isCardEnabled(): Boolean

    suspend fun isWalletEnabled(): Boolean

    suspend fun isDriverNotesEnabled(): CardLookupResult<Boolean>

    suspend fun isDriverNotesAvailable(): CardLookupResult<Boolean>

    suspend fun isAuthEnabled(): Boolean

    suspend fun isRegistrationEnabled(): Boolean

    suspend fun isSupportEnabled(): Boolean

    suspend fun isMapEnabled(): Boolean

    suspend fun getSupportEmail(): CardLookupResult<String>

    suspend fun getUrlConfiguration(): CardLookupResult<UrlConfiguration>
}
