/*
 * Translates an integer scale code into a ScaleType value through a fixed switch.
 */
package app.geometry2;

import com.netease.cc.alphavideoplayer.model.ScaleType;

import org.jetbrains.annotations.NotNull;

    public final class ScaleTypeMapper {
        @NotNull
        public static final ScaleType toScaleType(int value) {
            ScaleType type;
            // Codes 1 to 13 each select one fit or fill mode, and 1000 selects AppCustom. Zero,
            // negatives and any unlisted code, such as 14 or 999, fall through to ScaleToFill, so
            // the result is never null.
            switch(value) {
                case 1000:
                    type = ScaleType.AppCustom;
                    break;
                case 1:
                    type = ScaleType.ScaleAspectFitCenter;
                    break;
                case 2:
                    type = ScaleType.ScaleAspectFill;
                    break;
                case 3:
                    type = ScaleType.TopFill;
                    break;
                case 4:
                    type = ScaleType.BottomFill;
                    break;
                case 5:
                    type = ScaleType.LeftFill;
                    break;
                case 6:
                    type = ScaleType.RightFill;
                    break;
                case 7:
                    type = ScaleType.TopFit;
                    break;
                case 8:
                    type = ScaleType.BottomFit;
                    break;
                case 9:
                    type = ScaleType.LeftFit;
                    break;
                case 10:
                    type = ScaleType.RightFit;
                    break;
                case 11:
                    type = ScaleType.BottomRightFit;
                    break;
                case 12:
                    type = ScaleType.BottomLeftFit;
                    break;
                case 13:
                    type = ScaleType.BottomCenterFit;
                    break;
                // Case 0 shares the default branch, so an explicit 0 and an unknown code give the
                // same type.
                case 0:
                default:
                    type = ScaleType.ScaleToFill;
            }
            return type;
        }
    }
