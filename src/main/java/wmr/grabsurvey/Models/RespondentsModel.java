package wmr.grabsurvey.Models;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * One respondent's answers to a question, with the last question reached, start and end text and
 * question type. Clone makes an independent copy by sending the object through JSON.
 */
public class RespondentsModel  implements  Cloneable{
    /**
     * Detail starts as an empty list so entries can be added at once.
     */
    public RespondentsModel(){ Detail = new ArrayList<RespondentDetailModel>(); }
    public RespondentsModel(
            int _questionID,
            List<RespondentDetailModel> _detail,
            String _description,
            int _lastQuestion,
            String _startDate,
            String _endDate,
            int _questiontype){
        QuestionID = _questionID;
        // Keeps the caller's list itself, so later changes to _detail show up here.
        Detail = _detail;
        Description = _description;
        LastQuestion=_lastQuestion;
        StartDate =_startDate;
        EndDate = _endDate;
        QuestionType = _questiontype;
    }
    public  int QuestionID;
    public List<RespondentDetailModel> Detail;
    public String Description;
    public int LastQuestion;
    public String StartDate;
    public String EndDate;
    public int QuestionType;

    /**
     * Gson writes every field to JSON and reads it back, giving a new object with its own Detail
     * list and entries. It is separate from Object.clone.
     */
    public RespondentsModel Clone()
    {
        Gson gson = new Gson();
        String strJson = gson.toJson(this);
        return gson.fromJson(strJson, RespondentsModel.class);
    }
}
