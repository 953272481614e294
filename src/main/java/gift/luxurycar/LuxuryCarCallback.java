/*
 * Lets the luxury car updater read the host fragment and the selected gifts, and write the gift
 * list back once car parameters are attached.
 */
package gift.luxurycar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.common.model.GiftModel;

import java.util.ArrayList;

/**
 * desc: 超级座驾道具信息回调设计
 **/

public interface LuxuryCarCallback {

    @NonNull
    Fragment getFragment();

    @NonNull
    ArrayList<GiftModel> getSelectedGifts();


    void setGifts(@NonNull ArrayList<GiftModel> gifts);
}
