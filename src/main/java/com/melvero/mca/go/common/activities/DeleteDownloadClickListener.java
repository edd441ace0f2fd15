/*
 * Dialog handler that deletes the download carried by a licence-renewal error event through the
 * application's download manager. The which argument is not checked, so any button this is
 * attached to deletes.
 */
package com.melvero.mca.go.common.activities;

import android.content.DialogInterface;

import com.melvero.mca.go.utils.AndroidUtilsKt;

final class DeleteDownloadClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final com.melvero.mca.go.eventbus.dispatchers.D2PLicenceRenewErrorEvent download;

    DeleteDownloadClickListener(BaseActivity activity, com.melvero.mca.go.eventbus.dispatchers.D2PLicenceRenewErrorEvent download) {
        this.activity = activity;
        this.download = download;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AndroidUtilsKt.getPayTVApplication(activity).getDownloadManager().delete(download.download.getId());
    }
}
