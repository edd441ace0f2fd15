/*
 * Builds a GetChannelContents call on PaginatedRequest. The constructor fills the inherited url,
 * endpoint and params and picks a retry policy. getType tells the reply parser to read the
 * envelope's content as a paginated list of ItaasVodCatalogItem.
 */
package com.melvero.mca.gvpclient.net.request.channel;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.PaginatedRequest;
import com.melvero.mca.gvpclient.net.retry.RequestRetryPolicy;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * ChannelService.svc/GetChannelContents: one page of a channel's contents of one kind (a
 * ChannelType code) in the given order; with a commercial offer, only the contents it includes.
 */
public final class ChannelContentsRequest extends PaginatedRequest<ItaasVodCatalogItem> {

    /**
     * Sets none of url, endpoint or params itself.
     */
    public ChannelContentsRequest() {}

    public ChannelContentsRequest(GvpSession session_, long channelId, int channelType, String orderBy, String commercialOffer) {
        // getPageSize() runs before the object exists, so it has to be static; 0 is passed as the
        // first paging argument.
        super(session_, 0, getPageSize());
        url = "ChannelService.svc/";
        endpoint = "GetChannelContents";
        params.put("channelId", String.valueOf(channelId));
        params.put("channelType", String.valueOf(channelType));
        // A null orderBy or commercialOffer leaves its key out of params rather than sending it
        // empty.
        if (orderBy != null) {
            params.put("orderBy", orderBy);
        }
        if (commercialOffer != null) {
            params.put("commercialOffer", commercialOffer);
        }
        setRetryPolicy(new RequestRetryPolicy());
    }

    @Override
    public final Type getType() {
        return new TypeReference<GVPResponse<GVPPaginatedList<ItaasVodCatalogItem>>>() {}.getType();
    }
}
