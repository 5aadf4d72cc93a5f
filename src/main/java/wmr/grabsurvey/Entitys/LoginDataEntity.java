/*
 * Holds an email and password pair, set once by the constructor.
 */
package wmr.grabsurvey.Entitys;

public class LoginDataEntity {
    public LoginDataEntity(String _email,String _password)
    {
        email = _email;
        password = _password;
    }
    String email;
    String password;
}
