package app.data.timeslot

/** Parameter type of providers whose view models no screen opens. */
interface TimeSlotRepository
