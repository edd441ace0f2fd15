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
	/** A {@link com.melvero.mca.gvpclient.model.type.ChannelType} code. */
	public int channelType;
	/** The ids of the sort orders the channel's VoD and live contents open with. */
	public int vodDefaultOrder;
	public int liveDefaultOrder;
	/** Whether the channel offers to show only the user's subscribed contents. */
	public boolean showSubscribedFilter;
	/** 0 for a root channel of the catalogue. */
	public long parentChannelId;

	/**
	 * @return the menu title, or the title when the channel has none
	 */
	public String getTitleMenu() {
		return titleMenu != null ? titleMenu : title;
	}
}
