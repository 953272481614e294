/*
 * Holds one shared set of timing stamps and a counting flag. The single instance is created lazily
 * by getInstance.
 */
package app.timing2;

public class TimestampHolder {
    public long startTimeMs;
    public long secondTimeMs;
    public long thirdTimeMs;
    public long lastTimeMs;

    public boolean counting;        //标识是否在计时

    private static TimestampHolder instance;

    private TimestampHolder(){

    };

    public static TimestampHolder getInstance() {
        if(instance == null) {
            instance = new TimestampHolder();
        }
        return instance;
    }

    public void setCounting(boolean counting) {

        // 从未计时切换到计时时，重置各时间戳
        if(getInstance().counting == false && counting == true) {
            getInstance().startTimeMs = System.currentTimeMillis();
            getInstance().secondTimeMs = System.currentTimeMillis();
            getInstance().thirdTimeMs = System.currentTimeMillis();
        }

        getInstance().counting = counting;
    }
}
