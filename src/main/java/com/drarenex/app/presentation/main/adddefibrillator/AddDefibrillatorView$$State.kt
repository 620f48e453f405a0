/*
 * Records each call the presenter makes on the add-defibrillator screen as a command, and either
 * delivers it to the attached views or keeps it so a recreated view can be brought back to the
 * same state. Every interface method builds its matching inner command and passes it to
 * mViewCommands.beforeApply, which lets that command's strategy update the shared queue. The call
 * is then forwarded to each attached view, and afterApply runs last. When a view attaches later,
 * the queued commands are replayed through their apply methods. The strategy class named in each
 * command decides which older commands are dropped or kept.
 */
package com.drarenex.app.presentation.main.adddefibrillator

import android.content.Intent
import android.net.Uri

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.drarenex.app.data.model.view_model.PlaceAutocomplete

/**
 * Every override follows the same order: build the command, call beforeApply, forward to the
 * views, then call afterApply. Keep this order in any new method, because the queue must hold the
 * command before a view runs it, and afterApply must come only after the views have run it.
 */
class `AddDefibrillatorView$$State` : MvpViewState<AddDefibrillatorView>(), AddDefibrillatorView {
    override fun handleNameCheck(isCorrect: Boolean) {
        val command = HandleNameCheckCommand(isCorrect)
        // beforeApply puts the command through its strategy first, so the command is queued even
        // when no view is attached at all.
        mViewCommands.beforeApply(command)

        // When there is no view, the method returns before afterApply. The command is then only
        // queued. A command that its strategy removes after it runs, such as a
        // OneExecutionStateStrategy one, stays in the queue until a view attaches and it is
        // replayed.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.handleNameCheck(isCorrect)
        }

        // afterApply lets the strategy act once every view has run the call. This is where
        // OneExecutionStateStrategy commands leave the queue, so they do not replay on the next
        // attach.
        mViewCommands.afterApply(command)
    }

    override fun handleAddressCheck(isCorrect: Boolean) {
        val command = HandleAddressCheckCommand(isCorrect)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.handleAddressCheck(isCorrect)
        }

        mViewCommands.afterApply(command)
    }

    override fun handlePhoneNumberCheck(isCorrect: Boolean) {
        val command = HandlePhoneNumberCheckCommand(isCorrect)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.handlePhoneNumberCheck(isCorrect)
        }

        mViewCommands.afterApply(command)
    }

    override fun handleAdditionalInfoCheck(charsLeft: Int) {
        val command = HandleAdditionalInfoCheckCommand(charsLeft)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.handleAdditionalInfoCheck(charsLeft)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideKeyboard()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The three photo methods share a strategy but use different tags, so they do not replace one
     * another. For example, showOnePhoto(a) followed by showTwoPhotos(a, b) leaves both commands
     * queued, and a replay runs them in that order, ending on the two-photo state.
     */
    override fun showNoPhotos() {
        val command = ShowNoPhotosCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showNoPhotos()
        }

        mViewCommands.afterApply(command)
    }

    override fun showOnePhoto(photo: Uri) {
        val command = ShowOnePhotoCommand(photo)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showOnePhoto(photo)
        }

        mViewCommands.afterApply(command)
    }

    override fun showTwoPhotos(photo1: Uri, photo2: Uri) {
        val command = ShowTwoPhotosCommand(photo1, photo2)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showTwoPhotos(photo1, photo2)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command holds a reference to the predictions list, not a copy, so any later change to
     * that list shows up when the command is replayed.
     */
    override fun showAutocompleteResults(predictions: List<PlaceAutocomplete>) {
        val command = ShowAutocompleteResultsCommand(predictions)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showAutocompleteResults(predictions)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAutoGotAddress(address: String) {
        val command = ShowAutoGotAddressCommand(address)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showAutoGotAddress(address)
        }

        mViewCommands.afterApply(command)
    }

    override fun showFailDialog() {
        val command = ShowFailDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showFailDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showSuccessDialog() {
        val command = ShowSuccessDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog()
        }

        mViewCommands.afterApply(command)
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
     * The Intent and requestCode are stored in the command. If no view is attached, the command
     * waits in the queue and the picker starts on the next attach. Once a view has run it, it is
     * not started again.
     */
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

    /**
     * Unlike the other state calls, showProgress keeps every call rather than only the newest one;
     * see ShowProgressCommand.
     */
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

    override fun requestLocationPermission() {
        val command = RequestLocationPermissionCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.requestLocationPermission()
        }

        mViewCommands.afterApply(command)
    }

    override fun requestLocationFeature() {
        val command = RequestLocationFeatureCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.requestLocationFeature()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * With AddToEndSingleStrategy, a new command first removes any queued command with the same
     * tag string, then goes to the end of the queue. As a result, at most one
     * requestLocationFeature command is ever pending.
     */
    inner class RequestLocationFeatureCommand : ViewCommand<AddDefibrillatorView>("requestLocationFeature", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.requestLocationFeature()
        }
    }

    inner class RequestLocationPermissionCommand : ViewCommand<AddDefibrillatorView>("requestLocationPermission", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.requestLocationPermission()
        }
    }

    /**
     * AddToEndStrategy appends every call. For example, showProgress(true) followed by
     * showProgress(false) queues both, and a replay runs them in that order, so the progress ends
     * up hidden, matching the last call.
     */
    inner class ShowProgressCommand(val visible: Boolean) : ViewCommand<AddDefibrillatorView>("showProgress", AddToEndStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.showProgress(visible)
        }
    }

    /**
     * OneExecutionStateStrategy removes this command in afterApply once the views have run it. A
     * permission request is therefore shown once, and a screen recreated afterwards does not ask
     * again.
     */
    inner class RequestCameraPermissionCommand : ViewCommand<AddDefibrillatorView>("requestCameraPermission", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.requestCameraPermission()
        }
    }

    inner class RequestStoragePermissionCommand : ViewCommand<AddDefibrillatorView>("requestStoragePermission", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.requestStoragePermission()
        }
    }

    inner class StartPickingPictureCommand(val intent: Intent, val requestCode: Int) : ViewCommand<AddDefibrillatorView>("startPickingPicture", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.startPickingPicture(intent, requestCode)
        }
    }

    /**
     * Like the permission requests, the picker dialog opens once per call. A dialog already
     * delivered is not reopened when the view is recreated.
     */
    inner class ShowPicturePickerDialogCommand : ViewCommand<AddDefibrillatorView>("showPicturePickerDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.showPicturePickerDialog()
        }
    }

    /**
     * SingleStateStrategy clears the whole queue before adding this command. A view that attaches
     * after showSuccessDialog therefore receives only the dialog, without the earlier photo,
     * address or field-check commands, until new commands are queued.
     */
    inner class ShowSuccessDialogCommand : ViewCommand<AddDefibrillatorView>("showSuccessDialog", SingleStateStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.showSuccessDialog()
        }
    }

    /**
     * The fail dialog also clears the queue, including a queued success dialog, so only the later
     * of the two dialogs is replayed.
     */
    inner class ShowFailDialogCommand : ViewCommand<AddDefibrillatorView>("showFailDialog", SingleStateStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.showFailDialog()
        }
    }

    /**
     * The tag keeps only the newest address. A second call replaces the first in the queue, so a
     * replay shows just the last address found.
     */
    inner class ShowAutoGotAddressCommand(val address: String) : ViewCommand<AddDefibrillatorView>("showAutoGotAddress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.showAutoGotAddress(address)
        }
    }

    /**
     * Only the latest suggestion list is kept, so a recreated view does not flash through older
     * results.
     */
    inner class ShowAutocompleteResultsCommand(val predictions: List<PlaceAutocomplete>) : ViewCommand<AddDefibrillatorView>("showAutocompleteResults", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.showAutocompleteResults(predictions)
        }
    }

    inner class ShowTwoPhotosCommand(val photo1: Uri, val photo2: Uri) : ViewCommand<AddDefibrillatorView>("showTwoPhotos", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.showTwoPhotos(photo1, photo2)
        }
    }

    /**
     * The Uri is stored in the command and replayed as is. It is not resolved again on attach.
     */
    inner class ShowOnePhotoCommand(val photo: Uri) : ViewCommand<AddDefibrillatorView>("showOnePhoto", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.showOnePhoto(photo)
        }
    }

    inner class ShowNoPhotosCommand : ViewCommand<AddDefibrillatorView>("showNoPhotos", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.showNoPhotos()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<AddDefibrillatorView>("hideKeyboard", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.hideKeyboard()
        }
    }

    /**
     * Only the most recent count is kept. For example, calls with 10 and then 7 leave a single
     * command, so a replay shows 7 characters left.
     */
    inner class HandleAdditionalInfoCheckCommand(val charsLeft: Int) : ViewCommand<AddDefibrillatorView>("handleAdditionalInfoCheck", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.handleAdditionalInfoCheck(charsLeft)
        }
    }

    inner class HandlePhoneNumberCheckCommand(val isCorrect: Boolean) : ViewCommand<AddDefibrillatorView>("handlePhoneNumberCheck", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.handlePhoneNumberCheck(isCorrect)
        }
    }

    inner class HandleAddressCheckCommand(val isCorrect: Boolean) : ViewCommand<AddDefibrillatorView>("handleAddressCheck", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.handleAddressCheck(isCorrect)
        }
    }

    /**
     * The same-tag rule keeps one result per field. For example, handleNameCheck(false) followed
     * by handleNameCheck(true) leaves only the true command queued, so a recreated view shows the
     * name as correct.
     */
    inner class HandleNameCheckCommand(val isCorrect: Boolean) : ViewCommand<AddDefibrillatorView>("handleNameCheck", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddDefibrillatorView) {
            view.handleNameCheck(isCorrect)
        }
    }
}
