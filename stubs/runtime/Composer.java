package runtime;

/**
 * R8's repackaged name for Compose runtime's Composer as the copied animation code uses it: a view
 * of the real composer with the slot calls that code makes. Empty.SENTINEL is the empty slot.
 */
public final class Composer {
    public static final class Empty {
        public static final Object SENTINEL = androidx.compose.runtime.Composer.Companion.getEmpty();
    }

    public final androidx.compose.runtime.Composer composer;

    public Composer(androidx.compose.runtime.Composer composer) {
        this.composer = composer;
    }

    public void startReplaceableGroup(int key) {
        composer.startReplaceableGroup(key);
    }

    public void endReplaceableGroup() {
        composer.endReplaceableGroup();
    }

    public Object rememberedValue() {
        return composer.rememberedValue();
    }

    public void updateRememberedValue(Object value) {
        composer.updateRememberedValue(value);
    }
}
