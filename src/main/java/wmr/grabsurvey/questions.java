/*
 * Runs one survey interview at a time: startRespondent shows the start question, createControl
 * builds its answer views from the question model, and each Next press goes through addEditRespon
 * to read, check and store those views before check_logic picks the next question id or the end
 * screen. View ids are computed from question, answer and sub-question ids, so the builder, the
 * reader, loadAnswer and the date picker must use the same formulas to find one another's views.
 * Stored answers also feed __respondent_all and __question_shows, which check_piping reads to
 * relabel, hide or lock options of later questions from earlier answers. Matrix and icon-matrix
 * questions show one sub-question at a time and keep their rows in ___respondent until the last
 * shown sub-question is answered. endSuvery writes the finished interview to a file, sends or
 * lists it, and starts the next interview with the answer lists cleared.
 */
package wmr.grabsurvey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import wmr.grabsurvey.Entitys.dateTimeEntity;
import wmr.grabsurvey.Enums.AnswerEnum;
import wmr.grabsurvey.Enums.QuestionEnum;
import wmr.grabsurvey.Interfaces.callbackDateInterface;
import wmr.grabsurvey.Models.APIQuestionModel;
import wmr.grabsurvey.Models.AnswerModel;
import wmr.grabsurvey.Models.BaseModel;
import wmr.grabsurvey.Models.GroupModel;
import wmr.grabsurvey.Models.ListRespondentModel;
import wmr.grabsurvey.Models.LogicDetailModel;
import wmr.grabsurvey.Models.LogicModel;
import wmr.grabsurvey.Models.PipingModel;
import wmr.grabsurvey.Models.QuestionShowModel;
import wmr.grabsurvey.Models.QuestionsModel;
import wmr.grabsurvey.Models.RespondentDetailModel;
import wmr.grabsurvey.Models.RespondentsModel;
import wmr.grabsurvey.Models.SaveDataModel;
import wmr.grabsurvey.Models.StoreModel;
import wmr.grabsurvey.Models.SubQuestionsModel;
import wmr.grabsurvey.functions.CallAPI;
import wmr.grabsurvey.functions.dateTimeFormat;
import wmr.grabsurvey.functions.dateTimePicker;

/**
 * The survey data and the shared answer state live in fields inherited from BaseModel, such as
 * ____Questions, ____QuestionsNow and ____Respondent. The result codes the reading methods return
 * (__NEXTQUESTION, __NEXTSUB, __NOTCHOOSE and others) come from there too. The class itself is the
 * click listener only for date fields, whose ids are kept in __idOnClickListeners; the Next and
 * End buttons use their own anonymous listeners.
 */
public class questions extends BaseModel implements View.OnClickListener {

    private TextView mQuestions;
    private TextView mNumberQuestion;
    private LinearLayout mForm_answer;
    private Button mNext;
    private Button mBtnEnd;
    /**
     * Static reference to the running activity, set in onCreate, so that dialog button listeners
     * can start MainActivity from inside an anonymous class.
     */
    public static Context ___ctx;
    /**
     * Scratch output of check_piping: the text a piped option or sub-question should show. Every
     * caller clears it before calling check_piping and falls back to the model's own text when it
     * is still empty afterwards, so a label from one answer does not carry over to the next.
     */
    private String ___ShowNotePiping = "";
    /**
     * Second output of check_piping: true when the option being built must be shown checked and
     * disabled because the question locks answers already chosen in the piped question.
     */
    private boolean __isLockControl;
    /**
     * Index into ____QuestionsNow.SubQuestions of the sub-question now on screen, or -1 when
     * createControl found none to show. The nextMatrix methods read it to label the row they store
     * and then move it forward.
     */
    private int ___indexSub = 0;
    /**
     * Dates picked for datetime answers, one entry per control id, filled by the picker callback
     * in onClick. addEditRespon reads datetime answers from here rather than from the view's text.
     */
    private List<dateTimeEntity> __answerDatetime = new ArrayList<dateTimeEntity>();
    private dateTimePicker __dateTimePicker;
    /**
     * Time the current question was put on screen; it is stored with that question's answers and
     * refreshed after each Next that moves on to a new question.
     */
    public String ___answerDate;
    /**
     * Start time of the interview, taken in nextQuestion when the first question's answers have
     * just been stored, and written as StartDate by endSuvery.
     */
    private String ___StartDate;
    /**
     * Text shown for each question, answer and sub-question during this interview. Textbox answers
     * overwrite their entry with the typed value, and check_piping uses these entries as the label
     * of a piped option.
     */
    private List<QuestionShowModel> __question_shows = new ArrayList<QuestionShowModel>();
    /**
     * Rows gathered by the matrix and icon readers across the sub-questions of one question;
     * addEditRespon takes the whole list once the reader reports __NEXTQUESTION and gives this
     * field a new empty list.
     */
    private List<RespondentDetailModel> ___respondent = new ArrayList<RespondentDetailModel>();
    /**
     * Every answer row stored during the interview, in the order stored. Piping in
     * MODE_ALL_QUESTION searches it for rows that were piped from a given question.
     */
    private List<RespondentDetailModel> __respondent_all = new ArrayList<RespondentDetailModel>();
    private GoogleApiClient client;
    /**
     * Ids of views whose click opens the date picker; createDateTime and the grouped textbox
     * builder add to it, and it is replaced by an empty list only when a new interview starts.
     */
    private List<Integer> __idOnClickListeners = new ArrayList<Integer>();

    private void loadQuestion() {
        try {

            Gson gson = new Gson();
            final String strquestion = readFile(____QuestionFile);
            if (strquestion != null) {
                APIQuestionModel question = gson.fromJson(strquestion, APIQuestionModel.class);
                ____Questions = question.question;
                ____Store = question.store;
                _____ProjectID = question.ProjectID;
                _____ProjectName = question.projectname;
                showDialogStore();
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Warring !!!");
                alertDialog.setMessage("Question data not found");
                alertDialog.show();
            }
        } catch (Exception e) {
            Log.e("Catch block", Log.getStackTraceString(e));
        }
    }

    private void showDialogStore() {
        if (____Store.size() > 1) {
            List<String> listData = new ArrayList<String>();
            for (StoreModel S : ____Store) {
                listData.add(S.name);
            }
            String[] dataArray = new String[listData.size()];
            dataArray = listData.toArray(dataArray);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Choose Store").setItems(dataArray, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ____Storeid = BaseModel.____Store.get(which).id;
                }
            });
            Dialog dialog = builder.create();
            dialog.show();
        } else if (____Store.size() > 0) {
            ____Storeid = BaseModel.____Store.get(0).id;
        }
    }

    /**
     * Inflates the question screen and rebinds its views. It must run before createQuestions,
     * which writes into mQuestions, mNumberQuestion and mForm_answer, and it replaces the end
     * screen when a new interview starts.
     */
    private void regeditControl() {
        setContentView(R.layout.activity_questions);
        mForm_answer = findViewById(R.id.form_answer);
        mQuestions = findViewById(R.id.Question);
        mNumberQuestion = findViewById(R.id.NumberQuestion);
        mNext = findViewById(R.id.btnNext);
        mNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nextQuestion();
            }
        });
    }

    /**
     * The layout set here is set once more by regeditControl inside startRespondent. ___ctx is
     * assigned before the dialog listeners that need it can run, and the GoogleApiClient built
     * here is connected in onStart and disconnected in onStop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        ___ctx = this;
        startRespondent(true);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * The back key is ignored on this screen; leaving goes through the menu action and its confirm
     * dialog in backMenu.
     */
    public void onBackPressed() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }


    /**
     * Titles two menu items with the project name and the store name held in BaseModel fields.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuProject = menu.findItem(R.id.btn_action_2);
        menuProject.setTitle(_____ProjectName);

        MenuItem menuStore = menu.findItem(R.id.btn_action_3);
        menuStore.setTitle(____StoreName);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the first action opens the leave dialog; every item still reaches the default
        // handling.
        if (item.getItemId() == R.id.btn_action_1) {
            backMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks before leaving to MainActivity. On YES the activity is started through ___ctx; nothing
     * here writes the answers to a file, since only endSuvery builds the saved record. On NO the
     * dialog is simply cancelled and the current question stays.
     */
    private void backMenu() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Message");
        alertDialog.setMessage("Đang có dữ liệu trong bài làm khi quay lại Menu dữ liệu sẽ bị hủy. Bạn có muốn tiếp tục ?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent go = new Intent(___ctx, MainActivity.class);
                ___ctx.startActivity(go);
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Final confirmation on the end screen; only the YES button of this dialog calls endSuvery.
     */
    private void showEnd() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("End");
        alertDialog.setMessage("Bạn có muốn hoàn tất lưu trữ bản câu hỏi này không?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                endSuvery();
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds the saved record of the finished interview, writes it to a file under
     * ____WMRDataFile, then either sends it through CallAPI when the device is online or records
     * the file in the local respondent list. In both cases a new interview starts straight away on
     * this screen.
     */
    public void endSuvery() {
        Gson gson = new Gson();
        // File names join the user's TypeFile and the current time in milliseconds, for example
        // "A_123456", so interviews saved at different milliseconds get different files.
        String fileName = ____User.TypeFile + "_" + Long.toString(getDateNowMillis());
        String urlFile = ____WMRDataFile + fileName;
        // The security code is MD5 over the respondents JSON followed by the file name, so it
        // changes when either the answers or the name change.
        String securityCode = MD5(gson.toJson(____Respondent) + fileName);
        SaveDataModel save = new SaveDataModel();
        save.CreateDate = getDateNowString();
        save.Respondents = ____Respondent;
        save.Stor = ____Storeid;
        save.UserID = ____User.UserID;
        // End time is the same instant as CreateDate; the start time comes from ___StartDate, set
        // in nextQuestion.
        save.EndDate = save.CreateDate;
        save.StartDate = ___StartDate;
        save.FileName = fileName;
        save.Code = ____User.CodeCheck;
        save.ProjectID = _____ProjectID;
        save.SecurityCode = securityCode;
        String json = gson.toJson(save);
        // The file is written before the upload or listing step, so the data is on disk whichever
        // branch runs next.
        createFile(urlFile, json);

        ListRespondentModel res = new ListRespondentModel(fileName, 0, save.CreateDate);
        if (isOnline(this)) {
            CallAPI.push_question(this, json, res);
        } else if (createUpdateFileRespondent(res) == 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Warring !!!");
            alertDialog.setMessage("Can't save respondent file: " + ____Message);
            alertDialog.show();
        }
        // Resets the answer state and shows the start question, so the next interview begins on
        // the same activity.
        startRespondent(true);
    }

    /**
     * With _isNew true the answers, piping history, date picks, show texts and click ids are
     * replaced by empty lists and _____LastQuestion goes to 0; with false they are kept, and
     * answers already stored for the start question are put back by loadAnswer.
     */
    public void startRespondent(boolean _isNew) {
        regeditControl();
        if (_isNew) {
            ____Respondent = new ArrayList<RespondentsModel>();
            __respondent_all = new ArrayList<RespondentDetailModel>();
            _____LastQuestion = 0;
            __idOnClickListeners = new ArrayList<Integer>();
            __answerDatetime = new ArrayList<dateTimeEntity>();
            __question_shows = new ArrayList<QuestionShowModel>();
        }

        // Only the first question with isstart equal to 1 is shown; when no question has it,
        // createQuestions is not called and the answer area stays empty.
        for (QuestionsModel Q : ____Questions) {
            if (Q.isstart == 1) {
                createQuestions(Q.id);
                loadAnswer(____QuestionsNow);
                hideKeyboard(this);
                break;
            }
        }
        // Stamps when the start question appeared, used as the answer time of its stored entry.
        ___answerDate = getDateNowString();
    }


    /**
     * Swaps the whole content to the end layout, so the question views and the Next button are
     * gone until startRespondent calls regeditControl again.
     */
    private void endQuestion() {
        setContentView(R.layout.question_end);
        mBtnEnd = findViewById(R.id.btnEnd);
        mBtnEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEnd();
            }
        });

    }

    /**
     * Returns the id of the question to show after questionid, from that question's Logic rules
     * taken in order. A type 1 rule sets its then_id as a default that later rules may replace; a
     * type 2 rule tests its conditions and, once it sets a result, locks it so no later rule of
     * either type changes it. With no rule giving a value the result is -1, which nextQuestion
     * treats as the end; an id that matches no question has no rules and also gives -1.
     */
    private int check_logic(int questionid) {
        int rs = -1;
        int type = 0;
        List<LogicModel> logic = new ArrayList<LogicModel>();
        for (QuestionsModel Q : ____Questions) {
            if (Q.id == questionid) {
                logic = Q.Logic;
                break;
            }
        }
        // Worked case: rules [type 1 then 5, type 2 then 9 else -2]. If the condition holds the
        // result is 9; if not, else_id -2 is not above -2, so the default 5 stays. If the type 2
        // rule came first and set 9, the later type 1 rule is skipped because type is already 2.
        for (LogicModel l : logic) {
            switch (l.type) {
                case 1:
                    if (type < 2) {
                        rs = l.then_id;
                    }
                    break;
                case 2:
                    if (type < 2) {
                        if (check_data_logic(l.Detail, l.typematch)) {
                            type = 2;
                            rs = l.then_id;
                        } else {
                            // An else_id of -2 or lower leaves the result open for later rules; -1
                            // or higher is taken and locks it, so an else_id of -1 ends the survey
                            // when the condition fails.
                            if (l.else_id > -2) {
                                type = 2;
                                rs = l.else_id;
                            }
                        }
                    }
                    break;
            }
        }
        return rs;
    }

    /**
     * Tests each condition in _detail against the stored answers of its question, then joins the
     * results: typematch 1 needs every condition true, typematch 2 needs at least one. Any other
     * typematch, or an empty _detail, gives false.
     */
    private boolean check_data_logic(List<LogicDetailModel> _detail, int typematch) {
        List<Boolean> checkValues= new ArrayList<Boolean>();
        for (LogicDetailModel l : _detail) {
            // Gets a copy of the stored answer for the condition's question, or a fresh
            // RespondentsModel when that question has no stored answer.
            RespondentsModel Res = get_respondent_logic(l.questionid);
            boolean flag = false;
            switch (l.actionid) {
                // Action 1 holds when some stored row has the condition's answer id and, unless
                // subid is 0, the same sub-question; subid 0 matches any sub-question.
                case 1:
                    flag = false;
                    for (RespondentDetailModel r : Res.Detail) {
                        if (r.IDAnswer == l.answerid && (l.subid == 0 || r.SubQuestion == l.subid)) {
                            flag = true;
                            break;
                        }
                    }
                    break;
                // Action 2 is the opposite of 1: it holds only when no stored row matches the
                // answer and sub-question.
                case 2:
                    flag = true;
                    for (RespondentDetailModel r : Res.Detail) {
                        if (r.IDAnswer == l.answerid && (l.subid == 0 || r.SubQuestion == l.subid)) {
                            flag = false;
                            break;
                        }
                    }
                    break;
                // Actions 3 to 6 compare the number typed for the first matching row with
                // logic_value using equal, greater, less and not equal. A note that does not parse
                // as an integer, or no matching row, leaves the condition false; for example a
                // note "7" with logic_value 5 passes action 4 and fails action 5.
                case 3:
                    for (RespondentDetailModel r : Res.Detail) {
                        if (r.IDAnswer == l.answerid && (l.subid == 0 || r.SubQuestion == l.subid)) {
                            flag = false;
                            try {
                                if (Integer.parseInt(r.Note) == l.logic_value) {
                                    flag = true;
                                }
                            } catch (Exception e) {
                            }
                            break;
                        }
                    }
                    break;
                case 4:
                    for (RespondentDetailModel r : Res.Detail) {
                        if (r.IDAnswer == l.answerid && (l.subid == 0 || r.SubQuestion == l.subid)) {
                            flag = false;
                            try {
                                if (Integer.parseInt(r.Note) > l.logic_value) {
                                    flag = true;
                                }
                            } catch (Exception e) {
                            }
                            break;
                        }
                    }
                    break;
                case 5:
                    for (RespondentDetailModel r : Res.Detail) {
                        if (r.IDAnswer == l.answerid && (l.subid == 0 || r.SubQuestion == l.subid)) {
                            flag = false;
                            try {
                                if (Integer.parseInt(r.Note) < l.logic_value) {
                                    flag = true;
                                }
                            } catch (Exception e) {
                            }
                            break;
                        }
                    }
                    break;
                case 6:
                    for (RespondentDetailModel r : Res.Detail) {
                        if (r.IDAnswer == l.answerid && (l.subid == 0 || r.SubQuestion == l.subid)) {
                            flag = false;
                            try {
                                if (Integer.parseInt(r.Note) != l.logic_value) {
                                    flag = true;
                                }
                            } catch (Exception e) {
                            }
                            break;
                        }
                    }
                    break;
            }
            checkValues.add(flag);
        }
        // Short-cuts: under typematch 1 the first false returns false, under typematch 2 the first
        // true returns true. For [true, false], typematch 1 returns false at the second item and
        // typematch 2 returns true at the first.
        int countTrue = 0;
        int countFalse = 0;
        for (boolean flags : checkValues) {
            if (flags) {
                if (typematch == 2) {
                    return true;
                } else {
                    countTrue++;
                }
            } else {
                if (typematch == 1) {
                    return false;
                } else {
                    countFalse++;
                }
            }
        }
        // Reached only when no short-cut returned: all true under typematch 1 gives true, all
        // false under typematch 2 gives false, and any list under another typematch gives false.
        if (countTrue > 0 && countFalse < 1 && typematch == 1) {
            return true;
        } else if (countTrue > 0 && typematch == 2) {
            return true;
        } else {
            return false;
        }
    }

    private void backQuestion() {

    }

    /**
     * Handler of the Next button. It stores the current answers through addEditRespon and, only
     * when they were accepted as a whole question, asks check_logic for the next question; other
     * result codes either show a short message or leave the screen as the reader left it.
     */
    private void nextQuestion() {
        hideKeyboard(this);
        int rs = addEditRespon();
        if (rs == __NEXTQUESTION) {
            ___answerDate = getDateNowString();
            // After the first question's answers are stored the list holds one entry, which marks
            // the start of the interview.
            if (____Respondent.size() == 1) {
                ___StartDate = getDateNowString();
            }
            // A positive id moves to that question and restores any answers already stored for it;
            // -1 shows the end screen; other values, such as 0, leave the current question on
            // screen even though its answers were stored.
            int questionid = check_logic(____QuestionsNow.id);
            if (questionid > 0) {
                // _____LastQuestion keeps the question that led here; addEditRespon saves it with
                // the next question's answers and loadAnswer restores it.
                _____LastQuestion = ____QuestionsNow.id;
                createQuestions(questionid);
                loadAnswer(____QuestionsNow);
            } else if (questionid == -1) {
                endQuestion();
            }
        } else if (rs == __NOTCHOOSE)

        {
            Toast.makeText(this, "Please choose answer !", Toast.LENGTH_SHORT).show();

        } else if (rs == __ISNULL)

        {
            Toast.makeText(this, "Not allowed empty !", Toast.LENGTH_SHORT).show();
        } else if (rs == __ISNOTRANK)

        {
            Toast.makeText(this, "Data not in rank !", Toast.LENGTH_SHORT).show();
        } else if (rs == __ERROR)

        {
            Toast.makeText(this, "Error !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts stored answers back onto the controls that createQuestions just built, using the
     * ControlID saved with each row. It has an effect only when ____Respondent already holds this
     * question, such as when logic leads back to it or startRespondent is called with false.
     */
    private void loadAnswer(QuestionsModel _question) {
        for (RespondentsModel R : ____Respondent) {
            if (R.QuestionID == _question.id) {

                for (RespondentDetailModel D : R.Detail) {
                    switch (_question.type) {
                        case QuestionEnum.TYPE_RADIO:
                            RadioButton Rbtn = findViewById(D.ControlID);
                            Rbtn.setChecked(true);
                            // An "other" answer's text box has the id of its option plus the
                            // answer type, the same sum createControl and addEditRespon use, so
                            // the typed note returns to the right box.
                            if (D.Type == ___CONTROL_CODE_OTHER) {
                                EditText edit = findViewById(D.ControlID + D.Type);
                                edit.setText(D.Note);
                            }
                            break;
                        case QuestionEnum.TYPE_CHECKBOX:
                            CheckBox Cbtn = findViewById(D.ControlID);
                            Cbtn.setChecked(true);
                            if (D.Type == ___CONTROL_CODE_OTHER) {
                                EditText edit = findViewById(D.ControlID + D.Type);
                                edit.setText(D.Note);
                            }
                            break;
                        case QuestionEnum.TYPE_TEXTBOX:
                            EditText edit = findViewById(D.ControlID);
                            edit.setText(D.Note);
                            break;
                        case 4:
                            RadioButton btn = findViewById(D.ControlID);
                            btn.setChecked(true);
                            break;
                        case 7:
                            EditText edit2 = findViewById(D.ControlID);
                            edit2.setText(D.Note);
                            break;
                    }
                }
                // Restores the question that led here when this one was first answered, so the
                // next save keeps that value.
                _____LastQuestion = R.LastQuestion;
            }
        }
    }

    /**
     * Validates the text of one answer. Empty text fails only when isnotnull > 0. The range is
     * checked only when startrank + endrank > 0 and the text is not empty, with inclusive bounds.
     * With 1..10, "10" and an empty optional value pass, "0" gives __ISNOTRANK, and "abc" gives
     * __DATAISNOTNUMBER. An answer id not in the current question passes; a null value ends in
     * __ERROR.
     */
    private int checkInput_data(int answer, String _value) {
        int rs = __DATAOK;
        try {
            for (AnswerModel A : ____QuestionsNow.Answer) {
                if (A.id == answer) {
                    //check null 
                    if (A.isnotnull > 0 && _value.length() == 0) {
                        rs = __ISNULL;
                        break;
                    } else {
                        //check rank value
                        int int_value;
                        if ((A.startrank + A.endrank) > 0 && _value.length() > 0) {
                            try {
                                int_value = Integer.parseInt(_value);
                                if (int_value > A.endrank || int_value < A.startrank) {
                                    rs = __ISNOTRANK;
                                }
                            } catch (Exception e) {
                                rs = __DATAISNOTNUMBER;
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            rs = __ERROR;
        }
        return rs;
    }

    /**
     * Returns an empty string when no view has that id, for example when no text box was built for
     * the option; checkInput_data then treats it as empty input.
     */
    private String get_value_text_other(int _controlID) {
        EditText edit = findViewById(_controlID);
        return edit != null ? edit.getText().toString() : "";

    }

    /**
     * Reads the controls of the current question, validates them and stores the result, returning
     * one of the BaseModel result codes. Plain radio, checkbox and textbox questions are read
     * here; matrix and icon types are read by their own methods, which return __NEXTSUB until the
     * last sub-question. Only on __NEXTQUESTION are the rows saved: they are appended to
     * __respondent_all and replace or create this question's entry in ____Respondent. An exception
     * along the way returns __ERROR.
     */
    private int addEditRespon() {
        int rs = __NOTCHOOSE;
        List<RespondentDetailModel> detail = new ArrayList<RespondentDetailModel>();
        try {
            String note = "";
            int controlID;
            switch (____QuestionsNow.type) {
                case QuestionEnum.TYPE_RADIO:
                    RadioButton Rbtn;
                    for (AnswerModel A : ____QuestionsNow.Answer) {
                        // Plain answers use the answer id times 1000 as their view id, so answer
                        // 12 is view 12000, and its "other" text box is 12000 plus the answer
                        // type.
                        controlID = A.id * 1000;
                        Rbtn = findViewById(controlID);
                        if (Rbtn != null) {
                            if (Rbtn.isChecked()) {
                                // Only the first checked option is read, since a radio group
                                // allows one; its "other" text must pass checkInput_data before it
                                // counts.
                                if (A.type == ___CONTROL_CODE_OTHER) {
                                    note = get_value_text_other(A.type + controlID);
                                    rs = checkInput_data(A.id, note);
                                } else {
                                    rs = __DATAOK;
                                }
                                if (rs == __DATAOK) {
                                    // For a piped option with no typed note, the option's shown
                                    // label is saved as the note, so a later question piping from
                                    // this one can display the same text.
                                    if (note.length() < 1 && A.pipinganswer > 0) {
                                        note = Rbtn.getText().toString();
                                    }
                                    detail.add(new RespondentDetailModel(A.id, 0, A.code, note, controlID, A.type, A.questionid, A.pipinganswer, A.pipingsub, A.pipingquestion, A.pipingtype, A.pipinginput));
                                    rs = __NEXTQUESTION;
                                }
                                break;
                            }
                        }
                    }
                    break;
                case QuestionEnum.TYPE_CHECKBOX:
                    for (AnswerModel A : ____QuestionsNow.Answer) {
                        controlID = A.id * 1000;
                        // The note is cleared for each option so one box's text is not saved with
                        // the next box.
                        note = "";
                        CheckBox Cbtn = findViewById(controlID);
                        if (Cbtn != null) {
                            if (Cbtn.isChecked()) {
                                if (A.type == ___CONTROL_CODE_OTHER) {
                                    note = get_value_text_other(A.type + controlID);
                                    rs = checkInput_data(A.id, note);
                                } else {
                                    rs = __DATAOK;
                                }
                                if (rs == __DATAOK) {
                                    if (note.length() < 1 && A.pipinganswer > 0) {
                                        note = Cbtn.getText().toString();
                                    }
                                    detail.add(new RespondentDetailModel(A.id, 0, A.code, note, controlID, A.type, A.questionid, A.pipinganswer, A.pipingsub, A.pipingquestion, A.pipingtype, A.pipinginput));
                                    rs = __NEXTQUESTION;
                                } else {
                                    // The first failing "other" text stops the loop and its code
                                    // is returned even if earlier boxes were accepted; the rows
                                    // gathered so far are not saved because rs is no longer
                                    // __NEXTQUESTION.
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case QuestionEnum.TYPE_TEXTBOX:
                    // The label lets a failing datetime answer leave the outer loop from inside
                    // the inner loop over picked dates.
                    boxes:
                    for (AnswerModel A : ____QuestionsNow.Answer) {
                        controlID = A.id * 1000;
                        // Datetime answers are read from __answerDatetime, filled by the picker,
                        // not from the view; an answer never picked adds no row and leaves rs
                        // unchanged, so a question with only unpicked dates returns __NOTCHOOSE.
                        if (A.inputtype == AnswerEnum.INPUT_TYPE_DATETIME) {
                            for (dateTimeEntity item : __answerDatetime) {
                                if (item.id == controlID) {
                                    rs = checkInput_data(A.id, item.datetimeString);
                                    if (rs == __DATAOK) {
                                        detail.add(new RespondentDetailModel(A.id, 0, A.code, item.datetimeString, item.datetime, controlID, A.type, A.questionid, A.pipinganswer, A.pipingsub, A.pipingquestion, A.pipingtype, A.pipinginput));
                                        // Stores the accepted value as the shown text, so a later
                                        // piped option shows what was entered.
                                        question_show_update_textshow(A.questionid, A.id, 0, item.datetimeString);
                                    } else {
                                        break boxes;
                                    }
                                }
                            }
                        } else {

                            EditText edit = findViewById(controlID);
                            if (edit != null) {
                                note = edit.getText().toString();
                                rs = checkInput_data(A.id, note);
                                if (rs == __DATAOK) {
                                    detail.add(new RespondentDetailModel(A.id, 0, A.code, note, controlID, A.type, A.questionid, A.pipinganswer, A.pipingsub, A.pipingquestion, A.pipingtype, A.pipinginput));
                                    question_show_update_textshow(A.questionid, A.id, 0, note);
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    // __DATAOK here means the last box read passed; an earlier failure would
                    // already have ended the loop with its own code.
                    if (rs == __DATAOK) {
                        rs = __NEXTQUESTION;
                    }
                    break;
                // Matrix readers keep rows in ___respondent across presses; only once the last
                // shown sub-question is answered does the whole list become this question's rows,
                // and the field gets a fresh list for the next question.
                case QuestionEnum.TYPE_MATRIX_RANK:
                    rs = nextMatrixRank();
                    if (rs == __NEXTQUESTION) {
                        detail = ___respondent;
                        ___respondent = new ArrayList<RespondentDetailModel>();
                    }
                    break;
                case QuestionEnum.TYPE_SUB_RADIO:
                    rs = nextMatrixRadio();
                    if (rs == __NEXTQUESTION) {
                        detail = ___respondent;
                        ___respondent = new ArrayList<RespondentDetailModel>();
                    }
                    break;
                case QuestionEnum.TYPE_SUB_CHECKBOX:
                    rs = nextMatrixCheckBox();
                    if (rs == __NEXTQUESTION) {
                        detail = ___respondent;
                        ___respondent = new ArrayList<RespondentDetailModel>();
                    }
                    break;
                case QuestionEnum.TYPE_SUB_TEXT:
                    rs = nextMatrixTextBox();
                    if (rs == __NEXTQUESTION) {
                        detail = ___respondent;
                        ___respondent = new ArrayList<RespondentDetailModel>();
                    }
                    break;
                case QuestionEnum.TYPE_ICON_RADIO:
                    rs = getValueQuestionIcon(____QuestionsNow);
                    if (rs == __NEXTQUESTION) {
                        detail = ___respondent;
                        ___respondent = new ArrayList<RespondentDetailModel>();
                    }
                    break;
                case QuestionEnum.TYPE_ICON_SUB_RADIO:
                    rs = nextIconMatrix(____QuestionsNow);
                    if (rs == __NEXTQUESTION) {
                        detail = ___respondent;
                        ___respondent = new ArrayList<RespondentDetailModel>();
                    }
                    break;
            }

            List<RespondentDetailModel> detail_piping = new ArrayList<RespondentDetailModel>();
            //check piping lock option
            if (____QuestionsNow.pipingtype == PipingModel.TYPE_SHOW_ALL_AND_LOCK_OPTION) {
                RespondentsModel res = get_all_answer_piping_choose(____QuestionsNow);
                if (res != null) {
                    for (RespondentDetailModel item : res.Detail) {
                        boolean flag_ = false;
                        for (AnswerModel A : ____QuestionsNow.Answer) {
                            // A source row matches the current answer piped with the same
                            // question, answer and sub-question; a source row that was not itself
                            // piped (pipingquestion 0) matches the answer whose pipingquestion and
                            // pipinganswer equal its question and answer id. The first match wins.
                            if (A.pipingquestion == item.pipingquestion && A.pipinganswer == item.pipinganswer && A.pipingsub == item.pipingsub) {
                                flag_ = true;
                            } else if (item.pipingquestion == 0 && A.pipingquestion == item.questionid && A.pipinganswer == item.IDAnswer) {
                                flag_ = true;
                            }
                            if (flag_) {
                                // The row takes the current answer's id and piping fields but
                                // keeps the source row's note, control id and type.
                                detail_piping.add(new RespondentDetailModel(A.id, 0, A.code, item.Note, item.ControlID, item.Type, A.questionid, A.pipinganswer, A.pipingsub, A.pipingquestion, A.pipingtype, A.pipinginput));
                                break;
                            }
                        }
                    }
                }
                // Locked options count as an answer, so a question whose choices were all locked
                // can still move on without a new pick.
                if (detail_piping.size() > 0 && rs == __NOTCHOOSE) {
                    rs = __NEXTQUESTION;
                }
            }
            // Piped rows are appended after the rows read from the screen.
            if (rs == __NEXTQUESTION) {
                for (RespondentDetailModel item : detail_piping) {
                    detail.add(item);
                }
                for (RespondentDetailModel item : detail) {
                    __respondent_all.add(item);
                }
                // A question answered again, for example when logic leads back to it, has its rows
                // and last-question value replaced rather than gaining a second entry.
                boolean flag = true;
                for (RespondentsModel res : ____Respondent) {
                    if (res.QuestionID == ____QuestionsNow.id) {
                        res.Detail = detail;
                        res.LastQuestion = _____LastQuestion;
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    ____Respondent.add(new RespondentsModel(____QuestionsNow.id, detail, "", _____LastQuestion, ___answerDate, getDateNowString(), ____QuestionsNow.type));
                }
            }
        } catch (Exception e) {
            rs = __ERROR;
        }
        return rs;
    }


    /**
     * Changes only the first entry for that question, answer and sub-question; when none exists
     * the text is not recorded.
     */
    private void question_show_update_textshow(int _questionid, int _answerid, int _subid, String _textshow) {
        for (QuestionShowModel q : __question_shows) {
            if (q.questionid == _questionid && q.answerid == _answerid && q.subid == _subid) {
                q.textshow = _textshow;
                break;
            }
        }
    }

    /**
     * Finds the stored answer of the question the current question pipes from, for the lock mode
     * in addEditRespon. The pipingquestion of every answer is collected, 0 included, and the first
     * stored respondent in saving order whose question is in that list is copied. Returns null
     * when the question or its answers are null, no stored respondent matches, or anything throws.
     */
    private RespondentsModel get_all_answer_piping_choose(QuestionsModel _questiondata) {
        RespondentsModel rs;
        if (_questiondata == null) {
            rs = null;
        } else {
            try {
                if (_questiondata.Answer == null) {
                    rs = null;
                } else {
                    List<Integer> listQuestionID = new ArrayList<Integer>();
                    for (AnswerModel a : _questiondata.Answer) {
                        listQuestionID.add(a.pipingquestion);
                    }
                    if (listQuestionID.size() < 1) {
                        rs = null;
                    } else {
                        rs = null;
                        for (RespondentsModel r : ____Respondent) {
                            if (in_list_int(listQuestionID, r.QuestionID)) {
                                rs = r.Clone();
                                break;
                            }
                        }
                        if (rs == null) {
                            return null;
                        } else {
                            // In MODE_ALL_QUESTION the copy's rows are replaced. Worked case: list
                            // {5}. The copy first gets every stored row of question 5, then rows
                            // of other questions whose pipingquestion is 5, so options carried
                            // forward from question 5 through another question are included too.
                            if (_questiondata.pipingmode == PipingModel.MODE_ALL_QUESTION) {
                                rs.Detail = new ArrayList<RespondentDetailModel>();
                                for (RespondentDetailModel d : __respondent_all) {
                                    if (in_list_int(listQuestionID, d.questionid)) {
                                        rs.Detail.add(d);
                                    }
                                }
                                for (RespondentDetailModel d : __respondent_all) {
                                    if (in_list_int(listQuestionID, d.pipingquestion) && !in_list_int(listQuestionID, d.questionid)) {
                                        rs.Detail.add(d);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                rs = null;
            }

        }
        return rs;
    }

    /**
     * Sets ____QuestionsNow to the question with that id and shows its title and HTML text. When
     * no question has the id, the current question stays and is rebuilt.
     */
    private void createQuestions(int _id) {
        mForm_answer.removeAllViews();
        for (QuestionsModel Q : ____Questions) {
            if (Q.id == _id) {
                ____QuestionsNow = Q;
                mQuestions.setText(Html.fromHtml(____QuestionsNow.question));
                mNumberQuestion.setText(____QuestionsNow.title);
                break;
            }
        }
        // The reordered lists are written back to the question model itself, so readers that loop
        // over SubQuestions and Answer later see the same order as the screen; each visit reorders
        // again.
        ____QuestionsNow.SubQuestions = shuffle_sub(____QuestionsNow.SubQuestions, ____QuestionsNow.israndomsub);
        ____QuestionsNow.Answer = shuffle_answer(____QuestionsNow.Answer, ____QuestionsNow.israndomanswer);
        createControl(____QuestionsNow);


    }

    /**
     * Returns top items, then normal, then bottom, each shuffled within itself when _israndom is
     * above 0. Without shuffling, [A none, B top, C bottom, D none] becomes [B, A, D, C]. Items
     * whose display_location matches none of the three are left out; an empty list is returned as
     * it is.
     */
    private List<SubQuestionsModel> shuffle_sub(List<SubQuestionsModel> _data, int _israndom) {
        if (_data.size() > 0) {
            List<SubQuestionsModel> nomals = new ArrayList<SubQuestionsModel>();
            List<SubQuestionsModel> on_tops = new ArrayList<SubQuestionsModel>();
            List<SubQuestionsModel> on_bottoms = new ArrayList<SubQuestionsModel>();
            for (SubQuestionsModel item : _data) {
                if (item.display_location == QuestionEnum.DISPLAY_LOCATION_NONE) {
                    nomals.add(item);
                } else if (item.display_location == QuestionEnum.DISPLAY_LOCATION_ON_TOP) {
                    on_tops.add(item);
                } else if (item.display_location == QuestionEnum.DISPLAY_LOCATION_ON_BOTTOM) {
                    on_bottoms.add(item);
                }
            }
            if (_israndom > 0) {
                Collections.shuffle(nomals);
                Collections.shuffle(on_tops);
                Collections.shuffle(on_bottoms);
            }
            for (SubQuestionsModel item : nomals) {
                on_tops.add(item);
            }
            for (SubQuestionsModel item : on_bottoms) {
                on_tops.add(item);
            }
            _data = on_tops;
        }
        return _data;
    }

    /**
     * Like shuffle_sub, with answers that have no fixed place split by type: type 1 answers come
     * before answers of a higher type, each part shuffled on its own. Without shuffling, [A type
     * 1, B type 2, C top, D type 1] becomes [C, A, D, B]. Answers of type below 1 with no top or
     * bottom place are left out.
     */
    private List<AnswerModel> shuffle_answer(List<AnswerModel> _data, int _israndom) {
        if (_data.size() > 0) {
            List<AnswerModel> others = new ArrayList<AnswerModel>();
            List<AnswerModel> nomals = new ArrayList<AnswerModel>();
            List<AnswerModel> on_tops = new ArrayList<AnswerModel>();
            List<AnswerModel> on_bottoms = new ArrayList<AnswerModel>();
            for (AnswerModel item : _data) {
                if (item.type == 1 && item.display_location == QuestionEnum.DISPLAY_LOCATION_NONE) {
                    nomals.add(item);
                } else if (item.type > 1 && item.display_location == QuestionEnum.DISPLAY_LOCATION_NONE) {
                    others.add(item);

                } else if (item.display_location == QuestionEnum.DISPLAY_LOCATION_ON_TOP) {
                    on_tops.add(item);
                } else if (item.display_location == QuestionEnum.DISPLAY_LOCATION_ON_BOTTOM) {
                    on_bottoms.add(item);
                }
            }
            if (_israndom > 0) {
                Collections.shuffle(others);
                Collections.shuffle(nomals);
                Collections.shuffle(on_tops);
                Collections.shuffle(on_bottoms);
            }
            for (AnswerModel item : nomals) {
                on_tops.add(item);
            }
            for (AnswerModel item : others) {
                on_tops.add(item);
            }
            for (AnswerModel item : on_bottoms) {
                on_tops.add(item);
            }
            _data = on_tops;
        }
        return _data;
    }

    /**
     * Returns a copy of the stored answer for the question, or a new RespondentsModel instead of
     * null when it has none.
     */
    private RespondentsModel get_respondent_logic(int _questionID) {
        RespondentsModel rs = new RespondentsModel();
        for (RespondentsModel R : ____Respondent) {
            if (R.QuestionID == _questionID) {
                rs = R.Clone();
                break;
            }
        }
        return rs;
    }

    /**
     * Like get_respondent_logic, but when the current question uses MODE_ALL_QUESTION it also adds
     * each stored row piped from that question, so options carried through several questions count
     * as chosen.
     */
    private RespondentsModel get_respondent(int pipingquestionid) {
        RespondentsModel rs = new RespondentsModel();
        for (RespondentsModel R : ____Respondent) {
            if (R.QuestionID == pipingquestionid) {
                rs = R.Clone();
                break;
            }
        }
        if (____QuestionsNow.pipingmode == PipingModel.MODE_ALL_QUESTION) {
            for (RespondentDetailModel d : __respondent_all) {
                if (d.pipingquestion == pipingquestionid) {
                    rs.Detail.add(d);
                }
            }
        }
        return rs;
    }

    /**
     * Returns the first shown-text entry for that question and answer, whatever its sub-question,
     * or null when the answer was never shown.
     */
    private QuestionShowModel question_show_get(int _questionid, int _answerid) {
        for (QuestionShowModel q : __question_shows) {
            if (q.questionid == _questionid && q.answerid == _answerid) {
                return q;
            }
        }
        return null;
    }

    /**
     * Decides whether an option or sub-question piped from an earlier answer is shown, leaving its
     * label in ___ShowNotePiping and its lock state in __isLockControl. Without piping
     * (_pipinganswer below 1) it is shown unlocked. Otherwise it counts as chosen when a stored
     * row of the source question has that answer id or was piped from it; check_piping_type then
     * applies the question's piping type, but only when the source answer has a shown-text entry.
     */
    private boolean check_piping(int _pipinganswer, int _questionid) {
        boolean rs = false;
        if (_pipinganswer < 1) {
            //no piping answer
            __isLockControl = false;
            return true;
        } else {
            //get respodent   
            RespondentsModel piping = get_respondent(_questionid);
            // The label defaults to the text the source answer had when it was shown, which for
            // textboxes is the value typed.
            QuestionShowModel show_question = question_show_get(_questionid, _pipinganswer);
            ___ShowNotePiping = "";
            if (piping != null) {
                if (_pipinganswer > 0 && show_question != null) {
                    ___ShowNotePiping = show_question.textshow;
                }
                for (RespondentDetailModel R : piping.Detail) {
                    if (R.IDAnswer == _pipinganswer || R.pipinganswer == _pipinganswer) {
                        rs = true;
                        // For an "other" option or a textbox source, the typed note becomes the
                        // label, and an empty note counts as not chosen.
                        if (R.Type == ___CONTROL_CODE_OTHER || piping.QuestionType == QuestionEnum.TYPE_TEXTBOX) {
                            if (R.Note.length() > 0) {
                                ___ShowNotePiping = R.Note;
                            } else {
                                rs = false;
                            }
                        }
                        break;
                    }
                }
            }
            if (show_question != null) {
                rs = check_piping_type(rs);
            }
        }
        return rs;
    }

    /**
     * Applies the current question's piping type to whether the source answer was chosen. Lock
     * mode shows every option, locked when chosen and unlocked when not;
     * TYPE_NOT_SHOW_OPTION_CHOOSE inverts, showing only options not chosen; any other type shows
     * only chosen options. __isLockControl is reset here, so after this call it is true only in
     * lock mode with a chosen answer.
     */
    private boolean check_piping_type(boolean _flag) {
        __isLockControl = false;
        if (____QuestionsNow.pipingtype == PipingModel.TYPE_SHOW_ALL_AND_LOCK_OPTION) {
            if (_flag) {
                __isLockControl = true;
            } else {
                _flag = true;
            }
        }
        if (____QuestionsNow.pipingtype == PipingModel.TYPE_NOT_SHOW_OPTION_CHOOSE && _flag) {
            return false;
        } else if (____QuestionsNow.pipingtype == PipingModel.TYPE_NOT_SHOW_OPTION_CHOOSE && !_flag) {
            return true;
        }
        return _flag;
    }

    /**
     * An option gets an extra text box when, without piping, its own type is the "other" code, or,
     * when piped, its piping type is the "other" code and the question's piping type is not
     * TYPE_SHOW_OPTION_CHOOSSE.
     */
    private boolean check_create_text_other(AnswerModel _answer) {
        boolean rs = false;
        if (_answer.pipinganswer < 1) {
            if (_answer.type == ___CONTROL_CODE_OTHER) {
                rs = true;
            }
        } else {
            if (_answer.pipingtype == ___CONTROL_CODE_OTHER && ____QuestionsNow.pipingtype != PipingModel.TYPE_SHOW_OPTION_CHOOSSE) {
                rs = true;
            }
        }
        return rs;
    }

    /**
     * Builds the answer views of one question inside mForm_answer and records each shown option in
     * __question_shows with the text it displays, which later piping reads. Plain types show the
     * options that pass check_piping; sub-question types show the first shown sub-question and one
     * set of options, which the nextMatrix methods reuse for later sub-questions.
     */
    private void createControl(QuestionsModel _questionNow) {
        int controlID;
        int idGroup;

        switch (_questionNow.type) {
            case QuestionEnum.TYPE_RADIO:
                // The radio group id depends only on the number of answers; an existing view with
                // that id is reused, otherwise a new group is added.
                idGroup = _questionNow.Answer.size() * 10000;
                RadioGroup rg = findViewById(idGroup);
                if (rg == null) {
                    rg = createRadioGroup(idGroup);
                    mForm_answer.addView(rg);
                }
                // With groups, each group gets a blue heading followed by its answers in answer
                // order; an answer whose groupanswer matches no group is not drawn, and a heading
                // with no shown answer is hidden.
                if (_questionNow.GroupAnswer.size() > 0) {
                    for (GroupModel G : _questionNow.GroupAnswer) {
                        boolean isshowGroup = false;
                        TextView textGroup = createTextView(G.description, Color.BLUE);
                        rg.addView(textGroup);
                        for (AnswerModel A : _questionNow.Answer) {
                            ___ShowNotePiping = "";
                            if (A.groupanswer == G.id) {
                                controlID = A.id * 1000;
                                boolean flag = check_piping(A.pipinganswer, A.pipingquestion);
                                if (flag) {
                                    isshowGroup = true;
                                    if (___ShowNotePiping.length() == 0) {
                                        ___ShowNotePiping = A.answer;
                                    }
                                    // Locked options are disabled checked checkboxes even inside
                                    // the radio group, so the group's one-choice rule, which
                                    // covers radio buttons, does not apply to them.
                                    if (__isLockControl) {
                                        rg.addView(createCheckBox(controlID, ___ShowNotePiping, true, true));
                                    } else {
                                        rg.addView(createRadioButton(controlID, ___ShowNotePiping));
                                        if (check_create_text_other(A)) {
                                            rg.addView(createEditText(A.type + controlID, "", mapInput(A.inputtype)));
                                        }
                                    }
                                    // The entry keeps the text actually shown, piped or not, for
                                    // later piping.
                                    __question_shows.add(new QuestionShowModel(_questionNow.id, A.id, 0, ___ShowNotePiping));
                                }
                            }
                        }
                        if (!isshowGroup) {
                            textGroup.setVisibility(View.GONE);
                        }
                    }
                } else {
                    for (final AnswerModel A : _questionNow.Answer) {
                        ___ShowNotePiping = "";
                        controlID = A.id * 1000;
                        //create check piping 
                        boolean flag = check_piping(A.pipinganswer, A.pipingquestion);
                        if (flag) {
                            if (___ShowNotePiping.length() == 0) {
                                ___ShowNotePiping = A.answer;
                            }
                            if (__isLockControl) {
                                rg.addView(createCheckBox(controlID, ___ShowNotePiping, true, true));
                            } else {
                                rg.addView(createRadioButton(controlID, ___ShowNotePiping));
                                if (check_create_text_other(A)) {
                                    rg.addView(createEditText(A.type + controlID, "", mapInput(A.inputtype)));
                                }
                            }
                            __question_shows.add(new QuestionShowModel(_questionNow.id, A.id, 0, ___ShowNotePiping));
                        }
                    }
                }
                break;
            // Checkbox options go straight into mForm_answer, each independent, with the same
            // grouping, piping and lock rules as radio options.
            case QuestionEnum.TYPE_CHECKBOX:
                if (_questionNow.GroupAnswer.size() > 0) {
                    for (GroupModel G : _questionNow.GroupAnswer) {
                        boolean isshowGroup = false;
                        TextView textGroup = createTextView(G.description, Color.BLUE);
                        mForm_answer.addView(textGroup);
                        for (AnswerModel A : _questionNow.Answer) {
                            ___ShowNotePiping = "";
                            if (A.groupanswer == G.id) {
                                controlID = A.id * 1000;
                                boolean flag = check_piping(A.pipinganswer, A.pipingquestion);
                                if (flag) {
                                    isshowGroup = true;
                                    if (___ShowNotePiping.length() == 0) {
                                        ___ShowNotePiping = A.answer;
                                    }
                                    if (__isLockControl) {
                                        mForm_answer.addView(createCheckBox(controlID, ___ShowNotePiping, true, true));
                                    } else {
                                        mForm_answer.addView(createCheckBox(controlID, ___ShowNotePiping));
                                        if (check_create_text_other(A)) {
                                            mForm_answer.addView(createEditText(A.type + controlID, "", mapInput(A.inputtype)));
                                        }
                                    }
                                    __question_shows.add(new QuestionShowModel(_questionNow.id, A.id, 0, ___ShowNotePiping));
                                }
                            }
                        }
                        if (!isshowGroup) {
                            textGroup.setVisibility(View.GONE);
                        }
                    }
                } else {
                    for (AnswerModel A : _questionNow.Answer) {
                        ___ShowNotePiping = "";
                        controlID = A.id * 1000;
                        //create check piping 
                        boolean flag = check_piping(A.pipinganswer, A.pipingquestion);
                        if (flag) {
                            if (___ShowNotePiping.length() == 0) {
                                ___ShowNotePiping = A.answer;
                            }
                            if (__isLockControl) {
                                mForm_answer.addView(createCheckBox(controlID, ___ShowNotePiping, true, true));
                            } else {
                                mForm_answer.addView(createCheckBox(controlID, ___ShowNotePiping));
                                if (check_create_text_other(A)) {
                                    mForm_answer.addView(createEditText(A.type + controlID, "", mapInput(A.inputtype)));
                                }
                            }
                            __question_shows.add(new QuestionShowModel(_questionNow.id, A.id, 0, ___ShowNotePiping));
                        }
                    }
                }
                break;
            // Textbox answers show their label as the box's hint, so the box itself starts empty.
            case QuestionEnum.TYPE_TEXTBOX:
                if (_questionNow.GroupAnswer.size() > 0) {
                    for (GroupModel G : _questionNow.GroupAnswer) {
                        boolean isshowGroup = false;
                        TextView textGroup = createTextView(G.description, Color.BLUE);
                        mForm_answer.addView(textGroup);
                        for (AnswerModel A : _questionNow.Answer) {
                            ___ShowNotePiping = "";
                            if (A.groupanswer == G.id) {
                                controlID = A.id * 1000;
                                boolean flag = check_piping(A.pipinganswer, A.pipingquestion);
                                if (flag) {
                                    isshowGroup = true;
                                    if (___ShowNotePiping.length() == 0) {
                                        ___ShowNotePiping = A.answer;
                                    }
                                    EditText control = createEditText(controlID, ___ShowNotePiping, mapInput(A.inputtype));
                                    mForm_answer.addView(control);
                                    // Answers of type 4 also get their note shown below the box,
                                    // coloured by mapColor.
                                    if (A.type == 4) {
                                        mForm_answer.addView(createTextView(A.note, mapColor(A.colornote)));
                                    }
                                    // In grouped mode a datetime answer stays an EditText and is
                                    // registered here for the picker; in the ungrouped branch
                                    // createDateTime builds a TextView and registers it itself.
                                    if (A.inputtype == AnswerEnum.INPUT_TYPE_DATETIME) {
                                        __idOnClickListeners.add(controlID);
                                        control.setOnClickListener(this);
                                    }
                                    __question_shows.add(new QuestionShowModel(_questionNow.id, A.id, 0, ___ShowNotePiping));
                                }
                            }
                        }
                        if (!isshowGroup) {
                            textGroup.setVisibility(View.GONE);
                        }
                    }
                } else {
                    for (AnswerModel A : _questionNow.Answer) {
                        ___ShowNotePiping = "";
                        controlID = A.id * 1000;
                        //create check piping 
                        boolean flag = check_piping(A.pipinganswer, A.pipingquestion);
                        if (flag) {
                            if (___ShowNotePiping.length() == 0) {
                                ___ShowNotePiping = A.answer;
                            }
                            if (A.inputtype == AnswerEnum.INPUT_TYPE_DATETIME) {
                                TextView control = createDateTime(controlID, ___ShowNotePiping);
                                mForm_answer.addView(control);
                                control.setOnClickListener(this);
                            } else {
                                mForm_answer.addView(createEditText(controlID, ___ShowNotePiping, mapInput(A.inputtype)));
                                if (A.type == 4) {
                                    mForm_answer.addView(createTextView(A.note, mapColor(A.colornote)));
                                }
                            }
                            __question_shows.add(new QuestionShowModel(_questionNow.id, A.id, 0, ___ShowNotePiping));
                        }
                    }
                }
                break;
            // Sub-question types first look for the first sub-question that is not piped or whose
            // piping passes; with none, nothing is drawn and ___indexSub stays -1.
            case QuestionEnum.TYPE_SUB_RADIO:
                ___indexSub = -1;
                int i = 0;
                for (SubQuestionsModel S : ____QuestionsNow.SubQuestions) {
                    ___ShowNotePiping = "";
                    if (S.pipinganswer <= 0) {
                        ___indexSub = i;
                        break;
                    } else {
                        if (check_piping(S.pipinganswer, S.pipingquestion)) {
                            ___indexSub = i;
                            break;
                        }
                    }
                    i++;
                }
                // The inflated header shows the sub-question text; the options below are built
                // once and reused for each later sub-question by nextMatrixRadio.
                if (___indexSub > -1) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View childLayout = inflater.inflate(R.layout.layout_subquestion, findViewById(R.id.form_sub_question));
                    mForm_answer.addView(childLayout);
                    TextView sub = childLayout.findViewById(R.id.txtSubQuestion);
                    if (___ShowNotePiping.length() == 0) {
                        ___ShowNotePiping = _questionNow.SubQuestions.get(___indexSub).description;
                    }
                    sub.setText(Html.fromHtml(___ShowNotePiping));

                    // Option ids are the question id times 10000 plus the answer id times 10, so
                    // question 7 and answer 3 give 70030, and the group itself is 70000. The
                    // nextMatrix readers rebuild the same ids to find the options.
                    controlID = (_questionNow.id * 10000);
                    RadioGroup rg2 = createRadioGroup(controlID);
                    mForm_answer.addView(rg2);
                    for (AnswerModel A : _questionNow.Answer) {
                        ___ShowNotePiping = "";
                        boolean flag = false;
                        if (A.pipinganswer == 0) {
                            flag = true;
                        } else {
                            flag = check_piping(A.pipinganswer, A.pipingquestion);
                        }
                        if (flag) {
                            if (___ShowNotePiping.length() == 0) {
                                ___ShowNotePiping = A.answer;
                            }
                            rg2.addView(createRadioButton((A.id * 10 + controlID), ___ShowNotePiping));
                            // The shown-text entry is keyed by the first shown sub-question only.
                            __question_shows.add(new QuestionShowModel(_questionNow.id, A.id, _questionNow.SubQuestions.get(___indexSub).id, ___ShowNotePiping));
                        }
                    }
                }
                break;
            // Same layout as the radio matrix, but the checkboxes sit in a RadioGroup only as a
            // container; its one-choice rule covers radio buttons, so several boxes can be
            // checked.
            case QuestionEnum.TYPE_SUB_CHECKBOX:
                ___indexSub = -1;
                int i1 = 0;
                for (SubQuestionsModel S : ____QuestionsNow.SubQuestions) {
                    ___ShowNotePiping = "";
                    if (S.pipinganswer <= 0) {
                        ___indexSub = i1;
                        break;
                    } else {
                        if (check_piping(S.pipinganswer, S.pipingquestion)) {
                            ___indexSub = i1;
                            break;
                        }
                    }
                    i1++;
                }
                if (___indexSub > -1) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View childLayout = inflater.inflate(R.layout.layout_subquestion, findViewById(R.id.form_sub_question));
                    mForm_answer.addView(childLayout);
                    TextView sub = childLayout.findViewById(R.id.txtSubQuestion);
                    if (___ShowNotePiping.length() == 0) {
                        ___ShowNotePiping = _questionNow.SubQuestions.get(___indexSub).description;
                    }
                    sub.setText(Html.fromHtml(___ShowNotePiping));

                    controlID = (_questionNow.id * 10000);
                    RadioGroup rg2 = createRadioGroup(controlID);
                    mForm_answer.addView(rg2);
                    for (AnswerModel A : _questionNow.Answer) {
                        ___ShowNotePiping = "";
                        boolean flag = false;
                        if (A.pipinganswer == 0) {
                            flag = true;
                        } else {
                            flag = check_piping(A.pipinganswer, A.pipingquestion);
                        }
                        if (flag) {
                            if (___ShowNotePiping.length() == 0) {
                                ___ShowNotePiping = A.answer;
                            }
                            rg2.addView(createCheckBox((A.id * 10 + controlID), ___ShowNotePiping));
                            __question_shows.add(new QuestionShowModel(_questionNow.id, A.id, _questionNow.SubQuestions.get(___indexSub).id, ___ShowNotePiping));
                        }
                    }
                }
                break;
            // Same layout with one text box per answer, labelled by its hint; nextMatrixTextBox
            // reads and empties them for each sub-question.
            case QuestionEnum.TYPE_SUB_TEXT:
                ___indexSub = -1;
                int i2 = 0;
                for (SubQuestionsModel S : ____QuestionsNow.SubQuestions) {
                    ___ShowNotePiping = "";
                    if (S.pipinganswer <= 0) {
                        ___indexSub = i2;
                        break;
                    } else {
                        if (check_piping(S.pipinganswer, S.pipingquestion)) {
                            ___indexSub = i2;
                            break;
                        }
                    }
                    i2++;
                }
                if (___indexSub > -1) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View childLayout = inflater.inflate(R.layout.layout_subquestion, findViewById(R.id.form_sub_question));
                    mForm_answer.addView(childLayout);
                    TextView sub = childLayout.findViewById(R.id.txtSubQuestion);
                    if (___ShowNotePiping.length() == 0) {
                        ___ShowNotePiping = _questionNow.SubQuestions.get(___indexSub).description;
                    }
                    sub.setText(Html.fromHtml(___ShowNotePiping));

                    controlID = (_questionNow.id * 10000);
                    RadioGroup rg2 = createRadioGroup(controlID);
                    mForm_answer.addView(rg2);
                    for (AnswerModel A : _questionNow.Answer) {
                        ___ShowNotePiping = "";
                        boolean flag = false;
                        if (A.pipinganswer == 0) {
                            flag = true;
                        } else {
                            flag = check_piping(A.pipinganswer, A.pipingquestion);
                        }
                        if (flag) {
                            if (___ShowNotePiping.length() == 0) {
                                ___ShowNotePiping = A.answer;
                            }
                            rg2.addView(createEditText((A.id * 10 + controlID), ___ShowNotePiping, mapInput(A.inputtype)));
                            __question_shows.add(new QuestionShowModel(_questionNow.id, A.id, _questionNow.SubQuestions.get(___indexSub).id, ___ShowNotePiping));
                        }
                    }
                }
                break;
            // Like the radio matrix, plus a second header below the options, so the sub-question
            // text is split into a top and a bottom label.
            case QuestionEnum.TYPE_MATRIX_RANK:
                ___indexSub = -1;
                int i3 = 0;
                for (SubQuestionsModel S : ____QuestionsNow.SubQuestions) {
                    ___ShowNotePiping = "";
                    if (S.pipinganswer <= 0) {
                        ___indexSub = i3;
                        break;
                    } else {
                        if (check_piping(S.pipinganswer, S.pipingquestion)) {
                            ___indexSub = i3;
                            break;
                        }
                    }
                    i3++;
                }
                if (___indexSub > -1) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View childLayout = inflater.inflate(R.layout.layout_subquestion, findViewById(R.id.form_sub_question));
                    mForm_answer.addView(childLayout);
                    if (___ShowNotePiping.length() == 0) {
                        ___ShowNotePiping = _questionNow.SubQuestions.get(___indexSub).description;
                    }
                    // Rank labels are stored as one HTML-escaped text, with left and right parts
                    // separated by [&lt;===&gt;]. For instance, "Low[&lt;===&gt;]High" puts "Low"
                    // above and "High" below. Fewer than two parts makes get(1) throw.
                    List<String> listSub = new ArrayList<String>(Arrays.asList(___ShowNotePiping.split("\\[&lt;===&gt;\\]")));
                    TextView sub = childLayout.findViewById(R.id.txtSubQuestion);
                    sub.setText(Html.fromHtml(listSub.get(0)));
                    controlID = (_questionNow.id * 10000);
                    RadioGroup rg2 = createRadioGroup(controlID);
                    mForm_answer.addView(rg2);
                    for (AnswerModel A : _questionNow.Answer) {
                        ___ShowNotePiping = "";
                        boolean flag = false;
                        if (A.pipinganswer == 0) {
                            flag = true;
                        } else {
                            flag = check_piping(A.pipinganswer, A.pipingquestion);
                        }
                        if (flag) {
                            if (___ShowNotePiping.length() == 0) {
                                ___ShowNotePiping = A.answer;
                            }
                            rg2.addView(createRadioButton((A.id * 10 + controlID), ___ShowNotePiping));
                            __question_shows.add(new QuestionShowModel(_questionNow.id, A.id, _questionNow.SubQuestions.get(___indexSub).id, ___ShowNotePiping));
                        }
                    }
                    //add buttom
                    View childLayout2 = inflater.inflate(R.layout.layout_subquestion_bottom, findViewById(R.id.form_sub_question_bottom));
                    mForm_answer.addView(childLayout2);
                    TextView sub2 = childLayout2.findViewById(R.id.txtSubQuestion);
                    sub2.setText(Html.fromHtml(listSub.get(1)));
                }
                break;
            case QuestionEnum.TYPE_ICON_RADIO:
                createQuestionIcon(_questionNow);
                break;
            case QuestionEnum.TYPE_ICON_SUB_RADIO:
                createQuestionIconMatrix(_questionNow);
                break;
        }

    }

    /*
          VALUE:
          # 1,000,000:QuestionID
          # 10,000:SubQuestionID
          # 1,000:AnswerID
          # 0:Control answer ID
     */
    public int createControlID(int _questionid, int _answerid, int _subid, int _type) {
        // Worked case: question 3, sub-question 2, answer 5, type 1 gives 3,000,000 + 20,000 +
        // 5,000 + 1 = 3,025,001. The parts stay apart only while sub-question ids are below 100,
        // answer ids below 10 and the type below 1000; question ids above 2147 exceed an int.
        int control_id = _questionid * 1000000;
        control_id += (_subid * 10000);
        control_id += (_answerid * 1000) + _type;
        return control_id;
    }

    /**
     * Shows a rating bar with icon_number stars and id question id times 1,000,000, which
     * getValueQuestionIcon rebuilds to read it. The shown text recorded is the star count.
     */
    public void createQuestionIcon(QuestionsModel _question) {
        int control_id = createControlID(_question.id, 0, 0, 0);
        RatingBar control = createRatingBar(control_id, _question.icon_number);
        mForm_answer.addView(control);
        __question_shows.add(new QuestionShowModel(_question.id, 0, 0, String.valueOf(_question.icon_number)));
    }

    /**
     * A rating of 0 means no pick and returns __NOTCHOOSE; any rating above 0 is stored as text,
     * for example "3.0", in a row added to ___respondent, and __NEXTQUESTION lets addEditRespon
     * take that row.
     */
    public int getValueQuestionIcon(QuestionsModel _question) {
        int rs = __NOTCHOOSE;
        int control_id = createControlID(_question.id, 0, 0, 0);
        RatingBar control = findViewById(control_id);
        if (control != null) {
            double value = control.getRating();
            if (value > 0) {
                ___respondent.add(new RespondentDetailModel(_question.id, 0, 0, String.valueOf(value), String.valueOf(value), control_id, 0, ____QuestionsNow.id, 0, 0, 0, 0, 0));
                rs = __NEXTQUESTION;
            }
        }
        return rs;
    }

    /**
     * Icon version of the matrix: the first shown sub-question is picked as in createControl, and
     * one rating bar is reused for all sub-questions.
     */
    public void createQuestionIconMatrix(QuestionsModel _question) {
        int i = 0;
        ___indexSub = -1;
        for (SubQuestionsModel S : ____QuestionsNow.SubQuestions) {
            ___ShowNotePiping = "";
            if (S.pipinganswer <= 0) {
                ___indexSub = i;
                break;
            } else {
                if (check_piping(S.pipinganswer, S.pipingquestion)) {
                    ___indexSub = i;
                    break;
                }
            }
            i++;
        }
        if (___indexSub > -1) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View childLayout = inflater.inflate(R.layout.layout_subquestion, findViewById(R.id.form_sub_question));
            mForm_answer.addView(childLayout);
            TextView sub = childLayout.findViewById(R.id.txtSubQuestion);
            if (___ShowNotePiping.length() == 0) {
                ___ShowNotePiping = _question.SubQuestions.get(___indexSub).description;
            }
            sub.setText(Html.fromHtml(___ShowNotePiping));
            // The group id puts the question type in the answer slot; the bar's id also puts
            // icon_type in the sub-question slot. nextIconMatrix must call createControlID with
            // the same arguments to find the bar.
            int control_id = createControlID(_question.id, _question.type, 0, 0);
            RadioGroup rg2 = createRadioGroup(control_id);
            mForm_answer.addView(rg2);
            control_id = createControlID(_question.id, _question.type, _question.icon_type, 0);
            RatingBar control = createRatingBar(control_id, _question.icon_number);
            rg2.addView(control);
            __question_shows.add(new QuestionShowModel(_question.id, 0, _question.SubQuestions.get(___indexSub).id, String.valueOf(_question.icon_number)));
        }
    }

    public RatingBar createRatingBar(int _id, int _numbers) {
        RatingBar rs = new RatingBar(this);
        rs.setNumStars(_numbers);
        rs.setId(_id);
        // A step of 1 keeps ratings to whole icons; _numbers sets how many are shown.
        rs.setStepSize(1);
        rs.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return rs;
    }

    /**
     * Stores the rating for the sub-question at ___indexSub, resets the bar to 0 and moves to the
     * next shown sub-question, returning __NEXTSUB; after the last one it returns __NEXTQUESTION.
     * A rating of 0, or no bar, returns __NOTCHOOSE and keeps the sub-question.
     */
    private int nextIconMatrix(QuestionsModel _question) {
        int rs = __NOTCHOOSE;
        int index = this.___indexSub;
        int control_id = createControlID(_question.id, _question.type, _question.icon_type, 0);
        RatingBar control = findViewById(control_id);
        if (_question.SubQuestions.size() > 0) {
            if (control != null) {
                double value = control.getRating();
                if (value > 0) {
                    SubQuestionsModel sub = _question.SubQuestions.get(index);
                    ___respondent.add(new RespondentDetailModel(sub.id, 0, 0, String.valueOf(value), String.valueOf(value), control_id, 0, _question.id, sub.pipinganswer, sub.pipingsub, sub.pipingquestion, 0, 0));
                    control.setRating(0);
                    rs = __NEXTSUB;
                }
            }
            if (rs == __NEXTSUB) {
                index++;
                boolean flag = false;
                // Sub-questions with pipinganswer 0 are always shown; piped ones are skipped
                // unless check_piping passes, which also supplies their label.
                for (int i = index; i < _question.SubQuestions.size(); i++) {
                    ___ShowNotePiping = "";
                    if (_question.SubQuestions.get(i).pipinganswer == 0) {
                        flag = true;
                        ___indexSub = i;
                        break;
                    }
                    if (check_piping(_question.SubQuestions.get(i).pipinganswer, _question.SubQuestions.get(i).pipingquestion)) {
                        flag = true;
                        ___indexSub = i;
                        break;
                    }
                }
                if (flag) {
                    View childLayout = findViewById(R.id.form_sub_question);
                    TextView sub = childLayout.findViewById(R.id.txtSubQuestion);
                    if (___ShowNotePiping.length() == 0) {
                        ___ShowNotePiping = _question.SubQuestions.get(___indexSub).description;
                    }
                    sub.setText(Html.fromHtml(___ShowNotePiping));
                } else {
                    rs = __NEXTQUESTION;
                }
            }
        }
        return rs;
    }

    /**
     * Reads the checked option for the sub-question at ___indexSub into ___respondent, then moves
     * to the next shown sub-question and clears the options. Returns __NOTCHOOSE when nothing is
     * checked, __NEXTSUB when another sub-question follows and __NEXTQUESTION after the last. With
     * [S1, S2 piped and not chosen, S3], answering S1 skips S2 and shows S3, and answering S3
     * returns __NEXTQUESTION.
     */
    private int nextMatrixRadio() {
        int rs = __NOTCHOOSE;
        int index = this.___indexSub;
        if (____QuestionsNow.SubQuestions.size() > 0) {
            int controlid;
            for (AnswerModel A : ____QuestionsNow.Answer) {
                // Same id formula createControl uses for the options of sub-question types.
                controlid = (____QuestionsNow.id * 10000) + (A.id * 10);
                RadioButton ra = findViewById(controlid);
                if (ra != null) {
                    if (ra.isChecked()) {
                        ___respondent.add(new RespondentDetailModel(____QuestionsNow.SubQuestions.get(index).id, A.id, 0, A.code, "", controlid, A.type, A.questionid, A.pipinganswer, A.pipingsub, A.pipingquestion, A.pipingtype, A.pipinginput));
                        rs = __NEXTSUB;
                        break;
                    }
                }
            }
            if (rs == __NEXTSUB) {
                index++;
                boolean flag = false;
                for (int i = index; i < ____QuestionsNow.SubQuestions.size(); i++) {
                    ___ShowNotePiping = "";
                    if (____QuestionsNow.SubQuestions.get(i).pipinganswer == 0) {
                        flag = true;
                        ___indexSub = i;
                        break;
                    }
                    if (check_piping(____QuestionsNow.SubQuestions.get(i).pipinganswer, ____QuestionsNow.SubQuestions.get(i).pipingquestion)) {
                        flag = true;
                        ___indexSub = i;
                        break;
                    }
                }
                if (flag) {
                    View childLayout = findViewById(R.id.form_sub_question);
                    TextView sub = childLayout.findViewById(R.id.txtSubQuestion);
                    if (___ShowNotePiping.length() == 0) {
                        ___ShowNotePiping = ____QuestionsNow.SubQuestions.get(___indexSub).description;
                    }
                    sub.setText(Html.fromHtml(___ShowNotePiping));
                    for (AnswerModel A : ____QuestionsNow.Answer) {
                        controlid = (____QuestionsNow.id * 10000) + (A.id * 10);
                        RadioButton ra = findViewById(controlid);
                        if (ra != null) {
                            // Cleared through the group, so that the same option can be checked again.
                            ((RadioGroup) ra.getParent()).clearCheck();
                        }
                    }
                } else {
                    rs = __NEXTQUESTION;
                }
            }
        }
        return rs;
    }

    /**
     * Like nextMatrixRadio, but every checked box is stored as its own row for the sub-question,
     * and the boxes are unchecked before the next one.
     */
    private int nextMatrixCheckBox() {
        int rs = __NOTCHOOSE;
        int index = this.___indexSub;
        if (____QuestionsNow.SubQuestions.size() > 0) {
            int controlid;
            for (AnswerModel A : ____QuestionsNow.Answer) {
                controlid = (____QuestionsNow.id * 10000) + (A.id * 10);
                CheckBox Cbtn = findViewById(controlid);
                if (Cbtn != null) {
                    if (Cbtn.isChecked()) {
                        ___respondent.add(new RespondentDetailModel(____QuestionsNow.SubQuestions.get(index).id, A.id, 0, A.code, "", controlid, A.type, A.questionid, A.pipinganswer, A.pipingsub, A.pipingquestion, A.pipingtype, A.pipinginput));
                        rs = __NEXTSUB;
                    }
                }
            }
            if (rs == __NEXTSUB) {
                index++;
                boolean flag = false;
                for (int i = index; i < ____QuestionsNow.SubQuestions.size(); i++) {
                    ___ShowNotePiping = "";
                    if (____QuestionsNow.SubQuestions.get(i).pipinganswer == 0) {
                        flag = true;
                        ___indexSub = i;
                        break;
                    }
                    if (check_piping(____QuestionsNow.SubQuestions.get(i).pipinganswer, ____QuestionsNow.SubQuestions.get(i).pipingquestion)) {
                        flag = true;
                        ___indexSub = i;
                        break;
                    }
                }
                if (flag) {
                    View childLayout = findViewById(R.id.form_sub_question);
                    TextView sub = childLayout.findViewById(R.id.txtSubQuestion);
                    if (___ShowNotePiping.length() == 0) {
                        ___ShowNotePiping = ____QuestionsNow.SubQuestions.get(___indexSub).description;
                    }
                    sub.setText(Html.fromHtml(___ShowNotePiping));
                    for (AnswerModel A : ____QuestionsNow.Answer) {
                        controlid = (____QuestionsNow.id * 10000) + (A.id * 10);
                        CheckBox Cbtn = findViewById(controlid);
                        if (Cbtn != null) {
                            Cbtn.setChecked(false);
                        }
                    }
                } else {
                    rs = __NEXTQUESTION;
                }
            }
        }
        return rs;
    }

    /**
     * Like nextMatrixRadio for text boxes; empty optional boxes pass checkInput_data, and the
     * boxes are emptied before the next sub-question.
     */
    private int nextMatrixTextBox() {
        int rs = __NOTCHOOSE;
        int index = this.___indexSub;
        if (____QuestionsNow.SubQuestions.size() > 0) {
            int controlid;
            // Every box of the sub-question is validated. The first failure returns its code and
            // the sub-question stays on screen; its rows are kept only when all boxes pass.
            List<RespondentDetailModel> rows = new ArrayList<RespondentDetailModel>();
            for (AnswerModel A : ____QuestionsNow.Answer) {
                controlid = (____QuestionsNow.id * 10000) + (A.id * 10);
                EditText edit = findViewById(controlid);
                if (edit != null) {
                    String value = edit.getText().toString();
                    rs = checkInput_data(A.id, value);
                    if (rs == __DATAOK) {
                        rows.add(new RespondentDetailModel(____QuestionsNow.SubQuestions.get(index).id, A.id, 0, A.code, value, controlid, A.type, A.questionid, A.pipinganswer, A.pipingsub, A.pipingquestion, A.pipingtype, A.pipinginput));
                        rs = __NEXTSUB;
                    } else {
                        break;
                    }
                }
            }
            if (rs == __NEXTSUB) {
                ___respondent.addAll(rows);
                index++;
                boolean flag = false;
                for (int i = index; i < ____QuestionsNow.SubQuestions.size(); i++) {
                    ___ShowNotePiping = "";
                    if (____QuestionsNow.SubQuestions.get(i).pipinganswer == 0) {
                        flag = true;
                        ___indexSub = i;
                        break;
                    }
                    if (check_piping(____QuestionsNow.SubQuestions.get(i).pipinganswer, ____QuestionsNow.SubQuestions.get(i).pipingquestion)) {
                        flag = true;
                        ___indexSub = i;
                        break;
                    }
                }
                if (flag) {
                    View childLayout = findViewById(R.id.form_sub_question);
                    TextView sub = childLayout.findViewById(R.id.txtSubQuestion);
                    if (___ShowNotePiping.length() == 0) {
                        ___ShowNotePiping = ____QuestionsNow.SubQuestions.get(___indexSub).description;
                    }
                    sub.setText(Html.fromHtml(___ShowNotePiping));
                    for (AnswerModel A : ____QuestionsNow.Answer) {
                        controlid = (____QuestionsNow.id * 10000) + (A.id * 10);
                        EditText edit = findViewById(controlid);
                        if (edit != null) {
                            edit.setText(null);
                        }
                    }
                } else {
                    rs = __NEXTQUESTION;
                }
            }
        }
        return rs;
    }

    /**
     * Like nextMatrixRadio, and also splits the next sub-question's text into its top and bottom
     * labels as createControl does.
     */
    private int nextMatrixRank() {
        int rs = __NOTCHOOSE;
        int index = this.___indexSub;
        if (____QuestionsNow.SubQuestions.size() > 0) {
            int controlid;
            for (AnswerModel A : ____QuestionsNow.Answer) {
                controlid = (____QuestionsNow.id * 10000) + (A.id * 10);
                RadioButton ra = findViewById(controlid);
                if (ra != null) {
                    if (ra.isChecked()) {
                        ___respondent.add(new RespondentDetailModel(____QuestionsNow.SubQuestions.get(index).id, A.id, 0, A.code, "", controlid, A.type, A.questionid, A.pipinganswer, A.pipingsub, A.pipingquestion, A.pipingtype, A.pipinginput));
                        rs = __NEXTSUB;
                        break;
                    }
                }
            }
            if (rs == __NEXTSUB) {
                index++;
                boolean flag = false;
                for (int i = index; i < ____QuestionsNow.SubQuestions.size(); i++) {
                    ___ShowNotePiping = "";
                    if (____QuestionsNow.SubQuestions.get(i).pipinganswer == 0) {
                        flag = true;
                        ___indexSub = i;
                        break;
                    }
                    if (check_piping(____QuestionsNow.SubQuestions.get(i).pipinganswer, ____QuestionsNow.SubQuestions.get(i).pipingquestion)) {
                        flag = true;
                        ___indexSub = i;
                        break;
                    }
                }
                if (flag) {
                    if (___ShowNotePiping.length() == 0) {
                        ___ShowNotePiping = ____QuestionsNow.SubQuestions.get(___indexSub).description;
                    }
                    List<String> listSub = new ArrayList<String>(Arrays.asList(___ShowNotePiping.split("\\[&lt;===&gt;\\]")));
                    View childLayout = findViewById(R.id.form_sub_question);
                    TextView sub = childLayout.findViewById(R.id.txtSubQuestion);
                    sub.setText(Html.fromHtml(listSub.get(0)));
                    for (AnswerModel A : ____QuestionsNow.Answer) {
                        controlid = (____QuestionsNow.id * 10000) + (A.id * 10);
                        RadioButton ra = findViewById(controlid);
                        if (ra != null) {
                            // Cleared through the group, so that the same option can be checked again.
                            ((RadioGroup) ra.getParent()).clearCheck();
                        }
                    }
                    View childLayout2 = findViewById(R.id.form_sub_question_bottom);
                    TextView sub2 = childLayout2.findViewById(R.id.txtSubQuestion);
                    sub2.setText(Html.fromHtml(listSub.get(1)));
                } else {
                    rs = __NEXTQUESTION;
                }
            }
        }
        return rs;
    }

    private int mapColor(int _id) {
        switch (_id) {
            default:
                return Color.RED;
        }
    }

    /**
     * Values go straight to setInputType. The date type is InputType's date variation alone,
     * without TYPE_CLASS_DATETIME. Unknown ids fall back to text.
     */
    private int mapInput(int _id) {
        switch (_id) {
            case AnswerEnum.INPUT_TYPE_NUMERIC:
                return InputType.TYPE_CLASS_NUMBER;
            case AnswerEnum.INPUT_TYPE_DATETIME:
                return InputType.TYPE_DATETIME_VARIATION_DATE;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    private RadioGroup createRadioGroup(int _id) {
        RadioGroup rs = new RadioGroup(this);
        rs.setId(_id);
        return rs;
    }

    private CheckBox createCheckBox(int _id, String _text) {
        CheckBox rs = new CheckBox(this);
        rs.setId(_id);
        rs.setText(Html.fromHtml(_text));
        rs.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rs;
    }

    /**
     * Only a locked box gets an id, the given id times 10000, so 12000 becomes 120,000,000;
     * addEditRespon's lookup at the answer id times 1000 then does not find it, and locked answers
     * are stored through its piping step instead. An unlocked box from this overload gets no id
     * here.
     */
    private CheckBox createCheckBox(int _id, String _text, boolean _isLock, boolean _isCheck) {
        CheckBox rs = new CheckBox(this);
        rs.setChecked(_isCheck);
        rs.setEnabled(!_isLock);
        if (_isLock) {
            rs.setId(_id * 10000);
        }
        rs.setText(Html.fromHtml(_text));
        rs.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rs;
    }

    /**
     * The label goes to the hint as HTML, so the box starts empty and the label is hidden once
     * text is typed.
     */
    private EditText createEditText(int _id, String _hint, int _input) {
        EditText rs = new EditText(this);
        rs.setId(_id);
        rs.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rs.setHint(Html.fromHtml(_hint));
        rs.setInputType(_input);
        rs.setBackgroundResource(R.drawable.borderframe);
        return rs;
    }

    private EditText createEditText(int _id) {
        EditText rs = new EditText(this);
        rs.setId(_id);
        rs.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rs.setBackgroundResource(R.drawable.borderframe);
        return rs;
    }

    private TextView createTextView(String _text, int _color) {
        TextView rs = new TextView(this);
        rs.setText(Html.fromHtml(_text));
        rs.setTextColor(_color);
        return rs;
    }

    private TextView createTextView(int id, String _text, int _color) {
        TextView rs = new TextView(this);
        rs.setText(Html.fromHtml(_text));
        rs.setId(id);
        rs.setTextColor(_color);
        return rs;
    }

    /**
     * Date answers show a TextView whose hint is the label; the id is registered so a click opens
     * the picker, and the picked date becomes its text.
     */
    private TextView createDateTime(int _id, String _text) {
        TextView rs = new TextView(this);
        rs.setHint(_text);
        rs.setId(_id);
        rs.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rs.setBackgroundResource(R.drawable.borderframe);
        this.__idOnClickListeners.add(_id);
        return rs;
    }

    private RadioButton createRadioButton(int _id, String _text) {
        RadioButton rs = new RadioButton(this);
        rs.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rs.setId(_id);
        rs.setText(Html.fromHtml(_text));
        return rs;
    }

    private RadioButton createRadioButton(int _id, String _text, boolean _islock, boolean _isCheck) {
        RadioButton rs = new RadioButton(this);
        rs.setEnabled(!_islock);
        rs.setChecked(_isCheck);
        rs.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rs.setId(_id);
        rs.setText(Html.fromHtml(_text));
        return rs;
    }

    private RadioButton createRadioButton(int _id, String _text, RadioGroup.LayoutParams _layout) {
        RadioButton rs = new RadioButton(this);
        rs.setLayoutParams(_layout);
        rs.setId(_id);
        rs.setText(Html.fromHtml(_text));
        return rs;
    }

    /**
     * Starts an App Indexing view action for this screen on the client connected just before;
     * onStop ends the same action before disconnecting.
     */
    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "questions Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://wmr.grabsurvey/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    /**
     * Ends the view action started in onStart, then disconnects the client built in onCreate.
     */
    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "questions Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://wmr.grabsurvey/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }


    /**
     * Opens the date picker only for ids registered as date fields; other clicks are ignored. The
     * callback shows the picked date in the clicked view and records it in __answerDatetime for
     * addEditRespon.
     */
    @Override
    public void onClick(final View view) {
        if (__idOnClickListeners.contains(view.getId())) {
            __dateTimePicker = new dateTimePicker(this, null, new callbackDateInterface() {
                @Override
                public void callback(Calendar _cal) {
                    TextView control = findViewById(view.getId());
                    String date = dateTimeFormat.calendarToString(_cal, null);
                    control.setText(date);
                    // Each pick replaces the control's earlier entry, so addEditRespon reads the
                    // last date picked.
                    for (dateTimeEntity item : __answerDatetime) {
                        if (item.id == view.getId()) {
                            __answerDatetime.remove(item);
                            break;
                        }
                    }
                    __answerDatetime.add(new dateTimeEntity(view.getId(), dateTimeFormat.calendarToDate(_cal), date));

                }
            });
            __dateTimePicker.show();

        }
    }
}
