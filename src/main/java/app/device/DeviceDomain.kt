package app.device

/** Parameter type of providers whose view models no screen opens. */
interface DeviceDomain
