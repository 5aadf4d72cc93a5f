package wmr.grabsurvey.Enums;

public class AnswerEnum {
    public static  int INPUT_TYPE_TEXT = 1;
    public static  int INPUT_TYPE_NUMERIC = 2;
    public static  int INPUT_TYPE_DATETIME = 3;
}
