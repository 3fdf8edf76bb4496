/*
 * Holds a simple dialog's state in LiveData fields and fills them from abstract getters when
 * loadContent runs. Closing, dismissing and pressing OK all end in the onDismiss callback passed
 * to the constructor.
 */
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
    val icon = MutableLiveData<PaymentMethodMenuModel?>()
    val body = MutableLiveData<DialogBody>()
    val okButton = MutableLiveData<CouponIcon>()

    override fun onClose() {
        onDismiss()
    }

    override fun requestDismiss() {
        onDismiss()
    }

    fun loadContent() {
        // postValue hands each value to the main thread later, so observers see them only after
        // this method returns.
        title.postValue(getTitle())
        icon.postValue(getIcon())
        body.postValue(getBody())
        okButton.postValue(
            CouponIcon(getString(R.string.generic_menu_ok)) {
                requestDismiss()
            }
        )
    }

    abstract fun getTitle(): String

    abstract fun getBody(): DialogBody

    /**
     * Dialogs without an icon leave this null.
     */
    open fun getIcon(): PaymentMethodMenuModel? = null
}
