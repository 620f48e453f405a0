/*
 * Mirrors every ProfileView call onto a command queue, so attached views get it at once and views
 * that attach later can catch up. Each override wraps its arguments in an inner ViewCommand and
 * passes it to mViewCommands.beforeApply so the command's strategy can queue it. It then calls the
 * same method on every attached view and finally calls afterApply. Each inner command class stores
 * the arguments and, when replayed, calls the matching view method with them. The strategy named
 * in each command decides how long it stays queued: once-only for the dialogs and user events,
 * kept in order for progress, and de-duplicated for the skill and specialization lists.
 */
package com.drarenex.app.presentation.main.profile

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.drarenex.app.data.network.model.MedicalSkill
import com.drarenex.app.data.network.model.MedicalSpecialization
import com.drarenex.app.data.network.model.User
import com.drarenex.app.domain.model.network.SaveLifeBackendExceptionDetails

class `ProfileView$$State` : MvpViewState<ProfileView>(), ProfileView {
    /**
     * beforeApply runs before the view check so the command is queued even when no view is
     * attached, and the early return then skips afterApply, which leaves this once-only command
     * queued. Example: showUserInfo(u) with no view keeps ShowUserInfoCommand(u); when a view
     * attaches, its apply calls showUserInfo(u) once, and then the command is dropped.
     */
    override fun showUserInfo(info: User) {
        
        val command = ShowUserInfoCommand(info)
        mViewCommands.beforeApply(command)
        
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        
        // Every attached view gets the same call, so several attached views stay in step.
        for (view in mViews!!) {
            view.showUserInfo(info)
        }
        
        // afterApply lets the strategy remove a once-only command after delivery, so a view that
        // re-attaches later is not shown the same user again.
        mViewCommands.afterApply(command)
    }
    
    override fun requestNewUser() {
        
        val command = RequestNewUserCommand()
        mViewCommands.beforeApply(command)
        
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        
        for (view in mViews!!) {
            view.requestNewUser()
        }
        
        mViewCommands.afterApply(command)
    }
    
    /**
     * AddToEndStrategy keeps every progress command. After showProgress(true) then
     * showProgress(false), a newly attached view replays both in order and ends with progress
     * hidden.
     */
    override fun showProgress(visible: Boolean) {
        
        val command = ShowProgressCommand(visible)
        mViewCommands.beforeApply(command)
        
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        
        for (view in mViews!!) {
            view.showProgress(visible)
        }
        
        mViewCommands.afterApply(command)
    }
    
    /**
     * Dialog commands are once-only, so a dialog raised while no view is attached appears on the
     * next attach and not on later ones.
     */
    override fun showServerUnavailableDialog() {
        
        val command = ShowServerUnavailableDialogCommand()
        mViewCommands.beforeApply(command)
        
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        
        for (view in mViews!!) {
            view.showServerUnavailableDialog()
        }
        
        mViewCommands.afterApply(command)
    }
    
    override fun showNoNetworkDialog() {
        
        val command = ShowNoNetworkDialogCommand()
        mViewCommands.beforeApply(command)
        
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        
        for (view in mViews!!) {
            view.showNoNetworkDialog()
        }
        
        mViewCommands.afterApply(command)
    }
    
    /**
     * The validation details reach views exactly as given, and this command is also once-only.
     */
    override fun showValidationFailed(errorDetailsList: List<SaveLifeBackendExceptionDetails>) {
        
        val command = ShowValidationFailedCommand(errorDetailsList)
        mViewCommands.beforeApply(command)
        
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        
        for (view in mViews!!) {
            view.showValidationFailed(errorDetailsList)
        }
        
        mViewCommands.afterApply(command)
    }
    
    override fun showBadCredentialsDialog(message: String) {
        
        val command = ShowBadCredentialsDialogCommand(message)
        mViewCommands.beforeApply(command)
        
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        
        for (view in mViews!!) {
            view.showBadCredentialsDialog(message)
        }
        
        mViewCommands.afterApply(command)
    }
    
    override fun showWrongCodeDialog() {
        
        val command = ShowWrongCodeDialogCommand()
        mViewCommands.beforeApply(command)
        
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        
        for (view in mViews!!) {
            view.showWrongCodeDialog()
        }
        
        mViewCommands.afterApply(command)
    }
    
    /**
     * AddToEndSingleStrategy drops any earlier ApplySkillStringsCommand before queuing this one.
     * Calling with list A and then list B leaves only B to replay.
     */
    override fun applySkillStrings(skills: MutableList<MedicalSkill>) {
        
        val command = ApplySkillStringsCommand(skills)
        mViewCommands.beforeApply(command)
        
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        
        for (view in mViews!!) {
            view.applySkillStrings(skills)
        }
        
        mViewCommands.afterApply(command)
    }
    
    /**
     * Follows the same de-duplicating rule as applySkillStrings, so only the most recent
     * specialization list is replayed.
     */
    override fun applySpecializationStrings(specializations: MutableList<MedicalSpecialization>) {
        
        val command = ApplySpecializationStringsCommand(specializations)
        mViewCommands.beforeApply(command)
        
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        
        for (view in mViews!!) {
            view.applySpecializationStrings(specializations)
        }
        
        mViewCommands.afterApply(command)
    }
    
    /**
     * Holds the user so a delayed or replayed delivery passes the same object. The name string
     * labels the command in the queue.
     */
    inner class ShowUserInfoCommand(val info: User) :
            ViewCommand<ProfileView>("showUserInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showUserInfo(info)
        }
    }
    
    inner class RequestNewUserCommand : ViewCommand<ProfileView>("requestNewUser", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.requestNewUser()
        }
    }
    
    /**
     * Carries one visibility flag. Because every one of these is kept, replay order decides the
     * final visible state.
     */
    inner class ShowProgressCommand(val visible: Boolean) : ViewCommand<ProfileView>("showProgress", AddToEndStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showProgress(visible)
        }
    }
    
    inner class ShowServerUnavailableDialogCommand :
            ViewCommand<ProfileView>("showServerUnavailableDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showServerUnavailableDialog()
        }
    }
    
    inner class ShowNoNetworkDialogCommand :
            ViewCommand<ProfileView>("showNoNetworkDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showNoNetworkDialog()
        }
    }
    
    inner class ShowValidationFailedCommand(val errorDetailsList: List<SaveLifeBackendExceptionDetails>) :
            ViewCommand<ProfileView>("showValidationFailed", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showValidationFailed(errorDetailsList)
        }
    }
    
    inner class ShowBadCredentialsDialogCommand(val message: String) :
            ViewCommand<ProfileView>("showBadCredentialsDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showBadCredentialsDialog(message)
        }
    }
    
    inner class ShowWrongCodeDialogCommand :
            ViewCommand<ProfileView>("showWrongCodeDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showWrongCodeDialog()
        }
    }
    
    /**
     * Replay target for the skill list; under its strategy only the latest instance stays in the
     * queue.
     */
    inner class ApplySkillStringsCommand(val skills: MutableList<MedicalSkill>) :
            ViewCommand<ProfileView>("applySkillStrings", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.applySkillStrings(skills)
        }
    }
    
    inner class ApplySpecializationStringsCommand(val specializations: MutableList<MedicalSpecialization>) :
            ViewCommand<ProfileView>("applySpecializationStrings", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.applySpecializationStrings(specializations)
        }
    }
}
