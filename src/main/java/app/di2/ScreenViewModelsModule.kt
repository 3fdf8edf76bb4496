package app.di2

/** The owner of the screens' view-model providers ($this of app.viewmodel.modules' methods; only null-checked). */
class ScreenViewModelsModule
