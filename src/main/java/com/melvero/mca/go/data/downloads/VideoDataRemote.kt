package com.melvero.mca.go.data.downloads

/**
 * Clase encargada de guardar un video remote para descargar los ficheros
 *
 * @param ind indice relacionado
 * @param bitrate bitrate del video
 */
class VideoDataRemote(ind: Int,
                      /**
                       * Bitrate del asset
                       */
                      val bitrate: Int) : DataRemote(ind)
