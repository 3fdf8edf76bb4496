/*
 * Keeps the view model class given by the subclass and resolves it on each call to getViewModel.
 */
package app.di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of the fragments that show one view model of the given class, taken from the fragment's
 * view model store with its default factory.
 */
public abstract class ViewModelFragment<T extends ViewModel> extends Fragment {
    private final Class<T> viewModelClass;

    public ViewModelFragment(Class<T> viewModelClass) {
        this.viewModelClass = viewModelClass;
    }

    public T getViewModel() {
        // A new provider is built on each call, but the fragment's store still returns one
        // instance per class while the store lives.
        return new ViewModelProvider(this).get(viewModelClass);
    }
}
