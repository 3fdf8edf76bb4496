package app.di;

import fragments.FragmentInjector;

import generated.GeneratedComponent;

/**
 * Fragment-level contract exposing only the general FragmentInjector.
 */
public abstract class FragmentComponentBase implements FragmentInjector, GeneratedComponent {
}
