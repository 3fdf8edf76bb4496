/*
 * Drives an animated float from 0 to 100 on a 1000 ms linear tween that loops and reverses. Its
 * rounded value is read back from a tagged Text node at chosen clock times.
 */
package animation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.material.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import com.belronex.passengerapp.AppTest
import common.AnimationSpec
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import kotlin.math.roundToInt

class AnimationUtilsTest : AppTest() {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun animatedFloatRunsToItsTargetAndBack() {
        // The clock then moves only through advanceTimeBy, so each reading sits at a known time.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            val composer = runtime.Composer(currentComposer)
            val transition = AnimationUtils.rememberTransition(composer)
            val spec = AnimationSpec(infiniteRepeatable(tween<Float>(1000, easing = LinearEasing), RepeatMode.Reverse))
            val value = AnimationUtils.rememberAnimatedFloat(transition, 0f, 100f, spec, composer, 0)
            Text("${(value.value as Float).roundToInt()}", Modifier.testTag("value"))
        }
        rule.mainClock.advanceTimeBy(16)
        // After 16 ms, a linear run from 0 to 100 over 1000 ms is near 1.6.
        assertTrue(value() < 5)
        rule.mainClock.advanceTimeBy(400)
        // At 416 ms the value is near 42.
        assertTrue("${value()}", value() in 30..50)
        rule.mainClock.advanceTimeBy(1000)
        // At 1416 ms the reversed run has gone 416 ms back from 100, near 58.
        assertTrue("${value()}", value() in 50..70)
    }

    private fun value() = rule.onNodeWithTag("value").fetchSemanticsNode().config[SemanticsProperties.Text][0].text.toInt()
}
