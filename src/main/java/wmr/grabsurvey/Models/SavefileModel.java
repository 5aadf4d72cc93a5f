package wmr.grabsurvey.Models;

import java.util.Date;

/**
 * Wraps one respondent record with its creation time and the user's code.
 */
public class SavefileModel {
    public RespondentsModel Respindent;
    public Date CreateTime;
    public String UserCode;
}
