/*
 * Paused is the only action the enum defines.
 */
package com.mivorio.dev703525.app756204;

/**
 * The audio service's actions, as InterstitialHelperBase.AudioServiceReceiver reads them.
 */
public class AudioService {
    public enum AudioAction {
        Paused
    }
}
