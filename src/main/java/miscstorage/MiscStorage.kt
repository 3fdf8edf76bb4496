package miscstorage

/** The storage that di.MiscModule hands to miscimpl.MiscServiceImpl; no screen uses it. */
interface MiscStorage
