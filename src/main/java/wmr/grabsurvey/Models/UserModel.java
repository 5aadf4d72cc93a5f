package wmr.grabsurvey.Models;

import java.util.List;

/**
 * Login record that BaseModel.checkLogin reads from the user file; CodeSecurity holds the hash the
 * login is checked against.
 */
@SuppressWarnings("ALL")

public class UserModel {
  public int UserID;
  public int Version;
  public String TypeFile;
  public String CodeCheck;
  public String CodeSecurity;
  public List<ProjectModel> project;
}
