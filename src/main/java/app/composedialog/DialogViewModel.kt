package app.composedialog

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.getString
import app.coupon.CouponIcon
import app.dialog.DialogBody
import app.payment.PaymentMethodMenuModel
import com.belronex.klmtaxis.R

abstract class DialogViewModel(application: Application, val onDismiss: () -> Unit) :
    BaseViewModel(application) {

    val title = MutableLiveData<String>()
    val message = MutableLiveData<PaymentMethodMenuModel?>()
    val buttons = MutableLiveData<DialogBody>()
    val dialogState = MutableLiveData<CouponIcon>()

    /**
     * Both the close path and requestDismiss end in the same onDismiss callback.
     */
    override fun onClose() {
        onDismiss()
    }

    override fun requestDismiss() {
        onDismiss()
    }

    fun loadContent() {
        // postValue delivers on the main thread later, so this may run from any thread.
        title.postValue(getTitle())
        message.postValue(getMessage())
        buttons.postValue(getButtons())
        dialogState.postValue(
            CouponIcon(getString(R.string.generic_menu_ok)) {
                // The default OK button dismisses the dialog through the same callback.
                requestDismiss()
            }
        )
    }

    abstract fun getTitle(): String

    abstract fun getButtons(): DialogBody

    /**
     * Dialogs without a message leave this null.
     */
    open fun getMessage(): PaymentMethodMenuModel? = null
}
