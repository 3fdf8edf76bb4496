package cr

/** What a cell shows: a title, a subtitle, an icon button at each end, and its click. */
typealias CellContent = cells.PaymentMethodCellModel
