/*
 * Passes the result of a schedule-details request to the CatchupCache, along with the channel it
 * was made for. A list result goes to notifySuccess. An ApiException goes to notifyFailure with
 * only the channel, so the exception itself is never passed on.
 */
package com.melvero.mca.go.catchup.data.cache;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.requests.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

/**
 * Hands the details of a channel's schedules to the cache.
 */
final class ScheduleDetailsCallback extends Callback<List<ItaasSchedule>> {

    final CatchupCache cache;
    final ItaasChannel channel;

    ScheduleDetailsCallback(CatchupCache cache, ItaasChannel channel) {
        this.cache = cache;
        this.channel = channel;
    }

    @Override
    public void onSuccess(List<ItaasSchedule> result) {
        cache.notifySuccess(channel, result);
    }

    @Override
    public void onGvpRequestFailure(ApiException exception) {
        cache.notifyFailure(channel);
    }
}
