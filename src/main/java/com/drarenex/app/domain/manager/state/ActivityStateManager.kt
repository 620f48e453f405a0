/*
 * Holds the current appearance state for an activity-scoped component and broadcasts changes.
 * changeAppearance stores the new state and then emits it, so the state property and subscribers
 * stay in step.
 */
package com.drarenex.app.domain.manager.state

import android.content.Context

import com.drarenex.app.R
import com.drarenex.app.domain.di.scope.ActivityScope
import com.drarenex.app.domain.model.state.ActivityState

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

@ActivityScope
class ActivityStateManager @Inject constructor(val context: Context) {
    var state: ActivityState =
            ActivityState(R.string.app_name)

    /**
     * Starts empty, so subscribers receive nothing until the first changeAppearance, even though
     * state already has a default.
     */
    private val stateSubject: BehaviorSubject<ActivityState> = BehaviorSubject.create()

    fun listenForChanges(): Observable<ActivityState> {
        return stateSubject
    }

    fun changeAppearance(activityState: ActivityState) {
        this.state = activityState
        stateSubject.onNext(activityState)
    }
}
