package constellation;

/**
 * Star sign of a birthday written as yyyy-MM-dd (the user card's form). A birthday that does not
 * parse gives an empty string, so the caller shows no sign.
 */
public final class ConstellationHelper {

    /** First day of each sign, by month: a day before it belongs to the previous sign. */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** Signs in calendar order, starting with the one that begins in January. */
    private static final String[] SIGNS = {
        "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
        "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"
    };

    private ConstellationHelper() {
    }

    public static String getConstellation(String birthday) {
        if (birthday == null) {
            return "";
        }
        String[] parts = birthday.trim().split("-");
        if (parts.length < 3) {
            return "";
        }
        int month;
        int day;
        try {
            month = Integer.parseInt(parts[1].trim());
            day = Integer.parseInt(parts[2].trim());
        } catch (NumberFormatException e) {
            return "";
        }
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return "";
        }
        int index = day < START_DAYS[month - 1] ? month - 2 : month - 1;
        return SIGNS[(index + 12) % 12];
    }
}
