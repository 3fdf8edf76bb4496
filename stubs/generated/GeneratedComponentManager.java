package generated;

/** Stand-in for an R8-renamed reference: Hilt's GeneratedComponentManager, for the application. */
public interface GeneratedComponentManager extends dagger.hilt.internal.GeneratedComponentManager<Object> {
}
