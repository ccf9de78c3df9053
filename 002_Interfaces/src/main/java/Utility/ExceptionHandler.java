package Utility;

/**
 * Default handler for exceptions that no thread catches: logs the thread and the stack trace to
 * the standard error stream in use when it fires.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        System.err.println("Uncaught exception in thread " + t.getName() + ":");
        e.printStackTrace(System.err);
    }

    public static void registerExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
    }
}
