package events;

/** Stand-in for an R8-renamed reference: Firebase's Event; state is its payload. */
public final class ConsentEvent {
    public final Object state;

    public ConsentEvent(Object state) {
        this.state = state;
    }
}
