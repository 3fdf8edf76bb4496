package app.injection.screens;

import androidx.lifecycle.Observer;

/**
 * One Observer whose handler is chosen by kind: kind 0 notifies a StateChangeHandler; the other
 * kinds were Stripe's and do nothing here.
 */
public final class ActivityResultObserver implements Observer {
    public final int kind;
    public final Object target;

    public ActivityResultObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores the emitted value and only notifies the handler.
                StateChangeHandler handler = (StateChangeHandler) this.target;
                handler.onStateChanged();
                return;
        }
    }
}
