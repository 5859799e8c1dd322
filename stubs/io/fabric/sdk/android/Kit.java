/*
 * Stand-in for Fabric's Kit (not served): the type of the kits handed to Fabric.with, which tells
 * each kit that it is set up.
 */
package io.fabric.sdk.android;

public abstract class Kit {

    /** Called by Fabric.with for each kit it is given. */
    protected void onRegistered() {
    }
}
