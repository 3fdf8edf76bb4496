/*
 * LiveData observer that dispatches on type; for type 0 it watches a ConfirmFavouriteFragment's
 * Resource updates and shows the favourite-added feedback through FeedbackPresenter.
 */
package app.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.favouriteconfirm.ConfirmFavouriteFragment;
import com.stripe.android.stripe3ds2.views.ChallengeFragment;

import kotlin.jvm.internal.Intrinsics;

import feedback.FeedbackPresenter;

import events.Resource;

import app.di.FavouriteAddedFeedback;

public final class LiveDataObserver implements Observer {

    public final int type;
    public final Object target;

    public LiveDataObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0:
                // The casts throw ClassCastException if target is not a ConfirmFavouriteFragment
                // or value is not a Resource.
                Fragment confirmFragment = (ConfirmFavouriteFragment) target;
                Intrinsics.checkNotNullParameter(confirmFragment, "this$0");
                // Only whether getContentIfNotHandled returns non-null matters; the content itself
                // is ignored.
                if (((Resource) value).getContentIfNotHandled() != null) {
                    // With a null context the feedback is skipped and the update is simply
                    // dropped.
                    Context context = confirmFragment.getContext();
                    if (context != null) {
                        FeedbackPresenter.show(context, FavouriteAddedFeedback.INSTANCE);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
