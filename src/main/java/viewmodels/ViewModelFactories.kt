/*
 * Empty marker interfaces nested in holder classes, used as the entry-point names for reaching
 * view model factories.
 */
package viewmodels

/** Entry points through which activities and fragments reach the component's view model factories. */
class ViewModelFactories {
    interface ActivityEntryPoint
    interface FragmentEntryPoint
}

/** The entry point through which views reach the component's view model factories. */
class ViewModelFactoryProvider {
    interface FactoryEntryPoint
}
