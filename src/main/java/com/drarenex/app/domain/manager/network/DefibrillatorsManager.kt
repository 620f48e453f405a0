/*
 * Creates defibrillator records with up to two photos, and reads defibrillators near a point or by
 * id. Every request first takes a token from preferences. Creation is one Single chain: create the
 * record, then photo 1, then photo 2. The single cached entry records how far that chain got, so
 * postCached can resume after a failure.
 */
package com.drarenex.app.domain.manager.network

import android.net.Uri

import com.google.android.gms.maps.model.LatLng
import com.drarenex.app.data.model.Defibrillator
import com.drarenex.app.data.network.Api
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.data.provider.SauvFileProvider
import com.drarenex.app.domain.helper.rx.RxHelper

import io.reactivex.Single

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class DefibrillatorsManager(
    private val api: Api,
    private val preferences: PreferencesApi,
    private val fileProvider: SauvFileProvider,
    private val rxHelper: RxHelper
) {

    /**
     * Progress of a pending upload: postCached reruns the whole creation only on NOT_STARTED, and
     * otherwise reuses the stored server id.
     */
    enum class UploadStatus { NOT_STARTED, DEFIBRILLATOR_CREATED, PHOTO1_LOADED }

    inner class UploadData(val id: Int, val token: String)
    inner class CachedDefibrillator(
        var defibrillator: Defibrillator,
        var photo1Uri: Uri?,
        var photo2Uri: Uri?,
        var status: UploadStatus
    )

    /**
     * Holds at most one pending creation. It is replaced on each postNewDefibrillator call, kept
     * after a failure, and set to null only after the photo 2 step succeeds.
     */
    private var cached: CachedDefibrillator? = null

    fun postNewDefibrillator(
        defibrillator: Defibrillator,
        photo1Uri: Uri?,
        photo2Uri: Uri?
    ): Single<UploadData> {

        // This is set when the Single is built, before any subscription, so a failed first request
        // still leaves a NOT_STARTED entry to retry.
        cached = CachedDefibrillator(defibrillator, photo1Uri, photo2Uri, UploadStatus.NOT_STARTED)

        return preferences.getTokenOrThrow()
            .flatMap { token ->
                api.defibrillatorApi.addDefibrillator(token, defibrillator).map { UploadData(it.id, token) }
            }
            .map { data ->
                cached?.let {
                    it.status = UploadStatus.DEFIBRILLATOR_CREATED
                    // Keeps the server-assigned id, so a resume uploads photos to the existing
                    // record instead of creating another one.
                    it.defibrillator = defibrillator.copy(id = data.id)
                }
                data
            }
            .flatMap { uploadPhoto(it, photo1Uri) }
            .map { data ->
                cached?.let {
                    it.status = UploadStatus.PHOTO1_LOADED
                    // A null URI makes a resumed upload skip photo 1, because uploadPhoto passes a
                    // null URI straight through.
                    it.photo1Uri = null
                }
                data
            }
            .flatMap { uploadPhoto(it, photo2Uri) }
            .map { data ->
                cached = null
                data
            }
            .compose(rxHelper.single.applySchedulers())
    }

    fun postCached(): Single<UploadData> {
        // From DEFIBRILLATOR_CREATED, photo 1 is sent again. From PHOTO1_LOADED its URI is already
        // null, so only photo 2 is sent. With no cached entry, the result is an error Single.
        return (cached?.let { defibrillator ->
            when (defibrillator.status) {
                UploadStatus.NOT_STARTED -> postNewDefibrillator(
                    defibrillator.defibrillator,
                    defibrillator.photo1Uri,
                    defibrillator.photo2Uri
                )
                else -> preferences.getTokenOrThrow()
                    .map { token -> UploadData(defibrillator.defibrillator.id, token) }
                    .flatMap { uploadPhoto(it, defibrillator.photo1Uri) }
                    .map { data -> defibrillator.photo1Uri = null; data }
                    .flatMap { uploadPhoto(it, defibrillator.photo2Uri) }
                    .map { data -> cached = null; data }
                    .compose(rxHelper.single.applySchedulers())
            }
        } ?: Single.error(Throwable("No cached defibrillator found!")))
    }

    /**
     * The location is sent as "latitude,longitude", so LatLng(48.85, 2.35) becomes "48.85,2.35".
     * The radius is passed as given.
     */
    public fun getClosest(location: LatLng, radius: Int): Single<List<Defibrillator>> {
        return preferences.getTokenOrThrow()
            .flatMap { token ->
                api.defibrillatorApi.getDefibrillatorsList(token, location.toCommaSeparatedString(), radius)
            }
            .compose(rxHelper.single.applySchedulers())
    }

    public fun getById(id: Int): Single<Defibrillator> {
        return preferences.getTokenOrThrow()
            .flatMap { token ->
                api.defibrillatorApi.getById(token, id)
            }
            .compose(rxHelper.single.applySchedulers())
    }

    /**
     * A null URI returns the input with no request. Otherwise the file goes out as multipart part
     * "photo", named "photo.<extension>", with the provider's MIME type, and the response id
     * replaces the input id.
     */
    private fun uploadPhoto(uploadData: UploadData, uri: Uri?): Single<UploadData> {
        return if (uri != null) {
            api.defibrillatorApi
                .uploadPhoto(
                    uploadData.token,
                    uploadData.id,
                    MultipartBody.Part.createFormData(
                        "photo",
                        "photo.${fileProvider.getFileExtension(uri)}",
                        RequestBody.create(
                            MediaType.parse(fileProvider.getType(uri)),
                            fileProvider.asFile(uri)
                        )
                    )
                )
                .map { UploadData(it.id, uploadData.token) }
        } else {
            Single.just(uploadData)
        }
    }

    private fun LatLng.toCommaSeparatedString(): String {
        return "$latitude,$longitude"
    }

}
