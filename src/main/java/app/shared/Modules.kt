/*
 * Marker classes with no members that own the providers.
 */
package app.shared

/** Owners of view-model and service providers (the first parameter of each; only null-checked). */
class SharedModule
class ServiceBindingModule
