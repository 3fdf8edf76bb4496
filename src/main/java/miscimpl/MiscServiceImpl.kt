package miscimpl

import android.app.Application
import callbacks.MiscCallback
import misc.MiscService
import miscstorage.MiscStorage

/** The service that di.MiscModule builds; no screen uses it. */
class MiscServiceImpl(application: Application, callback: MiscCallback, storage: MiscStorage) : MiscService
