/*
 * Builds the activation page's view and hooks its one button to a listener. The activation URL
 * travels in the fragment's arguments: newInstance stores it under one key and getActivationUrl
 * reads it back from there, so the URL survives the framework recreating the fragment from its
 * arguments.
 */
package com.melvero.mca.go.amazon

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import mx.movistar.go.R

/**
 * The Amazon account activation page: what to do, and a button that opens the activation URL of
 * the Amazon token.
 */
class AmazonActivationFragment : Fragment() {

    companion object {
        private const val ACTIVATION_URL = "activationUrl"

        @JvmStatic
        fun newInstance(activationUrl: String?) = AmazonActivationFragment().apply {
            // putString accepts null, so a null URL is stored as is and getActivationUrl then
            // returns null, as it also does when the fragment has no arguments.
            arguments = Bundle().apply { putString(ACTIVATION_URL, activationUrl) }
        }

        @JvmStatic
        fun getActivationUrl(fragment: AmazonActivationFragment): String? = fragment.arguments?.getString(ACTIVATION_URL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_amazon_activation, container, false)
        val button = view.findViewById<ButtonLayout>(R.id.button_amazon_activation)
        button.setText(R.string.amazon_hard_bundle_activation_url_button)
        button.setPrimaryButton(true)
        // The listener gets the button and this fragment, not the URL; the URL stays readable
        // through getActivationUrl.
        button.setOnClickListener(ActivationButtonListener(button, this))
        return view
    }
}
