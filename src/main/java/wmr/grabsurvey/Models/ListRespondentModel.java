package wmr.grabsurvey.Models;

/**
 * One entry of the respondent index that BaseModel saves as a JSON array: file name, respondent id
 * and creation date text.
 */
public class ListRespondentModel {
    public ListRespondentModel(String _fileName,int _id,String _createDate)
    {
        fileName = _fileName;
        respondentID = _id;
        createDate = _createDate;
    }
    public String fileName,createDate;
    public int respondentID;
}
