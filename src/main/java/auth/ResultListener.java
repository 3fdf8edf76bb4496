package auth;

import ec.d_2;

/** Callback for entry updates and errors; each method returns whether it handled the event. */
public interface ResultListener {

  /**
   * TaskResultCallback returns true only once the entry reaches an accepted state.
   */
  boolean onResult(d_2 token);

  boolean onError(Exception error);
}
