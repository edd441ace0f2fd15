package com.melvero.mca.gvpclient.model.itaas;

/**
 * A channel of the catalogue, as the catalogue menu lists it.
 */
public class ItaasChannel {

	public long id;
	public String title;
	public String titleMenu;
	/** What the channel opens on, a {@link com.melvero.mca.gvpclient.model.type.NextLevelType} value. */
	public String nextLevel;
	/** Whether the session's user is subscribed to the channel. */
	public boolean subscribed;
	/** The channel this one is a sub-channel of; 0 for a channel at the catalogue's root. */
	public long parentChannelId;
	/** The order its contents are listed in by default, an ordering id of the configuration. */
	public int vodDefaultOrder;
	/** A {@link com.melvero.mca.gvpclient.model.type.ChannelType} code. */
	public int channelType;
	public int liveDefaultOrder;
	/** Whether the channel offers to show only the user's subscribed contents. */
	public boolean showSubscribedFilter;

	/**
	 * @return the menu title, or the title when the channel has none
	 */
	public String getTitleMenu() {
		return titleMenu != null ? titleMenu : title;
	}
}
