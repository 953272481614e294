/*
 * Checks whether a goods price falls into a different pack tier than the selected one and, if so,
 * shows a dialog offering the switch. showPackFloorDialog finds the matching tier and passes its
 * name, the direction and the old tier's limit to showFloorDialog. showFloorDialog reports the
 * display, builds the message and wires both buttons. Each button reports its click and dismisses
 * the dialog, and only the positive one runs the caller's ConfirmCallback.
 */
package app.payment.dialog;

import android.content.Context;

import com.netease.cc.componentgift.exchange.model.PayExtraInfoModel;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;

import app.pay2.PayGoodsItem;

import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

/**
 * 档位切换弹窗帮助类
 */
public class PayFloorDialogHelper {

    /**
     * 当前价格所在档位与已选档位不同时弹出切换提示
     *
     * @return true 已显示对话框; false 未显示
     */
    public static boolean showPackFloorDialog(Context context, PayGoodsItem goodsItem, PayExtraInfoModel model, ConfirmCallback confirmCallback) {
        // With no model, no goods item or an out-of-range selected index there is nothing to
        // compare, so no dialog. An empty list fails the range test as well.
        if (model == null || goodsItem == null || model.packSelectedIndex < 0
                || model.packSelectedIndex >= model.packInfoList.size()) {
            return false;
        }

        int packListSize = model.packInfoList.size();
        // Integer division truncates: a ticketNumber of 2500 gives a price of 2.
        int currentPrice = goodsItem.ticketNumber / 1000;
        PayExtraInfoModel.PackInfo originalMoneyInfo = model.packInfoList.get(model.packSelectedIndex);
        for (int index = 0; index < packListSize; index++) {
            PayExtraInfoModel.PackInfo info = model.packInfoList.get(index);
            // A tier matches when floor <= price < upper, and an upper of zero or less means no
            // top limit. The first match in list order wins.
            if (currentPrice >= info.floor && (currentPrice < info.upper || info.upper <= 0)) {
                if (index == model.packSelectedIndex) {
                    // The price already sits in the selected tier, so there is nothing to confirm.
                    return false;
                }

                // Direction comes from list position, not from comparing prices.
                boolean up = index > model.packSelectedIndex;
                String originalMoneyName = originalMoneyInfo.name;
                // Example: old tier floor 10, upper 50. Moving up reports 49, its highest price,
                // and moving down reports 10.
                int originalFloor = up ? originalMoneyInfo.upper - 1 : originalMoneyInfo.floor;
                showFloorDialog(context, originalMoneyName, originalFloor, currentPrice, info.name, up, confirmCallback);
                return true;
            }

        }
        // No tier contains the price.
        return false;
    }


    /**
     * 主按钮点击回调
     */
    private static void onConfirmClicked(boolean isFloorUp, String originalMoneyName, int originalFloor,
                                         int currentPrice, String targetMoneyName, ConfirmCallback confirmCallback,
                                         ActionDialog dialog, ActionDialog.ButtonAction which) {
        // 上报点击事件
        PayClickReporter.reportFloorPayPrimary(isFloorUp, originalMoneyName, originalFloor, currentPrice, targetMoneyName);
        // 执行确认回调
        if (confirmCallback != null) {
            // A null callback is allowed. The click is still reported and the dialog still closed.
            confirmCallback.onConfirm();
        }
        dialog.dismiss();
    }

    /**
     * 副按钮点击回调
     */
    private static void onCancelClicked(boolean isFloorUp, String originalMoneyName, int originalFloor,
                                        int currentPrice, String targetMoneyName,
                                        ActionDialog dialog, ActionDialog.ButtonAction which) {
        // 上报点击事件
        PayClickReporter.reportFloorPayAlternate(isFloorUp, originalMoneyName, originalFloor, currentPrice, targetMoneyName);
        // Cancel only reports and closes, and the caller is not notified.
        dialog.dismiss();
    }

    /**
     * 显示档位切换的确认弹窗
     */
    private static void showFloorDialog(Context context, String originalMoneyName, int originalFloor, int currentPrice, String targetMoneyName,
                                        boolean isFloorUp, ConfirmCallback confirmCallback) {
        // The template is chosen by direction and filled with the old tier name, its limit and the
        // new tier name.
        String message = isFloorUp ?
                ResHelper.getString4(R.string.packUpMessage, originalMoneyName, originalFloor,
                        targetMoneyName)
                : ResHelper.getString4(R.string.packDownMessage, originalMoneyName, originalFloor,
                targetMoneyName);
        // 弹窗弹出时上报
        PayClickReporter.reportFloorPayDefault(isFloorUp, originalMoneyName, originalFloor, currentPrice, targetMoneyName);
        // 隐藏标题，设置消息、主按钮和副按钮文本
        AlertDialog2.AlertDialogBuilder builder = (AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(context)
                .setTitleText(null)
                .setMessageText(message)
                .setPositiveText(ResHelper.getString4(R.string.packPositiveText))
                .setPositiveDismissListener((dialog, which) -> onConfirmClicked(isFloorUp, originalMoneyName, originalFloor, currentPrice, targetMoneyName,
                        confirmCallback, dialog, which))
                .setPositiveFocus()
                .setNegativeText(ResHelper.getString4(R.string.packNegativeText, 1))
                .setNegativeDismissListener((dialog, which) -> onCancelClicked(isFloorUp, originalMoneyName, originalFloor, currentPrice, targetMoneyName,
                        dialog, which))
                .setCancelable3(true);

        // Besides the two buttons, the dialog is cancelable and closes on an outside touch.
        AlertDialog2 dialog = builder.setCanceledOnTouchOutside2(true).build();
        dialog.show();
    }


}
