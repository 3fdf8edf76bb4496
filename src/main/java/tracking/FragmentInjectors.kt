/*
 * Declares two empty injector interfaces, for the tracking details screen and the tracking map
 * screen.
 */
package tracking

/** Fragment-level injectors of app.di.ViewModelComponentBase; the program has no such screens, so nothing is injected. */

interface TrackingDetailsFragmentInjector
interface TrackingMapFragmentInjector
