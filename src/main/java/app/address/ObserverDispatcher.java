package app.address;

import androidx.lifecycle.Observer;

import com.belronex.booking.presentation.elnovia.presentation.pending.PendingElnoViaFragment;

import events.Resource;
import app.offer.OfferViewModelImpl;

/**
 * Observer that forwards changes to one of several owners, selected by kind.
 */
public final class ObserverDispatcher implements Observer {

	public final int kind;

	public final Object owner;

	public ObserverDispatcher(Object owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onChanged(Object value) {
		// Kind 0 expects an AddressListFragment owner with Resource values. Kind 1 expects
		// OfferViewModelImpl with Boolean. Any other kind expects PendingElnoViaFragment with
		// RideTrackingState. A mismatch throws ClassCastException.
		switch (kind) {
			case 0 -> {
				AddressListFragment fragment = (AddressListFragment) this.owner;
				Resource response = (Resource) value;
				// The list refreshes only when the resource carries data.
				if (response.getData() != null) {
					fragment.getViewModel().refresh();
				}
			}
			case 1 -> {
				OfferViewModelImpl viewModel = (OfferViewModelImpl) this.owner;
				viewModel.updateCouponItems();
			}
			default -> {
				PendingElnoViaFragment fragment = (PendingElnoViaFragment) this.owner;
				// Every state change refreshes the ride first, then the driver.
				fragment.getElnoViaViewModel().refreshRide();
				fragment.getElnoViaViewModel().refreshDriver();
			}
		}
	}

}
