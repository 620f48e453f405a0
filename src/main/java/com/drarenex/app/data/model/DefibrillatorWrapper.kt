/*
 * Pairs one Defibrillator with two integer values: a distance and a time.
 */
package com.drarenex.app.data.model

data class DefibrillatorWrapper(
    val defibrillator: Defibrillator,
    val distance: Int,
    val timeToGet: Int
)
