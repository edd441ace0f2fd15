package com.melvero.mca.go.utils.converters

/**
 * Mapper that takes a configured subtitle entry to its code list, without the spaces around it
 */
val SubtitleTrimMapper = { subtitle: String -> subtitle.trim() }
