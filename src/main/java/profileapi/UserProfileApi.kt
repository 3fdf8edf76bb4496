package profileapi

import user.data.UserDataSource

/** The user's profile at the backend (user.data.RemoteUserDataSource). */
interface UserProfileApi : UserDataSource
