/*
 * Static unit conversions that truncate toward zero, so 250 centis become 2 seconds and 1999
 * millis become 1 second.
 */
package app.pay3;

public class TimeConverter {
    private TimeConverter() {

    }

    public static int centisToSeconds(long cents) {
        return (int) (cents / 100);
    }

    public static int millisToSeconds(long millis) {
        return (int) (millis / 1000);
    }

    public static long tensToMillis(int tens) {
        return tens * 10;
    }

    public static long secondsToMillis(int seconds) {
        return seconds * 1000;
    }
}
