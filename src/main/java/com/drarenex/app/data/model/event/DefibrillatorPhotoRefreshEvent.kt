/*
 * Carries one DefibrillatorPhotoWrapper, and data class equality compares events by that wrapper.
 */
package com.drarenex.app.data.model.event

import com.drarenex.app.data.model.DefibrillatorPhotoWrapper

data class DefibrillatorPhotoRefreshEvent(val wrapper: DefibrillatorPhotoWrapper)
