/*
 * Empty marker interfaces, used only as provider parameter types.
 */
package app.order

/** Parameter types of providers whose view models no screen opens. */
interface GetOrderUseCase
interface ObserveOrderUseCase
interface UpdateOrderUseCase
