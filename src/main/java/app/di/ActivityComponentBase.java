/*
 * Abstract component supertype with no members, joining the application injector, startup entry
 * points and Hilt interfaces into one type.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import startup.StartupEntryPoint;

import workers.AppEntryPoints;

public abstract class ActivityComponentBase implements ApplicationInjector, StartupEntryPoint, AppEntryPoints.InitializerEntryPoint, dagger.hilt.android.internal.managers.c_2.a_2, dagger.hilt.android.internal.managers.g_2.a_2, GeneratedComponent {
}
