/*
 * Maps each ride tracking state to the subtitle text of the ride screen, read from string
 * resources through the view model.
 */
package app.tormetor;

import androidx.arch.core.util.Function;

import kotlin.jvm.internal.Intrinsics;

import com.belronex.klmtaxis.R;

import viewmodel.ContextTextResolver;

import formatting.MinutesFormatter;

import rides.RideStateChecker;

import ride.RideTrackingState;

public final class RideSubtitleMapper implements Function {
    public final ElnoViaViewModel viewModel;

    public RideSubtitleMapper(ElnoViaViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object value) {
        String subtitle;
        ElnoViaViewModel viewModel = this.viewModel;
        RideTrackingState rideState = (RideTrackingState) value;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullExpressionValue(rideState, "it");
        // Cancelled is checked before driver-found, so a state matching both shows the cancelled
        // text.
        if (RideStateChecker.isCancelled(rideState)) {
            subtitle = ContextTextResolver.getString(viewModel, R.string.elnoVia_screen_subtitle_cancelled);
        } else if (RideStateChecker.isDriverFound(rideState)) {
            subtitle = ContextTextResolver.getString(viewModel, R.string.elnoVia_screen_subtitle_driverFound);
        } else {
            // intValue truncates, so a wait of 30.9 takes the short-wait text, while 90 becomes 90
            // / 60.0 = 1.5 before MinutesFormatter.round.
            Number waitingTime = rideState.waitingTime;
            // Waits of up to 30 use the short-wait text; longer ones are divided by 60 and rounded.
            String searchSubtitle = waitingTime == null ? null : ContextTextResolver.getFormattedString(viewModel, R.string.elnoVia_screen_subtitle_searchDriver, waitingTime.intValue() <= 30 ? ContextTextResolver.getString(viewModel, R.string.elnoVia_screen_waiting_time_low_input) : ContextTextResolver.getFormattedString(viewModel, R.string.elnoVia_screen_waiting_time_normal_input, String.valueOf(MinutesFormatter.round(waitingTime.intValue() / 60.0))));
            // Reached when waitingTime is null, or if the formatter returns null; the fallback
            // string is used instead.
            if (searchSubtitle == null) {
                subtitle = ContextTextResolver.getString(viewModel, R.string.elnoVia_screen_subtitle_searchDriver_fallback);
            } else {
                subtitle = searchSubtitle;
            }
        }
        return subtitle;
    }
}
