package auth;

import com.google.android.gms.tasks.TaskCompletionSource;

import ec.d_2;

/**
 * Completes the task with the entry's value once the entry reaches one of the accepted states.
 */
public class TaskResultCallback implements ResultListener {

    public final TaskCompletionSource<String> completionSource;

    public TaskResultCallback(TaskCompletionSource<String> completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public boolean onResult(d_2 result) {
        // Accepted when f() is 3 or j() or h() holds. trySetResult does not throw if the task has
        // already completed.
        if (result.f() == 3 || result.j() || result.h()) {
            completionSource.trySetResult(result.c());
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
