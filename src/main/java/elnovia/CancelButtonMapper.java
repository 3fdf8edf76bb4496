/*
 * Turns a Boolean cancel-allowed flag into a ButtonState for the cancel button, with a localized
 * label from the owning view model and a CancelRequestAction bound to that owner; each call builds
 * a new action.
 */
package elnovia;

import com.belronex.klmtaxis.R;

import androidx.arch.core.util.Function;

import viewmodel.ContextTextResolver;

import uimodel.ButtonState;

public final class CancelButtonMapper implements Function {

    public CancelButtonMapper(BaseElnoViaViewModel baseElnoViaViewModel) {
        this.owner = baseElnoViaViewModel;
    }

    @Override
    public final Object apply(Object value) {
        Boolean canCancel = (Boolean) value;
        String label = ContextTextResolver.getString(this.owner, R.string.elnoVia_screen_button_cancel);
        CancelRequestAction cancelRequestAction = new CancelRequestAction(this.owner);
        return new ButtonState(label, canCancel.booleanValue(), cancelRequestAction);
    }

    public final BaseElnoViaViewModel owner;
}
