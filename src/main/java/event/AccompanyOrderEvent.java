package event;

/**
 * Posted by the accompany order banner and its navigation icon to OrderNotificationManager:
 * 1 show the order details, 2 fold them into the icon, 3 open the order page, 4 take the order
 * held in data.
 */
public class AccompanyOrderEvent {
    public final int type;
    public final Object data;

    public AccompanyOrderEvent(int type) {
        this(type, null);
    }

    public AccompanyOrderEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
