// Stand-in for com.google.android.play.core.install.InstallState (Play In-App Update).
package com.google.android.play.core.install;

/**
 * Holds only the status, without the SDK's byte counts or error code.
 */
public final class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
