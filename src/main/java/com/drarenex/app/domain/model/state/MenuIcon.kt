/*
 * Three menu icon states; ActivityState defaults to EMPTY.
 */
package com.drarenex.app.domain.model.state

enum class MenuIcon {
    CHECK,
    DISABLED,
    EMPTY
}
