/*
 * Gives dialogs a typed view model: the class passed to the constructor is the key looked up in
 * the dialog's ViewModelProvider whenever getViewModel is called.
 */
package app.di;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of the dialogs that show one view model of the given class, taken from the dialog's view
 * model store with its default factory.
 */
public abstract class BaseDialogFragment<T extends ViewModel> extends DialogFragment {
    private final Class<T> viewModelClass;

    public BaseDialogFragment(Class<T> viewModelClass) {
        this.viewModelClass = viewModelClass;
    }

    public T getViewModel() {
        // A new provider is built on each call, but the store keeps one instance per class, so
        // repeated calls return the same view model.
        return new ViewModelProvider(this).get(viewModelClass);
    }

    /** The dialog's theme: the one its style sets. */
    public int themeResId() {
        // Calls the superclass directly, so a subclass overriding getTheme does not change what
        // this returns.
        return super.getTheme();
    }
}
