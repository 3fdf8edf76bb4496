/*
 * Holds one empty marker interface used to look up initializer entry points.
 */
package workers

/** Application-level entry points of the background initializers. */
class AppEntryPoints {
    interface InitializerEntryPoint
}
