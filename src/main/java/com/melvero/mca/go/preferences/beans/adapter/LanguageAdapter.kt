package com.melvero.mca.go.preferences.beans.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.melvero.mca.go.preferences.beans.LanguageBean

/**
 * A single-choice list of languages; the row of the selected code is checked, and a click on a
 * row hands its language to the listener.
 */
class LanguageAdapter(private val languages: List<LanguageBean>, private val listener: (LanguageBean) -> Unit) :
        RecyclerView.Adapter<LanguageAdapter.Holder>() {

    private var selectedCode: String? = null

    fun setSelectedLanguage(code: String?) {
        selectedCode = code
    }

    fun getSelectedLanguage() = selectedCode

    override fun getItemCount() = languages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val language = languages[position]
        holder.view.text = language.name
        holder.view.isChecked = language.code == selectedCode
        holder.view.setOnClickListener { listener(language) }
    }

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)
}
