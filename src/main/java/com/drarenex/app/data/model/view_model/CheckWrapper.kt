/*
 * Pairs a validated profile Field with its check outcome and message.
 */
package com.drarenex.app.data.model.view_model

data class CheckWrapper(val field: Field, val checkResult: Boolean, val message: String)
