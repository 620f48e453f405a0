/*
 * Validates a user-info form one field at a time and broadcasts whether the whole form is
 * currently valid. Each public check method recomputes one cached flag and then calls checkAll.
 * checkAll ANDs all six flags and posts a UserInfoEvent on the event bus, so each event reflects
 * the latest result for every field. All flags start false, so the form reads as invalid until
 * every field has passed at least once. Per-field results reach the view through handleCheckResult
 * only when showError is true, except birthday results, which are always sent.
 */
package com.drarenex.app.presentation.userinfoview

import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.data.model.StringLengths
import com.drarenex.app.data.model.event.UserInfoEvent
import com.drarenex.app.data.model.view_model.CheckWrapper
import com.drarenex.app.data.model.view_model.Field
import com.drarenex.app.data.network.model.MedicalSkill
import com.drarenex.app.domain.checker.UserDataChecker
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.presentation.common.BasePresenter
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

@InjectViewState
class UserInfoPresenter : BasePresenter<UserInfoView>() {

    /**
     * One flag per field. Each is overwritten only by its own check method and read together in
     * checkAll.
     */
    private var isSkillValid = false
    private var isFirstNameValid = false
    private var isLastNameValid = false
    private var isBirthdayValid = false
    private var isPostCodeValid = false
    private var isEmailValid = false

    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }

    fun checkSkillLevel(skill: Any?) {
        isSkillValid = isSkillValid(skill)
        // The specialization field is shown only for a MedicalSkill whose requestSpecialization is
        // true. Null or any other type hides it.
        viewState.changeSpecializationVisibility(skill is MedicalSkill && skill.requestSpecialization)
        checkAll()
    }

    /**
     * Specialization has no flag of its own here, so this only re-posts the current overall
     * result.
     */
    fun checkSpecialization() {
        checkAll()
    }

    /**
     * Re-posts only when the diploma text changed. TextUtils.equals treats a null old value as
     * different from any new string. The diploma never affects a flag, so the posted result itself
     * does not change.
     */
    fun checkDiploma(oldDiploma: String?, newDiploma: String) {
        if (TextUtils.equals(oldDiploma, newDiploma).not()) {
            checkAll()
        }
    }

    fun checkFirstName(value: String, showError: Boolean = false) {
        isFirstNameValid = isFirstNameValid(value, showError)
        checkAll()
    }

    fun checkLastName(value: String, showError: Boolean = false) {
        isLastNameValid = isLastNameValid(value, showError)
        checkAll()
    }

    /**
     * Unlike the other checks, the birthday result is always sent to the view.
     */
    fun checkBirthday(value: DateTime?) {
        isBirthdayValid = isBirthdayValid(value, true)
        checkAll()
    }

    fun checkPostCode(value: String, showError: Boolean = false) {
        isPostCodeValid = isPostCodeValid(value, showError)
        checkAll()
    }

    fun checkEmail(value: String, showError: Boolean = false) {
        isEmailValid = isEmailValid(value, showError)
        checkAll()
    }

    /**
     * A single false flag makes the event false. For example, five valid fields plus a failing
     * email post UserInfoEvent(false).
     */
    private fun checkAll() {
        val isValid = isSkillValid &&
                isFirstNameValid &&
                isLastNameValid &&
                isBirthdayValid &&
                isPostCodeValid &&
                isEmailValid

        eventBus.post(UserInfoEvent(isValid))
    }

    /**
     * Any MedicalSkill counts as valid whatever its requestSpecialization value; null and other
     * types do not.
     */
    private fun isSkillValid(level: Any?) = level is MedicalSkill

    /**
     * First and last name share the same not-blank rule and differ only in the Field tag sent to
     * the view.
     */
    private fun isFirstNameValid(value: String, showMessages: Boolean = false): Boolean {
        val isValid = UserDataChecker.checkNotBlank(value)

        if (showMessages) {
            viewState.handleCheckResult(CheckWrapper(Field.FIRSTNAME, isValid, value))
        }

        return isValid
    }

    private fun isLastNameValid(value: String, showMessages: Boolean = false): Boolean {
        val isValid = UserDataChecker.checkNotBlank(value)

        if (showMessages) {
            viewState.handleCheckResult(CheckWrapper(Field.LASTNAME, isValid, value))
        }

        return isValid
    }

    private fun isBirthdayValid(value: DateTime?, showMessages: Boolean = false): Boolean {
        val isValid = UserDataChecker.checkAge(value)

        val dtfOut = DateTimeFormat.forPattern("dd/MM/yyyy")
        // A null date is reported to the view as an empty string. Otherwise, for example, 5 March
        // 1990 prints as 05/03/1990.
        val formattedValue = (if (value == null) "" else dtfOut.print(value)) ?: ""

        if (showMessages) {
            viewState.handleCheckResult(CheckWrapper(Field.BIRTHDAY, isValid, formattedValue))
        }

        return isValid
    }

    private fun isPostCodeValid(value: String, showMessages: Boolean = false): Boolean {
        val isValid = UserDataChecker.checkLength(value, StringLengths.POST_CODE_LENGTH)

        if (showMessages) {
            viewState.handleCheckResult(CheckWrapper(Field.POST_CODE, isValid, value))
        }

        return isValid
    }

    private fun isEmailValid(value: String, showMessages: Boolean = false): Boolean {
        val isValid = UserDataChecker.checkEmail(value)

        if (showMessages) {
            viewState.handleCheckResult(CheckWrapper(Field.EMAIL, isValid, value))
        }

        return isValid
    }
}
