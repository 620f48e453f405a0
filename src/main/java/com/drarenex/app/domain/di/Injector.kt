/*
 * Holds the process-wide dependency graph. initialize builds the Dagger app component from the
 * application, plus a per-tag store of activity components created through it. Both properties are
 * lateinit, so reading them before initialize throws.
 */
package com.drarenex.app.domain.di

import com.drarenex.app.SaveLifeApplication
import com.drarenex.app.domain.di.component.ActivityComponent
import com.drarenex.app.domain.di.component.AppComponent
import com.drarenex.app.domain.di.component.DaggerAppComponent
import com.drarenex.app.domain.di.module.AppModule
import com.drarenex.app.domain.di.module.scope.ActivityStorageModule
import com.drarenex.app.lazyLogger
import java.util.concurrent.atomic.AtomicBoolean

object Injector {

    lateinit var appComponent: AppComponent
    lateinit var activityComponents: CustomScopeInjector<ActivityComponent>

    private val log by lazyLogger()
    private val INITIALIZED = AtomicBoolean(false)

    fun initialize(app: SaveLifeApplication) {
        log.debug("Injector initialize, initialized: {}", INITIALIZED.get())

        // compareAndSet lets only the first call build the graph, and later calls just log.
        if (INITIALIZED.compareAndSet(false, true)) {

            appComponent = DaggerAppComponent
                .builder()
                .appModule(AppModule(app))
                .build()

            // Each tag's component is requested from the single appComponent with a fresh
            // ActivityStorageModule.
            activityComponents = CustomScopeInjector.make {
                appComponent.activityComponent(
                    ActivityStorageModule()
                )
            }
        }
    }
}
