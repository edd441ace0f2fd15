/*
 * Rebuilds the adapter's live buttons from the AdvancedTV check started for an airing program,
 * keeping the recordable flag captured when the check began.
 */
package com.melvero.mca.go.detail.buttons;

import com.melvero.mca.go.detail.service.advancedtv.callback.AdvancedTvCallback;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class OnNowServiceCallback implements AdvancedTvCallback {

	final LiveSchedule schedule;
	final boolean autoRecord;
	final DetailButtonAdapter adapter;

	OnNowServiceCallback(DetailButtonAdapter adapter, LiveSchedule schedule, boolean autoRecord) {
		this.adapter = adapter;
		this.schedule = schedule;
		this.autoRecord = autoRecord;
	}
	
	@Override
	public final void onAdvancedServiceFailed() {
		// A failed check is treated like a disabled service, so no Restart button is added.
		adapter.setLiveButtons(schedule, autoRecord, false);	
	}

	@Override
	public final void onAdvancedServiceResult(boolean isServiceEnabled) {
		// Restart is added only when the service is enabled and no cast device is connected.
		adapter.setLiveButtons(schedule, autoRecord, isServiceEnabled);
	}

}
