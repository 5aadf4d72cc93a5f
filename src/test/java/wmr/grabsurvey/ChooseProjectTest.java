/*
 * Tests how MainActivity fetches a project's questions. With several projects it asks through a
 * list dialog, and with one it downloads at start. The downloaded question file is read back from
 * storage with Gson, the button text names its project, and failed requests leave the saved file
 * as it was.
 */
package wmr.grabsurvey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import wmr.grabsurvey.Models.APIQuestionModel;
import wmr.grabsurvey.Models.BaseModel;
import wmr.grabsurvey.Models.ProjectModel;
import wmr.grabsurvey.Models.UserModel;

/** Choose a project and download its questions. */
public class ChooseProjectTest extends SurveyTestBase {

    static void project(UserModel user, int id, String name) {
        ProjectModel project = new ProjectModel();
        project.id = id;
        project.name = name;
        user.project.add(project);
    }

    /**
     * Returns null until the question file exists, so waitFor can poll it while the download is
     * still running.
     */
    static String downloadedProject() {
        String file = BaseModel.readFile(BaseModel.____QuestionFile);
        return file == null ? null : new Gson().fromJson(file, APIQuestionModel.class).projectname;
    }

    @Test
    public void chosenProjectIsDownloadedAndNamedOnTheButton() throws Exception {
        UserModel user = staff();
        project(user, 1, "Shoppers");
        project(user, 2, "Drinks");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Item 1 is the second project added, Drinks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "Drinks".equals(downloadedProject()));
        assertEquals("Drinks", downloadedProject());
        assertEquals("Change project(Drinks)", text(main, R.id.btnGetQuestion));
        APIQuestionModel questions = new Gson().fromJson(BaseModel.readFile(BaseModel.____QuestionFile), APIQuestionModel.class);
        assertEquals("Station kiosk", questions.store.get(0).name);
        assertEquals("Coffee", questions.question.get(0).Answer.get(1).answer);
    }

    @Test
    public void singleProjectLoadsAtStartAndFailedChangesWarn() throws Exception {
        UserModel user = staff();
        project(user, 1, "Shoppers");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "Shoppers".equals(downloadedProject()));
        assertEquals("Shoppers", downloadedProject());
        // A second MainActivity is built after the download has finished, to check the button text
        // it shows.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Change project(Shoppers)", text(main, R.id.btnGetQuestion));

        // The server refuses an unknown code with an error status; the saved questions stay.
        user.CodeCheck = "expired";
        click(main, R.id.btnGetQuestion);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertDialog("Can't connect server. Please check Wifi or 3G");
        assertEquals("Shoppers", downloadedProject());

        // Offline, the button warns instead of opening the project list.
        online(false);
        click(main, R.id.btnGetQuestion);
        assertEquals("You need Online to run this Function.", dialogMessage());
    }
}
