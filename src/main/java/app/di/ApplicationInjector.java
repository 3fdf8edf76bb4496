/*
 * Declares the one injection call that PassengerAppBase.onCreate makes on the application
 * instance.
 */
package app.di;

import com.belronex.passengerapp.PassengerAppApplication;

public interface ApplicationInjector {
    void inject(PassengerAppApplication passengerAppApplication);
}
