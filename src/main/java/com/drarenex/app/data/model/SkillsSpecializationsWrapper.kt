package com.drarenex.app.data.model

import com.drarenex.app.data.network.model.MedicalSkill
import com.drarenex.app.data.network.model.MedicalSpecialization

/**
 * Wrapper who contains Medical skills and specializations list
 */
data class SkillsSpecializationsWrapper(
    val skills: MutableList<MedicalSkill>,
    val specializations: MutableList<MedicalSpecialization>
)
