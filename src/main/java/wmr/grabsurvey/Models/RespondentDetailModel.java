/*
 * Records one answer given by a respondent: which answer, line, sub-question and control it came
 * from, plus piping references copied from the question data. The four constructors differ only in
 * the extra value they carry: none, a Date, an answer String, or a leading sub-question id. Fields
 * a constructor doesn't take stay at 0 or null, so readers must know which constructor built the
 * row before trusting Answer, valuedatetime or SubQuestion. Overloads are chosen by argument
 * types, so the position of the extra argument decides which one runs.
 */
package wmr.grabsurvey.Models;

import java.util.Date;

//IDAnswer : AnswerID
//LineNum : ข้อความ unique
//Code : Code Answer
//Note : ข้อมูลของ controlID
//ControlID : 2 Text , 3 Radio
//Type : 1 ปกติ 2 radio checkbox 3 radio sub checkbox subquestion ,4 other
//0 = control อ้างอิง answerid หลัก
//1 = control อ้างอิง subid
//2 = control อ้างอิง sub question
//3 = control อ้างอิง answerid ใน subquestion 2 radio checkbox 3 radio textbox
//4 = other answerid หลัก ของ QuestionsModel

public class RespondentDetailModel {
    public int
            IDAnswer,
            LineNum,
            SubQuestion,
            ControlID,
            Type,
            questionid,
            pipinganswer,
            pipingsub,
            pipingquestion,
            pipingtype,
            pipinginput;
    public  String  Answer;
    public  String  Code;
    public  String  Note;
    public  Date valuedatetime;

    /**
     * Base form: Answer, valuedatetime and SubQuestion stay unset.
     */
    public RespondentDetailModel(
            int _idAnswer,
            int _lineNum,
            String _code,
            String _note,
            int _controlID,
            int _type,
            int _questionid,
            int _pipinganswer,
            int _pipingsub,
            int _pipingquestion,
            int _pipingtype,
            int _pipinginput)
    {
        IDAnswer = _idAnswer;
        LineNum = _lineNum;
        Code = _code;
        Note = _note;
        ControlID=_controlID;
        Type=_type;
        pipinganswer = _pipinganswer;
        pipingsub =_pipingsub;
        pipingquestion = _pipingquestion;
        pipingtype =_pipingtype;
        pipinginput = _pipinginput;
        questionid = _questionid;
    }
    // datetime
    public RespondentDetailModel(
            int _idAnswer,
            int _lineNum,
            String _code,
            String _note,
            Date _valuedatetime,
            int _controlID,
            int _type,
            int _questionid,
            int _pipinganswer,
            int _pipingsub,
            int _pipingquestion,
            int _pipingtype,
            int _pipinginput)
    {
        IDAnswer = _idAnswer;
        LineNum = _lineNum;
        Code = _code;
        Note = _note;
        ControlID=_controlID;
        Type=_type;
        pipinganswer = _pipinganswer;
        pipingsub =_pipingsub;
        pipingquestion = _pipingquestion;
        pipingtype =_pipingtype;
        pipinginput = _pipinginput;
        questionid = _questionid;
        valuedatetime =_valuedatetime;
    }
    /**
     * Adds the typed answer text as the seventh argument, after type; SubQuestion stays 0.
     */
    public RespondentDetailModel(
        int _idAnswer,
            int _lineNum,
            String _code,
            String _note,
            int _controlID,
            int _type,
            String _answer,
            int _questionid,
            int _pipinganswer,
            int _pipingsub,
            int _pipingquestion,
            int _pipingtype,
            int _pipinginput)
    {
        IDAnswer = _idAnswer;
        LineNum = _lineNum;
        Code = _code;
        Note = _note;
        ControlID=_controlID;
        Type=_type;
        Answer = _answer;
        pipinganswer = _pipinganswer;
        pipingsub =_pipingsub;
        pipingquestion = _pipingquestion;
        pipingtype =_pipingtype;
        pipinginput = _pipinginput;
        questionid = _questionid;
    }
    /**
     * Takes the sub-question id first, before the answer id; with three leading ints it cannot be
     * confused with the base form, which has a String third.
     */
    public RespondentDetailModel(
            int _subQuestion,
            int _idAnswer,
            int _lineNum,
            String _code,
            String _note,
            int _controlID,
            int _type,
            int _questionid,
            int _pipinganswer,
            int _pipingsub,
            int _pipingquestion,
            int _pipingtype,
            int _pipinginput) {
        IDAnswer = _idAnswer;
        LineNum = _lineNum;
        Code = _code;
        Note = _note;
        SubQuestion = _subQuestion;
        ControlID=_controlID;
        Type=_type;
        pipinganswer = _pipinganswer;
        pipingsub =_pipingsub;
        pipingquestion = _pipingquestion;
        pipingtype =_pipingtype;
        pipinginput = _pipinginput;
        questionid = _questionid;
    }
}
