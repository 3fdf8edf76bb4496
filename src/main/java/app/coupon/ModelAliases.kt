/*
 * Lets code in app.coupon write CouponIcon for models.CouponIcon without importing it.
 */
package app.coupon

typealias CouponIcon = models.CouponIcon
