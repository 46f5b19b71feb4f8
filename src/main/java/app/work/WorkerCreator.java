/*
 * Instantiates a ListenableWorker by reflection from its class name, calling a constructor that
 * takes a Context and WorkerParameters. A failure to load, cast or construct the class is caught
 * and gives null. An instance already marked as used is rejected with IllegalStateException, so
 * callers get either null or a worker that has not been invoked.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.WorkerParameters;

public abstract class WorkerCreator {

    public static final int index;

    static {
        index = 0;
        Logger.tagWithPrefix("WorkerFactory");
    }

    public final ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        Class<? extends ListenableWorker> clsAsSubclass;
        try {
            // asSubclass throws if the loaded class is not a ListenableWorker; that is caught
            // below like a missing class, and the result is null.
            clsAsSubclass = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
        } catch (Throwable th) {
            Logger.get();
            clsAsSubclass = null;
        }
        ListenableWorker worker = null;
        if (clsAsSubclass != null) {
            try {
                // Needs a declared (Context, WorkerParameters) constructor. If it is missing or
                // throws, the catch leaves worker null.
                worker = clsAsSubclass.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(appContext, workerParameters);
            } catch (Throwable th) {
                Logger.get();
            }
        }
        // The check only runs when reflection produced a worker, so a null result is returned
        // without it.
        if (worker != null && worker.isUsed()) {
            String cls = getClass().getName();
            String msg = "WorkerFactory (" + cls + ") returned an instance of a ListenableWorker (" + workerClassName + ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.";
            throw new IllegalStateException(msg);
        }
        return worker;
    }
}
