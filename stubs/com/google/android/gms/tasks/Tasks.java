/*
 * Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which is
 * not on the class path here. The real library represents the pending result of an asynchronous
 * Play services call and calls listeners on the main thread once it completes. Here every task is
 * created already complete (the stand-ins do their work on the spot), so listeners are called at
 * once, on the thread that adds them. Only the members that the app calls.
 */
package com.google.android.gms.tasks;

/** Makes completed tasks, as the real Tasks.forResult / Tasks.forException do. */
public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        if (e == null) {
            throw new NullPointerException("exception");
        }
        return new Task<>(null, e);
    }
}
