/*
 * Form screen for adding a defibrillator, with name, address with suggestions, phone, additional
 * info and up to two photos. Each text edit is forwarded to a presenter check, and the presenter
 * answers through the handle*Check callbacks, which set field errors or the characters-left label.
 * Address suggestions come back through showAutocompleteResults into the adapter, and picking one
 * hands it to setCheckedAddress. The presenter also chooses which photo layout to show, and both
 * result dialogs send the user back to the presenter through tryToResume or goToMap.
 */
package com.drarenex.app.presentation.main.adddefibrillator

import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnFocusChange
import butterknife.OnTextChanged
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarenex.app.AnalyticsConstants
import com.drarenex.app.R
import com.drarenex.app.changeVisibility
import com.drarenex.app.data.model.StringLengths.ADDITIONAL_INFO_MAX_LENGTH
import com.drarenex.app.data.model.view_model.PlaceAutocomplete
import com.drarenex.app.presentation.common.defibrillator.BaseDefibrillatorPictureFragment
import com.drarenex.app.presentation.common.defibrillator.BaseDefibrillatorPicturePresenter
import com.drarenex.app.presentation.common.defibrillator.BaseDefibrillatorPictureView

class AddDefibrillatorFragment : BaseDefibrillatorPictureFragment(), AddDefibrillatorView {
    companion object {
        fun newInstance(): AddDefibrillatorFragment {
            return AddDefibrillatorFragment()
        }
    }

    /**
     * Filled by the presenter binder through providePresenter, so reading it before binding throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter lateinit var presenter: AddDefibrillatorPresenter

    /**
     * Read by onAddressChanged; it is false only for the duration of showAutoGotAddress.
     */
    private var isAutoCompleteEnabled = true

    @BindView(R.id.name_frame) lateinit var nameFrame: TextInputLayout
    @BindView(R.id.address) lateinit var addressInput: AutoCompleteTextView
    @BindView(R.id.address_frame) lateinit var addressFrame: TextInputLayout
    @BindView(R.id.phone_number) lateinit var phoneNumber: TextView
    @BindView(R.id.phone_number_frame) lateinit var phoneNumberFrame: TextInputLayout
    @BindView(R.id.additional_info) lateinit var additionalInfoInput: EditText
    @BindView(R.id.characters_left) lateinit var charactersLeftView: TextView

    @BindView(R.id.photo1) lateinit var photo1View: ImageView
    @BindView(R.id.photo2) lateinit var photo2View: ImageView
    @BindView(R.id.description) lateinit var descriptionView: TextView

    /**
     * Assigned in initAdapter from onViewCreated; a showAutocompleteResults call before that would
     * throw.
     */
    private lateinit var adapter: AutocompleteAdapter

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen logs the screen view and the event
        // again.
        mFirebaseAnalytics.setCurrentScreen(activity, AnalyticsConstants.SCREEN_DEFIBRILLATOR_ADD, null)
        mFirebaseAnalytics.logEvent(AnalyticsConstants.SCREEN_DEFIBRILLATOR_ADD, null)
        presenter.applyAppearance()

        // Assigning the array replaces any filters already on the field, so input past
        // ADDITIONAL_INFO_MAX_LENGTH characters is rejected rather than trimmed later.
        additionalInfoInput.filters = arrayOf(
            InputFilter.LengthFilter(ADDITIONAL_INFO_MAX_LENGTH)
        )
    }

    override fun getLayoutId(): Int = R.layout.add_defibrillator_fragment

    @ProvidePresenter fun providePresenter() = AddDefibrillatorPresenter()

    override fun getPresenter(): BaseDefibrillatorPicturePresenter<BaseDefibrillatorPictureView> {
        // Hands the base class the same presenter instance, seen through the base presenter's
        // generic type; the cast is unchecked because of generic erasure.
        return presenter as BaseDefibrillatorPicturePresenter<BaseDefibrillatorPictureView>
    }

    override fun handleNameCheck(isCorrect: Boolean) {
        // Setting null clears an error shown by an earlier failed check.
        nameFrame.error =
            if (isCorrect) null
            else getString(R.string.add_defibrillator_screen_institution_name_error)
    }

    override fun showAutocompleteResults(predictions: List<PlaceAutocomplete>) {
        adapter.setItems(predictions)
    }

    override fun handleAddressCheck(isCorrect: Boolean) {
        addressFrame.error =
            if (isCorrect) null
            else getString(R.string.add_defibrillator_screen_institution_address_error)
    }

    override fun handlePhoneNumberCheck(isCorrect: Boolean) {
        phoneNumberFrame.error =
            if (isCorrect) null
            else getString(R.string.add_defibrillator_screen_institution_phone_number_error)
    }

    override fun handleAdditionalInfoCheck(charsLeft: Int) {
        // The number is inserted as text into the format string, so charsLeft 42 shows that string
        // with "42" in it.
        val charsLeftString = getString(
            R.string.add_defibrillator_screen_additional_info_chars_left,
            charsLeft.toString()
        )

        charactersLeftView.text = charsLeftString
    }

    override fun showAutoGotAddress(address: String) {
        // Suppress autocomplete lookups while the address is set programmatically
        isAutoCompleteEnabled = false
        // setText fires afterTextChanged synchronously, so onAddressChanged sees the flag as false
        // and does not call checkAddressEntry for this text.
        addressInput.setText(address)
        isAutoCompleteEnabled = true
    }

    override fun showNoPhotos() {
        // With no photos, the description is shown and slot one holds the placeholder; one photo
        // fills slot one and offers slot two as a placeholder; two photos fill both slots.
        photo2View.changeVisibility(false)
        descriptionView.changeVisibility(true)
        showDefibrillatorPlaceholder(photo1View)
    }

    override fun showOnePhoto(photo: Uri) {
        photo2View.changeVisibility(true)
        descriptionView.changeVisibility(false)
        showImage(photo1View, photo)
        showDefibrillatorPlaceholder(photo2View)
    }

    override fun showTwoPhotos(photo1: Uri, photo2: Uri) {
        photo2View.changeVisibility(true)
        descriptionView.changeVisibility(false)
        showImage(photo1View, photo1)
        showImage(photo2View, photo2)
    }

    override fun showFailDialog() {
        mainActivity.apply {
            // Inside apply, this is the activity, so the presenter is reached through the labeled
            // fragment reference.
            showAddDefibrillatorFailDialog(
                onRetry = { this@AddDefibrillatorFragment.presenter.tryToResume() },
                onCancel = { this@AddDefibrillatorFragment.presenter.goToMap() }
            )
        }
    }

    override fun showSuccessDialog() {
        mainActivity.showAddDefibrillatorSuccessDialog(
            onOk = { presenter.goToMap() }
        )
    }

    @OnTextChanged(R.id.name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onNameChanged(editable: Editable) {
        presenter.checkName(editable.toString())
    }

    @OnTextChanged(R.id.address, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onAddressChanged(editable: Editable) {
        log.debug("onAddressChanged: {}", editable)

        if (isAutoCompleteEnabled) presenter.checkAddressEntry(editable.toString())
    }

    @OnTextChanged(R.id.phone_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onPhoneChanged(editable: Editable) {
        // Reads the text from the bound view instead of from the editable; both belong to the same
        // phone field.
        presenter.checkPhoneNumber(phoneNumber.text?.toString())
    }

    @OnTextChanged(R.id.additional_info, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onAdditionalInfoChanged(editable: Editable) {
        presenter.checkAdditionalInfo(editable.toString())
    }

    @OnFocusChange(R.id.name, R.id.address, R.id.phone_number, R.id.additional_info)
    fun onFocusChanged(view: View, focus: Boolean) {
        if (focus) {
            showKeyboard()
        } else if (view.id == R.id.phone_number) {
            presenter.checkPhoneNumber(phoneNumber.text?.toString())
        }
    }

    @OnClick(R.id.photo1)
    fun onPhoto1Click() {
        // The keyboard is hidden before the presenter handles the photo click.
        hideKeyboard()
        log.debug("onPhoto1Click()")
        presenter.handlePhoto1Click()
    }

    @OnClick(R.id.photo2)
    fun onPhoto2Click() {
        hideKeyboard()
        log.debug("onPhoto2Click()")
        presenter.handlePhoto2Click()
    }

    @OnClick(R.id.btn_current_location)
    fun onCurrentLocationClick() {
        presenter.requestCurrentAddress()
    }

    private fun initAdapter() {
        // context!! throws if the fragment is detached; onViewCreated runs while it is attached.
        adapter = AutocompleteAdapter(context!!, android.R.layout.simple_list_item_1)
        addressInput.setAdapter(adapter)
        addressInput.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes the adapter's current items, which are replaced on every
                // showAutocompleteResults call.
                presenter.setCheckedAddress(adapter.getItem(position))
            }
        }
    }

    private fun showImage(imageView: ImageView, uri: Uri) {
        // Uses the glide instance from the base fragment; centerCrop makes the photo fill the
        // view, cropping any overflow.
        glide.load(uri)
            .apply(RequestOptions().centerCrop())
            .into(imageView)
    }

    private fun showDefibrillatorPlaceholder(placeholderView: ImageView) {
        // Loading an empty model makes Glide fall back to the error drawable
        Glide.with(placeholderView.context)
            .setDefaultRequestOptions(RequestOptions().error(R.drawable.ic_placeholder_defibrillator))
            .load("")
            .into(placeholderView)
    }
}
