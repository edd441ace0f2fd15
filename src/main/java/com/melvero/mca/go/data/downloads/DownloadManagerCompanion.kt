/*
 * A class with no members whose private constructor prevents creating instances from outside.
 */
package com.melvero.mca.go.data.downloads

class DownloadManagerCompanion private constructor()
