package com.melvero.mca.go.data.downloads

import java.io.Serializable

/**
 * Clase encargada de guardar un remote para descargar los ficheros
 *
 * @param index : index relacionado
 *
 */
abstract class DataRemote protected constructor(
        /**
         * Indice donde se encuentra
         */
        val index: Int) : Serializable
