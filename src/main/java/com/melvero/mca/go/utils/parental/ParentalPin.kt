/*
 * A valid parental PIN is exactly four digits: "1234" passes, "123" fails.
 */
package com.melvero.mca.go.utils.parental

fun String.parentalPinIsValid() = contains(Regex("^[0-9]{4}$"))
