package fv;

/** Stand-in for an R8-renamed reference: the marker that Dagger's module factories share (no members are called). */
public interface d_2 {
}
