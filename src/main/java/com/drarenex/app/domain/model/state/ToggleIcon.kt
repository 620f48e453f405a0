/*
 * Three toggle icon states; ActivityState defaults to BURGER.
 */
package com.drarenex.app.domain.model.state

enum class ToggleIcon {
    BURGER,
    BACK,
    EMPTY
}
