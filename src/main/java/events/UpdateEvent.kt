package events

/** Something the address list shows was changed on another screen (a favourite saved or deleted). */
interface UpdateEvent
