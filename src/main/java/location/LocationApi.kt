package location

/** The API that di's booking facade and navigation view model take; no screen uses them. */
interface LocationApi
