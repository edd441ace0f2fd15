package com.melvero.mca.go.player.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import com.melvero.mca.go.common.dialogs.DialogHelper
import mx.movistar.go.R

object PlayerDialogs {

    /** The installed version can't run any more and no update fits this device: Back is the only way out. */
    @JvmStatic
    fun showIncompatibleVersionDialog(activity: Activity, listener: BackPressedListener) {
        blockingDialog(activity, R.string.version_incompatible_title, R.string.version_incompatible_message, listener)
                .show()
    }

    /** The installed version can't run any more: the button opens the app's store page. */
    @JvmStatic
    fun showMandatoryUpdateDialog(activity: Activity, listener: BackPressedListener) {
        blockingDialog(activity, R.string.version_mandatory_update_title, R.string.version_mandatory_update_message, listener)
                .setPositiveButton(R.string.version_update_button) { _, _ -> openStore(activity) }
                .show()
    }

    /** A newer version is out; the user may update now or later. */
    @JvmStatic
    fun showUpdateAvailableDialog(activity: Activity) {
        AlertDialog.Builder(activity)
                .setTitle(R.string.version_update_available_title)
                .setMessage(R.string.version_update_available_message)
                .setPositiveButton(R.string.version_update_button) { _, _ -> openStore(activity) }
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .create().also { applyDialogStyle(it) }.show()
    }

    /** The app's dialogs can't be closed by touching outside them. */
    @JvmStatic
    fun applyDialogStyle(dialog: AlertDialog) = dialog.setCanceledOnTouchOutside(false)

    private fun blockingDialog(activity: Activity, title: Int, message: Int, listener: BackPressedListener) =
            AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setOnKeyListener { _: DialogInterface, keyCode: Int, event: KeyEvent ->
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) listener.onBackPressed()
                        keyCode == KeyEvent.KEYCODE_BACK
                    }

    private fun openStore(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }

    /** The service could not be reached. */
    @JvmStatic
    fun showNetworkError(activity: Activity) {
        DialogHelper.showConnectionErrorDialog(activity)
    }
}
