/*
 * Draws a card's title, and gives a composer-taking form of the same call that turns a null
 * modifier into Modifier.
 */
package app.booking.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import app.booking.cards.TitleModel
import theme.AppTypography
import theme.LocalAppColors

/** A card's title in the emphasized title style; nothing without a title. */
@Composable
fun ModelTitle(modifier: Modifier = Modifier, title: TitleModel?) {
    // A null title emits nothing, not even an empty Text, so it takes no space in its parent.
    if (title != null) Text(title.text, modifier, LocalAppColors.current.text, style = AppTypography.titles.emphasized)
}

/** The lowered call of [ModelTitle] that ModelCard makes. */
@JvmName("ModelTitleLowered")
@Suppress("UNUSED_PARAMETER")
fun ModelTitle(modifier: Modifier?, title: TitleModel?, composer: Composer, changed: Int, defaults: Int) =
    composer.callComposable { ModelTitle(modifier ?: Modifier, title) }
