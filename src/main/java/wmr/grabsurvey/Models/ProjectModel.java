package wmr.grabsurvey.Models;

/**
 * Project id, display name and url as plain public fields.
 */
public class ProjectModel {
    public int id;
    public String name,url;
}
