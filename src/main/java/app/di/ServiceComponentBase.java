/*
 * Abstract component supertype with no members of its own, combining the service injector with
 * Hilt interfaces.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import services.ServiceInjector;

public abstract class ServiceComponentBase implements ServiceInjector, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, GeneratedComponent {
}
