package wmr.grabsurvey.Models;

/**
 * Integer codes for piping mode and piping type; the two groups reuse the values 1 and 2.
 */
public class PipingModel {
    public static int MODE_ONE_QUESTION = 1;
    public static int MODE_ALL_QUESTION = 2;

    public static int TYPE_SHOW_OPTION_CHOOSSE =1;
    public static int TYPE_NOT_SHOW_OPTION_CHOOSE =2;
    public static int TYPE_SHOW_ALL_AND_LOCK_OPTION =3;
}
