package zq

import androidx.compose.ui.graphics.Color
import app.banner.cells.CellColors
import cr.CellContent

/** The looks of a cell, in the order CellByType draws them. */
enum class CellType { SURFACE, CENTERED, PRIMARY, SECONDARY, FLASH }

/** A banner: its look and its content. */
class CellModel(val type: CellType, val content: CellContent)

/** The colours a cell is drawn with. */
class CellAppearance(val colors: CellColors, val backgroundColor: Color, val borderColor: Color)
