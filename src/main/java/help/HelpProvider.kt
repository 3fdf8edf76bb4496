/*
 * Declares the help provider type and its empty default implementation.
 */
package help

/** The help content that di.ProviderModule builds; no screen uses it. */
interface HelpProvider
class DefaultHelpProvider : HelpProvider
