package dagger.hilt.android.internal.managers;

/**
 * Stand-in for an R8-renamed reference: Hilt's ServiceComponentManager and its builder entry point,
 * through which a service finds the application's component.
 */
public final class g_2 {
    public interface a_2 extends ServiceComponentManager.ServiceComponentBuilderEntryPoint {}
}
