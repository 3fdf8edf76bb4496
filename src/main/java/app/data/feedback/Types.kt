/*
 * Three interfaces with no members, so an empty object expression implements them.
 */
package app.data.feedback

/** Parameter types of providers whose view models no screen opens. */
interface DeliveryOptionsRepository
interface RatingRepository
interface SurveyRepository
