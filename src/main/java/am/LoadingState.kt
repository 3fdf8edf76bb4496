package am

import androidx.lifecycle.MutableLiveData

/** Whether a screen is busy, for a screen that shows it apart from its view model's state. */
typealias LoadingState<T> = MutableLiveData<T>
