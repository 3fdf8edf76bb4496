package app.shared

/** Owners of view-model and service providers ($this; only null-checked). */
class SharedModule
class ServiceBindingModule
