/*
 * Lets navigator code name app.intents.ScreenBase as Navigator.
 */
package navigator

typealias Navigator = app.intents.ScreenBase
