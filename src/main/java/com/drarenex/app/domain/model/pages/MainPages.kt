/*
 * String keys for the main router and its pages: map, account, defibrillator screens, terms and
 * partners.
 */
package com.drarenex.app.domain.model.pages

object MainPages
{
    val ROUTER = "main navigator"

    val MAP = "map screen"

    val MY_ACCOUNT = "my account screen"
    val MY_ACCOUNT_CONFIRMATION = "my account confirmation screen"

    val ADD_DEFIBRILLATOR = "add defibrillator screen"
    val DEFIBRILLATOR_PHOTOS = "defibrillator photos screen"
    val DEFIBRILLATOR_DETAILS = "defibrillator details screen"

    // These two values lack the " screen" suffix the others carry.
    val TERMS = "terms and conditions"
    val PARTNERS = "partners"
}
