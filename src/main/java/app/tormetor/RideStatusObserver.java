/*
 * Observer that, on each ride-status change, posts to the mediator whether the view model's button
 * state is LOADING or DISABLED.
 */
package app.tormetor;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import common.RideStatus;

import elnovia.BaseElnoViaViewModel;

public final class RideStatusObserver implements Observer {
    public final MediatorLiveData liveData;
    public final ElnoViaViewModel viewModel;

    public RideStatusObserver(MediatorLiveData liveData, ElnoViaViewModel viewModel) {
        this.liveData = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        MutableLiveData mutableLiveData = this.liveData;
        BaseElnoViaViewModel baseElnoViaViewModel = this.viewModel;
        RideStatus rideStatus = (RideStatus) value;
        Intrinsics.checkNotNullParameter(mutableLiveData, "$this_apply");
        Intrinsics.checkNotNullParameter(baseElnoViaViewModel, "this$0");
        // The posted Boolean comes from buttonStateLiveData's current value, not the incoming one:
        // LOADING or DISABLED gives true, any other state or null gives false. postValue hands it
        // to the main thread, so several quick posts may collapse into the last.
        mutableLiveData.postValue(baseElnoViaViewModel.buttonStateLiveData.getValue() == RideStatus.LOADING || baseElnoViaViewModel.buttonStateLiveData.getValue() == RideStatus.DISABLED);
    }
}
