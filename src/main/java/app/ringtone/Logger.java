/*
 * Writes Android log lines tagged with the calling file and prefixed with the calling method and
 * line. isEnabled returns false, so each public method returns right after its null check and
 * nothing is logged. When logging is enabled, each method captures the stack and calls
 * recordCaller to store the caller's data in shared static fields. formatMessage then reads those
 * fields, so the two calls must run in that order.
 */
package app.ringtone;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;


public final class Logger {
    /**
     * Written only by recordCaller and read by formatMessage and the Log calls; the values are
     * shared by every caller.
     */
    public static int lineNumber;
    public static final Logger INSTANCE = new Logger();
    public static String callerFile = "";
    public static String callerMethod = "";

    /**
     * Constant false switches off all five public log methods at once.
     */
    private final boolean isEnabled() {
        return false;
    }

    /**
     * Index 0 is the frame of the public log method that created the Throwable, so index 1 is the
     * code that called it; this holds only when the array is built directly in that log method.
     */
    private final void recordCaller(StackTraceElement[] sElements) {
        String fileName = sElements[1].getFileName();
        Intrinsics.checkExpressionValueIsNotNull(fileName, "sElements[1].fileName");
        callerFile = fileName;
        String methodName = sElements[1].getMethodName();
        Intrinsics.checkExpressionValueIsNotNull(methodName, "sElements[1].methodName");
        callerMethod = methodName;
        lineNumber = sElements[1].getLineNumber();
    }

    private final String formatMessage(String message) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[")
                .append(callerMethod)
                .append(":")
                .append(lineNumber)
                .append("]")
                .append(message);
        String formatted = buffer.toString();
        Intrinsics.checkExpressionValueIsNotNull(formatted, "buffer.toString()");
        return formatted;
    }

    public final void logInfo(@NotNull String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        if (!this.isEnabled()) {
            return;
        }
        // The Throwable is created here rather than inside recordCaller so that frame 1 stays the
        // external caller.
        StackTraceElement[] sElements = (new Throwable()).getStackTrace();
        Intrinsics.checkExpressionValueIsNotNull(sElements, "Throwable().stackTrace");
        recordCaller(sElements);
        Log.i(callerFile, formatMessage(message));
    }

    public final void logError(@NotNull String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        if (!this.isEnabled()) {
            return;
        }
        StackTraceElement[] sElements = (new Throwable()).getStackTrace();
        Intrinsics.checkExpressionValueIsNotNull(sElements, "Throwable().stackTrace");
        recordCaller(sElements);
        Log.e(callerFile, formatMessage(message));
    }

    public final void logWarning(@NotNull String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        if (!this.isEnabled()) {
            return;
        }
        StackTraceElement[] sElements = (new Throwable()).getStackTrace();
        Intrinsics.checkExpressionValueIsNotNull(sElements, "Throwable().stackTrace");
        recordCaller(sElements);
        Log.w(callerFile, formatMessage(message));
    }

    public final void logMessage(@NotNull String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        if (!this.isEnabled()) {
            return;
        }
        StackTraceElement[] sElements = (new Throwable()).getStackTrace();
        Intrinsics.checkExpressionValueIsNotNull(sElements, "Throwable().stackTrace");
        recordCaller(sElements);
        formatMessage(message);
    }

    public final void logObject(@NotNull Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "obj");
        if (!this.isEnabled()) {
            return;
        }
        StackTraceElement[] sElements = (new Throwable()).getStackTrace();
        Intrinsics.checkExpressionValueIsNotNull(sElements, "Throwable().stackTrace");
        recordCaller(sElements);
        formatMessage(obj.toString());
    }
}
