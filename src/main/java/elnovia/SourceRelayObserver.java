package elnovia;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class SourceRelayObserver implements Observer {

    public SourceRelayObserver(MediatorLiveData source, BaseElnoViaViewModel baseElnoViaViewModel) {
        this.source = source;
        this.owner = baseElnoViaViewModel;
    }

    /**
     * The changed value is ignored, and the full state is recomputed from owner on every change.
     */
    @Override
    public final void onChanged(Object obj) {
        MutableLiveData target = this.source;
        BaseElnoViaViewModel owner = this.owner;
        // postValue allows calls off the main thread, and posts made before the main thread runs
        // collapse into the last one.
        target.postValue(owner.getButtonState());
    }

    public final MediatorLiveData source;
    public final BaseElnoViaViewModel owner;
}
