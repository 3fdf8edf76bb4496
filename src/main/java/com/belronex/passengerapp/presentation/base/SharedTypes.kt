/*
 * Lets presentation code name base.BaseViewModel from this package.
 */
package com.belronex.passengerapp.presentation.base

typealias BaseViewModel = base.BaseViewModel
