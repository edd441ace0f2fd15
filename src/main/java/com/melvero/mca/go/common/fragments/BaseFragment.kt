package com.melvero.mca.go.common.fragments

import android.support.v4.app.Fragment
import android.view.View

/**
 * The app's fragment.
 */
abstract class BaseFragment : Fragment() {

    /** The fragment's view, which must exist (between onCreateView and onDestroyView). */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
}
