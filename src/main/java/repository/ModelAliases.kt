/*
 * PickupRepository is sessiondata.SessionRepository under another name.
 */
package repository

typealias PickupRepository = sessiondata.SessionRepository
