/*
 * RxJava mapping step that wraps each Defibrillator in a DefibrillatorMarker, keeping input order;
 * an empty input list gives a new, empty ArrayList.
 */
package com.drarenex.app.presentation.main.map

import com.drarenex.app.data.model.Defibrillator
import com.drarenex.app.data.model.view_model.DefibrillatorMarker

import io.reactivex.functions.Function

internal object MapPresenterDefibrillatorMarkersMapper : Function<List<Defibrillator>, ArrayList<DefibrillatorMarker>> {
    override fun apply(it: List<Defibrillator>): ArrayList<DefibrillatorMarker> {
        val list = ArrayList<DefibrillatorMarker>()
        it.forEach{
            list.add(DefibrillatorMarker(it))
        }
        return list
    }
}
