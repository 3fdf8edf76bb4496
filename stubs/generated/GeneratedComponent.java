package generated;

/** Stand-in for an R8-renamed reference: Hilt's GeneratedComponent marker. */
public interface GeneratedComponent extends dagger.hilt.internal.GeneratedComponent {
}
