package receipts

/** Activity-level injector of app.di.AppComponentBase; the program has no such screen, so nothing is injected. */
interface ReceiptsActivityInjector
