/*
 * Tests the end of a survey in both connectivity states. Offline, the answers go into a file named
 * in the respondent queue, and the screen goes back to the first question with the responses
 * cleared. Online, the queued entry gets a positive respondentID from the server. Each test then
 * makes the queue file unwritable and expects the save-error dialog.
 */
package wmr.grabsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.File;
import java.util.List;

import wmr.grabsurvey.Models.BaseModel;
import wmr.grabsurvey.Models.ListRespondentModel;
import wmr.grabsurvey.Models.SaveDataModel;

/** Finish a survey, offline into the queue or online to the server. */
public class FinishSurveyTest extends SurveyTestBase {

    @Test
    public void offlineFinishWritesTheAnswersFileAndQueuesIt() throws Exception {
        staff();
        online(false);
        questions screen = startSurvey(survey(ONE_QUESTION));
        finish(screen);

        List<ListRespondentModel> queued = BaseModel.loadFileRespondent();
        assertEquals(1, queued.size());
        // An offline entry keeps respondentID 0, unlike the positive id an online finish receives.
        assertEquals(0, queued.get(0).respondentID);
        assertTrue(queued.get(0).fileName.startsWith("staff7_"));
        SaveDataModel saved = new Gson().fromJson(
                BaseModel.readFile(BaseModel.____WMRDataFile + queued.get(0).fileName), SaveDataModel.class);
        assertEquals(queued.get(0).fileName, saved.FileName);
        assertEquals(7, saved.UserID);
        assertEquals(1, saved.ProjectID);
        assertEquals(11, saved.Stor);
        assertEquals("code-staff7", saved.Code);
        assertEquals(1, saved.Respondents.get(0).Detail.get(0).IDAnswer);
        // SecurityCode is the MD5 of the respondents' JSON followed by the file name, so editing
        // the respondents or renaming the file breaks the match.
        assertEquals(BaseModel.MD5(new Gson().toJson(saved.Respondents) + saved.FileName), saved.SecurityCode);

        // Finishing clears the responses and shows the first question again, with its option
        // enabled.
        assertEquals(0, BaseModel.____Respondent.size());
        assertEquals("Q1", text(screen, R.id.NumberQuestion));
        assertTrue(screen.findViewById(1000).isEnabled());

        unwritableQueue();
        finish(screen);
        assertTrue(dialogMessage(), dialogMessage().startsWith("Can't save respondent file: "));
    }

    /** Puts a folder where the respondent list file goes, so writing it fails. */
    static void unwritableQueue() {
        File queue = new File(BaseModel.getFileRespondent("staff7"));
        // Deleting and then making a directory at that path makes the later write of the list file
        // fail.
        queue.delete();
        queue.mkdir();
    }

    @Test
    public void onlineFinishKeepsTheIdThatTheServerGave() throws Exception {
        staff();
        finish(startSurvey(survey(ONE_QUESTION)));
        // The server's reply is posted to the main looper, which waitFor runs until the list file
        // appears.
        waitFor(() -> BaseModel.loadFileRespondent() != null);
        List<ListRespondentModel> sent = BaseModel.loadFileRespondent();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).respondentID > 0);

        unwritableQueue();
        finish(startSurvey(survey(ONE_QUESTION)));
        waitFor(() -> String.valueOf(dialogMessage()).startsWith("Can't save respondent file: "));
        assertTrue(dialogMessage(), dialogMessage().startsWith("Can't save respondent file: "));
    }
}
