/** R8's name for a library annotation whose check R8 merged into LocaleValidator's companion: a marker. */
package annotations

annotation class ClassMarker
