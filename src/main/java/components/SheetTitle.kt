package components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.Theme

/** A bottom sheet's title. */
@Composable
fun SheetTitle(modifier: Modifier = Modifier, text: String) = Text(text, modifier, style = Theme.typography.titles.emphasized)
