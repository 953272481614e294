/*
 * Plain mutable record of one request's URL, total time, upward, downward and average speeds and
 * creation time; toString prints all six fields on one line in declaration order.
 */
package app.image;

public class ApiSpeedInfo {
    public String url;
    public long totalTime;
    public long upwardSpeed;
    public long downwardSpeed;
    public long averageSpeed;
    public long createTime;

    @Override
    public String toString() {
        return "RecentApiSpeedInfo{" +
            "url='" + url + '\'' +
            ", totalTime=" + totalTime +
            ", upwardSpeed=" + upwardSpeed +
            ", downwardSpeed=" + downwardSpeed +
            ", averageSpeed=" + averageSpeed +
            ", createTime=" + createTime +
            '}';
    }
}
