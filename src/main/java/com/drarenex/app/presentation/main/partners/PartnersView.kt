/*
 * Marker view for the partners screen; it adds no calls to MvpView.
 */
package com.drarenex.app.presentation.main.partners

import com.arellomobile.mvp.MvpView

interface PartnersView : MvpView
