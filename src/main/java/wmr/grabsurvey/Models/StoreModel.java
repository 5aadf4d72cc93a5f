package wmr.grabsurvey.Models;

/**
 * Store id and name as plain public fields.
 */
public class StoreModel {
    public int id;
    public String name;
}
