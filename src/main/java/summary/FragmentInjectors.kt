package summary

/** Fragment-level injector of app.di.ViewModelComponentBase; the program has no such screen, so nothing is injected. */
interface RideSummaryFragmentInjector
