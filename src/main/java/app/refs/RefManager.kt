package app.refs

/** Parameter type of providers whose view models no screen opens. */
interface RefManager
