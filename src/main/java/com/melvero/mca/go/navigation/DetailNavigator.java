package com.melvero.mca.go.navigation;

import android.app.Activity;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.analytics.Destination;
import com.melvero.mca.go.detail.VodDetailFragment;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

/**
 * Opens a content's detail over the screen's content, titled with the content's title; Back
 * returns to the list it was opened from.
 */
public final class DetailNavigator {

    private DetailNavigator() {
    }

    public static void openDetail(Activity activity, ItaasVodCatalogItem item) {
        openDetail(activity, item, null);
    }

    /** The UX reference tells analytics (and the player) which list the content came from. */
    public static void openDetail(Activity activity, ItaasVodCatalogItem item, String uxReference) {
        if (!(activity instanceof BaseActivity) || item == null) {
            return;
        }
        BaseActivity baseActivity = (BaseActivity) activity;
        String name = Destination.VOD_DETAIL.name();
        baseActivity.replaceContent(VodDetailFragment.newInstance(item.id, null, uxReference), Destination.VOD_DETAIL.getCode(),
                baseActivity.getContentTransition(), name).addToBackStack(name)
                .setBreadCrumbTitle(item.title != null ? item.title : "").commit();
    }
}
