/** R8's name for a library's named marker object (a symbol such as NO_DECISION) that R8 merged into NotBlankValidator. */
package tokens

class NamedToken(private val name: String) {
    override fun toString() = name
}
