package cn.jpush.im.android.tasks;

/**
 * Stand-in for JMessage's task continuation (the IM SDK is not served): the step that runs on a
 * finished task and makes the next task's result.
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
