/*
 * Base for fragment presenters that load a SkillsSpecializationsWrapper from resourcesManager as
 * soon as they are constructed. The fetch shows progress, subscribes through rxHelper.single, and
 * hands the result to applyResources or the error to showError. Subclasses define these and may
 * add a follow-up action that takes over hiding progress. Back exits the main router.
 */
package com.drarenex.app.presentation.common

import com.arellomobile.mvp.MvpView
import com.drarenex.app.data.model.SkillsSpecializationsWrapper
import com.drarenex.app.domain.manager.network.BackendResourcesManager
import com.drarenex.app.domain.model.pages.MainPages
import javax.inject.Inject

abstract class BaseCredentialsPresenter<View : MvpView> : BaseFragmentPresenter<View>() {

    @Inject
    lateinit var resourcesManager: BackendResourcesManager

    /**
     * Runs in the constructor, before subclass property initialisers, so a subclass showProgress
     * override cannot use its own properties yet.
     */
    init {
        fetchResourcesAndSet()
    }

    override fun back() {
        getRouter(MainPages.ROUTER).exit()
    }

    protected abstract fun applyResources(wrapper: SkillsSpecializationsWrapper)

    protected open fun performAfterFetching(): (() -> Unit)? = null

    protected abstract fun showProgress(visible: Boolean)

    protected abstract fun showError(error: Throwable)

    protected fun fetchResourcesAndSet() {
        log.debug("fetchResourcesAndSet() hasCache: {}, cache: {}", resourcesManager.hasCache(), resourcesManager.cache)
        showProgress(true)

        fetchResources()
    }

    private fun fetchResources() {
        rxHelper
                .single
                .subscribe(
                        resourcesManager.fetchMedicalStrings(),
                        {
                            applyResources(it)
                            // invoke returns Unit, never null, so progress is hidden here only
                            // when performAfterFetching returns null.
                            if (performAfterFetching()?.invoke() == null) {
                                showProgress(false)
                            }
                        },
                        {
                            log.warn("Error fetching resources:\n", it)
                            showError(it)
                            showProgress(false)
                        }
                )
    }
}
