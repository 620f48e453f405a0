/*
 * Drives the add-defibrillator form: each field setter stores its value, reruns validation and
 * calls applyAppearance, and menuIcon offers CHECK only when the address was picked or geocoded,
 * the phone is blank or valid, and the additional info passes its length check. Typed address text
 * becomes Google Places autocomplete predictions around the user's location, or the address is
 * filled by reverse-geocoding the current location. A check-menu event validates with every field
 * error shown, then uploads the defibrillator with both photo URIs. tryToResume instead retries a
 * cached upload without validation. Photo taps open the full-screen viewer or request a new
 * picture, and photo refresh events replace both URIs.
 */
package com.drarenex.app.presentation.main.adddefibrillator

import android.location.Geocoder
import android.location.Location
import android.net.Uri

import com.arellomobile.mvp.InjectViewState
import com.google.android.gms.location.places.AutocompleteFilter
import com.google.android.gms.location.places.AutocompletePrediction
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse
import com.google.android.gms.location.places.GeoDataClient
import com.drarenex.app.R
import com.drarenex.app.data.location.GeoLocationManager
import com.drarenex.app.data.model.Defibrillator
import com.drarenex.app.data.model.DefibrillatorPhotoWrapper
import com.drarenex.app.data.model.StringLengths.ADDITIONAL_INFO_MAX_LENGTH
import com.drarenex.app.data.model.event.CheckMenuClickEvent
import com.drarenex.app.data.model.event.DefibrillatorPhotoRefreshEvent
import com.drarenex.app.data.model.event.LocationPermissionGrantedEvent
import com.drarenex.app.data.model.view_model.PlaceAutocomplete
import com.drarenex.app.data.permissions.LocationPermissionChecker
import com.drarenex.app.domain.checker.UserDataChecker
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.helper.map.MapHelper
import com.drarenex.app.domain.manager.network.DefibrillatorsManager
import com.drarenex.app.domain.model.pages.MainPages
import com.drarenex.app.domain.model.state.MenuIcon
import com.drarenex.app.domain.model.state.ToggleIcon
import com.drarenex.app.presentation.common.LocationPermissionView
import com.drarenex.app.presentation.common.defibrillator.BaseDefibrillatorPicturePresenter

import io.reactivex.Single

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

@InjectViewState
class AddDefibrillatorPresenter : BaseDefibrillatorPicturePresenter<AddDefibrillatorView>() {
    /**
     * Built once and shared by every autocomplete request made in requestPredictions.
     */
    companion object {
        private val autocompleteFilter = AutocompleteFilter.Builder()
            .setTypeFilter(0)
            .build()
    }

    /**
     * These lateinit fields are set by inject(); reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var defibrillatorManager: DefibrillatorsManager

    @Inject
    lateinit var geoDataClient: GeoDataClient

    @Inject
    lateinit var geoLocationManager: GeoLocationManager

    @Inject
    lateinit var geocoder: Geocoder


    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }

    override val title: Int
        get() = R.string.add_defibrillator_screen_title

    /**
     * Recomputed on every read by running all checks with no field errors shown, so CHECK appears
     * only while all three checks pass.
     */
    override val menuIcon: MenuIcon
        get() = if (handleCheckResult()) {
            MenuIcon.CHECK
        } else {
            MenuIcon.DISABLED
        }
    override val toggleIcon: ToggleIcon
        get() = ToggleIcon.BACK

    override val isDrawerEnabled = false

    /**
     * Created on first use; it casts viewState to LocationPermissionView, so the view must
     * implement that interface or a ClassCastException is thrown.
     */
    private val locationPermissionChecker by lazy {
        LocationPermissionChecker(checkManager, geoLocationManager, rxHelper, viewState as LocationPermissionView)
    }

    /**
     * name is stored but is not part of handleCheckResult, so its content does not affect menuIcon
     * or the upload check.
     */
    private var name = ""
    /**
     * Holds the last picked or geocoded address, not the typed text; typing only clears
     * isAddressChecked.
     */
    private var address = ""
    /** Is a user has checked his address? */
    private var isAddressChecked = false
    private var phoneNumber = ""
    private var additionalInfo = ""

    /**
     * Starts the permission and location flow at creation, so a cached location is usually ready
     * before the first address keystroke.
     */
    init {
        locationPermissionChecker.checkPermissionAndObtainLocation()
    }

    /**
     * Null becomes an empty string; with all flags false, handleCheckResult only computes and
     * shows no field errors.
     */
    fun checkName(newName: String?) {
        name = newName ?: ""
        handleCheckResult()
        applyAppearance()
    }

    /**
     * Any edit invalidates a previous pick until setCheckedAddress or showCurrentAddress marks the
     * address checked again. Without a cached location, predictions wait for the permission and
     * location flow to finish.
     */
    fun checkAddressEntry(newEntry: String?) {
        isAddressChecked = false
        applyAppearance()
        if (locationPermissionChecker.hasCachedLocation()) {
            requestPredictions(newEntry, locationPermissionChecker.userLocation)
        } else {
            locationPermissionChecker.checkPermissionAndObtainLocation {
                requestPredictions(newEntry, locationPermissionChecker.userLocation)
            }
        }
    }

    /**
     * Passing showAddressError lets the view clear the address error now that a prediction was
     * chosen.
     */
    fun setCheckedAddress(checkedAddress: PlaceAutocomplete) {
        address = checkedAddress.description
        isAddressChecked = true
        handleCheckResult(showAddressError = true)
        applyAppearance()
    }

    /**
     * The callback receives the obtained location only after permission is granted.
     */
    fun requestCurrentAddress() {
        locationPermissionChecker.checkPermissionAndObtainLocation {
            showCurrentAddress(it)
        }
    }

    fun checkPhoneNumber(newPhoneNumber: String?) {
        phoneNumber = UserDataChecker.checkNotNullAndRemoveSpaces(newPhoneNumber)
        handleCheckResult()
        applyAppearance()
    }

    /**
     * Shows the length error eagerly while the user types, unlike name and phone.
     */
    fun checkAdditionalInfo(newNote: String?) {
        additionalInfo = newNote ?: ""
        handleCheckResult(showAdditionalError = true)
        applyAppearance()
    }

    /**
     * A set photo opens the viewer at the first photo; otherwise a new picture is requested.
     */
    fun handlePhoto1Click() {
        if (photo1Uri != null) {
            openFullScreenPhotoView()
        } else {
            requestNewPicture()
        }
    }

    fun handlePhoto2Click() {
        if (photo2Uri != null) {
            openFullScreenPhotoView(isSecond = true)
        } else {
            requestNewPicture()
        }
    }

    fun goToMap() = getRouter(MainPages.ROUTER).backTo(MainPages.MAP)

    /**
     * Skips field validation and uploads whatever defibrillatorManager has cached.
     */
    fun tryToResume() {
        viewState.showProgress(true)
        postCached()
    }

    /**
     * Every error flag is set so each invalid field shows its error; progress and upload start
     * only if all checks pass.
     */
    private fun tryToUpload() {
        viewState.hideKeyboard()
        if (handleCheckResult(
                showAddressError = true,
                showPhoneError = true,
                showAdditionalError = true
            )
        ) {
            viewState.showProgress(true)
            postDefibrillator(Defibrillator(0, name, additionalInfo, address, phoneNumber))
        }
    }

    /** Requests current address to checked user location and shows it. */
    private fun showCurrentAddress(location: Location) {
        // The blocking geocoder lookup, limited to one result, runs inside fromCallable on the
        // schedulers from applySchedulers. An empty result changes nothing, and errors are only
        // logged.
        rxHelper
            .single
            .subscribe(
                Single.fromCallable { geocoder.getFromLocation(location.latitude, location.longitude, 1) }
                    .compose(rxHelper.single.applySchedulers()),
                { addresses ->
                    if (addresses.isNotEmpty()) {
                        address = addresses[0].getAddressLine(0)
                        isAddressChecked = true
                        /* To remove ", Russia" from address */
                        val countryName = ", " + addresses[0].countryName
                        // The stored address keeps the country, but the displayed text drops ",
                        // <country>" case-insensitively, e.g. "Lenina 1, Moscow, Russia" is shown
                        // as "Lenina 1, Moscow".
                        viewState.showAutoGotAddress(address.replace(countryName, "", ignoreCase = true))
                        applyAppearance()
                    }
                },
                { log.warn("showCurrentAddress() current address list: error:\n", it) }
            )
    }

    /**
     * Requests autocomplete predictions from Google Places Api.
     *
     * @param newEntry New entered text to Address field
     * @param location Current user location to fetch predictions for right location
     */
    private fun requestPredictions(newEntry: String?, location: Location?) {
        // A null entry or a null location sends no request and leaves the previous results shown.
        if (newEntry != null && location != null) {
            val predictionsBounds = MapHelper.getPredictionBounds(location)
            rxHelper
                .single
                .subscribe(
                    Single.create<AutocompletePredictionBufferResponse> { emitter ->
                        geoDataClient
                            .getAutocompletePredictions(newEntry, predictionsBounds, autocompleteFilter)
                            .addOnCompleteListener { task ->
                                // The result of a failed task can't be read, it would throw
                                val result = if (task.isSuccessful) task.result else null
                                if (result != null) {
                                    emitter.onSuccess(result)
                                } else {
                                    emitter.onError(
                                        task.exception
                                            ?: NullPointerException("Autocomplete task is not successful, but exception is null")
                                    )
                                }
                            }
                    },
                    handleAutocompletePredictionsResult(),
                    { log.warn("Google places api error: " + it) }
                )
        }
    }

    /**
     * Predictions lacking a place id or full text become PlaceAutocomplete.EMPTY and stay in the
     * list. Text is cut at its last comma: "Tverskaya 1, Moscow, Russia" becomes "Tverskaya 1,
     * Moscow", and text without a comma is kept whole.
     */
    private fun handleAutocompletePredictionsResult(): (AutocompletePredictionBufferResponse) -> Unit {
        return {
            val predictions = it.map {
                it.doIfPlaceIdAndFullTextNotNull { placeId, fullText ->
                    PlaceAutocomplete(placeId, fullText.substringBeforeLast(','))
                }
            }
            // The buffer is released only after map has copied every prediction into the list,
            // because its entries cannot be read once released.
            it.release()
            viewState.showAutocompleteResults(predictions)
        }
    }

    private fun AutocompletePrediction.doIfPlaceIdAndFullTextNotNull(onSuccess: (String, String) -> PlaceAutocomplete): PlaceAutocomplete =
        placeId?.let { placeId -> getFullText(null)?.let { fullText -> onSuccess(placeId, fullText.toString()) } } ?: PlaceAutocomplete.EMPTY

    /**
     * Checks every data what is needed to upload defibrillator.
     *
     * @param showAddressError Is shows error on address field if it isn't checked
     * @param showPhoneError Is shows error on phone field if it incorrect, but not empty
     * @param showAdditionalError Is shows error on additional info field if it has too many characters
     * (if it more then 255)
     * @return If everything is correct returns true.
     */
    private fun handleCheckResult(
        showAddressError: Boolean = false,
        showPhoneError: Boolean = false,
        showAdditionalError: Boolean = false
    ): Boolean {
        // The non-short-circuit `and` runs all three checks, so each requested error display
        // happens even when an earlier check fails.
        return isAddressValid(showAddressError) and isPhoneNumberValid(showPhoneError) and isAdditionalInfoValid(showAdditionalError)
    }

    /**
     * Checks if address is checked ([isAddressChecked]).
     *
     * @param showIfError Is shows error on address field if it isn't checked
     *
     * @return Is address is valid.
     */
    private fun isAddressValid(showIfError: Boolean): Boolean {
        if (showIfError) {
            // The view also receives true, letting it clear a previously shown error.
            viewState.handleAddressCheck(isAddressChecked)
        }
        return isAddressChecked
    }

    /**
     * Checks if [phoneNumber] is empty or correct.
     *
     * @param showIfError Is shows error on phone field if it incorrect
     * @return Is number is empty or correct.
     */
    private fun isPhoneNumberValid(showIfError: Boolean): Boolean {
        // A blank phone is accepted because the number is optional.
        val result = phoneNumber.isBlank() || UserDataChecker.defibrillatorPhoneCheck(phoneNumber)
        if (showIfError) {
            viewState.handlePhoneNumberCheck(result)
        }
        return result
    }

    /**
     * Checks if [additionalInfo] len is not more then 255
     *
     * @param showIfError Is shows error on additional field if it has too many characters
     * @return Is string is empty or not more then 255 characters.
     */
    private fun isAdditionalInfoValid(showIfError: Boolean): Boolean {
        // checkMaxLength returns an Int; the raw value goes to the view, and only a value of zero
        // or more counts as valid.
        val result = UserDataChecker.checkMaxLength(additionalInfo, ADDITIONAL_INFO_MAX_LENGTH)
        if (showIfError) {
            viewState.handleAdditionalInfoCheck(result)
        }
        return result >= 0
    }

    private fun postDefibrillator(defibrillator: Defibrillator) {
        // Sends the current photo URIs, either of which may be null.
        subscribeUpload(defibrillatorManager.postNewDefibrillator(defibrillator, photo1Uri, photo2Uri))
    }

    private fun postCached() {
        subscribeUpload(defibrillatorManager.postCached())
    }

    /**
     * Both outcomes hide the progress shown by tryToUpload or tryToResume before showing the
     * success or fail dialog.
     */
    private fun subscribeUpload(uploadSingle: Single<DefibrillatorsManager.UploadData>) {
        rxHelper
            .single
            .subscribe(
                uploadSingle,
                {
                    viewState.showProgress(false)
                    viewState.showSuccessDialog()
                },
                {
                    viewState.showProgress(false)
                    viewState.showFailDialog()
                }
            )
    }

    private fun openFullScreenPhotoView(isSecond: Boolean = false) {
        // isSecond tells the viewer which of the two photos to open first.
        getRouter(MainPages.ROUTER)
            .navigateTo(
                MainPages.DEFIBRILLATOR_PHOTOS,
                DefibrillatorPhotoWrapper(photo1Uri, photo2Uri, true, isSecond)
            )
    }

    override fun showNoPhotos() {
        viewState.showNoPhotos()
    }

    override fun showOnePhoto(uri: Uri?) {
        viewState.showOnePhoto(uri!!)
    }

    override fun showTwoPhotos(photo1: Uri?, photo2: Uri?) {
        viewState.showTwoPhotos(photo1!!, photo2!!)
    }

    /**
     * Revalidates after the photos are displayed so the menu icon and appearance reflect the new
     * state.
     */
    override fun onPhotosShown() {
        handleCheckResult()
        applyAppearance()
    }

    /**
     * Both URIs are cleared first so a removed photo does not linger, then handleNewUri refills
     * them in order from the wrapper.
     */
    private fun handleNewPhotos(photos: DefibrillatorPhotoWrapper) {
        photo1Uri = null
        photo2Uri = null
        handleNewUri(photos.photo1)
        handleNewUri(photos.photo2)
    }

    /* Event Bus */

    @Subscribe
    fun onCheckClickEvent(event: CheckMenuClickEvent) {
        // The check menu press arrives as an event-bus event rather than a direct view call.
        tryToUpload()
    }

    @Subscribe
    fun onLocationPermissionGrantedEvent(event: LocationPermissionGrantedEvent) {
        // Retries obtaining the location once the permission is granted elsewhere.
        locationPermissionChecker.checkPermissionAndObtainLocation()
    }

    @Subscribe
    fun onPhotosRefreshEvent(event: DefibrillatorPhotoRefreshEvent) {
        // Replaces both URIs, then redraws the photos, which ends in onPhotosShown revalidating.
        handleNewPhotos(event.wrapper)
        showPhotos()
    }
}
