/*
 * Another name for DownloadManagerInjector, for use from the injector package.
 */
package com.melvero.mca.go.data.downloads.injector

import com.melvero.mca.go.data.downloads.DownloadManagerInjector

typealias NetworkInjector = DownloadManagerInjector
