package wmr.grabsurvey.Models;

/**
 * Sub-question row tied to its parent through questionid, with piping references and a
 * display-location code.
 */
public class SubQuestionsModel {
    public int  id ,questionid;
    public String code;
    public String description;
    public int pipinganswer;
    public int pipingsub;
    public int pipingquestion;
    public int display_location;
}
