package a0

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

/** R8's outlined mutableStateOf of Compose runtime (SnapshotStateKt); bit 2 of defaults means the default policy. */
object p_2 {
    @Suppress("UNUSED_PARAMETER")
    fun <T> P(value: T, policy: SnapshotMutationPolicy<T>?, defaults: Int, marker: Any?): MutableState<T> =
        mutableStateOf(value, if (defaults and 2 != 0 || policy == null) structuralEqualityPolicy() else policy)
}
