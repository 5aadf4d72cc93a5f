/*
 * Drives LoginActivity through both of its paths. Online, a correct login opens MainActivity and
 * saves the returned user, while each failure shows its own dialog and saves nothing. The
 * unreachable-server case points survey.url at a closed port and restores it afterwards. Offline,
 * the login is checked against the user file saved by an earlier online login.
 */
package wmr.grabsurvey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import wmr.grabsurvey.Models.BaseModel;
import wmr.grabsurvey.Models.UserModel;

/** Log in from the launcher, online through the server and offline. */
public class LoginTest extends SurveyTestBase {

    /**
     * Builds a fresh launcher for each attempt, fills both fields and presses login. Waiting for
     * the outcome is left to the caller.
     */
    static LoginActivity login(String email, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.txtEmail, email);
        type(screen, R.id.txtPassword, password);
        click(screen, R.id.btnLogin);
        return screen;
    }

    @Test
    public void onlineLoginSavesUserAndOpensMain() throws Exception {
        LoginActivity screen = login("staff@example.com", "secret");
        assertEquals(MainActivity.class.getName(), startedBy(screen));
        UserModel saved = new Gson().fromJson(BaseModel.readFile(BaseModel.____UserFile), UserModel.class);
        assertEquals("staff7", saved.TypeFile);
        assertEquals("code-staff7", saved.CodeCheck);
        // The saved user carries the server's project list, with Drinks second.
        assertEquals("Drinks", saved.project.get(1).name);
    }

    @Test
    public void onlineLoginFailuresShowTheirMessages() throws Exception {
        login("staff@example.com", "wrong");
        assertDialog("Can't login please check email or password.");
        login("old@example.com", "secret");
        assertDialog("Version is outdated. Please update now !!!");
        String server = System.getProperty("survey.url");
        System.setProperty("survey.url", "http://127.0.0.1:1/api/");
        try {
            login("staff@example.com", "secret");
            assertDialog("Can't connect server. Please check Wifi or 3G");
        } finally {
            System.setProperty("survey.url", server);
        }
        // None of the three failures wrote a user file.
        assertEquals(null, BaseModel.readFile(BaseModel.____UserFile));
    }

    @Test
    public void offlineLoginChecksTheSavedUserFile() throws Exception {
        // An online login first writes the user file the offline checks need, and startedBy waits
        // for it to finish.
        startedBy(login("staff@example.com", "secret"));
        online(false);
        assertEquals(MainActivity.class.getName(), startedBy(login("staff@example.com", "secret")));
        LoginActivity wrong = login("staff@example.com", "secret!");
        assertDialog("Can't login please check email or password.");
        assertEquals(null, shadowOf(wrong).getNextStartedActivity());
        // Without the user file, offline login shows a dialog instead of checking the password.
        new File(BaseModel.____UserFile).delete();
        login("staff@example.com", "secret");
        assertDialog("Question data not found");
    }
}
