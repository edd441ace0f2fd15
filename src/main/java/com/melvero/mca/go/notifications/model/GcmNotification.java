package com.melvero.mca.go.notifications.model;

import com.google.api.client.util.Key;

/**
 * Modelo para la notificación. Recibe en el mensaje:
 * {
 * 		"title": "la promo descomunal por la noche",
 * 		"desc": "este es el texto de la promo",
 * 		"img": "http://images.example/promo.png",
 * 		"id": "999",
 * 		"type":"77",
 * 		"url":"http://www.google.es",
 * 		"eventstart":"<fecha de inicio del evento>"
 * 		"freeurl":"<url alternativa del contenido>"
 * }
 */
public final class GcmNotification
{
	
	/**
	 * These key names apply when the class is parsed as JSON. NotificationService fills it from
	 * the push data map with its own keys, such as "desc" and "img".
	 */
	@Key("title")
	public String title;
	
	@Key("description")
	public String description;
	
	@Key("image")
	public String image;
	
	@Key("id")
	public long productId;
	
	@Key("type")
	public int productType;
	
	@Key("url")
	public String url;
	
	@Key("eventstart")
	public long eventStart;
	
	@Key("freeurl")
	public String freeurl;
	
	public GcmNotification()
	{
		// -1 marks a numeric field missing from the message. A type of -1 with a non-empty freeurl
		// makes the notification open that link directly.
		productId = -1;
		productType = -1;
		eventStart = -1;
	}
	
	
	@Override
	public final String toString()
	{
		return "GCMNotification [title=" + title + ", description=" + description
				+ ", image=" + image + ", id=" + productId + ", type=" + productType
				+ ", url=" + url + ", eventstart=" + eventStart + ", freeurl="+freeurl
				+"]";
	}
}
