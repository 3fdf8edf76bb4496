package components;

/** Stand-in for an R8-renamed reference: Hilt's GeneratedComponentManager, as the payment fragments implement it. */
public interface ComponentHolder extends dagger.hilt.internal.GeneratedComponentManager<Object> {
}
