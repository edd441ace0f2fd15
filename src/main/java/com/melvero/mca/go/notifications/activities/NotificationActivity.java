/*
 * onCreate fills the three fields and then takes one of two paths. The reminder path checks
 * permissions, then runs addReminder, requestSchedule and onReminderSchedule, and ends in finish.
 * The content path is showContent, which opens a VOD detail or, after requestSchedule, the live
 * detail. requestSchedule serves both paths: a live program is fetched by its id, and any other
 * type is treated as a channel whose program at eventStart is looked up. Every later step reads
 * the fields set in onCreate.
 */
package com.melvero.mca.go.notifications.activities;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.common.utils.CalendarPermissions;
import com.melvero.mca.go.detail.LiveDetailFragment;
import com.melvero.mca.go.navigation.DetailNavigator;
import com.melvero.mca.go.notifications.calendar.CalendarEventHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.request.epg.ScheduleRequest;
import com.melvero.mca.gvpclient.request.epg.SchedulesRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.Collections;
import java.util.List;

/**
 * Opened from a push notification with a valid session: shows the content the notification names,
 * or, from its "create reminder" action, adds the live program to the calendar. The notification's
 * id, type and event start come as extras, else from the default preferences where the service
 * kept them (the splash continues here after sign-in).
 */
public class NotificationActivity extends BaseActivity {

    long id;
    int type;
    long eventStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Each extra falls back to its stored value, and -1 marks a value found in neither place;
        // for example, no id extra and no stored id gives id == -1.
        id = getIntent().getLongExtra("id", preferences.getLong("id", -1));
        type = getIntent().getIntExtra("type", preferences.getInt("type", -1));
        eventStart = getIntent().getLongExtra("eventstart", preferences.getLong("eventstart", -1));
        // The reminder path runs on every create, including a recreated one. The content path runs
        // only on the first create, because the detail fragment already shown is restored with the
        // activity.
        if ("GCM_NOTIFICATION_REMINDER".equals(getIntent().getAction())) {
            if (CalendarPermissions.hasReadCalendarPermission(this) && CalendarPermissions.hasWriteCalendarPermission(this)) {
                addReminder();
            } else {
                // The user's answer arrives in onRequestPermissionsResult, which goes on to
                // addReminder.
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
            }
        } else if (savedInstanceState == null) {
            showContent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The calendar is written only if both were granted.
        addReminder();
    }

    void showContent() {
        // Types outside the listed cases open nothing and leave the activity as it is.
        switch (ProductType.fromInt(type)) {
            case MOVIE:
            case SERIE:
            case SEASON:
                // Only the id is set, so the detail is looked up by id, and DetailNavigator gives
                // it an empty breadcrumb title because title is null.
                ItaasVodCatalogItem item = new ItaasVodCatalogItem();
                item.id = id;
                DetailNavigator.openDetail(this, item);
                break;
            case LIVECHANNEL:
            case LIVEPROGRAM:
                requestSchedule(new Callback<LiveSchedule>() {
                    @Override
                    public void onSuccess(LiveSchedule schedule) {
                        showLiveDetail(schedule);
                    }

                    // A failed request shows nothing and keeps the activity open.
                    @Override
                    public void onFailure(ApiException e) {
                    }
                });
                break;
            default:
                break;
        }
    }

    /** The program's live detail, as a click on it in the TV guide opens it. */
    void showLiveDetail(LiveSchedule schedule) {
        if (schedule == null) {
            return;
        }
        String name = Destination.LIVE_DETAIL.name();
        // A live program's schedule carries its channel; for a live channel, the notification id
        // is already the channel id.
        long channelId = type == ProductType.LIVEPROGRAM.value() ? schedule.channelId : id;
        replaceContent(LiveDetailFragment.newInstance(schedule.id, channelId), Destination.LIVE_DETAIL.getCode(),
                getContentTransition(), name).addToBackStack(name).setBreadCrumbTitle(schedule.name).commit();
    }

    /** Adds the live program to the calendar. */
    void addReminder() {
        requestSchedule(new Callback<LiveSchedule>() {
            @Override
            public void onSuccess(LiveSchedule schedule) {
                onReminderSchedule(schedule);
            }

            @Override
            public void onFailure(ApiException e) {
                // If the schedule can't be fetched, the activity closes without adding a reminder.
                finish();
            }
        });
    }

    /** Asks for the live program (a live channel's: the one at the event's start). */
    void requestSchedule(final Callback<LiveSchedule> callback) {
        // ALWAYS_EXPIRED on both requests bypasses the cache, so the schedule is fetched fresh.
        if (type == ProductType.LIVEPROGRAM.value()) {
            GVPClient.execute(new ScheduleRequest(GVPClient.getSession(), id), callback, DurationInMillis.ALWAYS_EXPIRED);
        } else {
            // Asks for the notification's channel over the narrowest window, eventStart to
            // eventStart + 1, so only the program on air at that moment can come back.
            GVPClient.execute(new SchedulesRequest(GVPClient.getSession(), Collections.singletonList(id), 1, eventStart, eventStart + 1), new Callback<List<LiveChannel>>() {
                @Override
                public void onSuccess(List<LiveChannel> channels) {
                    // An empty reply, or a channel with no programs, reaches the callback as null;
                    // showLiveDetail then returns and onReminderSchedule just finishes.
                    callback.onSuccess(channels.isEmpty() || channels.get(0).programs.isEmpty() ? null : channels.get(0).programs.get(0));
                }

                @Override
                public void onFailure(ApiException e) {
                    callback.onFailure(e);
                }
            }, DurationInMillis.ALWAYS_EXPIRED);
        }
    }

    void onReminderSchedule(LiveSchedule schedule) {
        if (schedule != null) {
            CalendarEventHelper.addEventToCalendar(getApplicationContext(), schedule);
        }
        // finish runs whether or not a program was found, so a successful request always ends the
        // activity.
        finish();
    }
}
