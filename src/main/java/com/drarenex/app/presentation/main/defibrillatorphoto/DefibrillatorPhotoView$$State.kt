/*
 * Records each call the presenter makes on a DefibrillatorPhotoView as a command and forwards it
 * to every attached view. The queue in mViewCommands lets a view that attaches later be brought up
 * to date by replaying it. Each method builds its command and passes it to beforeApply, which
 * queues it as its strategy class directs. It then calls the attached views and finally
 * afterApply. The strategy chosen for each command decides what stays queued: the newest picture
 * list, every progress change, or one-shot actions such as the picker and permission requests.
 */
package com.drarenex.app.presentation.main.defibrillatorphoto

import android.content.Intent
import android.net.Uri
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `DefibrillatorPhotoView$$State`: MvpViewState<DefibrillatorPhotoView>(), DefibrillatorPhotoView {

    override fun showPictures(pictures: List<Uri>) {
        val command = ShowPicturesCommand(pictures)
        mViewCommands.beforeApply(command)

        // With no view attached, the method returns before afterApply, so the command stays in the
        // queue and is applied when a view attaches; a one-shot request made while the screen is
        // away is therefore not lost.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showPictures(pictures)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest picture list for replay; an earlier
     * showPictures command is dropped from the queue when a new one arrives.
     */
    inner class ShowPicturesCommand(val pictures: List<Uri>): ViewCommand<DefibrillatorPhotoView>(
        "showPictures",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: DefibrillatorPhotoView) {
            view.showPictures(pictures)
        }
    }

    override fun showPicturePickerDialog() {
        val command = ShowPicturePickerDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showPicturePickerDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy keeps the dialog command only until it has run on an attached
     * view, so recreating the view does not show the dialog a second time.
     */
    inner class ShowPicturePickerDialogCommand: ViewCommand<DefibrillatorPhotoView>(
        "showPicturePickerDialog",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: DefibrillatorPhotoView) {
            view.showPicturePickerDialog()
        }
    }

    override fun startPickingPicture(intent: Intent, requestCode: Int) {
        val command = StartPickingPictureCommand(intent, requestCode)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.startPickingPicture(intent, requestCode)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the Intent and request code so the start request can be delivered to a view that
     * attaches later; after it has run once, it leaves the queue.
     */
    inner class StartPickingPictureCommand(val intent: Intent, val requestCode: Int):
        ViewCommand<DefibrillatorPhotoView>(
        "startPickingPicture",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: DefibrillatorPhotoView) {
            view.startPickingPicture(intent, requestCode)
        }
    }

    override fun requestStoragePermission() {
        val command = RequestStoragePermissionCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.requestStoragePermission()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like the picker, permission requests run once, so a view that attaches again does not ask
     * again.
     */
    inner class RequestStoragePermissionCommand: ViewCommand<DefibrillatorPhotoView>(
        "requestStoragePermission",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: DefibrillatorPhotoView) {
            view.requestStoragePermission()
        }
    }

    override fun requestCameraPermission() {
        val command = RequestCameraPermissionCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.requestCameraPermission()
        }

        mViewCommands.afterApply(command)
    }

    inner class RequestCameraPermissionCommand: ViewCommand<DefibrillatorPhotoView>(
        "requestCameraPermission",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: DefibrillatorPhotoView) {
            view.requestCameraPermission()
        }
    }

    override fun showProgress(visible: Boolean) {
        val command = ShowProgressCommand(visible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgress(visible)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy appends every call, so a replay steps through each true and false change in
     * order and ends on the last one.
     */
    inner class ShowProgressCommand(val visible: Boolean): ViewCommand<DefibrillatorPhotoView>(
        "showProgress",
        AddToEndStrategy::class.java
    ) {

        override fun apply(view: DefibrillatorPhotoView) {
            view.showProgress(visible)
        }
    }
}
