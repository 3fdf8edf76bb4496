package pv;

/** Stand-in for an R8-renamed reference: kotlin.Lazy. */
public interface g_2<T> extends kotlin.Lazy<T> {
}
