/*
 * Receives Firebase push messages and turns each one into a system notification; new push tokens
 * are handed to PushTokenHelper. For a message, parseExtras maps the data payload into a
 * GcmNotification, and loadImage tries to download a screen-scaled picture. The product id, type
 * and event start are saved in default SharedPreferences, and createPendingIntent and createIntent
 * build the tap targets. The notification uses a big-picture style when the image loaded and a
 * big-text style otherwise, may carry a reminder action, and is posted under id 1 on "channel-01".
 * The same keys ("id", "type", "eventstart", "notification_clicked") appear both in preferences
 * and as intent extras.
 */
package com.melvero.mca.go.notifications.services;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.login.activities.SplashActivity;
import com.melvero.mca.go.notifications.activities.NotificationActivity;
import com.melvero.mca.go.notifications.helpers.PushTokenHelper;
import com.melvero.mca.go.notifications.model.GcmNotification;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.utils.ImageUrlHelper;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import mx.movistar.go.R;

/**
 * Clase encargada de recibir notificaciones PUSH.
 */
public class NotificationService extends FirebaseMessagingService
{
	public static final String TAG = "NotificationService";

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);

		PushTokenHelper.handleNewToken(getApplicationContext(), token);
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Keys missing from the data map leave the constructor's -1 defaults in place.
		GcmNotification notificationInfo = parseExtras(remoteMessage.getData());
		// Null when there is no image key or the download or decoding fails; that null chooses the
		// text style below.
		Bitmap bitmapImage = loadImage(notificationInfo.image);
		Bitmap largeIconImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.notification_icon);

		long id = notificationInfo.productId;
		int type = notificationInfo.productType;
		long eventStart = notificationInfo.eventStart;

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if(sharedPreferences != null){
			SharedPreferences.Editor settingsEdit = sharedPreferences.edit();

			//Datos del click en notificación
			settingsEdit.putLong("id", id);
			settingsEdit.putInt("type", type);
			settingsEdit.putLong("eventstart", eventStart);
			// Stored as false here; the tap intent carries notification_clicked=true as an extra
			// instead.
			settingsEdit.putBoolean("notification_clicked", false);
			// Unique per receipt, e.g. "1700000000000_77_999" for type 77 and id 999.
			settingsEdit.putString("notification_id", System.currentTimeMillis() + "_" + type + "_" + id);
			// commit writes synchronously, so the values are saved before the notification can be
			// tapped.
			settingsEdit.commit();
		}

		// add_reminder false gives the GCM_NOTIFICATION action.
		PendingIntent pendingIntent = createPendingIntent(notificationInfo.productId, notificationInfo.productType, notificationInfo.eventStart, notificationInfo.url, notificationInfo.freeurl, false);

		// The builder and the Oreo channel created below must share this id, or the notification
		// would target a channel that does not exist.
		String notId = "channel-01";
		String notName = "Channel Name";

		// A null title falls back to the app name and a null description to an empty string.
		String contentTitle = notificationInfo.title == null ? getApplicationContext().getString(R.string.app_name)
				: notificationInfo.title;
		String contentText = notificationInfo.description == null ? ""
				: notificationInfo.description;

		// Construct the notification
		NotificationCompat.Builder notyBuilder = new NotificationCompat.Builder(this, notId)
				.setSmallIcon(R.drawable.notification_flat_icon)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.setContentTitle(contentTitle)
				.setContentText(contentText);

		if( bitmapImage != null)
		{
			NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
			// The expanded view takes title and description straight from the payload, not the
			// fallbacks computed above.
			bigPictureStyle.setBigContentTitle(notificationInfo.title);
			bigPictureStyle.setSummaryText(notificationInfo.description);
			
			if( bitmapImage != null)
			{
				bigPictureStyle.bigPicture(bitmapImage);
			}
			
			bigPictureStyle.bigLargeIcon(largeIconImage);
			notyBuilder.setStyle(bigPictureStyle);
			// The large icon is the downloaded picture here and the resource icon in the
			// text-style branch.
			notyBuilder.setLargeIcon(bitmapImage);
		}
		else
		{
			notyBuilder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(notificationInfo.title).bigText(notificationInfo.description));
			notyBuilder.setLargeIcon(largeIconImage);
		}

		//Acciones adicionales
		notyBuilder.addAction(R.drawable.ic_info_outline_white_24dp, getString(R.string.notifications_see_details), pendingIntent);

		// Añadir recordatorio
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// True when both calendar permissions are granted; otherwise the stored
		// "calendar_permissions" preference decides, which counts as true when it was never set.
		boolean calendarPerms = false;
		if(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED){
			calendarPerms = true;
		} else {
			calendarPerms = prefs.getBoolean("calendar_permissions", true);
		}
		// A reminder is offered for any live program, or for a live channel whose start is after
		// server time; a missing eventstart stays at -1 and fails that check.
		if(calendarPerms && (notificationInfo.productType == ProductType.LIVEPROGRAM.value() ||
				(notificationInfo.productType == ProductType.LIVECHANNEL.value() && notificationInfo.eventStart > GvpConfiguration.getServerTime())))
		{
			// Its action is GCM_NOTIFICATION_REMINDER; because PendingIntent matching compares
			// actions, it stays separate from the content intent even though both use request code
			// 0.
			PendingIntent reminderIntent = createPendingIntent(notificationInfo.productId, notificationInfo.productType, notificationInfo.eventStart, notificationInfo.url, notificationInfo.freeurl, true);
			notyBuilder.addAction(R.drawable.ic_alarm_add_white_24dp, getString(R.string.notifications_create_reminder), reminderIntent);
		}

		notyBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		notyBuilder.setCategory(NotificationCompat.CATEGORY_PROMO);

		//Construye
		Notification notification = notyBuilder.build();

		if (notification != null) {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			if (mNotificationManager != null) {

				//Crea canal si es Oreo
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// Creating a channel whose id already exists does not reset its importance, so
					// repeated calls are harmless.
					NotificationChannel mChannel = new NotificationChannel(
							notId, notName, NotificationManager.IMPORTANCE_HIGH);
					mNotificationManager.createNotificationChannel(mChannel);
				}

				// The fixed id 1 makes each new push replace the previous one still shown.
				mNotificationManager.notify(1, notification);
			}
		}

		// Tracked whether or not a notification manager was available.
		AnalyticsTracker.trackNotificationReceived(this.getApplicationContext(), notificationInfo);
	}

	private static GcmNotification parseExtras(Map<String, String> map)
	{
		GcmNotification notification = new GcmNotification();

		// El resto de datos enviados
		if(map.containsKey("title"))
		{
			notification.title = map.get("title");
		}
		if(map.containsKey("desc"))
		{
			notification.description = map.get("desc");
		}
		if(map.containsKey("img"))
		{
			notification.image = map.get("img");
		}
		if(map.containsKey("url"))
		{
			notification.url = map.get("url");
		}
		if(map.containsKey("id"))
		{
			try
			{
				String id = map.get("id");
				notification.productId = (id != null) ? Long.valueOf(id.trim()) : -1;
			}
			catch (NumberFormatException e)
			{
				// Valor no numérico: se mantiene el valor por defecto
			}
		}
		if(map.containsKey("type"))
		{
			try
			{
				String type = map.get("type");
				notification.productType = (type != null) ? Integer.valueOf(type.trim()) : CatalogItemType.UNKNOWN.value();
			}
			catch (NumberFormatException e)
			{
				// Valor no numérico: se mantiene el valor por defecto
			}
		}
		if(map.containsKey("eventstart"))
		{
			try
			{
				String eventStart = map.get("eventstart");
				notification.eventStart = (eventStart != null) ? Long.valueOf(eventStart.trim()) : GvpConfiguration.getServerTime();
			}
			catch (NumberFormatException e)
			{
				// Valor no numérico: se mantiene el valor por defecto
			}
		}
		if(map.containsKey("freeurl"))
		{
			notification.freeurl = map.get("freeurl");
		}

		return notification;
	}


	/**
	 * Descarga y carga la imagen
	 */
	@TargetApi(21)
	private Bitmap loadImage(final String imagen){
		Bitmap bitmap = null;

		if(imagen!= null)
		{
			try
			{
				//Intentar cargar optimizado
				String imageUrl;
				if(getApplicationContext()!=null)
				{
					int screenWidth = DeviceUtils.getScreenWidth(getApplicationContext());
					// Target width is 30% of the screen on tablets and 80% otherwise, e.g. 1080 px
					// becomes 864 on a phone.
					final int optimumW = DeviceUtils.isTablet(getApplicationContext())?(int)(screenWidth*0.3):(int)(screenWidth*0.8);

					imageUrl = ImageUrlHelper.getImageUrl(imagen, optimumW, 0);
				}
				else
				{
					imageUrl = imagen;
				}
				// An empty or null scaled URL falls back to the URL from the payload.
				if(imageUrl == null || imageUrl.isEmpty())
					imageUrl = imagen;

				// A malformed URL throws MalformedURLException, an IOException, so it ends in the
				// catch and yields null.
				InputStream input = (InputStream) FirebasePerfUrlConnection.getContent(new java.net.URL(imageUrl));
				// decodeStream returns null for data it cannot decode, which also leads to the
				// text style.
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
			}
			catch (IOException e)
			{
				// Sin imagen si falla la descarga
			}
		}

		return bitmap;

	}

	/**
	 * Create pending intent.
	 */
	private PendingIntent createPendingIntent(long id,
											  int type,
			long eventstart, String url, String freeurl, boolean add_reminder)
	{
		// Always targets NotificationActivity, although createIntent may return a URL, splash or
		// browser intent instead.
		Intent gcmIntent = createIntent(id, type, eventstart, url, freeurl, add_reminder,NotificationActivity.class);
		// FLAG_ONE_SHOT lets each PendingIntent fire only once; FLAG_UPDATE_CURRENT gives an untapped one the new notification's extras.
		return PendingIntent.getActivity(getApplicationContext(), 0, gcmIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

	}
	
	/**
	 * Create intent to retrieve in UI.
	 */
	private Intent createIntent(long id, int type,
								long eventstart, String url, String freeurl, boolean add_reminder, Class<?> clazz)
	{
		// Returns one of four results: a free URL intent for type -1, an ACTION_VIEW intent for an
		// unlisted type with a URL, SplashActivity when there is no session or it has expired, and
		// the given class otherwise.
		Intent gcmIntent = null;
		//Si es un vídeo free
		if(type == -1 && freeurl!= null  && !freeurl.isEmpty())
		{
			// Returned directly, so this intent gets no action, flags or extras from the code
			// below.
			return DeviceUtils.createUrlIntent(freeurl, getApplicationContext());
		}
		else
		{
			// Checks if session expired
			GvpSession session = GVPClient.getSession();
			
			// If session is available and not expired, begin app
			if (session != null && !session.accessToken.isExpired())
			{
				// Create the intent
				switch(ProductType.fromInt(type))
				{
					// Order of cases is irrelevant; any type not listed below, including unknown
					// ones, lands here.
					default:
						//Si hay una url valida
						if(url != null && !url.isEmpty())
						{
							// Like a free URL, it opens as it is: the action below is NotificationActivity's.
							return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						}
						else
						{
							gcmIntent = new Intent(getApplicationContext(), clazz);
						}
					
						break;
				case LIVECHANNEL:
				case LIVEPROGRAM:
				case MOVIE:
				case SERIE:
				case SEASON:
					gcmIntent = new Intent(getApplicationContext(), clazz);
					break;
				}
			}
			else
			{
				// Without a valid session, the tap goes through the splash screen instead of the
				// content screen.
				gcmIntent = new Intent(getApplicationContext(), SplashActivity.class);
			}
		}
		// The action tells the receiving activity whether to add a reminder or just open the
		// content.
		if(add_reminder)
		{
			gcmIntent.setAction("GCM_NOTIFICATION_REMINDER");
		}
		else
		{
			gcmIntent.setAction("GCM_NOTIFICATION");
		}
		// If the target is already on top, it receives the intent in onNewIntent instead of a new
		// instance being created.
		gcmIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		gcmIntent.putExtra("notification_clicked", true);
		gcmIntent.putExtra("id", id);
		gcmIntent.putExtra("type", type);
		gcmIntent.putExtra("eventstart", eventstart);
		return gcmIntent;
	}
}
