/*
 * Static logging entry points that each hand their argument array unchanged to a static method of
 * k_2. The static initializer runs once at class load, setting loggerArray to an empty array and
 * creating logger with 12.
 */
package app.proto;

import com.google.protobuf.k_2;

import java.util.ArrayList;

public abstract class ProtoLogs
{
    /**
     * volatile, so an array assigned on one thread is seen by others.
     */
    public static volatile k_2[] loggerArray;
    public static final k_2 logger;
    
    static {
        k_2[] obs = new k_2[0];
        new ArrayList<>();
        loggerArray = obs;
        logger = new k_2(12);
    }
    
    public static void logError(final Object ... messageArray) {
        k_2.n(messageArray);
    }
    
    public static void logInfo(final Object ... messageArray) {
        k_2.d(messageArray);
    }
    
    public static void logWarning(final Object ... messageArray) {
        k_2.k(messageArray);
    }
}
