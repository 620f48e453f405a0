/*
 * Adds no methods to the shared activation view contract.
 */
package com.drarenex.app.presentation.main.confirmation

import com.drarenex.app.presentation.common.activation.BaseActivationView

interface ProfileConfirmationView : BaseActivationView
