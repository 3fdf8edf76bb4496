/*
 * Empty interfaces that declare no members for implementers to supply.
 */
package app.userprefs

/** Parameter types of providers whose view models no screen opens. */
interface RecentAddressesStore
interface UserPreferences
