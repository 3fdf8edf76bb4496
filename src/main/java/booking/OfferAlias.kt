/*
 * Lets booking code refer to ride.Offer simply as Offer.
 */
package booking

typealias Offer = ride.Offer
