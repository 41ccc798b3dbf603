package cn.jpush.im.android.tasks;

/**
 * Stand-in for JMessage's Task (the IM SDK is not served): a finished step's result or error;
 * continueWith runs the next step on it.
 */
public class Task<TResult> {

    private TResult mResult;
    private Exception mError;

    public static <TResult> Task<TResult> forResult(TResult result) {
        Task<TResult> task = new Task<>();
        task.mResult = result;
        return task;
    }

    public TResult getResult() {
        return mResult;
    }

    public Exception getError() {
        return mError;
    }

    /** Runs the continuation on this task; a thrown exception becomes the new task's error. */
    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        Task<TContinuationResult> next = new Task<>();
        try {
            next.mResult = continuation.then(this);
        } catch (Exception e) {
            next.mError = e;
        }
        return next;
    }
}
