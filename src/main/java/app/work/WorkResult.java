/*
 * Models the outcome of a unit of work with three nested Result subclasses: Success, InProgress,
 * and Failure, which carries its cause. The interface exposes one shared Success and one shared
 * InProgress instance for callers to reuse, while a Failure is built for each error.
 */
package app.work;

import android.annotation.SuppressLint;

public interface WorkResult {

    @SuppressLint("SyntheticAccessor")
    public static final Result.Success success = new Result.Success();
    @SuppressLint("SyntheticAccessor")
    public static final Result.InProgress inProgress = new Result.InProgress(0);

    public static abstract class Result {
        public static final class Failure extends Result {
            public final Throwable cause;

            public Failure(Throwable cause) {
                super();
                this.cause = cause;
            }

            @Override
            public final String toString() {
                // Reads cause.getMessage(), so a null cause throws NullPointerException here, and
                // a cause without a message prints as "FAILURE (null)".
                return "FAILURE (" + cause.getMessage() + ')';
            }
        }

        public static final class InProgress extends Result {
            /**
             * The int argument is discarded; every InProgress is the same apart from its identity.
             */
            public InProgress(int ignored) {
                super();
            }

            @Override
            public final String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class Success extends Result {
            @Override
            public final String toString() {
                return "SUCCESS";
            }
        }
    }

}
