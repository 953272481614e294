/*
 * Static helpers that open the add-card and validate-card screens from a given Context, passing
 * the type as an intent extra, and for validation also the isSmsVerified flag; each call starts a
 * new activity.
 */
package app.epay.card;

import android.content.Context;
import android.content.Intent;

import com.netease.epay.sdk.card.ui.AddCardActivity;
import com.netease.epay.sdk.card.ui.ValidateCardActivity;

/**
 * 管理添加卡activity
 */
public class CardActivityLauncher {

    /**
     * 添加新卡
     */
    public static void startAddCard(Context context, int type){
        Intent intent = new Intent(context, AddCardActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 跳转到验证银行卡
     */
    public static void startValidateCard(Context context, int type, boolean isSmsVerified){
        Intent intent = new Intent(context, ValidateCardActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isSmsVerified", isSmsVerified);
        context.startActivity(intent);
    }
}
