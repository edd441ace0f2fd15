package com.melvero.mca.go.catchup.data.cache;

import android.util.Log;

import com.melvero.mca.go.common.utils.ListUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.CacheableRequest;
import com.melvero.mca.gvpclient.requests.Callback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedule request callback is a callback method to get schedule details and call schedule details callback method
 */
final class ScheduleRequestCallback extends Callback {

    /**
     * CatchupCache instance
     */
    final CatchupCache cache;
    /**
     * ItaasChannel catchup instance
     */
    final ItaasChannel channel;
    /**
     * CacheableRequest instance
     */
    final CacheableRequest request;

    /**
     * Callback method constructor
     *
     * @param cache   of each catchup channel
     * @param channel of catchup channels
     * @param request that loaded the channel schedules
     */
    ScheduleRequestCallback(CatchupCache cache, ItaasChannel channel, CacheableRequest request) {
        this.cache = cache;
        this.channel = channel;
        // Kept so the details request reuses this request's configuration.
        this.request = request;
    }

    /**
     * Success callback method
     */
    @Override
    public final void onSuccess(Object result) {
        // The cast throws if the result is another type, while null passes and is handled below.
        GVPPaginatedList listItems = (GVPPaginatedList) result;
        if (listItems != null) {
            // If ListUtils.isListOf rejects the list, the channel is reported as a success with
            // null schedules, not as a failure.
            if (ListUtils.isListOf(listItems.list, ItaasSchedule.class)) {
                List<Object> scheduleIds = new ArrayList<>();
                for (Object item : listItems.list) {
                    ItaasSchedule schedule = (ItaasSchedule) item;
                    // Only pids are collected here, and details come from one ScheduleListRequest.
                    // For example, three schedules give three pids and one request.
                    scheduleIds.add(schedule.pid);
                }

                // Fetch the specific details about each schedule
                cache.fetchSchedules(channel, request.getConfiguration(), scheduleIds);
            } else {
                cache.notifySuccess(channel, null);
            }
        } else {
            cache.notifySuccess(channel, null);
        }
    }

    /**
     * Schedule request failure callback error method
     *
     * @param exception of ApiException
     */
    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        // Caches an empty list for the channel and calls onSchedulesFailed on the listener, if one
        // is still held.
        Log.d(CatchupCache.TAG, "[downloadChannelCatalogItems.onGvpRequestFailure]: channel[" + channel.title + "-" + channel.id + "] Exception: " + exception.getMessage());
        // Notify failure
        cache.notifyFailure(channel);
    }
}
