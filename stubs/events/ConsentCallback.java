package events;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import consent.ConsentState;

/**
 * Stand-in for an R8-renamed reference: Firebase's EventHandler of a Firebase app's data-collection
 * changes (the user's consent), handing each on to onConsentChanged.
 */
public interface ConsentCallback extends EventHandler<DataCollectionDefaultChange> {
    void onConsentChanged(ConsentEvent event);

    @Override
    default void handle(Event<DataCollectionDefaultChange> event) {
        onConsentChanged(new ConsentEvent(new ConsentState(event.getPayload().enabled)));
    }
}
