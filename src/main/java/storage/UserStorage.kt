package storage

import user.data.UserDataSource

/** The user's account kept on the device (user.data.InMemoryUserDataSource). */
interface UserStorage : UserDataSource
