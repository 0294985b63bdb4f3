/*
 * Maps small integer codes, 1 to 35 or 1 to 4, to fixed values: hex hash strings, property names
 * and right-angle rotations. findIndexByHash hashes its input with Helpers.sha256Hex, scans the
 * codes from allHashes against hashForIndex and returns 35 when nothing matches; rotationToIndex
 * scans codes from EnumValues.range(4) against indexToRotation and falls back to 1. The lookup
 * switches throw NullPointerException on any code they don't list, so the ranges fed to them must
 * stay within those. The class also holds scale arithmetic, string building, null-guarded toString
 * calls, a ripple callback and a week-number rule.
 */
package android.support.v4.media;

import android.app.Dialog;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.android.billingclient.api.Helpers;
import com.android.billingclient.api.CalendarUtils;
import com.da.config.ConfigState;
import com.ironsource.h6_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.welrovan.theme.store.RippleView;
import com.welrovan.theme.store.fragment.ThemeFragment;
import com.weather.widget.WeatherParser;

import days.DayCounter;
import enums.EnumValues;
import weeks.WeekRule;

import java.io.File;

public final class ThemeStyleHelper implements RippleView.OnRippleListener, WeekRule {
    /**
     * Supplies the codes findIndexByHash scans; each must be one that hashForIndex handles, 1 to
     * 35, or the scan throws.
     */
    public static int[] allHashes() {
        return EnumValues.range(35);
    }

    // Maps a rotation in degrees back to its index; falls back to 1
    public static int rotationToIndex(int rotation) {
        // Every index from range(4) must be one indexToRotation accepts. For example, 180 and 540
        // give 3, while 45 matches nothing and returns 1, the same result as 0.
        for (int index : EnumValues.range(4)) {
            // Negative rotations stay negative under %, so -90 gives -90, matches no rotation and
            // returns 1.
            if (rotation % 360 == indexToRotation(index)) {
                return index;
            }
        }
        return 1;
    }

    // Compares the hashed input with each known hash; 35 is the fallback
    public static int findIndexByHash(String hash) {
        // Only the hashed form of the input is compared, never the input itself.
        String hashed = Helpers.sha256Hex(hash);
        // If hashing yields null or an empty string, the scan is skipped and 35 is returned.
        if (!TextUtils.isEmpty(hashed)) {
            for (int index : allHashes()) {
                // Both sides are lower-cased, so upper- and lower-case hex compare equal, and the
                // first matching code wins.
                if (hashForIndex(index).toLowerCase().equals(hashed.toLowerCase())) {
                    return index;
                }
            }
        }
        // 35 is also a listed code, so a caller cannot tell a match on code 35 from no match at
        // all.
        return 35;
    }

    public static String hashForIndex(int index) {
        // Codes 1 to 34 map to hex strings and 35 maps to "0".
        switch (index) {
            case 1:
                return "e214573905d30571c95cc1c6c2f687070e8e600898c9427a49df44b71618cc81";
            case 2:
                return "778555daab4a5e0ead751cf45366200c93662d2f4bb7ecf5fe2d774906acc1a5";
            case 3:
                return "a9aa41c77f240f438384e281dd01fdb3d9aa7fb2881d4810fa4ba20713fcfd49";
            case 4:
                return "baa0d06e00b28b527c5f84f73213da12d420f3d9b858101da6ac49a614b71190";
            case 5:
                return "df2b722f53e22476ad77d0517b24f14af2489d0ec359b323a4ffc43058403e01";
            case 6:
                return "c18e6c7f9ce9dedba8a8cbb9e8b245ca0912945611282c140c549f55406a91db";
            case 7:
                return "d52915a2594ff3f5e41445278ebdafa0683df56fb41cdfaab9644ecba67210ef";
            case 8:
                return "bbb39450acad7c6f9972cac101043a8d6ce599b9fe77832310c4e4486c3db62b";
            case 9:
                return "5b0307b74e96de861cd3fe6fb734d5ca914740e9308eaadad505ce654e2c73ad";
            case 10:
                return "b8c5df6a3342d5f87d7db08263f9549c276b74ad01d70dbf12ff8a5da20d2eb8";
            case 11:
                return "0f8b6eedac0128b2ed3b5709662b496665f4b94994ea722011bcb05854dba1a1";
            case 12:
                return "4957751df3ad5a6954cfd868ed8f1e3a13bf2fcd15601b55c807134644e94574";
            case 13:
                return "85026e0729d8bbf1bccc6269f9cf7ab9772b90ad5753ac29b6fa6ea96c9f977a";
            case 14:
                return "0337a08271785f216907d68a5b6da8d8bcb39bd10cec37dd9f84db85cc80509f";
            case 15:
                return "3d9ab0dd2e243c00f37ee0441fd1cb9846dcf74a9c896d37582107c8fe4e4a03";
            case 16:
                return "7197a39376918d849008c03c3e5fa205c5399d749f160d2c2c537c229c852cd1";
            case 17:
                return "0656ab3f363fc9ff34b6d5253151e7afae74ffceed7c01763d6ef09bdfc6c7e6";
            case 18:
                return "6ce1d5a5c8c86c76fba8e2f91d51e9bc64d236058a1bc5dbeafbffb73bcbd6e0";
            case 19:
                return "bfdc237e067ce80b93351469888bc2d2c8e255d5dc53a5d4505ce086fe01aa7b";
            case 20:
                return "1ff00acf4d101b7d3a85ccbbbb832bf4a412e63b48c8877b1ee88c9f6840548b";
            case 21:
                return "7608fa0fa18cdf9a3fc377c32849d300f060b8c31acdf78a6bbd1c4cc77628fa";
            case 22:
                return "ab439837c2e5d357fc8704c8650499f1e45892880a72e20cf9d5e1bd67887e36";
            case 23:
                return "c1958009c7d582dd3c95d7827787e463bc33ffb9e605b3a44b7a53d1e28df198";
            case 24:
                return "52a74ae3a18de3335d4dd38c5e3d492ef5e90f99d6a18b308a55dc49c65b2da4";
            case 25:
                return "2605f3ee718aef90f2569a596b000f7ae64572697bc99a440437ab0d9fb890ba";
            case 26:
                return "eb25709fe1f996997985d8335012b85238395bde49e0e74d8b2f4fab38312c8e";
            case 27:
                return "80e8316f0af99bb5d5466022fcc3467ac1faf6760a22f5192b956c095f702859";
            case 28:
                return "a9d5eaa6f5b73f27bb4b1f623a149293e9b10a132cea57f3d23021160e86ebb3";
            case 29:
                return "0c050a0a00dea283e931b42bf81a5ebd13b1da8a005b3d574586541e7d6080dc";
            case 30:
                return "e8d8dbe881ffc5e474f557d70030f2519ea1e587bb6e94bce806906da0b430c9";
            case 31:
                return "2215209153b33ad01deb80c1bdbb6bbeb873d227fcf4d306d1294da1eb0cb812";
            case 32:
                return "bc9b945d20c41c760f74e355728463cc4f12894512a024554363801d7fe791e5";
            case 33:
                return "0d0e355a48580a61511cf2a770f88c3902b7198273dc3c1540e60c25577add85";
            case 34:
                return "b8ceef780f64d1f1ae5eb0b603833aa6865861702d0bdd72ac5f01fa4cd6b5e5";
            case 35:
                return "0";
            default:
                // throw null raises NullPointerException, so any code outside 1 to 35 fails here.
                throw null;
        }
    }

    /**
     * Codes 1 to 4 give 0, 90, 180 and 270 degrees, so code 1, the fallback of rotationToIndex, is
     * the 0-degree case.
     */
    public static int indexToRotation(int index) {
        if (index == 1) {
            return 0;
        }
        if (index == 2) {
            return 90;
        }
        if (index == 3) {
            return 180;
        }
        if (index == 4) {
            return 270;
        }
        // Any other code throws NullPointerException.
        throw null;
    }

    public static float normalizeScaled(float value, float offset, float scale, float base) {
        // Example: value 10, offset 2, scale 4 and base 1 give 8 / 4 + 1 = 3; scale 0 yields an
        // infinity or NaN.
        return ((value - offset) / scale) + base;
    }

    public static int scaleInt(int value, int offset, int scale, int base) {
        // Integer division truncates toward zero: (17 - 2) / 4 + 1 = 3 + 1 = 4, and scale 0 throws
        // ArithmeticException.
        return ((value - offset) / scale) + base;
    }

    public static String appendIntString(StringBuilder builder, int value, String suffix) {
        // The caller's builder keeps its earlier contents along with the appended text, and all of
        // it is returned.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder concatBuilder(String prefix, String suffix) {
        // A null prefix or suffix appends the text "null".
        return new StringBuilder().append(prefix).append(suffix);
    }

    public static void logDialog(Dialog dialog) {
        // Like the other helpers that follow, this calls toString only on a non-null argument and
        // keeps nothing.
        if (dialog != null) {
            dialog.toString();
        }
    }

    public static void logServiceInfo(ServiceInfo serviceInfo) {
        if (serviceInfo != null) {
            serviceInfo.toString();
        }
    }

    public static void logLayout(FrameLayout frameLayout) {
        if (frameLayout != null) {
            frameLayout.toString();
        }
    }

    public static void logConfig(ConfigState config) {
        if (config != null) {
            config.toString();
        }
    }

    public static void logEvent(h6_2.e event) {
        if (event != null) {
            event.toString();
        }
    }

    public static void logWidgetConfig(WeatherParser.WeatherInfo info) {
        if (info != null) {
            info.toString();
        }
    }

    public static void logFile(File file) {
        if (file != null) {
            file.toString();
        }
    }

    public static void logVerbose(String prefix, String suffix, IronLog log) {
        // Concatenates prefix and suffix and hands the single string to verbose; the log itself
        // must not be null.
        log.verbose(new StringBuilder(prefix).append(suffix).toString());
    }

    public static String getPropertyName(int code) {
        // Codes 1 to 35 each name one property; 35 is UNRECOGNIZABLE, the same number
        // findIndexByHash returns when no hash matches.
        switch (code) {
            case 1:
                return "ENABLE_RAW_PROP_FULL";
            case 2:
                return "ALLOW_NON_ORGANIC_OVERRIDE_PROP";
            case 3:
                return "ENABLE_RAW_DATA_PROP";
            case 4:
                return "USE_HTTP_PROP";
            case 5:
                return "MEDIATED_VIA_PROP";
            case 6:
                return "API_PARAMS";
            case 7:
                return "KEEP_DEPENDENCIES_PROP";
            case 8:
                return "OVERRIDE_IMAGE_LOAD";
            case 9:
                return "FEATURE_FORCE_CLICK_ON_APP";
            case 10:
                return "HOST_NAME";
            case 11:
                return "SET_GUEH";
            case 12:
                return "USE_ONLINE_TEMPLATE";
            case 13:
                return "ENABLE_HORIZONTAL_SCROLL_PROP";
            case 14:
                return "INIT_ACTIONS";
            case 15:
                return "UNIFIED_ID";
            case 16:
                return "EVENTS_MANAGER_ENABLE";
            case 17:
                return "EVENTS_MANAGER_MAX_QUEUE_SIZE";
            case 18:
                return "HIDE_SCROLLING_BARS";
            case 19:
                return "ALLOW_FILE_ACCESS";
            case 20:
                return "DISABLE_LOCATION_COLLECTION";
            case 21:
                return "CCPA_DNS";
            case 22:
                return "KEEP_VIEW_ID";
            case 23:
                return "SET_FETCH_POLICY";
            case 24:
                return "DETAILED_ERROR_CODES";
            case 25:
                return "AUTO_COLLAPSE_ON_ERROR";
            case 26:
                return "VISIBLE_CHECK_HIDDEN_WIDGET";
            case 27:
                return "ENABLE_OMSDK";
            case 28:
                return "ENABLE_STORIES";
            case 29:
                return "DISABLE_ANR_HANDLER";
            case 30:
                return "ALLOW_AUDIENCE_EXCHANGE_CLICK_OVERRIDE";
            case 31:
                return "SHOW_HOME_PAGE_DEBUG_UI";
            case 32:
                return "DISABLE_WIDGET_HEIGHT_LIMITATION";
            case 33:
                return "PBLOB";
            case 34:
                return "DARK_MODE";
            case 35:
                return "UNRECOGNIZABLE";
            default:
                // Codes outside 1 to 35 throw NullPointerException.
                throw null;
        }
    }

    @Override
    public void onRipple(RippleView rippleView) {
        int i = ThemeFragment.state;
    }

    // Week number counted from the first day of the year
    @Override
    public Integer weekOf(Long timestamp, DayCounter provider) {
        int dayOfYear = provider.dayOfYear(CalendarUtils.year(timestamp), CalendarUtils.month(timestamp), CalendarUtils.dayOfMonth(timestamp));
        // For a day of year counted from 1, days 1 to 7 give week 1, day 8 gives 2 and day 365
        // gives 53.
        return ((dayOfYear - 1) / 7) + 1;
    }
}
