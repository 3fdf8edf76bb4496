package androidx.compose.ui.platform;

/**
 * Stand-in for an R8-renamed reference that the application passes to its component as a module.
 * No Compose class is a module, so this is a plain marker.
 */
public final class u_2 {
}
