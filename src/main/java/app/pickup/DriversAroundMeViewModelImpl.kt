/*
 * Polls a drivers repository every ten seconds for drivers around the last set location and turns
 * each successful result into driver markers posted through LiveData. setLocation and refresh both
 * start one shared Timer, which fires at once and then at a fixed rate. Each tick launches an IO
 * coroutine unless the previous one is still running. Each marker carries how far its driver moved
 * since the previous successful poll, found by matching ids against the stored list. stop cancels
 * the timer and the in-flight job, and onCleared calls stop so polling ends with the view model.
 */
package app.pickup

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.AndroidViewModel
import common.Resource
import drivers.DriversRepository
import fleet.Driver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.Coordinates
import map.DriverMarker
import results.CardLookupResult
import util.TimerFactory
import java.util.Timer
import java.util.TimerTask

/**
 * Timer period in milliseconds passed to scheduleAtFixedRate, so a fetch is attempted about every
 * ten seconds.
 */
private const val DRIVER_SEARCH_DELAY = 10000L

class DriversAroundMeViewModelImpl(
    application: Application,
    private val driversRepository: DriversRepository
) : AndroidViewModel(application), DriversAroundMeViewModel {

    override val liveData = MutableLiveData<Resource<DriversAroundMeState>>()
    /**
     * Last computed markers, replaced on each successful poll; clear() posts an empty value but
     * leaves this property as it was.
     */
    override var state: DriversAroundMeState = DriversAroundMeState(emptyList())
    /**
     * Drivers from the previous successful poll, used to find each driver's earlier position; null
     * before the first result and after clear().
     */
    private var drivers: List<Driver>? = null
    private var location: Coordinates? = null
    private var timer: Timer? = null
    /**
     * Coroutine of the fetch in progress; while it is unfinished, timer ticks launch nothing new.
     */
    private var locationJob: Job? = null

    /**
     * Only resets the data; a running timer keeps ticking, with nothing to fetch until setLocation
     * or stop() is called.
     */
    override fun clear() {
        liveData.postValue(Resource(DriversAroundMeState(emptyList())))
        location = null
        drivers = null
    }

    override fun setLocation(location: Coordinates) {
        this.location = location
        // A second call only swaps the coordinates; an existing timer keeps running and reads the
        // new location on its next tick.
        startPolling()
    }

    override fun refresh() {
        // Does nothing without a location or when the timer already exists, so it does not force
        // an extra fetch.
        startPolling()
    }

    override fun stop() {
        locationJob?.cancel()
        timer?.cancel()
        // Dropping the reference lets a later setLocation or refresh build a new timer, since a
        // cancelled java.util.Timer cannot schedule further tasks.
        timer = null
    }

    override fun onCleared() {
        stop()
    }

    private fun startPolling() {
        if (location != null) {
            // Repeated calls reuse the timer already scheduled instead of stacking a second one.
            if (timer == null) {
                timer = TimerFactory.createTimer(null, false).apply {
                    scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            // Runs on the timer thread; a fetch still in progress turns this tick
                            // into a no-op rather than queueing another.
                            if (locationJob == null || locationJob!!.isCompleted) {
                                locationJob = viewModelScope.launch(Dispatchers.IO) {
                                    // Nothing is fetched once clear() has taken the location.
                                    val response =
                                        location?.let { driversRepository.fetchDriversAround(it.latitude, it.longitude) }
                                    if (response is CardLookupResult.CardLookupSuccess) {
                                        // Each new driver is matched by id to its entry from the
                                        // previous poll; a driver not seen before has a null old
                                        // driver and so a null distance.
                                        response.value.map { newDriver ->
                                            drivers?.firstOrNull { it.id == newDriver.id }
                                                .let { oldDriver ->
                                                    val newDriverLocation = newDriver.address?.coordinates
                                                    val oldDriverLocation = oldDriver?.address?.coordinates
                                                    // Distance the driver moved since the previous poll
                                                    val distance = if (oldDriverLocation != newDriverLocation && oldDriverLocation != null) {
                                                        TimerFactory.distanceBetween(
                                                            oldDriverLocation,
                                                            newDriverLocation
                                                        )?.toFloat()
                                                    } else {
                                                        null
                                                    }
                                                    DriverMarker(newDriver.id, newDriverLocation, distance)
                                                }
                                        }.also {
                                            state = DriversAroundMeState(it)
                                        }
                                        // Stored only after the markers are built, so the
                                        // comparison above uses the previous poll's drivers; a
                                        // failed lookup leaves state, drivers and LiveData
                                        // unchanged.
                                        drivers = response.value
                                        liveData.postValue(Resource(state))
                                    }
                                }
                            }
                        }
                    }, 0, DRIVER_SEARCH_DELAY)
                }
            }
        }
    }
}
