/*
 * Checks the questions screen's options menu by calling its menu callbacks on a RoboMenu. The
 * second and third items show the project and store names from the question file. The first item
 * opens MainActivity only after the confirmation dialog is accepted.
 */
package wmr.grabsurvey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The options menu names project and store, and its back item leaves after asking. */
public class LeaveSurveyTest extends SurveyTestBase {

    @Test
    public void menuShowsProjectAndStoreAndBackOpensMainAfterYes() throws Exception {
        staff();
        questions screen = startSurvey(survey(ONE_QUESTION));
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onPrepareOptionsMenu(menu);
        assertEquals("Shoppers", menu.findItem(R.id.btn_action_2).getTitle().toString());
        assertEquals("Central", menu.findItem(R.id.btn_action_3).getTitle().toString());

        screen.onOptionsItemSelected(menu.findItem(R.id.btn_action_1));
        // Nothing has started before the dialog is answered.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), startedBy(screen));
    }
}
