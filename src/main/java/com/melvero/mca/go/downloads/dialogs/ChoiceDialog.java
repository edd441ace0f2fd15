package com.melvero.mca.go.downloads.dialogs;

/**
 * The open choice of what to do with a download, kept up to date with its progress.
 */
public interface ChoiceDialog {
    /** The id of the content, in decimal */
    String getContentId();

    void updateDownloadState(String state, int progress, boolean error);

    void dismiss();
}
