/*
 * Terms screen view contract that needs only progress display.
 */
package com.drarenex.app.presentation.main.terms

import com.drarenex.app.presentation.common.ProgressView

interface TermsView : ProgressView
