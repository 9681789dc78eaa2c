// Replacement for the Connect SDK (not served by any registry): own code, written from its callers.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface VolumeControl {
    interface VolumeStatusListener extends ResponseListener<VolumeStatus> {
    }

    class VolumeStatus {
        public final boolean isMute;
        public final float volume;

        public VolumeStatus(boolean isMute, float volume) {
            this.isMute = isMute;
            this.volume = volume;
        }
    }
}
