/*
 * Lists the three possible outcomes of comparing a saved user with edited profile data.
 */
package com.drarenex.app.domain.checker

enum class UserCheckResult {
    NOT_CHANGED,
    CHANGED_SIMPLE,
    CHANGED_REQUIRES_CONFIRMATION
}
