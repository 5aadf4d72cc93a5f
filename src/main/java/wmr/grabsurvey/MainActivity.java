/*
 * The app's home screen: it binds the buttons, lets the user pick a project to download, and
 * starts a survey or uploads saved answers. On create it offers a project picker and labels the
 * project button from the cached question file. Picking a project calls CallAPI.get_question.
 * Starting a survey reads that cached file, stores its questions, stores and project in the shared
 * fields, shows a store picker, and the chosen store opens the questions activity. Uploading hands
 * the saved respondent list to CallAPI.push_question_offline. The static ___ctx lets dialog
 * listeners and the background task build dialogs and start activities.
 */
package wmr.grabsurvey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import wmr.grabsurvey.Models.APIQuestionModel;
import wmr.grabsurvey.Models.BaseModel;
import wmr.grabsurvey.Models.ListRespondentModel;
import wmr.grabsurvey.Models.ProjectModel;
import wmr.grabsurvey.Models.SaveDataModel;
import wmr.grabsurvey.Models.StoreModel;
import wmr.grabsurvey.functions.CallAPI;

/**
 * Relies on the superclass for shared state such as ____User, ____Questions and ____Store, and for
 * helpers such as readFile, isOnline and loadFileRespondent.
 */
public class MainActivity extends BaseModel {

    Button mBtnQuestion ;
    Button mBtnListQuestion;
    Button mBtnGetQuestion;
    Button mBtnLogout;

    /**
     * Counters for uploadQuestion. flag keeps the last server result, and its sign decides which
     * message onPostExecute shows.
     */
    int flag = 0;
    int countFile = 0;
    int failFile = 0;
    int errorFile = 0;
    /**
     * Set in onCreate so anonymous listeners and the AsyncTask can reach this activity for dialogs
     * and startActivity.
     */
    public static Context ___ctx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ___ctx = this;
        // Must run before showDialogQuestion, because loading a project calls setTextGetQuestion,
        // which uses mBtnGetQuestion.
        regeditControl();
        // Auto mode: with exactly one project it loads that project with no dialog, and when
        // offline it shows no warning.
        showDialogQuestion(true);

        // The label comes from the cached question file, so after a restart the button still names
        // the last downloaded project.
        String question = readFile(____QuestionFile);
        if (question != null) {
            APIQuestionModel questionModel = new Gson().fromJson(question, APIQuestionModel.class);
            if (questionModel != null) {
                setTextGetQuestion(questionModel.projectname);
            }
        }

    }

    private void setTextGetQuestion(String _projectname) {
        mBtnGetQuestion.setText("Change project(" + _projectname + ")");
    }


    private void regeditControl() {


        mBtnQuestion = findViewById(R.id.btnQuestion);
        mBtnQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goQuestion();
            }
        });



        mBtnListQuestion = findViewById(R.id.btnListQuestion);
        mBtnListQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_offline();
            }
        });



        mBtnGetQuestion = findViewById(R.id.btnGetQuestion);
        mBtnGetQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false makes the picker appear even with a single project and shows the offline
                // warning.
                showDialogQuestion(false);
            }
        });

    }


    /**
     * Holds the project picker. showDialogStore uses its own local dialog instead.
     */
    Dialog dialog;
    private void showDialogQuestion(boolean _isAuto) {

        if (isOnline(this)) {
            // Worked cases: auto with 1 project goes to the else branch and loads index 0. Auto
            // with 0 projects also goes there and does nothing. Manual with 0 projects shows a
            // picker with an empty list.
            if (____User.project.size() > 1 || !_isAuto) {
                List<String> listData = new ArrayList<String>();
                for (ProjectModel project : ____User.project) {
                    listData.add(project.name);
                }
                // The array is sized exactly, so toArray fills this array in place rather than
                // allocating a new one.
                final String[] dataArray = new String[listData.size()];
                listData.toArray(dataArray);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Choose Project")
                        .setItems(dataArray, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                dialog.cancel();
                                // listData was built by iterating ____User.project in order, so
                                // the clicked index matches the same entry in that list.
                                loadQuestion(____User.project.get(which).id, ____User.project.get(which).name);

                            }
                        });
                dialog = builder.create();
                dialog.show();
            } else {
                if (____User.project.size() > 0) {
                    loadQuestion(____User.project.get(0).id, ____User.project.get(0).name);
                }

            }
        } else {
            if (!_isAuto) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Warring !!!");
                alertDialog.setMessage("You need Online to run this Function.");
                alertDialog.show();
            }
        }
    }

    /**
     * The button label is updated right after the call, without looking at any result from
     * CallAPI.
     */
    private void loadQuestion(int id, String _projectName) {
        CallAPI.get_question(this, id, ____User.CodeCheck, _projectName);
        setTextGetQuestion(_projectName);
    }

    /**
     * Walks the saved respondent list in the background and tags each entry's respondentID with an
     * outcome. It then writes the list back and reports counts in a dialog.
     */
    private void uploadQuestion() {
        if (isOnline(this)) {
            // These are fields, so they keep values from an earlier run unless they are reset
            // here.
            flag = 0;
            countFile = 0;
            failFile = 0;
            errorFile = 0;
            AsyncTask<Void, String, Void> task = new AsyncTask<Void, String, Void>() {
                // Created when the task object is built, which happens on the UI thread inside
                // uploadQuestion.
                final ProgressDialog pro = new ProgressDialog(___ctx);

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    pro.setMessage("Loading respondent ...");
                    pro.setCancelable(false);
                    pro.show();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    // publishProgress sends the text to onProgressUpdate, which updates the dialog
                    // on the UI thread.
                    publishProgress("Loading data ...");
                    List<ListRespondentModel> source = loadFileRespondent();
                    if (source != null) {
                        int maxSize = source.size();
                        String rs = "";
                        for (int i = 0; i < maxSize; i++) {
                                publishProgress("Upload: " + (i + 1) + "/" + maxSize);
                                // Only entries still at 0 are processed. Entries already holding a
                                // positive id, -100 or -200 are skipped on later runs.
                                if (source.get(i).respondentID == 0) {
                                    String json = readFile(____WMRDataFile + source.get(i).fileName);
                                    if (json != null && json.length() > 0) {
                                        SaveDataModel save = new Gson().fromJson(json, SaveDataModel.class);

                                        save.Code = ____User.CodeCheck;
                                        flag = Integer.parseInt(rs);
                                        // A positive result is stored as the id and counted as
                                        // success. -100 is stored, so the entry is not retried.
                                        // Any other non-positive value counts as a failure but
                                        // leaves the id at 0, so a later run tries again.
                                        if (flag > 0) {
                                            source.get(i).respondentID = flag;
                                            countFile ++;
                                        } else {
                                            if (flag == -100) {
                                                source.get(i).respondentID = flag;
                                                failFile ++;
                                            } else {
                                                failFile ++;
                                            }
                                        }
                                    } else {
                                        // A missing or empty data file is marked -200 and counted
                                        // as an error, so it is skipped from then on.
                                        source.get(i).respondentID = -200;//Data error
                                        errorFile ++;
                                    }
                                }
                            }

                            // Writes the tagged list back so the markers survive to the next
                            // upload.
                            createNewListFileRespondent(source);
                    }

                    return null;
                }

                @Override
                protected void onProgressUpdate(String... values) {
                    String message = values[0];
                    pro.setMessage(message);
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    pro.dismiss();
                    String mess = "";
                    // Only the last processed result decides the message. For example, -1 gives
                    // the authentication message, while -100 falls under < -1 and gives the
                    // generic upload error. Any value of 0 or above shows the summary.
                    if (flag < 0) {
                        if (flag == -1) {
                            mess = "Incorrect authentication code. Please Online and Login again";
                        } else if (flag < -1) {
                            mess = "Can't upload to server please check again";
                        }
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(___ctx);
                        alertDialog.setTitle("Error !!!");
                        alertDialog.setMessage(mess);
                        alertDialog.show();

                    }else{
                        // With 3 successes, 1 failure and 0 errors this reads "Upload success 3,
                        // fail 1, error 0 file." MessageFormat adds grouping separators to large
                        // counts, for example 1,000.
                        mess = MessageFormat.format("Upload success {0}, fail {1}, error {2} file.",countFile,failFile,errorFile);
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(___ctx);
                        alertDialog.setTitle("Message !!!");
                        alertDialog.setMessage(mess);
                        alertDialog.show();
                    }
                }
            };
            task.execute();
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Warring !!!");
            alertDialog.setMessage("You need Online to run this Function.");
            alertDialog.show();
        }
    }

    /**
     * Overload that takes the raw JSON. It copies the parsed project into the shared fields before
     * opening the store picker, which reads ____Store.
     */
    private void loadQuestion(String _question) {

        try {

            Gson gson = new Gson();
            if (_question != null) {
                APIQuestionModel question = gson.fromJson(_question, APIQuestionModel.class);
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
        } catch (Exception ex) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Error !!!");
            alertDialog.setMessage(ex.getMessage());
            alertDialog.show();
        }
    }

    private void showDialogStore() {
        List<String> listData = new ArrayList<String>();
        for (StoreModel store : ____Store) {
            listData.add(store.name);
        }
        final String[] dataArray = new String[listData.size()];
        listData.toArray(dataArray);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Store")
                .setItems(dataArray, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        ____Storeid = ____Store.get(which).id;
                        ____StoreName = ____Store.get(which).name;
                        Intent go = new Intent(___ctx, questions.class);
                        ___ctx.startActivity(go);

                    }
                });
        Dialog dialog = builder.create();
        dialog.show();
    }

    private void goQuestion() {
        // Starts a survey only when the user data passes checkDataUser and a question file exists.
        // Otherwise it tells the user which of the two is missing.
        if (checkDataUser(____User)) {

            String question = readFile(____QuestionFile);
            if (question != null) {
                loadQuestion(question);
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Warring !!!");
                alertDialog.setMessage("Can't start question because not data. Please get question first.");
                alertDialog.show();
            }
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Warring !!!");
            alertDialog.setMessage("Can't start question because not data User. Please Online and login again.");
            alertDialog.show();
        }
    }

    /**
     * An empty or null respondent list does nothing and shows no dialog.
     */
    private void upload_offline() {
        if (isOnline(this)) {
            List<ListRespondentModel> source = loadFileRespondent();
            if (source != null) {
                if (source.size() > 0) {
                    ProgressDialog dialog = ProgressDialog.show(this, "", "Loading data ...", true);
                    dialog.setCancelable(false);
                    // The progress dialog is not dismissed here. It goes to CallAPI along with the
                    // list and four zero arguments.
                    CallAPI.push_question_offline(dialog, source, 0, 0, 0, 0);
                }
            }

        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Warring !!!");
            alertDialog.setMessage("You need Online to run this Function.");
            alertDialog.show();
        }
    }

}
