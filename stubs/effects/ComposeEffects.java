/*
 * Forwards effects to EffectsKt on the wrapped composer, changed flags always 0.
 */
package effects;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import runtime.Composer;

/** R8's repackaged name for Compose runtime's EffectsKt as the copied animation code calls it. */
public final class ComposeEffects {
    public static void sideEffect(Function0<Unit> effect, Composer composer) {
        EffectsKt.SideEffect(effect, composer.composer, 0);
    }

    public static void disposableEffect(Object key, Function1<DisposableEffectScope, DisposableEffectResult> effect, Composer composer) {
        EffectsKt.DisposableEffect(key, effect, composer.composer, 0);
    }
}
