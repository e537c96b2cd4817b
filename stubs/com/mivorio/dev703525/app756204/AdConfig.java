// Stand-in for the ad service's configuration: only the banner placements the app names.
package com.mivorio.dev703525.app756204;

public final class AdConfig {

    public enum Placement {
        CONTENT
    }
}
