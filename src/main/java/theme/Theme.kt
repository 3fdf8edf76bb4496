/*
 * Defines the app's Compose theme: colours carried by a composition local, plus fixed typography,
 * shapes and dimensions. AppTheme creates an AppColors, provides it through LocalAppColors and
 * maps part of it onto Material's light colours and caption style, so app widgets and Material
 * components draw with the same values. Theme, appColors and extendedColors all read the same
 * local, and outside AppTheme they get the local's default instance. Typography, shapes and Dimens
 * are plain objects that any code can read.
 */
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The app's colours; [AppTheme] provides them through [LocalAppColors]. */
@Immutable
class AppColors(
    val primary: Color = Color(0xFF00A1DE),
    val secondary: Color = Color(0xFF74828C),
    val background: Color = Color(0xFFF3F5F7),
    val surface: Color = Color.White,
    val text: Color = Color(0xFF1B2126),
    val secondaryText: Color = Color(0xFF5C6670),
    val divider: Color = Color(0xFFD9DEE3),
    val border: Color = Color(0xFF9AA4AE),
    val label: Color = Color(0xFF5C6670),
    val inputText: Color = Color(0xFF1B2126),
    val iconTint: Color = Color(0xFF1B2126),
    val highlight: Color = Color(0xFF00658C),
    val cursor: Color = Color(0xFF00A1DE),
)

/**
 * A static local: reads are cheap, but a change to the provided value recomposes everything below
 * the provider. The default factory gives the same colours that AppTheme provides.
 */
val LocalAppColors = staticCompositionLocalOf { AppColors() }

/** A regular and an emphasized weight of one text size. */
class WeightStyles(val regular: TextStyle, val emphasized: TextStyle)

class TextStyles(val caption: TextStyle, val footnote: TextStyle)

class LabelStyles(val inputLabel: TextStyle)

class InputStyles(val inputText: TextStyle)

/**
 * Only size and weight are set, so every other text attribute stays unspecified.
 */
object AppTypography {
    val styles = TextStyles(caption = TextStyle(fontSize = 12.sp), footnote = TextStyle(fontSize = 11.sp))
    val titles = WeightStyles(TextStyle(fontSize = 16.sp), TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold))
    val subtitles = WeightStyles(TextStyle(fontSize = 14.sp), TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold))
    val labelStyles = LabelStyles(TextStyle(fontSize = 12.sp))
    val inputStyles = InputStyles(TextStyle(fontSize = 16.sp))
    /**
     * The same object as styles.caption; AppTheme passes it to Material's Typography.
     */
    val caption get() = styles.caption
}

/**
 * Built from Dimens, so changing cornerMedium or cornerSmall reshapes cards or input fields.
 */
object AppShapes {
    val card = RoundedCornerShape(Dimens.cornerMedium)
    val inputField = RoundedCornerShape(Dimens.cornerSmall)
}

/** The app's dimensions, for screens, cards, cells and inputs. */
object Dimens {
    /**
     * Many names share one value, yet each is a separate field, so change the field that a screen
     * actually reads.
     */
    val padding = 16.dp
    val screenPadding = 16.dp
    val contentPadding = 16.dp
    val horizontalPadding = 16.dp
    val cellPadding = 16.dp
    val dividerPadding = 16.dp
    val fieldSpacing = 16.dp
    val footerTopPadding = 16.dp
    val verticalPadding = 12.dp
    val flashCardPadding = 12.dp
    val itemSpacing = 8.dp
    val iconBottomPadding = 8.dp
    val textVerticalPadding = 8.dp
    val closeIconPadding = 8.dp
    val bottomPadding = 24.dp
    val icon = 48.dp
    val iconMaxHeight = 24.dp
    val inputMinHeight = 48.dp
    val rippleRadius = 24.dp
    val titleWidth = 96.dp
    val cornerSmall = 4.dp
    val cornerMedium = 8.dp
    val cornerLarge = 16.dp
}

/**
 * Another name for Dimens: both names read the same object.
 */
typealias AppDimens = Dimens

/** The current theme: its colours, typography and shapes. */
object Theme {
    /**
     * colors and palette read the same local, and ReadOnlyComposable lets the getters read it
     * without creating a group.
     */
    val colors: AppColors @Composable @ReadOnlyComposable get() = LocalAppColors.current
    val palette: AppColors @Composable @ReadOnlyComposable get() = LocalAppColors.current
    /**
     * These are plain objects rather than locals, so AppTheme cannot vary them per subtree.
     */
    val typography get() = AppTypography
    val shapes get() = AppShapes
}

@Composable
@ReadOnlyComposable
fun appColors(): AppColors = LocalAppColors.current

@Composable
@ReadOnlyComposable
fun extendedColors(): AppColors = LocalAppColors.current

fun appShapes() = AppShapes

fun appTypography() = AppTypography

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Built with its declared defaults each time AppTheme composes.
    val colors = AppColors()
    CompositionLocalProvider(LocalAppColors provides colors) {
        // onBackground and onSurface both take the text colour; any Material colour or text style
        // not passed keeps Material's light default.
        MaterialTheme(
            colors = lightColors(primary = colors.primary, secondary = colors.secondary, background = colors.background, surface = colors.surface, onBackground = colors.text, onSurface = colors.text),
            typography = Typography(caption = AppTypography.caption),
            content = content,
        )
    }
}
