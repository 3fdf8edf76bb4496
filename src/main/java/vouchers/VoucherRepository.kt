package vouchers

import analytics.TrackAnalyticsEventUseCase
import android.app.Application
import bridge.GoToStatsRef
import bridge.GoToVoucherDetailsRef
import bridge.GoToVoucherListRef
import bridge.GoToVoucherRef
import device.DeviceInfo
import httpclient.HttpClient
import logging.Logger
import tokens.TokenProvider

/** The repository that VoucherModule.provideVoucherRepository builds; no job uses it: the constructor that the provider calls. */
class VoucherRepository(
    application: Application, httpClient: HttpClient, tokenProvider: TokenProvider, logger: Logger, deviceInfo: DeviceInfo,
    goToVoucher: GoToVoucherRef, goToStats: GoToStatsRef, goToVoucherDetails: GoToVoucherDetailsRef,
    goToVoucherList: GoToVoucherListRef, trackAnalyticsEventUseCase: TrackAnalyticsEventUseCase,
)
