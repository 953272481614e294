/*
 * Declares a setter and getters for a count, a maximum count and a reported count.
 */
package exposure.request;

public interface ExposureCounter {

    void setCount(int count);

    int getCount();

    int getMaxCount();

    int getReportedCount();
}
