package com.melvero.mca.go.partners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

/**
 * Opens a partner's content in the partner's app.
 */
public final class PartnerAppLauncher {
    /** The related content that marks a partner's content: its URL opens in the partner's app */
    public static final String PARTNER_APP = "PARTNER_APP";

    private PartnerAppLauncher() {
    }

    public static boolean isPartnerContent(ItaasVodCatalogItem item) {
        if (item != null && item.relatedContents != null) {
            for (ItaasRelatedContent content : item.relatedContents) {
                if (PARTNER_APP.equals(content.type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the URL in the app that handles it; in a new task when asked. */
    public static void open(Activity activity, String url, boolean newTask) {
        if (activity == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No partner app: nothing opens.
        }
    }
}
