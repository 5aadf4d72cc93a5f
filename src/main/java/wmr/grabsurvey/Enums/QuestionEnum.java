package wmr.grabsurvey.Enums;

public class QuestionEnum {
    public static int TYPE_RADIO = 1;
    public static int TYPE_CHECKBOX = 2;
    public static int TYPE_TEXTBOX =3;
    public static int TYPE_SUB_RADIO = 10;
    public static int TYPE_SUB_CHECKBOX = 11;
    public static int TYPE_SUB_TEXT = 13;
    public static int TYPE_MATRIX_RANK = 14;
    public static int TYPE_ICON_RADIO = 1001;
    public static int TYPE_ICON_SUB_RADIO = 1002;

    public static int ICON_TYPE_HEART = 1;
    public static int ICON_TYPE_START = 2;

    public static int ICON_SIZES_1X = 1;
    public static int ICON_SIZES_2X = 2;
    public static int ICON_SIZES_3X = 3;
    public static int ICON_SIZES_4X = 4;
    public static int ICON_SIZES_5X = 5;

    public static int DISPLAY_LOCATION_NONE = 0;
    public static int DISPLAY_LOCATION_ON_TOP = 1;
    public static int DISPLAY_LOCATION_ON_BOTTOM = 2;
}
