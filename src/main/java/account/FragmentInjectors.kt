/*
 * Declares member-less marker types, one per account screen, that the injection component names.
 */
package account

/** Fragment-level injectors of app.di.ViewModelComponentBase; the program has no such screens, so nothing is injected. */

interface AccountFragmentInjector
interface DeleteAccountFragmentInjector
interface EditEmailFragmentInjector
interface EditNameFragmentInjector
interface EditPhoneFragmentInjector
