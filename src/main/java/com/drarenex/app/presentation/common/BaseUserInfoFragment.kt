/*
 * Base for fragments that show user profile fields. Once the view exists, it wraps that view in a
 * UserInfoHolder and forwards validation errors and skill and specialization lists to it.
 */
package com.drarenex.app.presentation.common

import android.os.Bundle
import android.support.annotation.CallSuper
import android.view.View
import com.drarenex.app.data.network.model.MedicalSkill
import com.drarenex.app.data.network.model.MedicalSpecialization
import com.drarenex.app.domain.model.network.SaveLifeBackendExceptionDetails
import com.drarenex.app.presentation.userinfoview.UserInfoHolder
import org.joda.time.DateTime

abstract class BaseUserInfoFragment : BaseFragment(), BaseUserInfoView {

    protected lateinit var infoHolder: UserInfoHolder
        private set

    open val showDiploma = false

    @CallSuper
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null view is rejected at once, since the holder needs the inflated layout.
        val localView = view ?: throw RuntimeException("View is null!")
        // A new holder is built for each view. showDiploma is read here, so an override must
        // return its final value before the view is created.
        infoHolder = UserInfoHolder(this, localView, showDiploma)
        infoHolder.showDiplomaIfNeed()
        infoHolder.limitPhoneLength()
    }

    @CallSuper
    override fun onDestroyView() {
        // The base class unbinds views and hides the keyboard before the holder is released.
        super.onDestroyView()
        infoHolder.onDestroyView()
    }

    override fun showValidationFailed(errorDetailsList: List<SaveLifeBackendExceptionDetails>) {
        infoHolder.showValidationFailed(errorDetailsList)
    }

    fun showDatePicker(listener: (DateTime) -> Unit, initialDate: DateTime) {
        baseActivity.showDateDialog(listener, initialDate)
    }

    override fun applySkillStrings(skills: MutableList<MedicalSkill>) {
        infoHolder.applySkillStrings(skills)
    }

    override fun applySpecializationStrings(specializations: MutableList<MedicalSpecialization>) {
        infoHolder.applySpecializationStrings(specializations)
    }

}
