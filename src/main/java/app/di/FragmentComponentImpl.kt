package app.di

import androidx.fragment.app.Fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.NoHiltViewModels
import generated.GeneratedComponent

/**
 * The component of one Hilt-style fragment (app/injection, app/payments/di): their bases find it
 * through FragmentComponentManager and inject themselves through the *Injector interfaces that it
 * implements.
 */
class FragmentComponentImpl(
    val activityComponent: AppComponentImpl.ActivityComponentImpl,
    val fragment: Fragment,
) : FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

    override fun getHiltInternalFactoryFactory() = NoHiltViewModels.factoryFactory()
}
