/*
 * Declares the calls through which a presenter supplies skill and specialization lists to
 * user-info screens.
 */
package com.drarenex.app.presentation.common

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.drarenex.app.data.network.model.MedicalSkill
import com.drarenex.app.data.network.model.MedicalSpecialization

interface BaseUserInfoView : MvpView {

    /**
     * With this strategy Moxy keeps only the latest call of each command and replays it when a
     * view reattaches.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun applySkillStrings(skills: MutableList<MedicalSkill>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun applySpecializationStrings(specializations: MutableList<MedicalSpecialization>)
}
