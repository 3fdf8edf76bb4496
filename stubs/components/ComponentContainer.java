package components;

/** Stand-in for an R8-renamed reference: Firebase's ComponentContainer, which a registrar reads its dependencies from. */
public interface ComponentContainer extends com.google.firebase.components.ComponentContainer {
}
