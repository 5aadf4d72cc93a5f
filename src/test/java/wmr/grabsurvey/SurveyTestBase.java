package wmr.grabsurvey;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import surveyserver.SurveyServer;
import wmr.grabsurvey.Models.BaseModel;
import wmr.grabsurvey.Models.ProjectModel;
import wmr.grabsurvey.Models.UserModel;

/**
 * Runs the app under Robolectric against the stand-in server, which it starts on localhost unless
 * the setting survey.url already points at one. Each test starts with empty storage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SurveyTestBase {

    @Before
    public void resetApp() throws Exception {
        if (System.getProperty("survey.url") == null) {
            int port = SurveyServer.start(0, "stubs/server/survey-data.json").getAddress().getPort();
            System.setProperty("survey.url", "http://localhost:" + port + "/api/");
        }
        delete(new File(BaseModel.____WMRData));
        BaseModel.createStorage(BaseModel.____WMRDataFile);
        BaseModel.____User = new UserModel();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The user that the stand-in's login gives for staff@example.com, without projects. */
    static UserModel staff() {
        UserModel user = new UserModel();
        user.UserID = 7;
        user.Version = 6;
        user.TypeFile = "staff7";
        user.CodeCheck = "code-staff7";
        user.project = new ArrayList<ProjectModel>();
        BaseModel.____User = user;
        return user;
    }

    static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main thread until done holds, while the server answers; fails after 5 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void check(Activity activity, int id) {
        ((CompoundButton) activity.findViewById(id)).setChecked(true);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Question file content: project 1 "Shoppers" with one store and the given questions. */
    static String survey(String questions) {
        return "{\"ProjectID\":1,\"projectname\":\"Shoppers\",\"store\":[{\"id\":11,\"name\":\"Central\"}],"
                + "\"question\":[" + questions + "]}";
    }

    /** Writes the question file, presses start on MainActivity, picks the first store. */
    static questions startSurvey(String questionFile) {
        BaseModel.createFile(BaseModel.____QuestionFile, questionFile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btnQuestion);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(questions.class, started).setup().get();
    }
}
