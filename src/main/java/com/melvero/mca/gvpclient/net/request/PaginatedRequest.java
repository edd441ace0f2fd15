/*
 * Adds paging to signed requests whose result is a GVPPaginatedList. Offset and limit are kept
 * both as fields and as string entries in the inherited params map, which later feeds the
 * signature. The constructors write the paging params only for non-negative values, while the
 * setters always overwrite them. Every copy path leads into one private helper, so a clone keeps
 * its page position.
 */
package com.melvero.mca.gvpclient.net.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.net.CacheableRequest;
import com.melvero.mca.gvpclient.net.GVPRequest;

public abstract class PaginatedRequest<T> extends SignedRequest<GVPPaginatedList<T>> implements GVPRequest {

    protected int offset;
    
    protected int limit;
    
    
    /**
     * Leaves offset and limit at zero and adds no paging params.
     */
    public PaginatedRequest() {}
    
    public PaginatedRequest(GvpSession session, int offset_, int limit_) {
        super(session);
        setPage(offset_, limit_);
    }

    /**
     * A catalogue request: signed without a token.
     */
    public PaginatedRequest(GvpConfiguration configuration, int offset_, int limit_) {
        super(configuration);
        setPage(offset_, limit_);
    }

    /**
     * Example: offset -1 with limit 20 puts only limit="20". Zero counts as a real value and is
     * sent.
     */
    private void setPage(int offset_, int limit_) {
        offset = offset_;
        limit = limit_;
        
        if (offset >= 0) {
            params.put("offset", String.valueOf(offset_));
        }
        
        if (limit >= 0) {
            params.put("limit", String.valueOf(limit_));
        }
    }

    @Override
    public Object clone() {
    	return copyPaginated();
    }
    
    @Override
    public final CacheableRequest copyRequest() {
    	return copyPaginated();
    }

    @Override
    public final SignedRequest copy() {
        return copyPaginated();
    }
    
    /**
     * The cast holds only if super.copy yields an object of this runtime class. Offset and limit
     * are set here because SignedRequest.copy copies only url, session and token.
     */
    private PaginatedRequest<T> copyPaginated() {
        PaginatedRequest<T> request = (PaginatedRequest<T>) super.copy();
        request.limit = limit;
        request.offset = offset;
        return request;
    }

    @Override
    public final int getLimit() {
        return limit;
    }

    /**
     * Unlike setPage, this writes the param even for a negative value.
     */
    @Override
    public final void setLimit(int limit) {
        this.limit = limit;
        this.params.put("limit", String.valueOf(limit));
    }

    @Override
    public final void setOffset(int offset) {
        this.offset = offset;
        this.params.put("offset", String.valueOf(offset));
    }
    
}
