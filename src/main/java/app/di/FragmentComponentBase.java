/*
 * Abstract component supertype with no members, joining the fragment injector with Hilt's
 * GeneratedComponent marker.
 */
package app.di;

import fragments.FragmentInjector;

import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponentBase implements FragmentInjector, GeneratedComponent {
}
