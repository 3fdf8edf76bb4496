package ec;

import com.google.firebase.installations.local.PersistedInstallationEntry;

/**
 * R8's name for Firebase Installations' PersistedInstallationEntry as its state listeners read it:
 * f() is the registration status (3: registered), j() unregistered, h() errored, c() the installation id.
 */
public final class d_2 {
    private final PersistedInstallationEntry entry;

    public d_2(PersistedInstallationEntry entry) {
        this.entry = entry;
    }

    public int f() {
        return entry.getRegistrationStatus().ordinal();
    }

    public boolean j() {
        return entry.isUnregistered();
    }

    public boolean h() {
        return entry.isErrored();
    }

    public String c() {
        return entry.getFirebaseInstallationId();
    }
}
