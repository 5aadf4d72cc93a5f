/*
 * Robolectric tests that walk a survey through each question type the questions screen renders.
 * After each Next they check the validation toasts and the rows kept in BaseModel.____Respondent,
 * read through answers(). The first test chains nine questions with plain jump logic, so one
 * screen visits them all in order. The second drives the date and time picker dialogs behind a
 * text answer.
 */
package wmr.grabsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Answer each type of question with Next. */
public class AnswerTest extends SurveyTestBase {

    /**
     * Label of the sub-question now shown, read from the upper sub-question form. Types 10, 14 and
     * 1002 move one sub-question per Next, so this label tells which one is active.
     */
    static String top(questions screen) {
        return text(screen.findViewById(R.id.form_sub_question), R.id.txtSubQuestion);
    }

    /**
     * Lower label, which type 14 fills with the second half of a description split at the
     * [&lt;===&gt;] marker, for example Dear from Cheap[&lt;===&gt;]Dear.
     */
    static String bottom(questions screen) {
        return text(screen.findViewById(R.id.form_sub_question_bottom), R.id.txtSubQuestion);
    }

    @Test
    public void everyQuestionTypeKeepsItsRows() {
        staff();
        questions screen = startSurvey(survey("""
                {"id": 1, "type": 1, "isstart": 1, "title": "Q1", "question": "Drink?",
                 "Answer": [{"id": 1, "code": "A", "questionid": 1, "answer": "Tea", "type": 1},
                            {"id": 2, "code": "B", "questionid": 1, "answer": "Other", "type": 3, "isnotnull": 1}],
                 "SubQuestions": [], "GroupAnswer": [], "Logic": [{"type": 1, "then_id": 2, "Detail": []}]},
                {"id": 2, "type": 2, "title": "Q2", "question": "Travel?",
                 "Answer": [{"id": 1, "questionid": 2, "answer": "Bus", "type": 1},
                            {"id": 2, "questionid": 2, "answer": "Car", "type": 1},
                            {"id": 3, "questionid": 2, "answer": "Other", "type": 3},
                            {"id": 4, "questionid": 2, "answer": "Walk", "type": 1, "display_location": 2}],
                 "SubQuestions": [], "GroupAnswer": [], "Logic": [{"type": 1, "then_id": 3, "Detail": []}]},
                {"id": 3, "type": 3, "title": "Q3", "question": "You?",
                 "Answer": [{"id": 1, "questionid": 3, "answer": "Name", "type": 1, "isnotnull": 1},
                            {"id": 2, "questionid": 3, "answer": "Age", "type": 1, "startrank": 18, "endrank": 99, "inputtype": 2}],
                 "SubQuestions": [], "GroupAnswer": [], "Logic": [{"type": 1, "then_id": 4, "Detail": []}]},
                {"id": 4, "type": 10, "title": "Q4", "question": "Rate",
                 "Answer": [{"id": 1, "questionid": 4, "answer": "Good", "type": 1}, {"id": 2, "questionid": 4, "answer": "Bad", "type": 1}],
                 "SubQuestions": [{"id": 1, "description": "Price"}, {"id": 2, "description": "Taste"}],
                 "GroupAnswer": [], "Logic": [{"type": 1, "then_id": 5, "Detail": []}]},
                {"id": 5, "type": 11, "title": "Q5", "question": "Pick",
                 "Answer": [{"id": 1, "questionid": 5, "answer": "Tea", "type": 1}, {"id": 2, "questionid": 5, "answer": "Milk", "type": 1}],
                 "SubQuestions": [{"id": 1, "description": "Morning"}],
                 "GroupAnswer": [], "Logic": [{"type": 1, "then_id": 6, "Detail": []}]},
                {"id": 6, "type": 13, "title": "Q6", "question": "Count",
                 "Answer": [{"id": 1, "questionid": 6, "answer": "Boys", "type": 1, "isnotnull": 1},
                            {"id": 2, "questionid": 6, "answer": "Girls", "type": 1, "startrank": 1, "endrank": 9, "inputtype": 2}],
                 "SubQuestions": [{"id": 1, "description": "Kids"}],
                 "GroupAnswer": [], "Logic": [{"type": 1, "then_id": 7, "Detail": []}]},
                {"id": 7, "type": 14, "title": "Q7", "question": "Rank",
                 "Answer": [{"id": 1, "questionid": 7, "answer": "1", "type": 1}, {"id": 2, "questionid": 7, "answer": "2", "type": 1}],
                 "SubQuestions": [{"id": 1, "description": "Cheap[&lt;===&gt;]Dear"}, {"id": 2, "description": "Slow[&lt;===&gt;]Fast"}],
                 "GroupAnswer": [], "Logic": [{"type": 1, "then_id": 8, "Detail": []}]},
                {"id": 8, "type": 1001, "title": "Q8", "question": "Stars", "icon_number": 7,
                 "Answer": [], "SubQuestions": [], "GroupAnswer": [], "Logic": [{"type": 1, "then_id": 9, "Detail": []}]},
                {"id": 9, "type": 1002, "title": "Q9", "question": "Hearts", "icon_type": 2, "icon_number": 5,
                 "Answer": [], "SubQuestions": [{"id": 1, "description": "Staff"}, {"id": 2, "description": "Shop"}],
                 "GroupAnswer": [], "Logic": []}
                """));
        // Next with nothing chosen is refused with a toast, and Q1 stays on screen.
        next(screen);
        assertEquals("Please choose answer !", toast());
        // The chosen option has type 3 and isnotnull, so its text field must be filled before Next
        // is accepted.
        check(screen, 2000);
        next(screen);
        assertEquals("Not allowed empty !", toast());
        type(screen, 2003, "Juice");
        next(screen);
        // Rows read as sub/answer:note, so 0/2:Juice is option 2 with its typed text and no
        // sub-question.
        assertEquals("0/2:Juice", answers(1));

        // Q2 takes several choices: only the checked options 1, 3 and 4 become rows, and only
        // option 3 carries the typed text.
        check(screen, 1000);
        check(screen, 3000);
        type(screen, 3003, "Bike");
        check(screen, 4000);
        next(screen);
        assertEquals("0/1: 0/3:Bike 0/4:", answers(2));

        // Q3 is text entry. Name is isnotnull, so filling only Age is refused. Age has the range
        // 18 to 99, so 5 is refused and 99, the upper bound, is kept.
        type(screen, 2000, "30");
        next(screen);
        assertEquals("Not allowed empty !", toast());
        type(screen, 1000, "Ann");
        type(screen, 2000, "5");
        next(screen);
        assertEquals("Data not in rank !", toast());
        type(screen, 2000, "99");
        next(screen);
        assertEquals("0/1:Ann 0/2:99", answers(3));

        // Q4 (type 10) shows one sub-question per Next, and each keeps its own row, 1/1 and 2/1,
        // led by the sub-question id.
        assertEquals("Price", top(screen));
        check(screen, 40010);
        next(screen);
        assertEquals("Taste", top(screen));
        check(screen, 40010);
        next(screen);
        assertEquals("1/1: 2/1:", answers(4));

        // Q5 (type 11) keeps one row per checked option inside its single sub-question, so two
        // checks give 1/1 and 1/2.
        check(screen, 50010);
        check(screen, 50020);
        next(screen);
        assertEquals("1/1: 1/2:", answers(5));

        // Q6 (type 13): an empty form is refused because Boys is isnotnull, and Girls outside 1 to
        // 9 is refused. Clearing Girls is accepted with an empty note, so an optional field in
        // error can be emptied instead of corrected.
        next(screen);
        assertEquals("Not allowed empty !", toast());
        type(screen, 60010, "2");
        type(screen, 60020, "20");
        next(screen);
        assertEquals("Data not in rank !", toast());
        type(screen, 60020, "");
        next(screen);
        assertEquals("1/1:2 1/2:", answers(6));

        // Q7 (type 14) splits each description between the upper and lower labels.
        assertEquals("Cheap", top(screen));
        assertEquals("Dear", bottom(screen));
        check(screen, 70020);
        next(screen);
        assertEquals("Slow", top(screen));
        assertEquals("Fast", bottom(screen));
        check(screen, 70020);
        next(screen);
        assertEquals("1/2: 2/2:", answers(7));

        // Q8 (type 1001) is a rating bar with icon_number (7) stars. An untouched rating is
        // refused, and the chosen value is kept as the note of row 8/0.
        next(screen);
        assertEquals("Please choose answer !", toast());
        RatingBar stars = (RatingBar) screen.findViewById(8000000);
        assertEquals(7, stars.getNumStars());
        stars.setRating(4);
        next(screen);
        assertEquals("8/0:4.0", answers(8));

        // Q9 (type 1002) rates two sub-questions. The same bar is set again once Next shows Shop,
        // giving rows 1/0 and 2/0. Q9 has no Logic, so its Next leads to the end screen with
        // btnEnd.
        RatingBar hearts = (RatingBar) screen.findViewById(10022000);
        hearts.setRating(3);
        next(screen);
        assertEquals("Shop", top(screen));
        hearts.setRating(5);
        next(screen);
        assertEquals("1/0:3.0 2/0:5.0", answers(9));
        assertNotNull(screen.findViewById(R.id.btnEnd));
    }

    /**
     * Q1's answer has inputtype 3, so its field opens a dialog whose txt_datetime chains a
     * DatePickerDialog and a TimePickerDialog and shows the result as dd/MM/yyyy HH:mm.
     */
    @Test
    public void dateTimeAnswerComesFromThePicker() {
        staff();
        questions screen = startSurvey(survey("""
                {"id": 1, "type": 3, "isstart": 1, "title": "Q1", "question": "When?",
                 "Answer": [{"id": 1, "questionid": 1, "answer": "Visit", "type": 1, "isnotnull": 1, "inputtype": 3}],
                 "SubQuestions": [], "GroupAnswer": [], "Logic": []}
                """));
        // The first date picked is changed by a second pick.
        for (int day : new int[] {14, 15}) {
            click(screen, 1000);
            Dialog picker = ShadowDialog.getLatestDialog();
            picker.findViewById(R.id.txt_datetime).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // updateDate takes a zero-based month, so 0 is shown as 01.
            date.updateDate(2026, 0, day);
            ok(date);
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(9, 30);
            ok(time);
            assertEquals(day + "/01/2026 09:30", text(picker.getWindow().getDecorView(), R.id.txt_datetime));
            // btn_ok copies the dialog's text into the answer field, and the next loop pass
            // reopens the dialog over that value.
            picker.findViewById(R.id.btn_ok).performClick();
        }
        // Only the second pick remains in the field and in the saved row.
        assertEquals("15/01/2026 09:30", text(screen, 1000));
        next(screen);
        assertEquals("0/1:15/01/2026 09:30", answers(1));
    }
}
