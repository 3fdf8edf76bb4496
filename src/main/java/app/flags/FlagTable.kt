package app.flags

import flags.Flag

object FlagTable {
    /**
     * One slot per Flag constant, indexed by ordinal, default 0.
     */
    val values = IntArray(Flag.values().size)

    init {
        // Only the entry with ordinal 1 has a branch; all others stay 0.
        values[1] = 1
    }
}
