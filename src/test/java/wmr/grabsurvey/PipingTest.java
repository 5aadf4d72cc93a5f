/*
 * Tests piping, where options and sub-questions marked with pipingquestion and pipinganswer are
 * shown, hidden or locked by what an earlier question received. The question's pipingtype picks
 * the effect. Q1 chooses Red and Blue. piped() builds Q2, Q3 and Q4 with pipingtype 1, 2 and 3,
 * followed by questions piping from an unanswered question and piped sub-questions.
 */
package wmr.grabsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;

/** Piping shows, hides, relabels or locks options and sub-questions from earlier answers. */
public class PipingTest extends SurveyTestBase {

    /**
     * Builds a type 2 question whose first three options pipe options 1 to 3 of Q1 and whose
     * fourth is a required Other, jumping to next. The trailing comma lets the calls be joined
     * into the question list.
     */
    static String piped(int pipingtype, int id, int next) {
        return """
                {"id": %d, "type": 2, "title": "Q%d", "question": "Piped", "pipingtype": %d,
                 "Answer": [{"id": 1, "questionid": %d, "answer": "p1", "type": 1, "pipinganswer": 1, "pipingquestion": 1},
                            {"id": 2, "questionid": %d, "answer": "p2", "type": 1, "pipinganswer": 2, "pipingquestion": 1},
                            {"id": 3, "questionid": %d, "answer": "p3", "type": 1, "pipinganswer": 3, "pipingquestion": 1},
                            {"id": 4, "questionid": %d, "answer": "Other", "type": 3, "isnotnull": 1}],
                 "SubQuestions": [], "GroupAnswer": [], "Logic": [{"type": 1, "then_id": %d, "Detail": []}]},
                """.formatted(id, id, pipingtype, id, id, id, id, next);
    }

    @Test
    public void pipedOptionsAreShownHiddenOrLocked() {
        staff();
        questions screen = startSurvey(survey("""
                {"id": 1, "type": 2, "isstart": 1, "title": "Q1", "question": "Colours?",
                 "Answer": [{"id": 1, "questionid": 1, "answer": "Red", "type": 1},
                            {"id": 2, "questionid": 1, "answer": "Green", "type": 1},
                            {"id": 3, "questionid": 1, "answer": "Blue", "type": 1}],
                 "SubQuestions": [], "GroupAnswer": [], "Logic": [{"type": 1, "then_id": 2, "Detail": []}]},
                """ + piped(1, 2, 3) + piped(2, 3, 4) + piped(3, 4, 5) + """
                {"id": 5, "type": 2, "title": "Q5", "question": "From a skipped question", "pipingtype": 1,
                 "Answer": [{"id": 1, "questionid": 5, "answer": "p1", "type": 1, "pipinganswer": 1, "pipingquestion": 9},
                            {"id": 2, "questionid": 5, "answer": "None", "type": 1}],
                 "SubQuestions": [], "GroupAnswer": [], "Logic": [{"type": 1, "then_id": 6, "Detail": []}]},
                {"id": 6, "type": 10, "title": "Q6", "question": "Rate the colours", "pipingtype": 1,
                 "Answer": [{"id": 1, "questionid": 6, "answer": "Good", "type": 1}],
                 "SubQuestions": [{"id": 1, "description": "s1", "pipinganswer": 2, "pipingquestion": 1},
                                  {"id": 2, "description": "s2", "pipinganswer": 3, "pipingquestion": 1},
                                  {"id": 3, "description": "s3", "pipinganswer": 2, "pipingquestion": 1},
                                  {"id": 4, "description": "s4"}],
                 "GroupAnswer": [], "Logic": []},
                {"id": 9, "type": 2, "title": "Q9", "question": "Never asked",
                 "Answer": [{"id": 1, "questionid": 9, "answer": "Nine", "type": 1}],
                 "SubQuestions": [], "GroupAnswer": [], "Logic": []}
                """));
        check(screen, 1000);
        check(screen, 3000);
        next(screen);

        // pipingtype 1 keeps only the options chosen in Q1, and a piped option shows Q1's label,
        // so p1 reads Red.
        assertEquals("Red", text(screen, 1000));
        assertNull(screen.findViewById(2000));
        assertEquals("Blue", text(screen, 3000));
        check(screen, 3000);
        next(screen);

        // pipingtype 2 keeps only the options not chosen in Q1, which leaves Green.
        assertNull(screen.findViewById(1000));
        assertEquals("Green", text(screen, 2000));
        assertNull(screen.findViewById(3000));
        check(screen, 2000);
        next(screen);

        // pipingtype 3 shows all three options. Those chosen in Q1 come checked and disabled, so
        // Red cannot be unchecked.
        CheckBox red = (CheckBox) screen.findViewById(10000000);
        assertTrue(red.isChecked());
        assertFalse(red.isEnabled());
        assertEquals("Red", red.getText().toString());
        assertEquals("Green", text(screen, 2000));
        assertTrue(screen.findViewById(30000000).isShown());
        check(screen, 4000);
        next(screen);
        assertEquals("Not allowed empty !", toast());
        type(screen, 4003, "Pink");
        next(screen);
        // The locked options are saved as rows too, after the checked Other with its text.
        assertEquals("0/4:Pink 0/1: 0/3:", answers(4));

        // Q5 pipes from Q9, which was never asked, so its piped option is hidden and only None
        // remains.
        assertEquals("Q5", text(screen, R.id.NumberQuestion));
        assertNull(screen.findViewById(1000));
        assertEquals("None", text(screen, 2000));
        check(screen, 2000);
        next(screen);

        // Sub-questions are piped too. s1 and s3 pipe Green, which was not chosen, and are
        // dropped. s2 pipes Blue and takes its label, and s4 has no piping and stays. This gives
        // rows 2/1 and 4/1.
        assertEquals("Blue", text(screen.findViewById(R.id.form_sub_question), R.id.txtSubQuestion));
        check(screen, 60010);
        next(screen);
        assertEquals("s4", text(screen.findViewById(R.id.form_sub_question), R.id.txtSubQuestion));
        check(screen, 60010);
        next(screen);
        assertEquals("2/1: 4/1:", answers(6));
    }
}
