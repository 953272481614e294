package mall;

import java.io.Serializable;

/**
 * The user's points of the in-room point mall ("score" of the mine play list): those earned today
 * and the total.
 */
public class PointMallInfo implements Serializable {

    public int dayPoint;

    public int totalPoint;
}
