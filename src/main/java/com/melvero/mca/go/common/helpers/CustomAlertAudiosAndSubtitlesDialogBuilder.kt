/*
 * Builds an alert dialog that shows two lists of language entries, subtitles and audio tracks,
 * each in its own RecyclerView with its own LanguageAdapter inside an inflated layout. All setup
 * runs in the init block, so the builder is ready to create and show once constructed. Pressing OK
 * passes both adapters' selectedItem values to positiveListener (subtitle first, then audio),
 * while Cancel or a cancel event calls negativeListener.
 */
package com.melvero.mca.go.common.helpers

import android.app.Activity
import android.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.melvero.mca.go.data.downloads.RemoteSourceOB
import com.melvero.mca.go.utils.adapters.LanguageAdapter
import mx.movistar.go.R

/**
 * Diálogo para configurar los subtítulos y audio
 */
class CustomAlertAudiosAndSubtitlesDialogBuilder(context: Activity, title: String,
                                                 subtitles: List<RemoteSourceOB.DataRemote.LanguageDataRemote>,
                                                 audios: List<RemoteSourceOB.DataRemote.LanguageDataRemote>,
                                                 positiveListener: (RemoteSourceOB.DataRemote.LanguageDataRemote,
                                                                    RemoteSourceOB.DataRemote.LanguageDataRemote) -> Unit,
                                                 negativeListener: () -> Unit) :
        AlertDialog.Builder(context) {

    init {

        // Define el título de la alerta
        setTitle(title)

        // The adapters are locals captured by the OK lambda, so the selection is read when the
        // button is pressed, not when the dialog is built.
        val subtitlesAdapter = LanguageAdapter()
        subtitlesAdapter.setItems(subtitles)

        val audiosAdapter = LanguageAdapter()
        audiosAdapter.setItems(audios)

        // Aplica la correspondiente vista
        val view = context.layoutInflater.inflate(R.layout.widget_alert_audio_and_subtitles_d2p, null)

        val recyclerSubtitles = view.findViewById(R.id.recyclerListSubtitles) as RecyclerView
        recyclerSubtitles.layoutManager = LinearLayoutManager(context)
        recyclerSubtitles.adapter = subtitlesAdapter

        val recyclerAudios = view.findViewById(R.id.recyclerListAudios) as RecyclerView
        recyclerAudios.layoutManager = LinearLayoutManager(context)
        recyclerAudios.adapter = audiosAdapter

        setView(view)

        // Define el listener para el botón "Aceptar"
        setPositiveButton(R.string.dialog_button_ok) { _, _ ->
            positiveListener(subtitlesAdapter.selectedItem, audiosAdapter.selectedItem)
        }

        // Define el listener para el botón "Cancelar"
        setNegativeButton(R.string.dialog_button_cancel) { _, _ ->
            negativeListener()
        }

        // With cancelling disabled, back presses and outside taps do not close the dialog, so the
        // cancel listener below only runs if cancel() is called on the dialog in code.
        setCancelable(false)

        // Define el listener para la cancelación del diálogo
        setOnCancelListener {
            negativeListener()
        }
    }

}
