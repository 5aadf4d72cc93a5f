package wmr.grabsurvey.Models;

import java.util.List;

/**
 * Envelope for uploading saved answers: file name, user, project, store and city ids, dates,
 * security code and the respondents list.
 */
public class SaveDataModel {
    public String FileName;
    public int UserID;
    public int ProjectID;
    public String Code;
    public int Stor;
    public String CreateDate;
    public String StartDate;
    public String EndDate;
    public int City;
    public String  SecurityCode;
    public List<RespondentsModel> Respondents;
}
