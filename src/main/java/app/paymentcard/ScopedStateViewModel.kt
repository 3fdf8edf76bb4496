/*
 * Restricts StateViewModelBase to EditCardViewModel types, passing the class object to its
 * constructor.
 */
package app.paymentcard

import carddetail.StateViewModelBase

abstract class ScopedStateViewModel<T : EditCardViewModel>(viewModelClass: Class<T>) :
    StateViewModelBase<T>(viewModelClass)
