package initialization

import android.content.Context

/** Gives PassengerAppApplication the context that Firebase is set up from. */
class InitializeFirebaseUseCase(val context: Context)
