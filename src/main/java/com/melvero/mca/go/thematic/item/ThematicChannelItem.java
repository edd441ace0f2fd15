package com.melvero.mca.go.thematic.item;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Item that exposes an ItaasChannel alongside the long returned by getId2.
 */
public interface ThematicChannelItem {

	long getId2();

	ItaasChannel getChannel();
}
