/*
 * Abstract base that holds a gift model; subclasses define what execute performs.
 */
package gift.action;

import com.netease.cc.activity.channel.common.model.GiftModel;

public abstract class GiftTask {
    public GiftModel giftModel;

    public GiftTask(GiftModel giftModel) {
        this.giftModel = giftModel;
    }

    public abstract void execute();
}
