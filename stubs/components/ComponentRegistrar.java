package components;

import com.google.firebase.components.ComponentContainer;

/** Stand-in for an R8-renamed reference: a Firebase component factory, building one component from its container. */
public interface ComponentRegistrar {
    Object createComponent(ComponentContainer container);
}
