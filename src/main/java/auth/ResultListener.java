package auth;

import com.google.firebase.installations.local.PersistedInstallationEntry;

/** Callback for entry updates and errors; each method returns whether it handled the event. */
public interface ResultListener {

  /**
   * TaskResultCallback returns true only once the entry reaches an accepted state.
   */
  boolean onResult(PersistedInstallationEntry token);

  boolean onError(Exception error);
}
