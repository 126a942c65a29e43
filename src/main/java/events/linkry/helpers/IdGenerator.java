package events.linkry.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Ids for records made on the device, and the server's dates as timestamps.
 */
public final class IdGenerator {

    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private IdGenerator() {
    }

    /**
     * 24 hex digits, the length of the server's ids.
     */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    /**
     * "2026-12-01T10:00:00.000Z" gives its milliseconds since 1970; an unreadable value gives 0.
     */
    public static long toTimestamp(String created) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(created).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }
}
