package tips

/** A tip for the driver. */
data class Tip(val amount: Double)
