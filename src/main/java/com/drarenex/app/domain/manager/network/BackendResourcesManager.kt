/*
 * Loads medical skills and then specializations from the resources API, collects both into one
 * wrapper and keeps it as a cache. Each request goes through the helper's scheduler transformer,
 * and the specializations request starts only after skills succeed. hasCache reports whether the
 * cache is set.
 */
package com.drarenex.app.domain.manager.network

import com.drarenex.app.data.model.SkillsSpecializationsWrapper
import com.drarenex.app.data.network.Api
import com.drarenex.app.data.network.model.MedicalSkill
import com.drarenex.app.data.network.model.MedicalSpecialization
import com.drarenex.app.domain.helper.rx.RxHelper
import io.reactivex.Single
import io.reactivex.SingleSource

class BackendResourcesManager(
    val api: Api,
    val rxHelper: RxHelper
) {
    /**
     * fetchMedicalStrings sets this only after both requests succeed, so an error leaves the
     * earlier value unchanged.
     */
    var cache: SkillsSpecializationsWrapper? = null

    fun hasCache() = cache != null

    fun fetchMedicalStrings(): Single<SkillsSpecializationsWrapper> {
        // A new wrapper on each call means a reload never appends to the list that is already
        // cached.
        return Single.just(SkillsSpecializationsWrapper(ArrayList(), ArrayList()))
                .flatMap { fetchAndAppendSkills(it) }
                .flatMap { fetchAndAppendSpecializations(it) }
                .map {
                    cache = it
                    it
                }
    }

    private fun fetchAndAppendSkills(result: SkillsSpecializationsWrapper): SingleSource<SkillsSpecializationsWrapper> {
        return fetchSkillLevels().toObservable()
                .flatMapIterable { it }
                .map { result.skills.add(it) }
                .toList()
                .map { result }
    }

    private fun fetchAndAppendSpecializations(result: SkillsSpecializationsWrapper): SingleSource<SkillsSpecializationsWrapper> {
        return fetchMedicalSpecializations().toObservable()
                .flatMapIterable { it }
                .map { result.specializations.add(it) }
                .toList()
                .map { result }
    }

    private fun fetchSkillLevels(): Single<List<MedicalSkill>> =
            api.resourcesApi.getMedicalSkills().compose(rxHelper.single.applySchedulers())

    private fun fetchMedicalSpecializations(): Single<List<MedicalSpecialization>> =
            api.resourcesApi.getMedicalSpecializations().compose(rxHelper.single.applySchedulers())

}
