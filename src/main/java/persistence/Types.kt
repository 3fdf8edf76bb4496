/*
 * Empty marker interfaces that serve only as provider parameter types.
 */
package persistence

/** Parameter types of the app.di2 providers whose services and view models no job uses. */
interface Cache
interface Preferences
interface Storage
