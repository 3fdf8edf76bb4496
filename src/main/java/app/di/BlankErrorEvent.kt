/*
 * A single shared dialog event that adds no fields of its own.
 */
package app.di

object BlankErrorEvent : DialogEvent()
