/*
 * Writes log lines under one fixed tag through a pluggable LogSink, dropping any below a minimum
 * level measured once at construction. Arguments are applied with String.format, and a throwable's
 * stack trace is appended on a new line. The static helpers use a lazily created shared instance
 * backed by android.util.Log.
 */
package unnamed;

import android.support.v4.util.Preconditions;
import android.util.Log;

/**
 * Application logger which will output log messages based on the current log level.
 */
public class Logger {

  private static final String LOG_ID = "AppAuth";

  public static Logger sharedInstance;

  public final LogSink sink;
  public final int minLevel;

  public Logger(LogSink sink) {
    Preconditions.checkNotNull(sink);
    this.sink = sink;
    int minLevel = Log.ASSERT;
    // Walks down from ASSERT (7) while the sink reports each level loggable, and stops at the
    // first one it refuses; minLevel is one above that. If INFO (4) and above are loggable but
    // DEBUG (3) is not, the loop stops at 3 and minLevel is 4. If every level is loggable, the
    // loop ends at 1, giving VERBOSE (2). If even ASSERT is refused, minLevel is 8 and nothing is
    // written.
    while (minLevel >= Log.VERBOSE && sink.isLoggable(LOG_ID, minLevel)) {
      minLevel--;
    }
    this.minLevel = minLevel + 1;
  }

  public static synchronized Logger getInstance() {
    if (sharedInstance == null) {
      sharedInstance = new Logger(AndroidLogSink.getInstance());
    }
    return sharedInstance;
  }

  public static void logErrorMessage(String message, Object... messageArgs) {
    getInstance().log(Log.ERROR, null, message, messageArgs);
  }

  public static void logErrorDetails(String message, Object... messageArgs) {
    getInstance().log(Log.ERROR, null, message, messageArgs);
  }

  public static void logError(String message, Object... messageArgs) {
    getInstance().log(Log.ERROR, null, message, messageArgs);
  }

  public static void logThrowable(Throwable throwable, String message, Object... messageArgs) {
    getInstance().log(Log.ERROR, throwable, message, messageArgs);
  }

  public void log(int level, Throwable throwable, String message, Object... messageArgs) {
    if (minLevel > level) {
      return;
    }
    // Without arguments the message is logged verbatim, so a literal % in it is not treated as a
    // format specifier.
    if (messageArgs != null && messageArgs.length >= 1) {
      message = String.format(message, messageArgs);
    }
    if (throwable != null) {
      message += "\n" + sink.stackTraceOf(throwable);
    }
    sink.println(level, LOG_ID, message);
  }

  interface LogSink {

    /**
     * Check if logging is enabled at the given level for the given target.
     */
    boolean isLoggable(String target, int level);

    /**
     * Log the given message to the current logging target.
     */
    void println(int level, String logId, String message);

    /**
     * Obtain a human-readable stack trace from an exception.
     */
    String stackTraceOf(Throwable throwable);

  }

  private static final class AndroidLogSink implements LogSink {

    public static final AndroidLogSink instance = new AndroidLogSink();

    public AndroidLogSink() {}

    public static AndroidLogSink getInstance() {
      return instance;
    }

    @Override
    public void println(int level, String logId, String message) {
      Log.println(level, logId, message);
    }

    @Override
    public boolean isLoggable(String target, int level) {
      return Log.isLoggable(target, level);
    }

    @Override
    public String stackTraceOf(Throwable throwable) {
      return Log.getStackTraceString(throwable);
    }

  }

}
