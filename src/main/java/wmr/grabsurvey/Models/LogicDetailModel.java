package wmr.grabsurvey.Models;

/**
 * One condition row of a logic rule, linking project, question, answer and sub-question ids to an
 * action.
 */
public class LogicDetailModel {
    public int id;
    public int logicid;
    public int projectid;
    public int questionid;
    public int answerid;
    public int actionid;
    public int subid;
    public int logic_value;
    public int applyquestion;
}
