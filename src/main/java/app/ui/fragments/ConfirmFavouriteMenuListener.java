/*
 * Toolbar menu handler for the confirm-favourite screen. Any item click passes the view model's
 * favouriteName and favouritePlace, with a SaveFavouriteAction, to Extensions.ifBothNotNull, then
 * hides the keyboard from the text field and reports the click as handled.
 */
package app.ui.fragments;

import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.favouriteconfirm.ConfirmFavouriteFragment;
import app.favouriteconfirm.ConfirmFavouriteViewModel;

import kotlin.jvm.internal.Intrinsics;

import databinding.FragmentConfirmFavouriteBinding;

import utils.Extensions;

public final class ConfirmFavouriteMenuListener implements Toolbar.OnMenuItemClickListener {

    public final ConfirmFavouriteFragment fragment;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ConfirmFavouriteFragment confirmFragment = this.fragment;
        Intrinsics.checkNotNullParameter(confirmFragment, "this$0");
        ConfirmFavouriteViewModel viewModel = (ConfirmFavouriteViewModel) confirmFragment.getViewModel();
        // This runs before the binding check, so it still happens when binding is null and the
        // method then throws.
        Extensions.ifBothNotNull(viewModel.favouriteName, viewModel.favouritePlace, new SaveFavouriteAction(viewModel));
        FragmentConfirmFavouriteBinding binding = confirmFragment.binding;
        if (binding != null) {
            EditText editText = binding.fragmentConfirmFavouriteText;
            Intrinsics.checkNotNullExpressionValue(editText, "binding.fragmentConfirmFavouriteText");
            Extensions.hideKeyboard(editText);
            return true;
        }
        // throwUninitializedProperty throws, so the following throw null is never reached.
        Intrinsics.throwUninitializedProperty("binding");
        throw null;
    }

    public ConfirmFavouriteMenuListener(ConfirmFavouriteFragment confirmFragment) {
        this.fragment = confirmFragment;
    }
}
