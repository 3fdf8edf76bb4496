package runtime;

/** R8's repackaged name for the state an animation copy hands back: Compose runtime's State. */
public interface MutableState<T> extends androidx.compose.runtime.State<T> {
}
