package viewmodels

/** Entry points through which activities and fragments reach the component's view model factories. */
class ViewModelFactories {
    interface ActivityEntryPoint
    interface FragmentEntryPoint
}
