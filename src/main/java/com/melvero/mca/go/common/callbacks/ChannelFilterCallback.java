package com.melvero.mca.go.common.callbacks;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * A screen whose filter form chooses the channel, and the order, its pages list.
 */
public interface ChannelFilterCallback {
    long getSelectedChannelId();

    ItaasChannel getChannel();

    String getSelectedOrderBy();

    boolean isChannelSubscribed();
}
