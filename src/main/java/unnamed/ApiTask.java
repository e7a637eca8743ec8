package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.zza;

/**
 * Base class for tasks that run against an API call and report failures with a Status.
 */
public abstract class ApiTask {
    public final int taskType;

    public ApiTask(int taskType) {
        this.taskType = taskType;
    }

    /**
     * Executes this task against the given API call.
     * 
     * @throws DeadObjectException if the remote object is no longer available.
     */
    public abstract void execute(ApiClient.ApiCall<?> apiCall) throws DeadObjectException;

    /**
     * Called if there's an exception in communicating with the API. It should generally fail the
     * task with the given status.
     */
    public abstract void onError(Status status);

    public abstract void onConnectionChanged(PendingResultTracker tracker, boolean connected);

    /**
     * Task that removes a listener registration from the API call. If no matching registration
     * exists, the task is failed.
     */
    public static final class UnregisterListenerTask extends CallbackApiTask {
        public final RegistrationKey<?> registrationKey;

        public UnregisterListenerTask(
                RegistrationKey<?> registrationKey, CompletionSource<Void> completionSource) {
            // Unregister tasks use task type 4.
            super(4, completionSource);
            this.registrationKey = registrationKey;
        }

        @Override
        public void doExecute(ApiClient.ApiCall<?> apiCall) throws DeadObjectException {
            // The registration is removed before it is checked.
            ClientRegistration registration = apiCall.getRegistrations().remove(registrationKey);
            if (registration != null) {
                apiCall.getClient();
                throw null;
            } else {
                Log.wtf("UnregisterListenerTask",
                        "Received call to unregister a listener without a matching registration "
                                + "call.",
                        new Exception());
                completionSource.setException(new zza(Status.g));
            }
        }
    }

    public abstract static class CallbackApiTask extends ApiTask {
        public final CompletionSource<Void> completionSource;

        public CallbackApiTask(int taskType, CompletionSource<Void> completionSource) {
            super(taskType);
            this.completionSource = completionSource;
        }

        /**
         * A DeadObjectException fails the task and is rethrown so the caller sees the lost
         * connection. Any other RemoteException only fails the task.
         */
        @Override
        public final void execute(ApiClient.ApiCall<?> apiCall) throws DeadObjectException {
            try {
                doExecute(apiCall);
            } catch (DeadObjectException e) {
                failWithException(e);
                throw e;
            } catch (RemoteException e) {
                failWithException(e);
            }
        }

        @Override
        public void onError(Status status) {
            completionSource.setException(new zza(status));
        }

        /**
         * Callback tasks ignore connection changes.
         */
        @Override
        public void onConnectionChanged(PendingResultTracker tracker, boolean connected) {

        }

        public abstract void doExecute(ApiClient.ApiCall<?> apiCall) throws RemoteException;

        /**
         * Failures are reported with status code 8 and the exception's message.
         */
        public final void failWithException(RemoteException e) {
            Status status = new Status(8, e.getLocalizedMessage(), null);
            onError(status);
        }
    }

}
