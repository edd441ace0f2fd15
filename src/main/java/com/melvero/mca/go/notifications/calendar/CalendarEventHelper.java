/*
 * Adds a live schedule entry to the device calendar through the CalendarContract provider, and
 * does nothing unless both read and write calendar permissions are held. It scans every calendar
 * for the primary one and inserts the event there. It then inserts a 15-minute alert reminder tied
 * to the id parsed from the returned event URI.
 */
package com.melvero.mca.go.notifications.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.melvero.mca.go.common.utils.CalendarPermissions;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import java.util.TimeZone;

import mx.movistar.go.R;

/**
 * Clase utilidad para tratar con el calendario del terminal.
 */
public class CalendarEventHelper
{
	private static String TAG = CalendarEventHelper.class.getSimpleName();
	
	/**
	 * Column order matters: the loop below reads _ID at index 0 and IS_PRIMARY at index 2.
	 */
	private static final String[] CALENDAR_PROJECTION = new String[] {
			CalendarContract.Calendars._ID,
			CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
			CalendarContract.Calendars.IS_PRIMARY
	};

	/**
	 * Añade el evento al calendario
	 */
	public static void addEventToCalendar(Context cContext, LiveSchedule schedule)
	{
		String locationName = cContext.getString(R.string.app_name);
		long startMillis = schedule.startTime;
		long endMillis = schedule.endTime;
		String title = schedule.name;
		String description = schedule.shortDescription;

		//Permisos de lectura y escritura de calendario
		if(CalendarPermissions.hasReadCalendarPermission(cContext) && CalendarPermissions.hasWriteCalendarPermission(cContext))
		{
			ContentResolver cr = cContext.getContentResolver();

			Cursor primaryCalendarCursor = cr.query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_PROJECTION, "",
					new String[]{}, "");

			int calendarId;

			// moveToFirst is false for an empty result, so a null cursor and a cursor with no
			// calendars both fall through to calendar id 1.
			if (primaryCalendarCursor != null && primaryCalendarCursor.moveToFirst()) {
				String primaryId;
				long calID;

				// Se usa el calendario principal o, si no lo hay, el último recorrido
				do {
					calID = primaryCalendarCursor.getLong(0);
					primaryId = primaryCalendarCursor.getString(2);

					// IS_PRIMARY is read as text; on the row holding "1" the loop stops with calID
					// set to that calendar, otherwise it ends with the last row's id.
					if ("1".equals(primaryId)) {
						break;
					}

				} while (primaryCalendarCursor.moveToNext());

				primaryCalendarCursor.close();
				calendarId = (int) calID;
			} else {
				if (primaryCalendarCursor != null) {
					primaryCalendarCursor.close();
				}
				calendarId = 1;
			}

			ContentValues values = new ContentValues();
			values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
			values.put(CalendarContract.Events.TITLE, title);
			values.put(CalendarContract.Events.DESCRIPTION, description);
			values.put(CalendarContract.Events.EVENT_LOCATION, locationName);
			// DTSTART and DTEND are epoch milliseconds, so the schedule values are multiplied by
			// 1000, e.g. 1,700,000,000 becomes 1,700,000,000,000.
			values.put(CalendarContract.Events.DTSTART, startMillis * 1000);
			values.put(CalendarContract.Events.DTEND, endMillis * 1000);
			values.put(CalendarContract.Events.ALL_DAY, 0);
			values.put(CalendarContract.Events.HAS_ALARM, 1);
			String timeZone = TimeZone.getDefault().getID();
			// The event is stored with the device's default zone ID as read at insert time.
			values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone);
			Uri uri = CalendarContract.Events.CONTENT_URI;

			Uri event = cr.insert(uri, values);
			// A refused insert (e.g. no calendar with the fallback id) adds no reminder.
			if (event == null) {
				return;
			}

			// Guardamos el id del evento
			long id = Long.parseLong(event.getLastPathSegment());

			ContentValues reminders = new ContentValues();
			// Le añadimos un recordatorio unos minutos antes
			reminders.put(CalendarContract.Reminders.MINUTES, "15");
			// The reminder is linked to the new event by the id taken from the last segment of its
			// URI, and fires as an alert 15 minutes before DTSTART.
			reminders.put(CalendarContract.Reminders.EVENT_ID, id);
			reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

			cr.insert(CalendarContract.Reminders.CONTENT_URI, reminders);
		}
	}
}
