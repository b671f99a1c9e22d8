/*
 * Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which is
 * not on the class path here. The real library represents the pending result of an asynchronous
 * Play services call and calls listeners on the main thread once it completes. Here every task is
 * created already complete (the stand-ins do their work on the spot), so listeners are called at
 * once, on the thread that adds them. Only the members that the app calls.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
