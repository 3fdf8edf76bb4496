/*
 * Loads the user's payment methods, turns them into list rows grouped into personal and business
 * sections, and saves the method the user taps. Both refresh and onDeleteCard reload through
 * fetchPaymentMethods while holding fetchLock. A successful load fills paymentMethods and
 * selectedPaymentMethod, then updateListLiveData builds the rows on an IO coroutine and posts them
 * to paymentMethodItems. Each row's callbacks close over this view model, so taps come back here
 * to change the selection, open the delete confirmation or show the card menu. Subclasses supply
 * the hooks for loading, selection changes and deletion.
 */
package paymentmethods

import android.app.Application

import androidx.fragment.app.PaymentMethodHelpers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.di.ErrorEvent
import app.di.LoadingEvent
import app.di.NavigationEvent

import common.BaseViewModel
import common.iconRes
import common.resolve

import app.payment.SetPaymentMethodUseCase

import cards.CardDeleter

import com.belronex.core.domain.model.payment.DomainCard
import com.belronex.klmtaxis.R

import cells.PaymentMethodCellModel
import cells.PaymentMethodMenuModel
import cells.PaymentMethodSectionHeaderModel

import results.CardLookupResult
import results.PaymentMethodDeleteResult

import methods.PaymentMethod

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import providers.SuspendProvider

import repository.PaymentMethodRepository

import events.Resource

import java.util.concurrent.CopyOnWriteArrayList

abstract class PaymentMethodListViewModel(
    application: Application,
    val paymentMethodRepository: PaymentMethodRepository,
    val setPaymentMethodUseCase: SetPaymentMethodUseCase,
    val cardDeleter: CardDeleter,
    val onPaymentMethodSelected: () -> Unit,
    val onFinished: () -> Unit,
    val onAddCardRequested: () -> Unit,
    val onCardMenuClick: (DomainCard) -> Unit,
    val isAddCardAvailable: SuspendProvider<Boolean>
) : BaseViewModel(application) {

    abstract fun hasSelectableMethods(): Boolean
    abstract fun handleAddCreditCardClick()
    abstract fun showLoading()
    abstract fun onPaymentMethodDeleted()

    /**
     * Set from the repository response on each load and by row taps; rows compare themselves
     * against it to decide whether they are checked.
     */
    var selectedPaymentMethod: PaymentMethod? = null
    val paymentMethodItems = MutableLiveData<List<PaymentMethodModel>>()
    /**
     * Copy-on-write list, because row callbacks may search it on the main thread while a fetch on
     * an IO thread clears and refills it.
     */
    val paymentMethods = CopyOnWriteArrayList<PaymentMethod>()

    /** One fetch at a time, so overlapping ones don't add the methods twice. */
    private val fetchLock = Mutex()

    abstract fun onSelectionChanged()

    override fun onBackPressed() {
        onFinished()
    }

    /**
     * Bound as the add-card row's click handler: the subclass reacts first, then the host is asked
     * to open the add-card flow.
     */
    private fun onAddCreditCardClick() {
        handleAddCreditCardClick()
        onAddCardRequested()
    }

    /**
     * Looks the id up in the current list, so a tap on a row built from an older load resolves to
     * the fresh instance, or to null if that method is gone.
     */
    private fun findPaymentMethodById(id: String?): PaymentMethod? =
        paymentMethods.find { it.id == id }

    /**
     * The host callback runs only after the use case call returns, so the choice is saved before
     * anyone is told about it.
     */
    private suspend fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        setPaymentMethodUseCase.setPaymentMethod(paymentMethod)
        onPaymentMethodSelected()
    }

    /**
     * Extension on the selected method that builds one item per entry and checks the entry equal
     * to the receiver; with a null receiver, no row is checked.
     */
    private fun PaymentMethod?.toPaymentMethodModels(list: List<PaymentMethod>): List<PaymentMethodModel> {
         return  list.map { item ->
             PaymentMethodItemModel(
                 cellModel =  PaymentMethodCellModel(
                     id = item.id,
                     title = PaymentMethodHelpers.title(item, getApplication()),
                     subtitle = PaymentMethodHelpers.subtitle(item, getApplication()),
                     description = PaymentMethodHelpers.description(item, getApplication()),
                     startMenu = PaymentMethodMenuModel(icon = iconRes(item)),
                     endMenu = if (item is DomainCard && PaymentMethodHelpers.isPersonal(item)) {
                        // Only personal cards get the trailing overflow menu; every other method
                        // has no end menu.
                        PaymentMethodMenuModel(icon = R.drawable.ic_more_vertical,
                         onClick = {
                             onCardMenuClick(item)
                         })
                     } else null,
                     onSelectMethod = {
                         val id = item.id
                         onSelectionChanged()
                         findPaymentMethodById(id).also { new ->
                             if (selectedPaymentMethod != new) {
                                 // Rows are rebuilt only when the selection actually changes,
                                 // which moves the check mark to the tapped row.
                                 selectedPaymentMethod = new
                                 updateListLiveData()
                             }
                             // The method is saved again even when the tap hit the row that was
                             // already selected; nothing is saved if the lookup found no method.
                             selectedPaymentMethod?.also {
                                 viewModelScope.launch(Dispatchers.IO) {
                                     selectPaymentMethod(it)
                                 }.invokeOnCompletion(SelectionCompletionHandler(this@PaymentMethodListViewModel))
                             }
                         }
                     },
                     onDeleteMethod = {
                         val card = findPaymentMethodById(item.id)
                         if(card is DomainCard) {
                             // The card is not deleted here: a confirmation navigation event
                             // carries this view model and the card, and onDeleteCard runs later.
                             navigationEvents.postValue(Resource(NavigationEvent(DeleteCardConfirmation(this@PaymentMethodListViewModel, card))))
                         }
                     },
                     accessibilityLabel = PaymentMethodHelpers.accessibilityLabel(item, getApplication())
                 ),
                 isSelected = item == this@toPaymentMethodModels
            )
        }
    }

    /**
     * Builds the rows on an IO coroutine from the fields as they are when it runs, then posts the
     * finished list from the completion handler.
     */
    private fun updateListLiveData() {
        val models = ArrayList<PaymentMethodModel>()

        viewModelScope.launch(Dispatchers.IO) {
            models.addAll(mapToPaymentMethodModel(selectedPaymentMethod, paymentMethods))
        }.invokeOnCompletion {
            paymentMethodItems.postValue(models)
        }
    }

    /**
     * Splits the list with the helper predicates and keeps each group's order. Example: two
     * personal cards, one business method and add-card available give six models: personal header,
     * the two cards, the add-card action, business header, the business method. With no business
     * methods, both headers are skipped. A method that neither helper accepts appears in no
     * section.
     */
    private suspend fun mapToPaymentMethodModel(
        selectedMethod: PaymentMethod?,
        list: List<PaymentMethod>
    ): List<PaymentMethodModel> = list
        .filter {
            PaymentMethodHelpers.isPersonal(it)
        }.let { personalMethods ->
            list.filter {
                PaymentMethodHelpers.isBusiness(it)
            }.let {
                it.isNotEmpty() to it
            }.let { (hasBusinessMethods, businessMethods) ->
                mutableListOf<PaymentMethodModel>().let { models ->
                    if (hasBusinessMethods) {
                        models.add(
                            PaymentMethodSectionHeaderModel(
                                heading = resolve(
                                    R.string.payment_method_list_section_heading_personal
                                )
                            )
                        )
                    }
                    models.addAll(selectedMethod.toPaymentMethodModels(personalMethods))
                    // Queried again on every rebuild rather than cached.
                    if (isAddCardAvailable.get()) {
                        models.add(
                            PaymentMethodActionModel(
                                text = resolve(R.string.payments_screen_button_addCreditCard),
                                icon = R.drawable.ic_add_card,
                                onClick = ::onAddCreditCardClick
                            )
                        )
                    }
                    if (hasBusinessMethods) {
                        models.add(
                            PaymentMethodSectionHeaderModel(
                                heading = resolve(
                                    R.string.payment_method_list_section_heading_business
                                )
                            )
                        )
                    }
                    models.addAll(selectedMethod.toPaymentMethodModels(businessMethods))
                    models
                }
            }
        }

    /**
     * Empties the list before loading, so any rows built in the meantime show no methods. On
     * failure, an error is posted and the flow ends through onFinished.
     */
    private suspend fun fetchPaymentMethods() {
        paymentMethods.clear()
        setState(LOADING)
        val cardLookupResult = paymentMethodRepository.getPaymentMethods()
        if (cardLookupResult is CardLookupResult.Success) {
            paymentMethods.addAll(cardLookupResult.response.methods)
            selectedPaymentMethod = cardLookupResult.response.selected
            // This call returns at once, so the rows arrive later through its own coroutine, after
            // CONTENT has been set.
            updateListLiveData()
            setState(CONTENT)
        } else if (cardLookupResult is CardLookupResult.Failure) {
            errors.postValue(Resource(ErrorEvent()))
            onFinished()
        }
    }

    /**
     * Runs after the user confirms the deletion. It shows loading; on success the subclass reacts
     * before the list is reloaded, and on failure only an error is posted.
     */
    fun onDeleteCard(card: DomainCard) {
        viewModelScope.launch {
            status.postValue(Resource(LoadingEvent))
            when (cardDeleter.delete(card)) {
                is PaymentMethodDeleteResult.Success -> {
                    onPaymentMethodDeleted()
                    fetchLock.withLock { fetchPaymentMethods() }
                }
                is PaymentMethodDeleteResult.Failure -> errors.postValue(Resource(ErrorEvent()))
            }
        }
    }

    /**
     * The dialog also calls this on every resume; showLoading runs on the caller's thread before
     * the fetch is started.
     */
    override fun refresh() {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            fetchLock.withLock { fetchPaymentMethods() }
        }
    }
}
