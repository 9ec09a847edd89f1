/*
 * Empty marker interface with no methods to implement.
 */
package com.alvilin.mediacenter.player;

public abstract interface MediaListener {
}
