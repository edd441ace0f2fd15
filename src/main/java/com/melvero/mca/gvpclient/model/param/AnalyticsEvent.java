/*
 * Describes one analytics event ready for JSON serialization, along with the key names and fixed
 * values that callers put in its data. The Google client `@Key` annotations publish only the event
 * name, the timestamp and the map payload, under "Event", "Timestamp" and "Data". Each constructor
 * fills either the map payload or a plain string payload, never both. The constructors without a
 * timestamp take it from `GvpConfiguration.getServerTimeMillis()` and then delegate to the
 * matching constructor that takes a timestamp.
 */
package com.melvero.mca.gvpclient.model.param;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.type.EventCollection;

import java.util.WeakHashMap;

public class AnalyticsEvent {

	/**
	 * Key names for the data map are upper-case words with no separators, so a constant's Java
	 * name usually differs from its value only by underscores; `APPS_FLYER_ID` is the one value
	 * that keeps them.
	 */
	public	static final String ACCESS_TYPE 					= "ACCESSTYPE";
	public	static final String ACCESS_TYPE_NORMAL 				= "NORMAL";
	public	static final String ACCESS_TYPE_NOTIFICATION 		= "NOTIFICATION";
	public	static final String CATCHUP_CHANNEL_NAME			= "CATCHUPCHANNELNAME";
	public	static final String CATCHUP_CHANNEL_ID			    = "CATCHUPCHANNELID";
	public	static final String ROOT_CATCHUP_NAME 				= "ROOTCATCHUPNAME";
	public	static final String ROOT_CATCHUP_ID 				= "ROOTCATCHUPID";
	public	static final String AUTOPLAY 						= "AUTOPLAY";
	public	static final String CATALOG_ITEM_ID 				= "CATALOGITEMID";
	public	static final String CATALOG_ITEM_TYPE 				= "CATALOGITEMTYPE";
	public	static final String CATALOG_ITEM_POSITION			= "CATALOGITEMPOSITION";
	public	static final String CHANNEL_ID 						= "CHANNELID";
	public	static final String CHANNEL_IDS 					= "CHANNELIDS";
	public	static final String CHANNEL_NAME 					= "CHANNELNAME";
	public	static final String CHANNEL_CALL_LETTER 			= "CHANNELCALLLETTER";
	public	static final String CHANNEL_VOD_ID 					= "CHANNELVODID";
	public	static final String CHANNEL_VOD_NAME 				= "CHANNELVODNAME";
	public	static final String CLIENT_VERSION 					= "CLIENTVERSION";
	public	static final String CODE 							= "CODE";
	public	static final String CONTENT_ID 						= "CONTENTID";
	public	static final String CONTENT_MESSAGE 				= "CONTENTMESSAGE";
	public	static final String CONTENT_NAME 					= "CONTENTNAME";
	public	static final String CONTENT_PRODUCT_TYPE 			= "CONTENTPRODUCTTYPE";
	public	static final String CONTENT_TYPE 					= "CONTENTTYPE";
	/**
	 * The key sent is "URL", not "CONTENTURL", so callers must use this constant rather than
	 * rebuild the key from its name.
	 */
	public	static final String CONTENT_URL 					= "URL";
	public	static final String DEVICE_ID 						= "DEVICEID";
	public	static final String DEVICE_MANUFACTURER 			= "DEVICEMANUFACTURER";
	public	static final String DEVICE_MODEL 					= "DEVICEMODEL";
	public	static final String DEVICE_OPERATING_SYSTEM 		= "DEVICEOPERATINGSYSTEM";
	public	static final String DEVICE_TYPE 					= "DEVICETYPE";
	public	static final String ERROR_CODE 						= "ERRORCODE";
	public	static final String ERROR_MESSAGE 					= "ERRORMESSAGE";
	public	static final String EVENT_TYPE 						= "EVENTTYPE";
	public	static final String GENRE_ID 						= "GENREID";
	public	static final String GENRE_NAME 						= "GENRENAME";
	public	static final String GENRE_POSITION 					= "GENREPOSITION";
	public	static final String INSTANT_PLAYBACK 				= "INSTANTPLAYBACK";
	public  static final String IP_ADDRESS 						= "IPADDRESS";
	public	static final String LIVE_STREAM_ID 					= "LIVESTREAMID";
	public	static final String LIVE_STREAM_QUALITY_NAME 		= "LIVESTREAMQUALITYNAME";
	public	static final String MEDIA_ID 						= "MEDIAID";
	public	static final String NETWORK_TYPE 					= "NETWORKTYPE";
	/**
	 * Values for the `NETWORK_TYPE` key; along with the access-type pair above, they show that a
	 * map value can itself be a fixed constant.
	 */
	public	static final String NETWORK_TYPE_MOBILE 			= "MOBILE";
	public	static final String NETWORK_TYPE_NONE 				= "NONE";
	public	static final String NETWORK_TYPE_WIFI 				= "WIFI";
	public	static final String NONCE 							= "NONCE";
	public	static final String PLAY_SESSION_ID 				= "PLAYSESSIONID";
	public	static final String PRICEMODEL_ID 					= "PRICEMODELID";
	public	static final String PROGRAM_ID 						= "PROGRAMID";
	public	static final String PROGRAM_NAME 					= "PROGRAMNAME";
	public	static final String PROGRAM_POSITION 				= "PROGRAMPOSITION";
	public	static final String SCROLL_POSITION 				= "SCROLLPOSITION";
	public	static final String SCREEN_RESOLUTION 				= "SCREENRESOLUTION";
	public	static final String SECTION 						= "SECTION";
	public	static final String SERIE_ID 						= "SERIESID";
	public	static final String SUBTITLE_ID 					= "SUBTITLEID";
	public	static final String TIMESTAMP		 				= "TIMESTAMP";
	public	static final String WEEKDAY 						= "WEEKDAY";
	public	static final String VALUE 							= "VALUE";
	/**
	 * Switch values stored under a key such as `AUTOPLAY` or `VALUE`, sent as upper-case "ON" and
	 * "OFF".
	 */
	public	static final String VALUE_ON 						= "ON";
	public	static final String VALUE_OFF 						= "OFF";
	public	static final String CATEGORYID						= "CATEGORYID";
	public	static final String CATEGORY_NAME					= "CATEGORYNAME";						
	public	static final String THEMATIC_AREA_ID				= "THEMATICAREAID";
	public	static final String THEMATIC_AREA_NAME				= "THEMATICAREANAME";
	public  static final String DISTRIBUTOR_ID					= "DISTRIBUTORID";
	public  static final String ISO								= "ISO";
	public  static final String HELP_TYPE 						= "HELPTYPE";
	/**
	 * Unlike most values here, the help-type and swipe-direction values are lower case, so they
	 * must be sent exactly as written.
	 */
	public  static final String HELP_TYPE_HISTORY 				= "history";
	public  static final String HELP_TYPE_SUGGESTION 			= "suggestion";
	public  static final String SEARCH_NAME 					= "SEARCHNAME";
	public  static final String SEARCH_POSITION 				= "SEARCHPOSITION";
	public  static final String GENRE_SELECTED 					= "GENRESELECTED";
	public  static final String UXREFERENCE 					= "UXREFERENCE";
	public  static final String CONTENT_POSITION			 	= "CONTENTPOSITION";
	public  static final String SWIPE_DIRECTION     			= "SWIPEDIRECTION";
	public  static final String SWIPE_DIRECTION_LEFT     		= "left";
	public  static final String SWIPE_DIRECTION_RIGTH   		= "right";
	public  static final String SWIPE_POSITION        			= "SWIPEPOSITION";
	public  static final String ISSTREAMING                     = "ISSTREAMING";
	public  static final String APPS_FLYER_ID					= "APPS_FLYER_ID";
	public  static final String TRACKID						    = "TRACKID";
	public  static final String CONTENTIDS   			    	= "CONTENTIDS";

	public  static final String PLAYBACK_SESSION_TIME    	    = "PLAYBACKSESSIONTIME";
	public  static final String SORT_TYPE_SELECTED    	    = "SORTTYPESELECTED";

	/**
	 * Values naming lists of the user's own content, sent as data values rather than as keys.
	 */
	public  static final String MY_TV_AVAILABLERECORDINGS_VALUE    	    	= "AVAILABLERECORDINGS";
	public  static final String MY_TV_FOLLOW_VALUE    	    				= "FOLLOW";
	public  static final String MY_TV_RENTAL_VALUE    	    				= "RENTAL";
	public  static final String MY_TV_SCHEDULEDRECORDINGS_VALUE    	    	= "SCHEDULEDRECORDINGS";
	public  static final String MY_TV_WATCHED_VALUE    	    				= "WATCHED";
	public  static final String MY_TV_WISHLIST_VALUE    	    			= "WISHLIST";


	/**
	 * Serialized as "Event"; always a copy of `collection.value()`, so it must be changed together
	 * with `collection`.
	 */
	@Key ("Event")
	public String event;
	/**
	 * Serialized as "Timestamp"; either passed in or read from
	 * `GvpConfiguration.getServerTimeMillis()` when the object is built.
	 */
	@Key ("Timestamp")
	public long timestamp;
	/**
	 * The only payload serialized, as "Data", and it is null when a string constructor was used;
	 * as in any `WeakHashMap`, an entry can be dropped once its key is no longer strongly
	 * referenced elsewhere.
	 */
	@Key ("Data")
	public WeakHashMap <String, String> dataObj;
	public String dataStr;
	public EventCollection collection;

	/**
	 * Stamps the event with the server-adjusted clock at build time, then delegates; a null
	 * `collection` fails in the delegate when `value()` is called.
	 */
	public AnalyticsEvent  (EventCollection collection, String data)
	{
		this (collection, GvpConfiguration.getServerTimeMillis(), data);
	}

	/**
	 * Sets the string payload and leaves `dataObj` null, so only "Event" and "Timestamp" carry
	 * values when serialized.
	 */
	public AnalyticsEvent  (EventCollection collection, long timestamp, String dataStr)
	{
		this.collection = collection;
		this.event = collection.value();
		this.timestamp = timestamp;
		this.dataStr = dataStr;
	}

	/**
	 * Map counterpart of the string constructor above: same clock source, then delegation.
	 */
	public AnalyticsEvent  (EventCollection collection, WeakHashMap <String, String> data)
	{
		this (collection, GvpConfiguration.getServerTimeMillis(), data);
	}

	/**
	 * Stores the caller's map reference as given, so changes the caller makes to the map later
	 * show up in this event.
	 */
	public AnalyticsEvent  (EventCollection collection, long timestamp, WeakHashMap <String, String> dataObj)
	{
		this.collection = collection;
		this.event = collection.value();
		this.timestamp = timestamp;
		this.dataObj = dataObj;
	}
}
