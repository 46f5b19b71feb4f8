/*
 * Runnable that rethrows a stored failure, first unwrapping any chain of ExecutionException
 * causes. A RuntimeException is thrown as is and anything else is wrapped in
 * IllegalStateException. A chain that ends without a cause wraps the original throwable.
 */
package fenvaro.lib.weather.ui_helper.utils;

import java.util.concurrent.ExecutionException;

public final class ExceptionRethrower implements Runnable {
    public final Throwable throwable;

    public ExceptionRethrower(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public void run() {
        Throwable t = throwable;
        while (t instanceof ExecutionException) {
            t = t.getCause();
        }
        if (t == null) {
            throw new IllegalStateException(throwable);
        }
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }
        throw new IllegalStateException(t);
    }
}
