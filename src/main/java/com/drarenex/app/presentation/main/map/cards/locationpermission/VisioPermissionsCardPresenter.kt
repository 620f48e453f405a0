/*
 * Presenter for the Visio permissions card whose three lateinit managers stay unset until inject()
 * fetches them from the current activity component.
 */
package com.drarenex.app.presentation.main.map.cards.locationpermission

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.data.location.GeoLocationManager
import com.drarenex.app.data.permissions.CheckManager
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.network.AlertsManager
import com.drarenex.app.presentation.common.BaseFragmentPresenter

import javax.inject.Inject

@InjectViewState
class VisioPermissionsCardPresenter: BaseFragmentPresenter<VisioPermissionsCardView>() {

    @Inject lateinit var alertsManager: AlertsManager
    @Inject lateinit var checkManager: CheckManager
    @Inject lateinit var geoLocationManager: GeoLocationManager

    /**
     * Any access to the injected fields before this call throws
     * UninitializedPropertyAccessException, because they are lateinit.
     */
    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }



}
