/*
 * Integer codes in four groups, marked by prefix: question type, icon shape, icon size multiplier
 * and display location. The same values recur across groups, so a code means something only next
 * to the field it was read from.
 */
package wmr.grabsurvey.Enums;

public class QuestionEnum {
    public static final int TYPE_RADIO = 1;
    public static final int TYPE_CHECKBOX = 2;
    public static final int TYPE_TEXTBOX =3;
    /**
     * Values jump from 3 to 10 and then to 1001; no constant here names a code in the gaps.
     */
    public static final int TYPE_SUB_RADIO = 10;
    public static final int TYPE_SUB_CHECKBOX = 11;
    public static final int TYPE_SUB_TEXT = 13;
    public static final int TYPE_MATRIX_RANK = 14;
    public static final int TYPE_ICON_RADIO = 1001;
    public static final int TYPE_ICON_SUB_RADIO = 1002;

    public static final int ICON_TYPE_HEART = 1;
    public static final int ICON_TYPE_START = 2;

    public static final int ICON_SIZES_1X = 1;
    public static final int ICON_SIZES_2X = 2;
    public static final int ICON_SIZES_3X = 3;
    public static final int ICON_SIZES_4X = 4;
    public static final int ICON_SIZES_5X = 5;

    public static final int DISPLAY_LOCATION_NONE = 0;
    public static final int DISPLAY_LOCATION_ON_TOP = 1;
    public static final int DISPLAY_LOCATION_ON_BOTTOM = 2;
}
