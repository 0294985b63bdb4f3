// Stand-in for the ironSource SDK entry point: only the ad unit type the helpers log.
package com.ironsource.mediationsdk;

public final class IronSource {
    public enum AD_UNIT {
    }
}
