package startup

/** Application-level entry point of the startup code; it asks nothing of the component yet. */
interface StartupEntryPoint
