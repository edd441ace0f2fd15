/*
 * Preloads the landing page images listed in the configuration and reports success once all have
 * loaded, or an error on a failed load. invoke hands each URL to loadUrlResoruce, which queues two
 * image loads and counts each one in itemCount. The shared listener counts them back down and
 * posts success at zero. Results go to mutableState, and observers read them through landingState,
 * which is derived from it.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.util.Log
import com.melvero.mca.go.common.config.PayTVConfiguration
import com.melvero.mca.go.common.utils.image.GlideInitializer
import com.melvero.mca.go.common.utils.image.ImageLoader
import com.melvero.mca.go.utils.livedata.toSingleEvent
import com.melvero.mca.gvpclient.utils.ImageUrlHelper
import java.io.File

class LandingUsecaseImpl(private val width : Int) : LandingUsecase{
    companion object{
        private val TAG = LandingUsecase::class.java.simpleName
    }

    override val landingState: LiveData<LandingUsecaseState>
    /**
     * Loads started but not yet ready; loadUrlResoruce raises it and the listener lowers it.
     */
    private var itemCount : Int = 0
    private val mutableState : MutableLiveData<LandingUsecaseState>

    init {
        mutableState = MutableLiveData()
        landingState = mutableState.toSingleEvent()
    }

    override fun invoke() {
        val itemList = PayTVConfiguration.getInstance().gvpConfig?.landingPageUrls
        // A missing configuration, a missing list or an empty list each end in error, since no
        // load would ever bring the count to zero.
        if(itemList.isNullOrEmpty()){
            mutableState.postValue(LandingUsecaseState.LANDING_UC_STATE_ERROR)
            return
        }

        if (itemList != null) {
            itemList.forEach{
                url -> loadUrlResoruce(url)
            }
        }
    }

    override fun onClear() {}

    private fun loadUrlResoruce(url: String){
        // The icon is a square one eighth of width, so 800 gives 100 by 100; the open image is
        // width by width.
        val iconWidth = width / 8
        val closedImgUrl = ImageUrlHelper.getSmallImageUrl(url, iconWidth, iconWidth)
        itemCount++
        GlideInitializer.getInstance().load(closedImgUrl, listener)

        val openImgUrl = ImageUrlHelper.getImageUrl(url, width, width)
        itemCount++
        GlideInitializer.getInstance().load(openImgUrl, listener)
    }

    private val listener = object : ImageLoader.ImageLoaderListener<File> {
        override fun onResourceNotReady() {
            Log.d(TAG, "Item Error")
            // A failed load keeps its count, so the counter stays above zero and no success
            // follows in this run.
            mutableState.postValue(LandingUsecaseState.LANDING_UC_STATE_ERROR)
        }

        override fun onResourceReady(resource: File?) {
            Log.d(TAG, "Item Ready $itemCount")
            itemCount--
            if (itemCount == 0) {
                mutableState.postValue(LandingUsecaseState.LANDING_UC_STATE_SUCCESS)
            }
        }
    }
}
