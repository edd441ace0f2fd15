package com.melvero.mca.go.downloads.dialogs;

import com.melvero.mca.go.data.downloads.model.DownloadAction;

/**
 * Hears the choice made about a download.
 */
public interface ChoiceDialogListener {
    void onEpisodeAction(long downloadItemId, DownloadAction action);

    void dismissDialog();
}
