// Stand-in for the DRM agent's (com.obmelia) CustodianException.
package com.obmelia.drm.agent.downloadable.custodian.android.exceptions;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public class CustodianException extends RuntimeException {
    public CustodianException(String message, CustodianError error) {
        super(message + " (" + error + ")");
    }
}
