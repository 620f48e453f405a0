/*
 * Shows the terms page in a WebView and closes it through a presenter tied to a router tag.
 * newInstance puts the tag in the arguments, onHandleArguments reads it into routerTag, and
 * providesPresenter passes it to TermsPresenter, whose back() exits that router when the close
 * button is clicked. When the view is created, a Client is installed that hides progress when
 * loading finishes or fails; it also stops loading and shows the no-network dialog when no network
 * is found. Confirming that dialog loads the page again. Each resume logs the legal screen to
 * Firebase Analytics and calls the presenter's applyAppearance.
 */
package com.drarenex.app.presentation.main.terms

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import butterknife.BindView
import butterknife.OnClick
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.firebase.analytics.FirebaseAnalytics
import com.drarenex.app.AnalyticsConstants
import com.drarenex.app.R
import com.drarenex.app.withArgs
import com.drarenex.app.data.network.NetworkUtils
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.presentation.common.BaseFragment
import javax.inject.Inject

class TermsFragment : BaseFragment(), TermsView {
    
    /**
     * Stays empty until onHandleArguments runs. providesPresenter reads it, so the arguments must
     * be handled before the presenter is created.
     */
    private var routerTag: String = ""
    
    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    
    @BindView(R.id.web_view)
    lateinit var webView: WebView
    
    @InjectPresenter
    lateinit var presenter: TermsPresenter
    
    override fun inject() {
        Injector.appComponent.inject(this)
    }
    
    override fun onHandleArguments(args: Bundle) {
        routerTag = args.getString(ROUTER_TAG_ARGS)
    }
    
    @ProvidePresenter
    fun providesPresenter(): TermsPresenter {
        return TermsPresenter(routerTag)
    }
    
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The client is set before loadPage so its callbacks cover this first load; both callbacks
        // only hide progress.
        webView.webViewClient = Client({ showProgress(false) }, { showProgress(false) })
        loadPage()
    }
    
    private fun loadPage() {
        // Progress stays visible until Client reports that the page finished or failed.
        showProgress(true)
        webView.loadUrl("https://app.lifehelp.example/terms-and-conditions.html")
    }
    
    override fun onResume() {
        super.onResume()
        mFirebaseAnalytics.setCurrentScreen(activity, AnalyticsConstants.SCREEN_LEGAL, null)
        mFirebaseAnalytics.logEvent(AnalyticsConstants.SCREEN_LEGAL, null)
        
        presenter.applyAppearance()
    }
    
    @OnClick(R.id.close_btn)
    fun onCloseClick() {
        presenter.back()
    }
    
    override fun onNoNetworkDialogOkPressed() {
        super.onNoNetworkDialogOkPressed()
        loadPage()
    }
    
    override fun getLayoutId(): Int {
        return R.layout.terms_fragment;
    }
    
    inner class Client(private val onFinished: () -> Unit, private val onError: () -> Unit) : WebViewClient() {
        
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            
            view?.apply {
                context?.apply {
                    // Checked on every page start. Without a network, the load is halted and the
                    // fragment's no-network dialog is shown.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        showNoNetworkDialog()
                        stopLoading()
                    }
                }
            }
        }
        
        override fun onPageFinished(view: WebView?, url: String?) {
            onFinished.invoke()
        }
        
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            onError.invoke()
        }
    }
    
    companion object {
        
        private const val ROUTER_TAG_ARGS: String = "router_tag_args"
        
        fun newInstance(routerTag: String): TermsFragment {
            return TermsFragment()
                    .withArgs(Bundle().apply {
                        putString(ROUTER_TAG_ARGS, routerTag)
                    })
        }
    }
}
