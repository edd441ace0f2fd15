/*
 * Pages through landing images, one fragment per URL in the given array. getItem makes a new
 * fragment with its URL in its arguments, which the state pager restores when it recreates pages.
 * Each fragment loads a square image as wide as the screen with Glide.
 */
package com.melvero.mca.go.login.adapters

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melvero.mca.go.common.utils.DeviceUtils
import com.melvero.mca.gvpclient.utils.ImageUrlHelper

/**
 * One landing page a URL, each the configured image.
 */
class LandingPagerAdapter(fragmentManager: FragmentManager, private val urls: Array<String>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount() = urls.size

    override fun getItem(position: Int): Fragment = LandingPageFragment().apply {
        // The URL goes in the arguments rather than a field, so it survives the fragment being
        // recreated.
        arguments = Bundle().apply { putString("url", urls[position]) }
    }

    class LandingPageFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
                ImageView(inflater.context).also {
                    it.scaleType = ImageView.ScaleType.CENTER_CROP
                    val width = DeviceUtils.getScreenWidth(inflater.context)
                    // Asks for a width-by-width image, a square as wide as the screen, and
                    // center-crops it into the view. If the arguments are missing, a null URL is
                    // passed on as it is.
                    Glide.with(this).load(ImageUrlHelper.getImageUrl(arguments?.getString("url"), width, width)).into(it)
                }
    }
}
