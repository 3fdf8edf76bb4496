/*
 * Declares empty module classes that exist only to be passed along; StorageModule alone also
 * implements app.di2.StoreModule, so it can stand wherever that type is asked for.
 */
package modules

/**
 * The modules that PassengerAppBase hands to app.di.AppComponentImpl. The component is written by
 * hand and creates the program's objects itself, so these carry no members.
 */

class ApiModule
class AppModule
class AuthModule
class BookingModule
class ConfigModule
class DatabaseModule
class DispatchModule
class LocationModule
class MapModule
class NetworkModule
class NotificationModule
class PaymentModule
class PreferencesModule
class ProfileModule
class RepositoryModule
class RideModule
class SessionModule
class StorageModule : app.di2.StoreModule
class TrackingModule
class TranslationModule
class UseCaseModule
class ViewModelModule
