package consent;

/** Stand-in for an R8-renamed reference: Firebase's DataCollectionDefaultChange; granted is its enabled. */
public final class ConsentState {
    public final boolean granted;

    public ConsentState(boolean granted) {
        this.granted = granted;
    }
}
