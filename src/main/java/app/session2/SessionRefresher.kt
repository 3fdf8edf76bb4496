/*
 * Contract for refreshing the session, returning a RefreshResult.
 */
package app.session2

import refresh.RefreshResult

interface SessionRefresher { fun refresh(): RefreshResult }
