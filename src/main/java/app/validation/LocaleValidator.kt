package app.validation

import annotations.ClassMarker
import inspection.ClassInspector
import java.util.BitSet
import java.util.Locale

class LocaleValidator : StringValidator {
    override fun isValid(input: String?): Boolean {
        // Null or empty input is rejected without querying the installed locales.
        return if (input != null && input.isNotEmpty()) {
            val available = Locale.getAvailableLocales()
            // The parsed tag must equal one of the installed locales exactly.
            available.contains(Locale.forLanguageTag(input))
        } else {
            false
        }
    }

    companion object {
        // true when the class carries ClassMarker and the inspector accepts it
        @JvmStatic
        fun isMarkedClass(type: Class<*>): Boolean =
            type.annotations.any { it is ClassMarker } && ClassInspector.isEligible(type)

        // sets bit n for every 1 in the binary form of the value, lowest bit first
        @JvmStatic
        fun toBitSet(value: Int): BitSet {
            var bits = value
            val set = BitSet(32)
            var index = 0
            // Example: 5 is binary 101, so bits 0 and 2 are set. Zero returns an empty set.
            while (bits != 0) {
                if (bits % 2 != 0) {
                    set.set(index)
                }
                index++
                bits = bits ushr 1
            }
            return set
        }
    }
}
