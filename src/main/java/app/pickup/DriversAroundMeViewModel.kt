/*
 * Contract for a view model that exposes driver state as LiveData and is driven by setting a
 * location, refreshing, clearing and stopping.
 */
package app.pickup

import androidx.lifecycle.MutableLiveData
import common.Resource
import location.Coordinates

interface DriversAroundMeViewModel {
    val liveData: MutableLiveData<Resource<DriversAroundMeState>>
    val state: DriversAroundMeState

    fun setLocation(location: Coordinates)

    fun clear()

    fun refresh()

    fun stop()
}
