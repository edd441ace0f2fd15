/*
 * Shows the subscriptions section as a top-level screen holding one SubscriptionsFragment, and
 * re-selects the section and reloads the fragment whenever a detail closes over it.
 */
package com.melvero.mca.go.subscriptions.activities

import android.os.Bundle
import com.melvero.mca.go.common.activities.BaseActivity
import com.melvero.mca.go.subscriptions.fragments.SubscriptionsFragment
import mx.movistar.go.R

class SubscriptionsActivity : BaseActivity() {

    companion object {
        private val tag = SubscriptionsActivity::class.java.simpleName
    }

    private lateinit var fragment: SubscriptionsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectSection(getSectionTag())
        // A screen restored from its saved state has its fragment back already.
        fragment = fragmentManager.findFragmentByTag(getSectionTag()) as? SubscriptionsFragment ?: SubscriptionsFragment.newInstance()
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager re-attaches the restored one and adding it again would create a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                .add(R.id.content_fragment, fragment, getSectionTag())
                .commit()
        }
    }

    override fun isTopLevelScreen() = true

    override fun repaintAfterClosingDetail() {
        selectSection(getSectionTag())
        fragment.loadData()
    }
}
