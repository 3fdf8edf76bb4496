/*
 * Abstract component supertype that gathers the injector interfaces of many screens, covering
 * addresses, favourites, payment cards, account editing, vehicles, sign-in, tracking and ride
 * history, together with the fragment view-model factory entry point and Hilt's GeneratedComponent
 * marker. It declares nothing itself; the concrete component that extends it must implement every
 * inject method these interfaces bring.
 */
package app.di;

import about.AboutFragmentInjector;

import account.AccountFragmentInjector;
import account.DeleteAccountFragmentInjector;
import account.EditEmailFragmentInjector;
import account.EditNameFragmentInjector;
import account.EditPhoneFragmentInjector;

import addresses.AddressMapFragmentInjector;
import addresses.AddressPickerFragmentInjector;
import addresses.AddressSearchFragmentInjector;

import app.injection.favourites.AddFavouriteAddressInjector;
import app.injection.favourites.AddFavouriteConfirmInjector;
import app.injection.favourites.ManageAddAddressInjector;
import app.injection.favourites.ManageConfirmInjector;
import app.injection.screens.OnboardingEmailInjector;
import app.payments.di.AddCardFlowInjector;
import app.payments.di.EditCardFlowInjector;
import app.payments.di.ManagePaymentMethodsAddCardInjector;
import app.payments.di.ManagePaymentMethodsEditCardInjector;

import bookingform.BookingFormFragmentInjector;

import carddetails.CardDetailFragmentInjector;

import feedback.FeedbackFragmentInjector;

import dagger.hilt.internal.GeneratedComponent;

import language.LanguageFragmentInjector;

import menu.MenuFragmentInjector;

import notes.DriverNotesFragmentInjector;

import otp.CodeEntryFragmentInjector;

import paymentselection.PaymentSelectionFragmentInjector;

import phone.PhoneEntryFragmentInjector;

import privacy.PrivacyFragmentInjector;

import rating.RatingFragmentInjector;

import ridehistory.RideHistoryFragmentInjector;

import schedule.ScheduleFragmentInjector;

import summary.RideSummaryFragmentInjector;

import terms.TermsFragmentInjector;

import tracking.TrackingDetailsFragmentInjector;
import tracking.TrackingMapFragmentInjector;

import trips.TripDetailFragmentInjector;

import vehicles.VehicleDetailFragmentInjector;
import vehicles.VehicleListFragmentInjector;

import viewmodels.ViewModelFactories;

import wallet.WalletFragmentInjector;

/**
 * Every listed interface needs a matching import or a qualified name. Adding a screen means adding
 * its injector here so the extending component gains its inject method; removing one drops that
 * method, and code that still calls it stops compiling. Two interfaces declaring methods with the
 * same signature but different return types would stop this class compiling.
 */
public abstract class ViewModelComponentBase implements AddressSearchFragmentInjector, AddressPickerFragmentInjector, AddressMapFragmentInjector, CardDetailFragmentInjector, AddFavouriteAddressInjector, AddFavouriteConfirmInjector, ManageAddAddressInjector, ManageConfirmInjector, WalletFragmentInjector, RatingFragmentInjector, FeedbackFragmentInjector, BookingFormFragmentInjector, AccountFragmentInjector, EditNameFragmentInjector, EditEmailFragmentInjector, EditPhoneFragmentInjector, DeleteAccountFragmentInjector, VehicleListFragmentInjector, VehicleDetailFragmentInjector, DriverNotesFragmentInjector, ScheduleFragmentInjector, OnboardingEmailInjector, PhoneEntryFragmentInjector, CodeEntryFragmentInjector, TermsFragmentInjector, AddCardFlowInjector, EditCardFlowInjector, ManagePaymentMethodsAddCardInjector, ManagePaymentMethodsEditCardInjector, PaymentSelectionFragmentInjector, TripDetailFragmentInjector, MenuFragmentInjector, AboutFragmentInjector, LanguageFragmentInjector, PrivacyFragmentInjector, RideHistoryFragmentInjector, TrackingMapFragmentInjector, TrackingDetailsFragmentInjector, RideSummaryFragmentInjector, ViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
