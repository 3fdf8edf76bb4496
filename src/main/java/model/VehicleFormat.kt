package model

import android.content.Context
import ride.Vehicle

/** "Make Model, colour", leaving out what is unknown; null when all is. */
@Suppress("UNUSED_PARAMETER")
fun Vehicle.formatDescription(context: Context): String? =
    listOfNotNull(listOfNotNull(make, model).joinToString(" ").ifEmpty { null }, colour).joinToString(", ").ifEmpty { null }
