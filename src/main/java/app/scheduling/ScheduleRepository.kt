package app.scheduling

/** The pre-booking details provider's schedule store; the view model it builds doesn't take it. */
class ScheduleRepository
