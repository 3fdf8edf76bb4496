package fragments

/** The general fragment injector of app.di.FragmentComponentBase; no fragment is injected through it. */
interface FragmentInjector
