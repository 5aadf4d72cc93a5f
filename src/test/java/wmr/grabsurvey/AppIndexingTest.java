/*
 * Checks the App Indexing calls of the questions screen by reading log entries under the AppIndex
 * tag. Setting the screen up logs one start entry. Pausing and stopping it adds a matching end
 * entry with the same view description.
 */
package wmr.grabsurvey;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The questions screen starts its App Indexing view on start and ends it on stop. */
public class AppIndexingTest extends SurveyTestBase {

    static List<String> indexLog() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppIndex")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void viewStartsOnStartAndEndsOnStop() {
        staff();
        String view = "http://schema.org/ViewAction questions Page http://host/path android-app://wmr.grabsurvey/http/host/path";
        ActivityController<questions> screen = openSurvey(survey(ONE_QUESTION));
        assertEquals(List.of("start " + view), indexLog());
        // Stop must add exactly one entry, so a second start or a missing end fails the list
        // comparison.
        screen.pause().stop();
        assertEquals(List.of("start " + view, "end " + view), indexLog());
    }
}
