package events;

/**
 * The wallet balance (income) has been stored anew; the income page shows it.
 */
public class UserRelationEvent {

    public final int income;

    public UserRelationEvent(int income) {
        this.income = income;
    }
}
