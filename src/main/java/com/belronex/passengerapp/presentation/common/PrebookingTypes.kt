/*
 * Turns a booking into the texts of a pre-booking summary, and keeps the booking through the
 * prebooking repository. SummaryMapper takes the booking with date, time and currency formatters
 * and fills a SummaryState; the shared date and time formatters come from the companion of
 * DateTimeFormatter.
 */
package com.belronex.passengerapp.presentation.common

import android.content.Context
import app.data.prebooking.PrebookingRepository
import com.belronex.core.domain.model.booking.ElnoViaState
import com.belronex.klmtaxis.R
import java.text.NumberFormat
import java.time.ZonedDateTime
import java.time.format.FormatStyle
import java.util.Currency

/** Dates or times as the user's locale writes them. */
open class DateTimeFormatter(private val formatter: java.time.format.DateTimeFormatter) {
    fun format(time: ZonedDateTime): String = time.format(formatter)

    /**
     * Built once, on first use of the companion, with medium dates and short times.
     */
    companion object {
        val date = DateTimeFormatter(java.time.format.DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        val time = DateTimeFormatter(java.time.format.DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
    }
}

/** Amounts in the backend's currency (euros). */
class CurrencyFormatter(private val currency: String = "EUR") {
    /**
     * A new NumberFormat is made on each call; the locale places the sign and the separators, and
     * the currency fixes the symbol and the fraction digits, which are two for EUR.
     */
    fun format(amount: Double): String = NumberFormat.getCurrencyInstance().also { it.currency = Currency.getInstance(currency) }.format(amount)
}

/** Keeps a booking as the current one. */
class SaveBookingUseCase(private val prebookingRepository: PrebookingRepository) {
    fun execute(booking: ElnoViaState) = prebookingRepository.save(booking)
}

/** A pre-booking as its summary shows it. */
data class SummaryState(
    val date: String,
    val time: String,
    val pickup: String,
    val stops: List<String>,
    val destination: String,
    val price: String?,
    val flight: String?,
)

object SummaryMapper {
    /**
     * The parameters come as timeFormatter, then dateFormatter, so positional callers must keep
     * that order. A missing pickup time gives an empty date and time, and a price shows only when
     * the pricing's price is a Number. A flight with a null airline and number AB12 reads AB12,
     * since trim drops the space; a flight with neither reads as an empty string, not null.
     */
    fun map(
        context: Context,
        booking: ElnoViaState,
        timeFormatter: DateTimeFormatter,
        dateFormatter: DateTimeFormatter,
        currencyFormatter: CurrencyFormatter,
    ) = SummaryState(
        booking.pickupTime?.let(dateFormatter::format).orEmpty(),
        booking.pickupTime?.let(timeFormatter::format).orEmpty(),
        booking.pickupAddress?.description.orEmpty(),
        booking.vias.orEmpty().map { it.description },
        booking.destinationAddress?.description.orEmpty(),
        (booking.pricing?.price as? Number)?.let { context.getString(R.string.prebooking_price, currencyFormatter.format(it.toDouble())) },
        booking.flightInfo?.let { "${it.airline.orEmpty()} ${it.number.orEmpty()}".trim() },
    )
}
