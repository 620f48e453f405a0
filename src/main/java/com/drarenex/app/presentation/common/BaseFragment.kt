/*
 * Base for the app's fragments: it inflates the layout a subclass names, binds its views with
 * ButterKnife, unbinds them when the view is destroyed, and logs each lifecycle step. Progress,
 * permission pages, the keyboard, the status bar and the ErrorHandleView dialogs are all forwarded
 * to the hosting BaseActivity. Dialog confirmations come back into overridable hooks. Subclasses
 * plug into onCreate through three hooks that run in a fixed order: onHandleArguments, then
 * inject, then tryRestoreState.
 */
package com.drarenex.app.presentation.common

import android.content.Context
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.SupportFragmentUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.Unbinder
import com.arellomobile.mvp.MvpAppCompatFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.domain.model.network.SaveLifeBackendExceptionDetails
import com.drarenex.app.lazyLogger
import com.drarenex.app.presentation.common.errorhandler.ErrorHandleView
import org.slf4j.Logger

abstract class BaseFragment : MvpAppCompatFragment(), ProgressView, ErrorHandleView {

    protected val log: Logger by lazyLogger()
    private lateinit var unbinder: Unbinder

    /**
     * Created on first use, so Glide is bound to this fragment only once a subclass asks for it.
     */
    protected val glide: RequestManager by lazy {
        Glide.with(this)
    }

    /**
     * Unchecked cast: reading this while the fragment is detached, or while another activity type
     * hosts it, throws.
     */
    protected val baseActivity: BaseActivity
        get() {
            return activity as BaseActivity
        }

    override fun showProgress(visible: Boolean) {
        baseActivity.showProgress(visible)
    }

    open fun requestLocationPermission() {
        baseActivity.showPermissionPage(Permission.LOCATION)
    }

    open fun requestLocationFeature() {
        baseActivity.showLocationFeaturePage()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Arguments are read before super.onCreate, so values taken from them are already set when the
     * Moxy base class does its own creation work. Injection follows, then state restore, which
     * gets a null bundle on a first launch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.apply { onHandleArguments(this) }
        super.onCreate(savedInstanceState)
        log.debug("created")
        inject()
        tryRestoreState(savedInstanceState)
    }

    protected open fun inject() {
        //do nothing
    }

    protected open fun onHandleArguments(args: Bundle) {
        //do nothing
    }

    /**
     * Called from both onCreate and onViewStateRestored, so on recreation an override sees the
     * same bundle twice and must also cope with null.
     */
    protected open fun tryRestoreState(state: Bundle?) {
    }

    protected open fun onNoNetworkDialogOkPressed() {
        log.debug("no network retry button")
    }

    protected open fun onServerUnavailableDialogOkPressed() {}

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        log.debug("attached")
        SupportFragmentUtils.updateLoaderManagerHostController(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        // The Unbinder kept here is released in onDestroyView; it is set only once a view has been
        // inflated.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log.debug("View created")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        tryRestoreState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        log.debug("started")
    }

    override fun onResume() {
        super.onResume()
        log.debug("resumed")
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        log.debug("state saved")
    }

    override fun onPause() {
        super.onPause()
        log.debug("paused")
    }

    override fun onStop() {
        super.onStop()
        log.debug("stopped")
    }

    override fun onDetach() {
        super.onDetach()
        log.debug("detached")
        SupportFragmentUtils.enableChildFragmentManagerAccess(this)
    }

    override fun onDestroyView() {
        log.debug("view destroyed")
        // Views are unbound and the keyboard hidden before the superclass tears the view down.
        unbinder.unbind()
        hideKeyboard()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        log.debug("destroyed")
    }

    override fun showServerUnavailableDialog() {
        baseActivity.showServerUnavailableDialog {
            onServerUnavailableDialogOkPressed()
        }
    }

    override fun showNoNetworkDialog() {
        baseActivity.showNoNetworkDialog {
            onNoNetworkDialogOkPressed()
        }
    }

    override fun showValidationFailed(errorDetailsList: List<SaveLifeBackendExceptionDetails>) {
    }

    /**
     * Dismissing the dialog performs a back press on the host activity, which leaves the current
     * screen.
     */
    override fun showBadCredentialsDialog(message: String) {
        baseActivity.showBadCredentialsDialog(message) {
            performBackPress()
        }
    }

    override fun showWrongCodeDialog() {
        baseActivity.showWrongActivationCodeDialog()
    }

    private fun performBackPress() {
        baseActivity.onBackPressed()
    }

    fun hideKeyboard() {
        baseActivity.hideKeyboard()
    }

    fun showKeyboard() {
        baseActivity.showKeyboard()
    }

    /**
     * Unlike the keyboard helpers, this checks the host type and attachment first and returns
     * false instead of throwing.
     */
    open fun enableLightStatusBar() =
            if (activity is BaseActivity && isAdded) {
                (activity as BaseActivity).enableLightStatusBar()
            } else {
                false
            }

    fun disableLightStatusBar() {
        // Safe cast: when the fragment is not added or not inside a BaseActivity, this does
        // nothing.
        if(isAdded)
            (activity as? BaseActivity)?.disableLightStatusBar()
    }
}
