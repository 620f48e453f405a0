/*
 * Fieldless marker class; unlike the data-class events, its instances compare by identity.
 */
package com.drarenex.app.data.model.event

class VisioPermissionsGrantedEvent
