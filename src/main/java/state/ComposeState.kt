package state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData

/** A LiveData's value as Compose state, [initial] until its first value. */
@Composable
fun <T> collectState(source: LiveData<T>, initial: T): State<T> = source.observeAsState(initial)
