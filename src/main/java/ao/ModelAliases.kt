package ao

typealias KeyProvider = formatting.PriceFormatter
