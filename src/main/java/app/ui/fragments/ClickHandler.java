/*
 * Click listener that, for type 0, reads the held fragment as a ConfirmFavouriteFragment and
 * invokes its view model's onCloseClicked callback.
 */
package app.ui.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.favouriteconfirm.ConfirmFavouriteFragment;
import app.favouriteconfirm.ConfirmFavouriteViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.di.ViewModelFragment;

public final class ClickHandler implements View.OnClickListener {

    public final int type;
    public final Object fragment;

    public ClickHandler(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // Both casts throw ClassCastException if the fragment or its view model is of
                // another class; the null check fails fast on a null fragment.
                ViewModelFragment confirmFragment = (ConfirmFavouriteFragment) fragment;
                Intrinsics.checkNotNullParameter(confirmFragment, "this$0");
                ((ConfirmFavouriteViewModel) confirmFragment.getViewModel()).onCloseClicked.invoke();
                return;
            default:
                return;
        }
    }
}
