package dagger.hilt.android.internal.managers;

/** Stand-in for an R8-renamed reference: Hilt's FragmentComponentManager and its builder entry point. */
public final class f_2 {
    public interface a_2 extends FragmentComponentManager.FragmentComponentBuilderEntryPoint {}
}
