/*
 * Abstract component supertype with no members of its own. It joins one injector interface per
 * activity screen with the activity-level view-model factory entry point and Hilt's
 * GeneratedComponent marker, so whatever extends it must supply every inject method those
 * interfaces declare.
 */
package app.di;

import booking.BookingActivityInjector;

import dagger.hilt.internal.GeneratedComponent;

import history.HistoryActivityInjector;

import home.HomeActivityInjector;

import login.LoginActivityInjector;
import login.VerificationActivityInjector;

import profile.ProfileActivityInjector;

import promotions.PromotionsActivityInjector;

import receipts.ReceiptsActivityInjector;

import settings.SettingsActivityInjector;

import splash.SplashActivityInjector;

import support.SupportActivityInjector;

import tracking.TrackingActivityInjector;

import viewmodels.ViewModelFactories;

import web.WebActivityInjector;
import web.WebFormActivityInjector;
import web.WebPaymentActivityInjector;

/**
 * Adding or removing an activity means editing this list and its imports; dropping an injector
 * removes that activity's inject method from the component, and callers of it stop compiling.
 */
public abstract class AppComponentBase implements SplashActivityInjector, HomeActivityInjector, LoginActivityInjector, VerificationActivityInjector, BookingActivityInjector, HistoryActivityInjector, ProfileActivityInjector, SettingsActivityInjector, WebActivityInjector, WebFormActivityInjector, WebPaymentActivityInjector, SupportActivityInjector, PromotionsActivityInjector, ReceiptsActivityInjector, TrackingActivityInjector, ViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.f_2.a_2, GeneratedComponent {
}
