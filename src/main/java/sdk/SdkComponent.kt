/*
 * Defines the contract for configuring a monitoring component: its Config supplies the modules
 * that track events.
 */
package sdk

import module.SdkModule

/** A component of the embedded monitoring SDK (app.session.ComponentManager starts and stops it). */
interface SdkComponent {
    /** What a component is started with: the modules that track its events. */
    interface Config {
        fun modules(): List<SdkModule>
    }
}
