/*
 * Tests skip logic on the questions screen. A type 1 Logic entry jumps straight to then_id. A type
 * 2 entry tests earlier answers through its Detail conditions and goes to then_id on a match or
 * else_id otherwise. In these tests, else_id -1 leads to the end screen and -2 falls back to the
 * question's type 1 jump.
 */
package wmr.grabsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Skip logic picks the next question or the end. */
public class LogicTest extends SurveyTestBase {

    /**
     * Q1 branches on its own Yes, Q3 on Q2's Yes, and Q4 on its typed count against two conditions
     * with typematch 2.
     */
    static final String RULES = """
            {"id": 1, "type": 1, "isstart": 1, "title": "Q1", "question": "Smoker?",
             "Answer": [{"id": 1, "questionid": 1, "answer": "Yes", "type": 1}, {"id": 2, "questionid": 1, "answer": "No", "type": 1}],
             "SubQuestions": [], "GroupAnswer": [],
             "Logic": [{"type": 2, "typematch": 1, "then_id": 2, "else_id": 3,
                        "Detail": [{"questionid": 1, "answerid": 1, "actionid": 1}]}]},
            {"id": 2, "type": 1, "title": "Q2", "question": "Daily?",
             "Answer": [{"id": 1, "questionid": 2, "answer": "Yes", "type": 1}],
             "SubQuestions": [], "GroupAnswer": [], "Logic": [{"type": 1, "then_id": 3, "Detail": []}]},
            {"id": 3, "type": 1, "title": "Q3", "question": "Age group?",
             "Answer": [{"id": 1, "questionid": 3, "answer": "Adult", "type": 1}],
             "SubQuestions": [], "GroupAnswer": [],
             "Logic": [{"type": 2, "typematch": 1, "then_id": 4, "else_id": -1,
                        "Detail": [{"questionid": 2, "answerid": 1, "actionid": 1}]}]},
            {"id": 4, "type": 3, "title": "Q4", "question": "How many?",
             "Answer": [{"id": 1, "questionid": 4, "answer": "Count", "type": 1, "inputtype": 2}],
             "SubQuestions": [], "GroupAnswer": [],
             "Logic": [{"type": 1, "then_id": 6, "Detail": []},
                       {"type": 2, "typematch": 2, "then_id": 5, "else_id": -2,
                        "Detail": [{"questionid": 4, "answerid": 1, "actionid": 3, "logic_value": 5},
                                   {"questionid": 4, "answerid": 1, "actionid": 4, "logic_value": 10}]}]},
            {"id": 5, "type": 3, "title": "Q5", "question": "Many", "Answer": [], "SubQuestions": [], "GroupAnswer": [], "Logic": []},
            {"id": 6, "type": 3, "title": "Q6", "question": "Few", "Answer": [], "SubQuestions": [], "GroupAnswer": [], "Logic": []}
            """;

    @Test
    public void ruleSendsAnswersToThenOrElseAndSkippedQuestionsCountAsUnanswered() {
        staff();
        questions screen = startSurvey(survey(RULES));
        check(screen, 2000);
        next(screen);
        assertEquals("Q3", text(screen, R.id.NumberQuestion));
        check(screen, 1000);
        next(screen);
        assertNotNull(screen.findViewById(R.id.btnEnd));

        // Second pass: Yes sends Q1 to Q2, and Q2 answered Yes lets Q3's rule match and go to Q4.
        // In the first pass, No skipped Q2, so Q3's rule failed and its else_id -1 ended the
        // survey.
        screen.startRespondent(true);
        check(screen, 1000);
        next(screen);
        assertEquals("Q2", text(screen, R.id.NumberQuestion));
        check(screen, 1000);
        next(screen);
        check(screen, 1000);
        next(screen);
        assertEquals("Q4", text(screen, R.id.NumberQuestion));
    }

    @Test
    public void numberConditionsMatchAnyAndFallBackToTheJump() {
        staff();
        // With typematch 2, one satisfied condition is enough. The value 5 meets the first
        // condition and 11 the second, so both go to Q5. The value 10 meets neither and
        // non-numeric text matches none, so both fall back to the jump to Q6.
        for (String[] count : new String[][] {{"5", "Q5"}, {"11", "Q5"}, {"10", "Q6"}, {"many", "Q6"}}) {
            // Moves isstart from Q1 to Q4 so each fresh screen opens on the count question.
            questions screen = startSurvey(survey(RULES.replace("\"isstart\": 1, ", "").replace(
                    "\"id\": 4, \"type\": 3,", "\"id\": 4, \"type\": 3, \"isstart\": 1,")));
            type(screen, 1000, count[0]);
            next(screen);
            // The typed value is the assertion message, naming the failing case.
            assertEquals(count[0], count[1], text(screen, R.id.NumberQuestion));
        }
    }

    @Test
    public void numberConditionOnAnUnansweredQuestionIsFalseAfterATrueOne() {
        staff();
        questions screen = startSurvey(survey(RULES.replace(
                "\"Detail\": [{\"questionid\": 1, \"answerid\": 1, \"actionid\": 1}]",
                "\"Detail\": [{\"questionid\": 1, \"answerid\": 1, \"actionid\": 1},"
                        + " {\"questionid\": 4, \"answerid\": 1, \"actionid\": 6, \"logic_value\": 5}]")));
        check(screen, 1000);
        next(screen);
        assertEquals("Q3", text(screen, R.id.NumberQuestion));
    }
}
