package wmr.grabsurvey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import surveyserver.SurveyServer;
import wmr.grabsurvey.Models.BaseModel;
import wmr.grabsurvey.Models.ProjectModel;
import wmr.grabsurvey.Models.RespondentDetailModel;
import wmr.grabsurvey.Models.RespondentsModel;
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

    static void online(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main thread, while the server answers, until done holds or 5 s have passed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Message of the latest dialog, progress dialogs included. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : null;
    }

    static void assertDialog(String message) throws InterruptedException {
        waitFor(() -> message.equals(dialogMessage()));
        assertEquals(message, dialogMessage());
    }

    /** Waits for the activity to start another one and returns that one's class name. */
    static String startedBy(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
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
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        View view = root.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The kept rows of a question as "sub/answer:note", or null when it has no response. */
    static String answers(int questionId) {
        for (RespondentsModel response : BaseModel.____Respondent) {
            if (response.QuestionID == questionId) {
                StringBuilder rows = new StringBuilder();
                for (RespondentDetailModel row : response.Detail) {
                    rows.append(' ').append(row.SubQuestion).append('/').append(row.IDAnswer).append(':').append(row.Note);
                }
                return rows.toString().trim();
            }
        }
        return null;
    }

    static void next(questions screen) {
        click(screen, R.id.btnNext);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static final String ONE_QUESTION = """
            {"id": 1, "type": 1, "isstart": 1, "title": "Q1", "question": "Tea or coffee?",
             "Answer": [{"id": 1, "code": "1", "questionid": 1, "answer": "Tea", "type": 1},
                        {"id": 2, "code": "2", "questionid": 1, "answer": "Coffee", "type": 1}],
             "SubQuestions": [], "Logic": [], "GroupAnswer": []}
            """;

    /** Presses the dialog's positive button (YES, OK, Set) and runs what it posts. */
    static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers ONE_QUESTION, then ends and confirms on the end screen. */
    static void finish(questions screen) throws InterruptedException {
        check(screen, 1000);
        next(screen);
        click(screen, R.id.btnEnd);
        ok(ShadowAlertDialog.getLatestAlertDialog());
        // Answers files are named by the millisecond.
        Thread.sleep(2);
    }

    /** Question file content: project 1 "Shoppers" with one store and the given questions. */
    static String survey(String questions) {
        return "{\"ProjectID\":1,\"projectname\":\"Shoppers\",\"store\":[{\"id\":11,\"name\":\"Central\"}],"
                + "\"question\":[" + questions + "]}";
    }

    /** Writes the question file, presses start on MainActivity, picks the first store. */
    static ActivityController<questions> openSurvey(String questionFile) {
        BaseModel.createFile(BaseModel.____QuestionFile, questionFile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btnQuestion);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(questions.class, started).setup();
    }

    static questions startSurvey(String questionFile) {
        return openSurvey(questionFile).get();
    }
}
