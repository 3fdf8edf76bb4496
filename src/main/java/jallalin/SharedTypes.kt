/*
 * Re-exports shared view model, text, analytics and resource types into this package.
 */
package jallalin

typealias BaseViewModel = base.BaseViewModel
typealias ContextTextResolver = viewmodel.ContextTextResolver
typealias TrackAnalyticsEventUseCase = analytics.TrackAnalyticsEventUseCase
typealias Resource<T> = events.Resource<T>
