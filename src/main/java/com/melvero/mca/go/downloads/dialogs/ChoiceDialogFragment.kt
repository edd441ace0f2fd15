/*
 * Shows a dialog whose buttons are the actions allowed for a download's current state, and sends
 * the picked action with the content id to the target fragment as a ChoiceDialogListener.
 * newInstance packs the id, title, state, progress and error flag into the arguments. onCreateView
 * builds the title and an empty button column and fills it from those arguments through
 * updateDownloadState, which can be called again later to rebuild the buttons. A click reports the
 * action and dismisses; a cancel reports dismissDialog instead.
 */
package com.melvero.mca.go.downloads.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.melvero.mca.go.common.model.VoDPlayableItem
import com.melvero.mca.go.data.downloads.model.DownloadAction
import com.melvero.mca.go.data.downloads.model.DownloadCancelAction
import com.melvero.mca.go.data.downloads.model.DownloadDeleteAction
import com.melvero.mca.go.data.downloads.model.DownloadDetails
import com.melvero.mca.go.data.downloads.model.DownloadErrorAction
import com.melvero.mca.go.data.downloads.model.DownloadPauseAction
import com.melvero.mca.go.data.downloads.model.DownloadPlayAction
import com.melvero.mca.go.data.downloads.model.DownloadResumeAction
import com.melvero.mca.go.data.downloads.model.DownloadStartAction
import mx.movistar.go.R

/**
 * What the user may do with a content's download in its state: start it, pause or resume it,
 * cancel or delete it, play it, or see its error. The target fragment hears the choice.
 */
class ChoiceDialogFragment : DialogFragment(), ChoiceDialog {

    companion object {
        /**
         * The values go into the arguments bundle, which is restored with the fragment. A missing
         * downloadDetails leaves state null and progress 0, and a null state selects the Start
         * choice.
         */
        fun newInstance(item: VoDPlayableItem, error: Boolean): ChoiceDialogFragment = ChoiceDialogFragment().apply {
            arguments = Bundle().apply {
                putLong("id", item.id)
                putString("title", item.title)
                putString("state", item.downloadDetails?.state)
                putInt("progress", item.downloadDetails?.progress ?: 0)
                putBoolean("error", error)
            }
        }
    }

    /**
     * The button column is null until onCreateView, so an updateDownloadState call before then
     * builds no buttons.
     */
    private var actions: LinearLayout? = null

    /** Closed with no choice: the listener lets it go. */
    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        (targetFragment as? ChoiceDialogListener)?.dismissDialog()
    }

    override fun getContentId(): String = arguments!!.getLong("id").toString()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(context).apply { text = arguments!!.getString("title") })
        actions = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(actions)
        arguments!!.run { updateDownloadState(getString("state"), getInt("progress"), getBoolean("error")) }
        return layout
    }

    override fun updateDownloadState(state: String?, progress: Int, error: Boolean) {
        // Without a listener target there is nobody to report a choice to, so the existing buttons
        // are left as they were.
        val listener = targetFragment as? ChoiceDialogListener ?: return
        // The first matching branch wins, so the error flag outranks any state: a DOWNLOADED item
        // with error true offers error details and delete, not play. Any other non-null state,
        // such as one still downloading, falls to the pause-and-cancel pair.
        val choices: List<Pair<Int, DownloadAction>> = when {
            error || state == DownloadDetails.STATE_ERROR -> listOf(R.string.downloads_action_error to DownloadErrorAction, R.string.downloads_action_delete to DownloadDeleteAction)
            state == null -> listOf(R.string.downloads_action_start to DownloadStartAction)
            state == DownloadDetails.STATE_DOWNLOADED -> listOf(R.string.downloads_action_play to DownloadPlayAction, R.string.downloads_action_delete to DownloadDeleteAction)
            state == DownloadDetails.STATE_PAUSED -> listOf(R.string.downloads_action_resume to DownloadResumeAction, R.string.downloads_action_cancel to DownloadCancelAction)
            else -> listOf(R.string.downloads_action_pause to DownloadPauseAction, R.string.downloads_action_cancel to DownloadCancelAction)
        }
        actions?.run {
            // The previous buttons are replaced each time the state changes.
            removeAllViews()
            choices.forEach { (text, action) ->
                addView(Button(context).apply {
                    setText(text)
                    setOnClickListener {
                        listener.onEpisodeAction(arguments!!.getLong("id"), action)
                        // dismiss() here does not go through onCancel, so dismissDialog is not
                        // sent after a chosen action.
                        dismiss()
                    }
                })
            }
        }
    }
}
