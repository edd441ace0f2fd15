package com.melvero.mca.go.catchup.data.cache.listeners;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import java.util.List;

/**
 * Told when the schedules of a catchup channel are loaded, or could not be.
 */
public interface CatchupCacheListener {
    void onSchedulesLoaded(ItaasChannel channel, List<ItaasSchedule> schedules);

    void onSchedulesFailed(ItaasChannel channel);
}
