/*
 * Binds a user profile form inside a fragment's view to a UserInfoPresenter, filling it from a
 * User and reading it back as a UserRequestBody. ButterKnife routes view events to the handler
 * methods, which clear stale errors and pass the current text or selection to the presenter. The
 * presenter answers through the UserInfoView callbacks, which set or clear errors on the matching
 * TextInputLayout. Field values are mapped to an edit view and a frame, and fields with no views
 * are skipped. The skill and specialization lists must be applied before setUser, and
 * onDestroyView releases the view bindings.
 */
package com.drarenex.app.presentation.userinfoview

import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import butterknife.OnFocusChange
import butterknife.OnItemSelected
import butterknife.OnTextChanged
import butterknife.Optional
import butterknife.Unbinder
import com.arellomobile.mvp.MvpDelegate
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.drarenex.app.R
import com.drarenex.app.changeVisibility
import com.drarenex.app.data.model.view_model.CheckWrapper
import com.drarenex.app.data.model.view_model.Field
import com.drarenex.app.data.network.model.MedicalSkill
import com.drarenex.app.data.network.model.MedicalSpecialization
import com.drarenex.app.data.network.model.User
import com.drarenex.app.data.network.model.UserRequestBody
import com.drarenex.app.domain.model.network.SaveLifeBackendExceptionDetails
import com.drarenex.app.presentation.common.BaseUserInfoFragment
import com.drarenex.app.presentation.common.widget.CustomTextInputLayout
import com.drarenex.app.presentation.common.widget.SaveLifePhoneInputView
import com.drarenex.app.removeNonDigits
import org.joda.time.DateTime

class UserInfoHolder(
        private val fragment: BaseUserInfoFragment,
        private val rootView: View,
        private val showDiploma: Boolean
) : UserInfoView {

    /**
     * Assigned by the generated binder when the delegate is created in init; reading it earlier
     * throws, as with any lateinit property.
     */
    @InjectPresenter(type = PresenterType.WEAK)
    lateinit var presenter: UserInfoPresenter

    /**
     * Taken from setUser and sent back unchanged by getUser; stays null until a user is set.
     */
    private var userId: String? = null

    /**
     * Defaults to January 1 of the year eighteen years before now, keeping the current time of
     * day; it is the date picker's starting value until setUser or a picked date replaces it.
     */
    private var birthdayDate: DateTime = DateTime().minusYears(18).withDayOfYear(1).withMonthOfYear(1)

    /**
     * These mirror the spinner adapters' contents so setUser can turn a user's value into a
     * spinner position with indexOf, which relies on the items' equality and yields -1 when the
     * value is absent.
     */
    private val skills = mutableListOf<MedicalSkill>()
    private val specializations = mutableListOf<MedicalSpecialization>()

    /**
     * Property initializers run in declaration order, so views and event handlers are bound before
     * the init block attaches the presenter.
     */
    private val unbinder: Unbinder = ButterKnife.bind(this, rootView)

    /**
     * Parented to the fragment's delegate under this class's simple name, so the holder's
     * presenter is handled through the fragment's delegate.
     */
    private val delegate: MvpDelegate<UserInfoHolder> by lazy {
        MvpDelegate(this).apply { setParentDelegate(fragment.mvpDelegate, this@UserInfoHolder.javaClass.simpleName) }
    }

    /**
     * onCreate must come before onAttach: creation injects the presenter and attaching connects
     * this holder to it as its view.
     */
    init {
        delegate.onCreate()
        delegate.onAttach()
    }

    fun showDiplomaIfNeed() {
        rootView.findViewById<CustomTextInputLayout>(R.id.diplomaFrame).changeVisibility(showDiploma)
    }

    /**
     * Caps the phone field at the length held in the phone_number_length integer resource and
     * replaces any filters already on that view.
     */
    fun limitPhoneLength() {
        rootView.findViewById<SaveLifePhoneInputView>(R.id.phoneNumberView).filters = arrayOf(InputFilter.LengthFilter(fragment.context.resources.getInteger(R.integer.phone_number_length)))
    }

    /**
     * Replaces the stored list and installs a new adapter, so the spinner starts over with the new
     * items; call this before setUser.
     */
    fun applySkillStrings(skills: List<MedicalSkill>) {
        this.skills.apply {
            clear()
            addAll(skills)
        }
        ArrayAdapter<MedicalSkill>(fragment.context, R.layout.spinner_item, skills).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            rootView.findViewById<Spinner>(R.id.skillSpinner).adapter = this
        }
    }

    /**
     * Same pattern as applySkillStrings for the specialization spinner, and it also has to run
     * before setUser.
     */
    fun applySpecializationStrings(specializations: List<MedicalSpecialization>) {
        this.specializations.apply {
            clear()
            addAll(specializations)
        }
        ArrayAdapter<MedicalSpecialization>(fragment.context, R.layout.spinner_item, specializations).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            rootView.findViewById<Spinner>(R.id.specializationSpinner).adapter = this
        }
        rootView.findViewById<TextInputEditText>(R.id.firstNameView)
    }

    fun onDestroyView() {
        unbinder.unbind()
    }

    /**
     * The skill level is checked before the spinners are positioned. A null specialization leaves
     * that spinner's current selection as it is.
     */
    fun setUser(user: User) {
        userId = user.id

        presenter.checkSkillLevel(user.skillLevel)
        rootView.findViewById<Spinner>(R.id.skillSpinner).setSelection(skills.indexOf(user.skillLevel))
        user.specialization?.let { rootView.findViewById<Spinner>(R.id.specializationSpinner).setSelection(specializations.indexOf(it)) }

        // Kept so later diploma edits can be compared with the loaded value; the diploma text is
        // only overwritten when the user has one.
        oldDiploma = user.diploma
        rootView.findViewById<TextInputEditText>(R.id.diplomaView).apply {
            oldDiploma?.let { setText(it) }
        }

        rootView.findViewById<TextInputEditText>(R.id.firstNameView).setText(user.firstName)
        rootView.findViewById<TextInputEditText>(R.id.lastNameView).setText(user.lastName)
        // Stored before validation so that getUser and the date picker both use the user's
        // birthday.
        birthdayDate = user.birthday
        presenter.checkBirthday(birthdayDate)

        rootView.findViewById<TextInputEditText>(R.id.postCodeView).setText(user.postCode)
        rootView.findViewById<SaveLifePhoneInputView>(R.id.phoneNumberView).setText(user.phoneNumber)
        rootView.findViewById<TextInputEditText>(R.id.emailView).setText(user.email)
    }

    /**
     * The skill key falls back to an empty string when the skill spinner holds no MedicalSkill.
     * The specialization key is sent only when the selected skill has requestSpecialization set
     * and is null otherwise. The birthday comes from birthdayDate, not from the birthday view's
     * text.
     */
    fun getUser(): UserRequestBody = UserRequestBody(
            userId,
            rootView.findViewById<SaveLifePhoneInputView>(R.id.phoneNumberView).text.toString().removeNonDigits(),
            null,
            rootView.findViewById<TextInputEditText>(R.id.firstNameView).text.toString(),
            rootView.findViewById<TextInputEditText>(R.id.lastNameView).text.toString(),
            birthdayDate,
            rootView.findViewById<TextInputEditText>(R.id.postCodeView).text.toString(),
            rootView.findViewById<TextInputEditText>(R.id.emailView).text.toString(),
            rootView.findViewById<Spinner>(R.id.skillSpinner).selectedItem.let { (it as? MedicalSkill)?.key ?: "" },
            rootView.findViewById<Spinner>(R.id.skillSpinner).selectedItem.let { (it as? MedicalSkill)?.let { if (it.requestSpecialization) rootView.findViewById<Spinner>(R.id.specializationSpinner).selectedItem as MedicalSpecialization else null }?.key },
            rootView.findViewById<TextInputEditText>(R.id.diplomaView).text?.toString(),
            false
    )

    /**
     * Shows each backend message on the frame of the field its property maps to. Errors for fields
     * without both views are dropped, and a later error for the same field overwrites an earlier
     * one.
     */
    fun showValidationFailed(errorDetailsList: List<SaveLifeBackendExceptionDetails>) {
        for (errorDetails in errorDetailsList) {
            getTextView(errorDetails.property.field)?.let { textView ->
                getFrame(errorDetails.property.field)?.let { textInputLayout ->
                    showFieldError(textView, textInputLayout, errorDetails.message)
                }
            }
        }
    }

    /**
     * The label and spinner are toggled together so neither shows without the other.
     */
    override fun changeSpecializationVisibility(visible: Boolean) {
        rootView.findViewById<TextView>(R.id.specializationLabel).changeVisibility(visible)
        rootView.findViewById<Spinner>(R.id.specializationSpinner).changeVisibility(visible)
    }

    /**
     * Sets or clears the frame error using the field's own error message resource. The birthday
     * view is filled only here, so its displayed text is the wrapper's message.
     */
    override fun handleCheckResult(wrapper: CheckWrapper) {
        bothNotNull(getTextView(wrapper.field), getFrame(wrapper.field)) { editText, frame ->
            updateField(editText, frame, wrapper.field.errorMessage, wrapper.checkResult)

            if (wrapper.field == Field.BIRTHDAY) editText.text = wrapper.message
        }
    }

    /**
     * Diploma as loaded by setUser; null when no user was set or the user had none.
     */
    private var oldDiploma: String? = null

    /**
     * Validates on blur with the second argument true, unlike the typing handlers. Phone and
     * password are bound here but match no branch, so leaving them runs no check.
     */
    @OnFocusChange(R.id.firstNameView, R.id.lastNameView, R.id.phoneNumberView, R.id.emailView, R.id.passwordView, R.id.postCodeView)
    fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            when (view.id) {
                R.id.emailView -> presenter.checkEmail(rootView.findViewById<TextInputEditText>(R.id.emailView).text.toString(), true)
                R.id.postCodeView -> presenter.checkPostCode(rootView.findViewById<TextInputEditText>(R.id.postCodeView).text.toString(), true)
                R.id.firstNameView -> presenter.checkFirstName(rootView.findViewById<TextInputEditText>(R.id.firstNameView).text.toString(), true)
                R.id.lastNameView -> presenter.checkLastName(rootView.findViewById<TextInputEditText>(R.id.lastNameView).text.toString(), true)
            }
        }
    }

    /**
     * Redraws the frame when it loses focus.
     */
    @OnFocusChange(R.id.firstNameFrame, R.id.lastNameFrame, R.id.phoneNumberFrame, R.id.emailFrame, R.id.passwordFrame, R.id.postCodeFrame)
    fun onFrameFocusChanged(view: View, hasFocus: Boolean) {
        (view as TextInputLayout).let { if (!hasFocus) it.invalidate() }
    }

    /**
     * Passes the raw selected item, which may not be a MedicalSkill; the position argument is not
     * used.
     */
    @OnItemSelected(R.id.skillSpinner)
    fun onSkillChanged(spinner: Spinner, position: Int) {
        presenter.checkSkillLevel(spinner.selectedItem)
    }

    @OnItemSelected(R.id.specializationSpinner)
    fun onSpecializationChanged(spinner: Spinner, position: Int) {
        presenter.checkSpecialization()
    }

    @Optional
    @OnTextChanged(R.id.diplomaView, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onDiplomaChanged(editable: Editable) {
        // Passing the loaded diploma lets the presenter compare the edit against it.
        presenter.checkDiploma(oldDiploma, editable.toString())
    }

    /**
     * Clears the field's error first and then revalidates the new text; last name, post code and
     * email follow the same order.
     */
    @OnTextChanged(R.id.firstNameView, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onFirstNameChanged(editable: Editable) {
        bothNotNull(getTextView(Field.FIRSTNAME), getFrame(Field.FIRSTNAME)) { editText, frame ->
            updateField(editText, frame)
        }
        presenter.checkFirstName(editable.toString())
    }

    @OnTextChanged(R.id.lastNameView, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onLastNameChanged(editable: Editable) {
        bothNotNull(getTextView(Field.LASTNAME), getFrame(Field.LASTNAME)) { editText, frame ->
            updateField(editText, frame)
        }
        presenter.checkLastName(editable.toString())
    }

    /**
     * The keyboard is hidden before the picker opens, and the picker starts at the stored date. On
     * selection the date is stored and validated, then focus moves to the phone field and the
     * keyboard reopens.
     */
    @OnClick(R.id.birthdayView)
    fun onBirthdayClick() {
        fragment.hideKeyboard()
        fragment.showDatePicker({
            birthdayDate = it
            presenter.checkBirthday(it)
            rootView.findViewById<SaveLifePhoneInputView>(R.id.phoneNumberView).requestFocus()
            fragment.showKeyboard()
        }, birthdayDate)
    }

    /**
     * Returning true marks the editor action as handled, so the action on last name opens the date
     * picker in place of the default focus move.
     */
    @OnEditorAction(R.id.lastNameView)
    fun onLastNameNextClick(): Boolean {
        onBirthdayClick();
        return true
    }

    @OnTextChanged(R.id.postCodeView, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onPostCodeChanged(editable: Editable) {
        bothNotNull(getTextView(Field.POST_CODE), getFrame(Field.POST_CODE)) { editText, frame ->
            updateField(editText, frame)
        }
        presenter.checkPostCode(editable.toString())
    }

    @OnTextChanged(R.id.emailView, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onEmailChanged(editable: Editable) {
        bothNotNull(getTextView(Field.EMAIL), getFrame(Field.EMAIL)) { editText, frame ->
            updateField(editText, frame)
        }
        presenter.checkEmail(editable.toString())
    }

    /**
     * Only these seven fields have a frame; any other Field yields null, which callers treat as
     * nothing to show.
     */
    private fun getFrame(field: Field): TextInputLayout? =
            when (field) {
                Field.PASSWORD -> rootView.findViewById<CustomTextInputLayout>(R.id.passwordFrame)
                Field.FIRSTNAME -> rootView.findViewById<CustomTextInputLayout>(R.id.firstNameFrame)
                Field.LASTNAME -> rootView.findViewById<CustomTextInputLayout>(R.id.lastNameFrame)
                Field.BIRTHDAY -> rootView.findViewById<CustomTextInputLayout>(R.id.birthdayFrame)
                Field.PHONE -> rootView.findViewById<CustomTextInputLayout>(R.id.phoneNumberFrame)
                Field.POST_CODE -> rootView.findViewById<CustomTextInputLayout>(R.id.postCodeFrame)
                Field.EMAIL -> rootView.findViewById<CustomTextInputLayout>(R.id.emailFrame)
                else -> null
            }

    /**
     * Covers the same fields as getFrame, because every caller needs both views before it acts.
     */
    private fun getTextView(field: Field): TextView? =
            when (field) {
                Field.PASSWORD -> rootView.findViewById<TextInputEditText>(R.id.passwordView)
                Field.FIRSTNAME -> rootView.findViewById<TextInputEditText>(R.id.firstNameView)
                Field.LASTNAME -> rootView.findViewById<TextInputEditText>(R.id.lastNameView)
                Field.BIRTHDAY -> rootView.findViewById<TextInputEditText>(R.id.birthdayView)
                Field.PHONE -> rootView.findViewById<SaveLifePhoneInputView>(R.id.phoneNumberView)
                Field.POST_CODE -> rootView.findViewById<TextInputEditText>(R.id.postCodeView)
                Field.EMAIL -> rootView.findViewById<TextInputEditText>(R.id.emailView)
                else -> null
            }

    /**
     * Only the frame is used, and a null message clears its error.
     */
    private fun showFieldError(textView: TextView, textInputLayout: TextInputLayout, errorMessage: String?) {
        textInputLayout.error = errorMessage
    }

    /**
     * With the defaults, a call with only the views clears the error; on failure errorMessage is
     * looked up as a string resource.
     */
    private fun updateField(textView: TextView, textInputLayout: TextInputLayout, errorMessage: Int = 0, isSuccess: Boolean = true) {
        if (isSuccess) {
            textInputLayout.error = null
        } else {
            textInputLayout.error = fragment.context.getString(errorMessage)
        }
    }

    /**
     * Runs success only when both views exist and hands them over as non-null types.
     */
    private fun bothNotNull(editText: TextView?, frame: TextInputLayout?, success: (TextView, TextInputLayout) -> Unit) {
        if (editText != null && frame != null) {
            success.invoke(editText, frame)
        }
    }
}
