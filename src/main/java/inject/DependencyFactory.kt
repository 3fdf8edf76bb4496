package inject

/**
 * Marks a module whose static providers create a [T]; the hand-written component calls them.
 */
interface DependencyFactory<T>
