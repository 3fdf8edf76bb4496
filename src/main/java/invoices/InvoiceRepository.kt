package invoices

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import app.booking.bridge.GoToCodeValidationAction
import app.validation.StringValidator
import bridge.GoToInvoiceDetailsRef
import bridge.GoToInvoiceListRef
import invoicestore.InvoiceStore
import mapping.InvoiceMapper

/** The repository that InvoiceModule.provideInvoiceRepository builds; no job uses it: the constructor that the provider calls. */
class InvoiceRepository(
    application: Application, stringValidator: StringValidator, invoiceStore: InvoiceStore, mapper: InvoiceMapper,
    trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase, goToCodeValidation: GoToCodeValidationAction,
    goToInvoiceList: GoToInvoiceListRef, goToInvoiceDetails: GoToInvoiceDetailsRef,
)
