/*
 * Integer codes for the kind of input an answer accepts.
 */
package wmr.grabsurvey.Enums;

public class AnswerEnum {
    public static final int INPUT_TYPE_TEXT = 1;
    public static final int INPUT_TYPE_NUMERIC = 2;
    public static final int INPUT_TYPE_DATETIME = 3;
}
