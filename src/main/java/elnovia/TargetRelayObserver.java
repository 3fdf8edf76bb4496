/*
 * Ignores the emitted value and, each time it fires, posts the owner's current button state to the
 * target MediatorLiveData; postValue lets this run off the main thread.
 */
package elnovia;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class TargetRelayObserver implements Observer {

    public TargetRelayObserver(MediatorLiveData target, BaseElnoViaViewModel baseElnoViaViewModel) {
        this.target = target;
        this.owner = baseElnoViaViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        this.target.postValue(this.owner.getButtonState());
    }

    public final MediatorLiveData target;
    public final BaseElnoViaViewModel owner;
}
