/*
 * Restricts ViewModelBase to EditCardViewModel types, passing the class object to its constructor.
 */
package app.paymentcard

import carddetail.ViewModelBase

abstract class ScopedViewModel<T : EditCardViewModel>(viewModelClass: Class<T>) :
    ViewModelBase<T>(viewModelClass)
