package birthday;

/**
 * Turns a birthday as the profile holds it (yyyy-MM-dd) into the month and day shown on the
 * profile page, e.g. "1998-01-05" into "01-05". Anything else is shown as it was given.
 */
public final class BirthdayFormatter {

    private BirthdayFormatter() {
    }

    public static String format(String birthday) {
        if (birthday == null) {
            return "";
        }
        String[] parts = birthday.trim().split("-");
        if (parts.length != 3 || parts[0].length() != 4) {
            return birthday;
        }
        return parts[1] + "-" + parts[2];
    }
}
