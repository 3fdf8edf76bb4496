package dagger.hilt.android.internal.managers;

/**
 * Stand-in for R8-renamed Hilt component-builder entry points. The hand-written component builds no
 * Hilt sub-components, so these are plain markers.
 */
public final class f_2 {
    public interface a_2 {}
}
