/*
 * Builds an order number: a random five-digit prefix from 10000 to 99999 followed by the local
 * 14-digit yyyyMMddHHmmss timestamp, 19 characters in total.
 */
package app.util6;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class OrderNoGenerator {
    public static String generate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String current = simpleDateFormat.format(date);

        Random random = new Random();
        // nextDouble is in [0,1), so the value spans 10000..99999 and always has five digits.
        int s2 = (int) (random.nextDouble() * 90000) + 10000;
        return s2 + current;
    }
}
