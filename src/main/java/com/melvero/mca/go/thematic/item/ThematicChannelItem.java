package com.melvero.mca.go.thematic.item;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Item that exposes an ItaasChannel alongside the channel id it has selected.
 */
public interface ThematicChannelItem {

	long getSelectedChannelId();

	ItaasChannel getChannel();
}
