/*
 * Holds up to two photo URIs, with flags that tell whether the controls and the second photo are
 * shown.
 */
package com.drarenex.app.data.model

import android.net.Uri

data class DefibrillatorPhotoWrapper(val photo1: Uri? = null,
                                     val photo2: Uri? = null,
                                     val showControls: Boolean = false,
                                     val showSecondPhoto: Boolean = false)
