package app.flags

import flags.Flag

object FlagTable {
    /**
     * One slot per Flag constant, indexed by ordinal, default 0.
     */
    val values = IntArray(Flag.values().size)

    init {
        // Only DRIVER_NOTES has a branch; all others stay 0.
        values[Flag.DRIVER_NOTES.ordinal] = 1
    }
}
