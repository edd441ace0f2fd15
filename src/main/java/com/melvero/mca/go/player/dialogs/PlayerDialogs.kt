package com.melvero.mca.go.player.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.view.KeyEvent
import android.widget.EditText
import com.melvero.mca.go.common.dialogs.DialogHelper
import com.melvero.mca.go.player.utils.PinEntryListener
import com.melvero.mca.go.player.utils.ResumeListener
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

    /** The PIN given was not the user's parental PIN. */
    @JvmStatic
    fun showPinFailure(activity: Activity) {
        DialogHelper.showSimpleDialog(activity, R.string.detail_error_dialog_title, activity.getString(R.string.player_pin_failure), false)
    }

    /** The content's rating asks for the parental PIN: four digits, the attempts so far shown. */
    @JvmStatic
    fun showParentalPinDialog(context: Context?, attempts: Int, listener: PinEntryListener) {
        context ?: return
        val input = EditText(context).apply {
            id = R.id.edittext_parental_pin
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        AlertDialog.Builder(context)
                .setTitle(R.string.player_parental_pin_title)
                .setMessage(if (attempts > 0) context.getString(R.string.player_parental_pin_wrong) else null)
                .setView(input)
                .setPositiveButton(R.string.dialog_button_ok) { _, _ -> listener.onClickPositiveParentalPinDialog(input.text.toString()) }
                .setNegativeButton(R.string.dialog_button_cancel) { _, _ -> listener.onCancelParentalPinDialog() }
                .setOnCancelListener { listener.onCancelParentalPinDialog() }
                .show()
    }

    /** The user never set a parental PIN: it is asked for from now on. */
    @JvmStatic
    fun showParentalPinNeverConfiguredDialog(context: Context?, listener: ResumeListener) {
        context ?: return
        AlertDialog.Builder(context)
                .setTitle(R.string.player_parental_pin_title)
                .setMessage(R.string.player_parental_pin_first_use)
                .setPositiveButton(R.string.dialog_button_ok) { _, _ -> listener.onClickPositiveFirstUseParentalPinDialog() }
                .setNegativeButton(R.string.dialog_button_cancel) { _, _ -> listener.onCancelParentalPinNeverConfiguredDialog() }
                .setOnCancelListener { listener.onCancelParentalPinNeverConfiguredDialog() }
                .show()
    }
}
