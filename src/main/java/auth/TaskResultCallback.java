package auth;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.installations.local.PersistedInstallationEntry;

/**
 * Completes the task with the entry's value once the entry reaches one of the accepted states.
 */
public class TaskResultCallback implements ResultListener {

    public final TaskCompletionSource<String> completionSource;

    public TaskResultCallback(TaskCompletionSource<String> completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public boolean onResult(PersistedInstallationEntry result) {
        // Accepted when registered, unregistered or errored. trySetResult does not throw if the task has
        // already completed.
        if (result.isRegistered() || result.isUnregistered() || result.isErrored()) {
            completionSource.trySetResult(result.getFirebaseInstallationId());
            return true;
        }
        return false;
    }

    @Override
    public boolean onError(Exception e) {
        // Errors are never consumed here, so an error alone leaves the task pending.
        return false;
    }
}
