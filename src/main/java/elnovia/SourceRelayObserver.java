/*
 * Observer that ignores the emitted value and, on each change, posts the owner's current button
 * state to the target MediatorLiveData.
 */
package elnovia;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class SourceRelayObserver implements Observer {

    public SourceRelayObserver(MediatorLiveData target, BaseElnoViaViewModel baseElnoViaViewModel) {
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
