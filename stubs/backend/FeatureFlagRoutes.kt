/**
 * Stand-in backend (see StandInBackend): the Unleash proxy that serves the app's feature toggles,
 * and an admin endpoint that switches one, as Unleash's admin screen would.
 */
package backend

fun Routes.featureFlagRoutes(@Suppress("UNUSED_PARAMETER") state: BackendState) {
    // Disabled toggles are listed too, with enabled false, unlike the Unleash proxy, which returns
    // only the enabled ones.
    val toggles = linkedMapOf("passenger.isDriverNotesEnabled" to true)

    get("proxy") { mapOf("toggles" to toggles.map { (name, enabled) -> mapOf("name" to name, "enabled" to enabled) }) }
    post("api/admin/features/{id}/toggle") {
        toggles[id] = toggles[id] != true
        Unit
    }
}
