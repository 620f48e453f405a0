/*
 * Runs an activity's toolbar, optional navigation drawer and drawer toggle as the view side of a
 * Moxy presenter found by routerTag. The constructor binds views, installs the toolbar as the
 * support action bar, builds the toggle, wires the listeners, and only then creates and attaches
 * the MVP delegate, so presenter commands find everything ready. Toolbar navigation and menu
 * clicks go to the presenter, which answers through the ToolbarView methods. Switching between
 * back and home animates the toggle icon, and isBackArrowShown stops a late animation from
 * overriding showHome. The host activity must forward onConfigurationChanged, onCreateOptionsMenu,
 * back presses (handleBack) and onDestroy.
 */
package com.drarenex.app.presentation.toolbar

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.support.annotation.StringRes
import android.support.design.widget.NavigationView
import android.support.v4.content.ContextCompat
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBar
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.arellomobile.mvp.MvpDelegate
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.arellomobile.mvp.presenter.ProvidePresenterTag
import com.drarenex.app.BuildConfig
import com.drarenex.app.R
import com.drarenex.app.changeVisibility
import com.drarenex.app.domain.model.state.MenuIcon
import com.drarenex.app.lazyLogger
import com.drarenex.app.presentation.common.BaseActivity

import kotlin.lazy

/**
 * drawerEnabled only decides whether the drawer may be opened. The drawer may be absent from the
 * layout, so every use of it is null-safe.
 */
class ToolbarHolder(
    private val activity: BaseActivity,
    private val routerTag: String,
    private val drawerEnabled: Boolean
) : ToolbarView {
    companion object {
        private const val TOOLBAR_ICON_ANIMATION_DURATION = 300L
    }

    private val log by lazyLogger()
    /**
     * The delegate is made a child of the activity's delegate under this class's simple name. Its
     * presenter is injected once onCreate runs in init.
     */
    private val mvpDelegate: MvpDelegate<out ToolbarHolder> by lazy {
        MvpDelegate(this).also { it.setParentDelegate(activity.mvpDelegate, this.javaClass.simpleName) }
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.drawer_layout)
    @JvmField
    var drawer: DrawerLayout? = null

    @BindView(R.id.nav_view)
    lateinit var navigationView: NavigationView

    @BindView(R.id.version)
    lateinit var version: TextView

    private val unbinder: Unbinder
    private lateinit var actionBar: ActionBar
    private val toggle: ActionBarDrawerToggle

    /**
     * Stays null until onCreateOptionsMenu has run. Before that, showMenu does nothing for EMPTY
     * and only logs a warning for DISABLED and CHECK.
     */
    private var checkIcon: MenuItem? = null

    /**
     * Set at the start of showBack rather than when its animation ends, so repeated showBack calls
     * do not restart the animation.
     */
    private var isBackArrowShown = false

    /**
     * Order matters: views must be bound before the toolbar is used, and setSupportActionBar must
     * run before supportActionBar is read with !!. The toggle may get a null drawer.
     */
    init {
        unbinder = ButterKnife.bind(this, activity)
        activity.setSupportActionBar(toolbar)
        actionBar = activity.supportActionBar!!
        toggle = ActionBarDrawerToggle(activity, drawer, toolbar, 0, 0)
        toggle.isDrawerIndicatorEnabled = true
        toggle.syncState()

        setNavigationClickHandler()
        initDrawer()

        mvpDelegate.onCreate()
        mvpDelegate.onAttach()
    }

    @InjectPresenter
    lateinit var presenter: ToolbarPresenter

    /**
     * The activity must forward this so the toggle's icon matches the new configuration.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        toggle.onConfigurationChanged(newConfig)
    }

    fun onDestroy() {
        unbinder.unbind()
    }

    /**
     * The presenter is looked up and stored under routerTag, so a holder built with the same tag
     * is handed the stored instance.
     */
    @ProvidePresenterTag(presenterClass = ToolbarPresenter::class)
    fun providePresenterTag(): String = routerTag

    @ProvidePresenter
    fun providePresenter(): ToolbarPresenter {
        return ToolbarPresenter(routerTag)
    }

    override fun showMenu(icon: MenuIcon) {
        when (icon) {
            MenuIcon.EMPTY -> {
                checkIcon?.isVisible = false
            }
            MenuIcon.DISABLED -> {
                val checkIcon = checkIcon
                if (checkIcon != null) {
                    checkIcon.isVisible = true
                    checkIcon.isEnabled = false
                } else {
                    log.warn("show menu icon error, shouldn't happen")
                }
            }
            MenuIcon.CHECK -> {
                val checkIcon = checkIcon
                if (checkIcon != null) {
                    checkIcon.isVisible = true
                    checkIcon.isEnabled = true
                } else {
                    log.warn("show menu icon error, shouldn't happen")
                }
            }
        }
    }

    /**
     * The icon moves to the arrow over 300 ms. The drawer lock and the up flag are only applied
     * when the value reaches 1.
     */
    override fun showBack() {
        toolbar.changeVisibility(true)
        if (!isBackArrowShown) {
            isBackArrowShown = true
            getAnimator(0F, 1F) {
                // A showHome during the animation has reset the toolbar: that state stays.
                if (!isBackArrowShown) return@getAnimator
                if (drawerEnabled) {
                    drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                }
                actionBar.setDisplayHomeAsUpEnabled(true)
            }.start()
        }
    }

    /**
     * The icon animation runs only with a drawer, because onDrawerSlide is given it. Clearing
     * isBackArrowShown makes a still-running showBack animation skip its completion step.
     */
    override fun showHome() {
        toolbar.changeVisibility(true)
        if (drawer != null) {
            getHomeAnimator().start()
        }
        if (drawerEnabled) {
            drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT)
        }
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setDisplayShowHomeEnabled(true)
        toggle.syncState()
        isBackArrowShown = false
    }

    override fun showFullscreen() {
        toolbar.changeVisibility(false)
    }

    override fun showTitle(title: String) {
        actionBar.title = title
    }

    override fun showTitle(@StringRes title: Int) {
        actionBar.title = activity.getString(title)
    }

    override fun handleNavigation() {
        // The up flag is set only at the end of showBack. For example, displayOptions holding
        // DISPLAY_HOME_AS_UP (4) gives 4 and 4 = 4, not 0, so navigation means back. Otherwise the
        // drawer is toggled, and without a drawer nothing happens.
        if (actionBar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0) {
            presenter.back()
        } else if (drawer != null && drawer!!.isDrawerOpen(GravityCompat.START)) {
            drawer!!.closeDrawer(GravityCompat.START)
            toggle.syncState()
        } else {
            drawer?.openDrawer(GravityCompat.START)
            toggle.syncState()
        }
    }

    /**
     * Returns true only when the drawer was open and got closed. On false, the caller should
     * handle back itself.
     */
    fun handleBack(): Boolean =
            if (drawer != null && drawer!!.isDrawerOpen(GravityCompat.START)) {
                drawer!!.closeDrawer(GravityCompat.START)
                toggle.syncState()
                true
            } else {
                false
            }

    fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        // This assumes the first item in toolbar_menu is the check action. The presenter's result
        // decides whether the click counts as consumed.
        checkIcon = menu.getItem(0)
        checkIcon?.setOnMenuItemClickListener { item ->
            presenter.handleMenuItemClick(item)
        }

        return true
    }

    @OnClick(R.id.generalUrl)
    fun onUrlClick() = openSauvSite()

    /**
     * Opens the URL from resources in an external viewer. startActivity throws if no app can
     * handle the intent.
     */
    private fun openSauvSite() {
        val url = activity.getString(R.string.url_address)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        activity.startActivity(intent)
    }

    private fun initDrawer() {
        // Registering the toggle means real swipes also move the icon, not just the animations
        // below.
        drawer?.addDrawerListener(toggle)
        if (drawerEnabled) {
            drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT)
        } else {
            drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(activity, R.drawable.drawer_item_bg))
        (navigationView.getChildAt(0) as RecyclerView).addItemDecoration(divider)
        initDrawerItemClickListener()
        version.text = activity.applicationContext
                .getString(R.string.version, BuildConfig.VERSION_NAME)
    }

    private fun initDrawerItemClickListener() {
        // Every selection closes the drawer. Returning true marks the item as selected.
        navigationView.setNavigationItemSelectedListener { item ->
            presenter.handleDrawerItemClick(item)
            drawer?.closeDrawer(GravityCompat.START)
            true
        }
    }

    private fun setNavigationClickHandler() {
        toolbar.setNavigationOnClickListener { presenter.handleNavigationClick() }
    }

    private fun getHomeAnimator() = getAnimator(1F, 0F)

    // Drives the drawer toggle icon between menu (0) and arrow (1) by faking drawer slide offsets
    private fun getAnimator(from: Float, to: Float, doOnComplete: (() -> Unit)? = null): ValueAnimator {
        val animator = ValueAnimator.ofFloat(from, to)
        animator.addUpdateListener {
            val slideOffset = it.animatedValue as Float
            toggle.onDrawerSlide(drawer, slideOffset)
            // On its last frame the animator reports exactly the end value, so the completion
            // callback fires once the animation reaches `to`. For showBack that is 1F after 300
            // ms.
            if (slideOffset == to) {
                doOnComplete?.invoke()
            }
        }
        animator.interpolator = DecelerateInterpolator()
        animator.duration = TOOLBAR_ICON_ANIMATION_DURATION
        return animator
    }
}
