/*
 * Abstract component supertype exposing only the view-model factory entry point plus Hilt's
 * GeneratedComponent marker.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import viewmodels.ViewModelFactoryProvider;

public abstract class ViewComponentBase implements ViewModelFactoryProvider.FactoryEntryPoint, GeneratedComponent {
}
