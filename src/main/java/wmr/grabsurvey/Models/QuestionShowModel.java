package wmr.grabsurvey.Models;

/**
 * Text to show for a question, answer or sub-question, keyed by all three ids.
 */
public class QuestionShowModel {
    public QuestionShowModel(int _questionid,int _answerid,int _subid, String _textshow)
    {
        questionid =_questionid;
        answerid =_answerid;
        subid=_subid;
        textshow = _textshow;
    }
    public int questionid;
    public int answerid;
    public int subid;
    public String textshow;
}
