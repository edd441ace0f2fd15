package com.melvero.mca.go.login.oidc.activities

import android.os.Bundle

/**
 * LoginOidc activity auxiliary methods implementation
 */
object LoginOidcActivityCompanion {

    /**
     * A bundle containing the landing boolean
     *
     * @param picturesLoaded
     * @return bundle
     */
    fun getBundle(picturesLoaded: Boolean): Bundle {
        val bundle = Bundle()
        // The flag is stored under the "landing" key; readers must use the same key.
        bundle.putBoolean("landing", picturesLoaded)
        return bundle
    }
}
