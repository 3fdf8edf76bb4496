package fv;

/** Stand-in for an R8-renamed reference: the marker interface of the DI provider modules (no members are called). */
public interface d_2 {
}
