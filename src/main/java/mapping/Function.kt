package mapping

/** The same mapping under the name that Java callers import (Java sees no typealias). */
interface Function : arch.Function
