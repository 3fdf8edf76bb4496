package qs

import fr.MapSettings

/** Where the home map opens; without settings it keeps its default position. */
data class InitialMapState(val settings: MapSettings? = null)
