package com.melvero.mca.go.common.helpers

import android.app.Activity
import android.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.melvero.mca.go.data.downloads.RemoteSourceOB
import com.melvero.mca.go.utils.adapters.LanguageAdapter
import mx.movistar.go.R

/**
 * Diálogo para configurar los subtítulos
 */
class CustomAlertDialogBuilder(context: Activity, title: String,
                               list1: List<RemoteSourceOB.DataRemote.LanguageDataRemote>,
                               positiveListener: (RemoteSourceOB.DataRemote.LanguageDataRemote) -> Unit,
                               negativeListener: () -> Unit) :
        AlertDialog.Builder(context) {

    /**
     * "Aceptar" reports whatever the adapter holds as its selected item at the moment of the
     * click.
     */
    init {

        // Define el título de la alerta
        setTitle(title)

        val adapter = LanguageAdapter()
        adapter.setItems(list1)

        // Aplica la correspondiente vista
        val view = context.layoutInflater.inflate(R.layout.widget_alert_subtitle_d2p, null)

        // The layout must contain this id. Otherwise the cast throws during construction.
        val recycler = view.findViewById(R.id.recyclerList1) as RecyclerView
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter

        setView(view)

        // Define el listener para el botón "Aceptar"
        setPositiveButton(R.string.dialog_button_ok) { _, _ ->
            positiveListener(adapter.selectedItem)
        }

        // Define el listener para el botón "Cancelar"
        setNegativeButton(R.string.dialog_button_cancel) { _, _ ->
            negativeListener()
        }

        // The dialog cannot be dismissed by back press or outside touch. A programmatic cancel
        // still reaches negativeListener.
        setCancelable(false)

        // Define el listener para la cancelación del diálogo
        setOnCancelListener {
            negativeListener()
        }
    }

}
