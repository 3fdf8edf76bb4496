/*
 * A DataStore implementation that declares no members of its own.
 */
package persistence

import datastore.DataStore

class DefaultDataStore : DataStore
