/*
 * Named group of answers, ordered by orderview within the question that questionid points to.
 */
package wmr.grabsurvey.Models;

public class GroupModel {
    public int id,orderview,questionid;
    public String description;
}
