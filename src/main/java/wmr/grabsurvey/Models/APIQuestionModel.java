/*
 * Groups a project's id and name with its questions and stores.
 */
package wmr.grabsurvey.Models;

import java.util.List;

public class APIQuestionModel {
    public int ProjectID;
    public String projectname;
    public List<QuestionsModel> question;
    public List<StoreModel> store;
}
