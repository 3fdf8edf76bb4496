/*
 * Lets coupon code refer to models.CouponIcon under its own package.
 */
package coupon

typealias CouponIcon = models.CouponIcon
