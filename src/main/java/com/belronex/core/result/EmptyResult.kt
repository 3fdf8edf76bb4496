/*
 * EmptyResult is another name for results.PaymentMethodDeleteResult; both are one type.
 */
package com.belronex.core.result

typealias EmptyResult = results.PaymentMethodDeleteResult
