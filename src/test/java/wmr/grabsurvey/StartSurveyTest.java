/*
 * Tests how MainActivity's start button opens the questions screen. The question marked isstart
 * opens first whatever its place in the list. HTML in the question text is shown as plain text,
 * and a text answer's label becomes the field's hint. Missing data gives one of two warnings
 * instead.
 */
package wmr.grabsurvey;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Start a survey from MainActivity. */
public class StartSurveyTest extends SurveyTestBase {

    @Test
    public void startButtonLeadsThroughStoreChooserToStartQuestion() {
        staff();
        questions screen = startSurvey(survey("""
                {"id": 5, "type": 3, "title": "Q5", "question": "Not first", "Answer": [], "SubQuestions": [],
                 "Logic": [], "GroupAnswer": []},
                {"id": 6, "type": 3, "isstart": 1, "title": "Q6", "question": "Your <b>name</b>?",
                 "Answer": [{"id": 1, "questionid": 6, "answer": "Name", "type": 1}],
                 "SubQuestions": [], "Logic": [], "GroupAnswer": []}
                """));
        assertEquals("Q6", text(screen, R.id.NumberQuestion));
        assertEquals("Your name?", text(screen, R.id.Question));
        assertEquals("Name", ((android.widget.EditText) screen.findViewById(1000)).getHint().toString());
    }

    @Test
    public void missingQuestionFileOrUserGivesItsWarning() {
        staff();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the user is set so far, so the question-file warning appears.
        click(main, R.id.btnQuestion);
        assertEquals("Can't start question because not data. Please get question first.", dialogMessage());

        // With a blank user, the user warning appears although the question file is still missing.
        wmr.grabsurvey.Models.BaseModel.____User = new wmr.grabsurvey.Models.UserModel();
        click(main, R.id.btnQuestion);
        assertEquals("Can't start question because not data User. Please Online and login again.", dialogMessage());
    }
}
