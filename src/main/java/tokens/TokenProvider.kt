package tokens

/** What gives the session's tokens (TokenRepository), as the app.di2 providers name it. */
interface TokenProvider
