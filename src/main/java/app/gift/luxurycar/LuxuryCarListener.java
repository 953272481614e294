/*
 * Callback contract for a luxury car gift effect. The implementer receives effect, color, icon,
 * name and bitmap updates, plus reset and car-selection notices, and also hands back the resource
 * model, parameter info and repack data when asked for them.
 */
package app.gift.luxurycar;

import android.graphics.Bitmap;

import androidx.annotation.ColorInt;

import com.netease.cc.activity.channel.common.model.CarParamInfo;
import com.netease.cc.gift.luxurycar.model.LuxuryCarRepackData;
import com.netease.cc.gift.luxurycar.model.LuxuryCarResModel;

public interface LuxuryCarListener {
    void onEffectUpdated(int ImageBitmapAnimalType, String videoPath, boolean isResetAnim);

    void onColorChanged(@ColorInt int color, float[] pSize);

    void onCarIconChanged(String filePath);

    void onCarNameChanged(String newCarName);

    void onBitmapUpdated(int position, Bitmap bitmap);

    void onBitmapLoaded(int position, Bitmap bitmap);

    LuxuryCarResModel getResModel();

    CarParamInfo getCurrentParamInfo();

    CarParamInfo getParamInfo();

    LuxuryCarRepackData getRepackData();

    void onReset();

    void onSelectedCar(long carId, String carName);
}
