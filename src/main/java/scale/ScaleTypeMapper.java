/*
 * Converts an integer scale code to a ScaleType in one switch. Codes 0 to 13 map to fixed fill or
 * fit modes, and 1000 maps to AppCustom. Any other code falls back to ScaleToFill, so the result
 * is never null.
 */
package scale;

import com.netease.cc.alphavideoplayer.model.ScaleType;

import org.jetbrains.annotations.NotNull;

public final class ScaleTypeMapper {

  @NotNull
  public static final ScaleType toScaleType(int scale) {
    ScaleType scaleType;
    switch (scale) {
        case 0:
        // Default shares the case 0 branch, so codes such as -1 or 14 give ScaleToFill.
        default:
            scaleType = ScaleType.ScaleToFill;
            break;
        case 1:
            scaleType = ScaleType.ScaleAspectFitCenter;
            break;
        case 2:
            scaleType = ScaleType.ScaleAspectFill;
            break;
        // 1000 lies outside the 0 to 13 run; neighbours such as 999 or 1001 fall to ScaleToFill.
        case 1000:
            scaleType = ScaleType.AppCustom;
            break;
        case 3:
            scaleType = ScaleType.TopFill;
            break;
        case 4:
            scaleType = ScaleType.BottomFill;
            break;
        case 5:
            scaleType = ScaleType.LeftFill;
            break;
        case 6:
            scaleType = ScaleType.RightFill;
            break;
        case 7:
            scaleType = ScaleType.TopFit;
            break;
        case 8:
            scaleType = ScaleType.BottomFit;
            break;
        case 9:
            scaleType = ScaleType.LeftFit;
            break;
        case 10:
            scaleType = ScaleType.RightFit;
            break;
        case 11:
            scaleType = ScaleType.BottomRightFit;
            break;
        case 12:
            scaleType = ScaleType.BottomLeftFit;
            break;
        case 13:
            scaleType = ScaleType.BottomCenterFit;
            break;
    }

    return scaleType;
  }
}
