/** R8's name for a library's class check that R8 merged into LocaleValidator's companion: it accepts classes the compiler wrote from source. */
package inspection

object ClassInspector {
    fun isEligible(type: Class<*>) = !type.isSynthetic
}
