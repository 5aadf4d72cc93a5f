/*
 * Public fields for one answer option, tied to its question through questionid, with ordering,
 * rank bounds, piping references and display settings all held as plain ints; nothing here runs
 * logic.
 */
package wmr.grabsurvey.Models;

@SuppressWarnings("ALL")
public class AnswerModel {
    public int id;
    public String code;
    public int questionid;
    public String answer;
    public int orderview;
    public int type;
    public int isnotnull;
    public String note;
    public int linenum;
    public int groupanswer;
    public int startrank;
    public int endrank;
    public int colornote;
    public int pipinganswer;
    public int pipingsub;
    public int pipingquestion;
    public int pipingtype;
    public int pipinginput;
    public int inputtype;
    public int display_location;
}
