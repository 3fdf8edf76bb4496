package app.user

/** The user's account, where it is kept (user.data.UserDataSource); the pre-booking details take it and use none of it. */
interface UserRepository
