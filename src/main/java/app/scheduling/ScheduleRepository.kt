package app.scheduling

import app.intents.CalendarEventCreator

/** The user's schedule: the calendar that a pre-booking is added to (app.intents.CalendarEventCreatorImpl). */
interface ScheduleRepository : CalendarEventCreator
