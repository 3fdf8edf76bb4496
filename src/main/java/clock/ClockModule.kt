package clock

/** Handed to app.di.AppComponentImpl by PassengerAppBase; the hand-written component needs no members here. */
class ClockModule
