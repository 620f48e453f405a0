/*
 * Shows one or two defibrillator photos in a swipeable pager, with optional edit, delete and close
 * controls. newInstance packs a DefibrillatorPhotoWrapper into arguments. onHandleArguments
 * unpacks them into the photo fields and into the list that backs the adapter, and the presenter
 * is built from the same two Uris. Clicks pass the pager's current index to the presenter, which
 * sends updated lists back through showPictures.
 */
package com.drarenex.app.presentation.main.defibrillatorphoto

import android.net.Uri
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View

import butterknife.BindView
import butterknife.OnClick

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.drarenex.app.AnalyticsConstants
import com.drarenex.app.R
import com.drarenex.app.changeVisibility
import com.drarenex.app.data.model.DefibrillatorPhotoWrapper
import com.drarenex.app.presentation.common.defibrillator.BaseDefibrillatorPictureFragment
import com.drarenex.app.presentation.common.defibrillator.BaseDefibrillatorPicturePresenter
import com.drarenex.app.presentation.common.defibrillator.BaseDefibrillatorPictureView
import com.drarenex.app.withArgs

class DefibrillatorPhotoFragment : BaseDefibrillatorPictureFragment(), DefibrillatorPhotoView {

    companion object {
        private val PHOTO1_ARGUMENT_KEY = "photo1_argument_key"
        private val PHOTO2_ARGUMENT_KEY = "photo2_argument_key"
        private val SHOW_CONTROLS_ARGUMENT_KEY = "show_controls_argument_key"
        private val SHOW_SECOND_PHOTO_ARGUMENT_KEY = "show_second_photo_argument_key"

        fun newInstance(wrapper: DefibrillatorPhotoWrapper): DefibrillatorPhotoFragment {
            return DefibrillatorPhotoFragment().withArgs(Bundle().apply {
                // A null photo is left out of the bundle, so getParcelable returns null for it
                // later.
                wrapper.photo1?.let { putParcelable(PHOTO1_ARGUMENT_KEY, it) }
                wrapper.photo2?.let { putParcelable(PHOTO2_ARGUMENT_KEY, it) }
                putBoolean(SHOW_CONTROLS_ARGUMENT_KEY, wrapper.showControls)
                putBoolean(SHOW_SECOND_PHOTO_ARGUMENT_KEY, wrapper.showSecondPhoto)
            })
        }

        /**
         * This list lives in the companion object, so every instance of the fragment shares it.
         * Each onHandleArguments clears and refills it.
         */
        private val photos = arrayListOf<Uri>()
    }

    @InjectPresenter
    lateinit var presenter: DefibrillatorPhotoPresenter

    @BindView(R.id.pager)
    internal lateinit var pager: ViewPager

    @BindView(R.id.edit)
    internal lateinit var editView: View

    @BindView(R.id.delete)
    internal lateinit var deleteView: View

    @BindView(R.id.controls_frame)
    internal lateinit var controlsFrameView: View

    /**
     * The adapter is created on first use and wraps the shared photos list rather than a copy of
     * it.
     */
    private val adapter: DefibrillatorPhotoAdapter by lazy { DefibrillatorPhotoAdapter(context, photos) }

    private var showControls = false
    private var showSecondPhoto = false
    private var photo1: Uri? = null
    private var photo2: Uri? = null

    override fun onHandleArguments(args: Bundle) {
        photo1 = args.getParcelable(PHOTO1_ARGUMENT_KEY)
        photo2 = args.getParcelable(PHOTO2_ARGUMENT_KEY)

        // photo1 is added before photo2, so index 0 is photo1 when both exist. If only photo2 is
        // set, it lands at index 0 instead.
        photos.clear()
        photo1?.let { photos.add(it) }
        photo2?.let { photos.add(it) }

        showControls = args.getBoolean(SHOW_CONTROLS_ARGUMENT_KEY)
        showSecondPhoto = args.getBoolean(SHOW_SECOND_PHOTO_ARGUMENT_KEY)
        adapter.notifyDataSetChanged()
    }

    /**
     * This must run after onHandleArguments, or the presenter is built with two null Uris.
     */
    @ProvidePresenter
    fun providePresenter() = DefibrillatorPhotoPresenter(photo1, photo2)

    override fun getLayoutId() = R.layout.defibrillator_photo_fragment

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pager.adapter = adapter

        // One flag shows or hides all three control views together.
        editView.changeVisibility(showControls)
        deleteView.changeVisibility(showControls)
        controlsFrameView.changeVisibility(showControls)

        // This jumps to the last page: index 1 with two photos, index 0 with one.
        if (showSecondPhoto) {
            pager.currentItem = adapter.count - 1
        }
    }

    override fun onResume() {
        super.onResume()

        mFirebaseAnalytics.setCurrentScreen(activity, AnalyticsConstants.SCREEN_IMAGE_EDIT, null)
        mFirebaseAnalytics.logEvent(AnalyticsConstants.SCREEN_IMAGE_EDIT, null)
        presenter.applyAppearance()
    }

    /**
     * This is an unchecked cast that exposes the presenter through the base class's generic view
     * type.
     */
    override fun getPresenter(): BaseDefibrillatorPicturePresenter<BaseDefibrillatorPictureView> =
        presenter as BaseDefibrillatorPicturePresenter<BaseDefibrillatorPictureView>

    override fun showPictures(pictures: List<Uri>) {
        adapter.setItems(pager, pictures)
    }

    @OnClick(R.id.close)
    fun onCloseClick() {
        presenter.back()
    }

    @OnClick(R.id.edit)
    fun onEditClick() {
        // The pager index is the presenter's slot index, where 0 is the first photo.
        presenter.edit(pager.currentItem)
    }

    @OnClick(R.id.delete)
    fun onDeleteClick() {
        presenter.delete(pager.currentItem)
    }
}
