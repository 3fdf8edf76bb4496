/*
 * A marker interface; neither empty implementation declares any member.
 */
package app.service

/** The bound service that two providers create, each another implementation; nothing binds it. */
interface BoundService

class BoundServiceImpl : BoundService

class EditBoundServiceImpl : BoundService
