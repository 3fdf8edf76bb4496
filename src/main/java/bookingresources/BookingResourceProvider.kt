package bookingresources

/** What the callbacks of di's booking service and form view model wrap; no screen uses them. */
interface BookingResourceProvider
