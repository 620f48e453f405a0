package com.drarenex.app.data.model

import com.drarenex.app.data.network.model.MedicalSkill
import com.drarenex.app.data.network.model.MedicalSpecialization

/**
 * Wrapper who contains Medical skills and specializations list
 */
data class SkillsSpecializationsWrapper(
    val skills: List<MedicalSkill>,
    val specializations: List<MedicalSpecialization>
)
