/*
 * Wraps the survey server calls: each method sends a JSON string through ServiceFactory's Retrofit
 * service asynchronously, saves results through BaseModel in the callback and reports problems in
 * an alert. The online methods show a progress dialog while they wait. Login stores the parsed
 * user in BaseModel.____User and opens MainActivity, and the offline upload later reads that
 * user's CodeCheck. The offline upload walks a saved respondent list one entry at a time, starting
 * each request only from the previous one's callback, then rewrites the list file with the
 * returned respondent IDs.
 */
package wmr.grabsurvey.functions;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import java.text.MessageFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wmr.grabsurvey.Entitys.LoginDataEntity;
import wmr.grabsurvey.MainActivity;
import wmr.grabsurvey.Models.BaseModel;
import wmr.grabsurvey.Models.ListRespondentModel;
import wmr.grabsurvey.Models.SaveDataModel;
import wmr.grabsurvey.Models.UserModel;
import wmr.grabsurvey.functions.RESTClient.ServiceFactory;

public class CallAPI {
    public static final String BASE_URL = "https://api-mobile.sample-host.example/api/";
    /**
     * Joins BASE_URL and the relative path with no separator, so "login" gives BASE_URL followed
     * by login; BASE_URL already ends in a slash.
     */
    private static String getAbsoluteUrl (String relativeUrl)
    {
        return BASE_URL + relativeUrl;
    }
    /**
     * Request body for get_question; Gson writes both fields under their own names, e.g. project 5
     * and code map "A1" give {"projectid":5,"codemap":"A1"}.
     */
    public static class GetQuestion
    {
        int projectid;
        String codemap;
        public GetQuestion(int projectid, String codemap)
        {
            this.projectid = projectid;
            this.codemap = codemap;
        }
    }

    public static void get_question(final Context _context, int _project, String _codemap , String _projectName) {
        // Indeterminate progress dialog, cancelled in both callback methods below.
        final ProgressDialog dialog = ProgressDialog.show( _context, "", "Loading question project: "+_projectName+". Please wait...", true );
        //create JSON data
        Gson gson = new Gson();
        GetQuestion obj = new GetQuestion(_project , _codemap);
        String data = gson.toJson(obj);
        final Call<String> call = ServiceFactory.createService( ).get_question( data );
        //Run
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An error status leaves the saved questions as they were.
                if (!response.isSuccessful()) {
                    // Reuses the failure alert; passing null works because onFailure never reads
                    // t.
                    onFailure(call, null);
                    return;
                }
                String data = response.body();
                // The raw response body is saved unparsed as the question file.
                BaseModel.createFile(BaseModel.____QuestionFile , data );
                dialog.cancel();
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dialog.cancel();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder( _context );
                alertDialog.setTitle("Warring !!!");
                alertDialog.setMessage("Can't connect server. Please check Wifi or 3G");
                alertDialog.show();
            }
        });
    }

    /**
     * Sends the credentials as JSON built from LoginDataEntity; on a success status the body is
     * parsed into UserModel and checked, and only a user with Version 6 is saved and let into
     * MainActivity.
     */
    public static void login(final Context _context, final String _user , final String password) {
        final ProgressDialog dialog = ProgressDialog.show( _context, "", "Login. Please wait...", true );
        //create JSON data
        Gson gson = new Gson();
        LoginDataEntity obj = new LoginDataEntity(_user,password);
        String data = gson.toJson(obj);
        //Call service
        final Call<String> call = ServiceFactory.createService( ).Login( data );
        //Run
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful())
                {
                    try {
                        Gson gson = new Gson();
                        String data = response.body();
                        // Set before the checks, so BaseModel.____User holds the parsed reply even
                        // when login is then refused.
                        BaseModel.____User = gson.fromJson(data , UserModel.class);
                        dialog.cancel();
                        if(BaseModel.checkDataUser(BaseModel.____User))
                        {
                            // Only version 6 passes; any other value shows the update alert and no
                            // activity is started.
                            if( BaseModel.____User.Version == 6 ) {
                                // Both storage locations are created before the user file is
                                // written.
                                BaseModel.createStorage(BaseModel.____WMRData);
                                BaseModel.createStorage(BaseModel.____WMRDataFile);
                                // Derived from the credentials typed here, not from the reply:
                                // user "a" with password "b" hashes the string "baba".
                                BaseModel.____User.CodeSecurity = BaseModel.MD5( password + _user + password + _user);
                                // Re-serialized after CodeSecurity is set so the saved file
                                // includes it.
                                data = gson.toJson(BaseModel.____User);
                                BaseModel.createFile(BaseModel.____UserFile, data);
                                //Next page
                                Intent i = new Intent(_context, MainActivity.class);
                                _context.startActivity(i);
                            }
                            else
                            {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder( _context );
                                alertDialog.setTitle("Warring !!!");
                                alertDialog.setMessage("Version is outdated. Please update now !!!");
                                alertDialog.show();
                            }
                        }
                        else
                        {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder( _context );
                            alertDialog.setTitle("Warring !!!");
                            alertDialog.setMessage("Can't login please check email or password.");
                            alertDialog.show();
                        }
                    }
                    catch (Exception ex)
                    {
                        dialog.cancel();
                        ex.printStackTrace();
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder( _context );
                        alertDialog.setTitle("Error !!!");
                        alertDialog.setMessage("Error login, please try again.");
                        alertDialog.show();
                    }
                }
                else
                {
                    // A non-success HTTP status is reported the same way as having no connection.
                    dialog.cancel();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder( _context );
                    alertDialog.setTitle("Warring !!!");
                    alertDialog.setMessage("Can't connect server. Please check Wifi or 3G");
                    alertDialog.show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dialog.cancel();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder( _context );
                alertDialog.setTitle("Warring !!!");
                alertDialog.setMessage("Can't connect server. Please check Wifi or 3G");
                alertDialog.show();
            }
        });
    }
    //push Question
    public static void push_question(final Context _context,String _data , final ListRespondentModel _obj)
    {
        // Not cancelable, so the dialog stays until the callback cancels it; the respondent is
        // saved locally whether or not the upload works.
        final ProgressDialog dialog = ProgressDialog.show( _context, "", "Uploading. Please wait...", true );
        dialog.setCancelable(false);
        final Call<String> call = ServiceFactory.createService( ).push_question( _data );
        //Run
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int flag = 0;
                try {
                    String data = response.body();
                    Gson gson = new Gson();
                    // For a non-success status Retrofit's body() is null, Gson returns null for it
                    // and reading rs.data throws, so flag becomes -2 in the catch; a data value
                    // that isn't a number ends the same way.
                    DefaultRest rs = gson.fromJson(data, DefaultRest.class);
                    flag = Integer.parseInt(rs.data);
                    // A positive value is the new server ID and -100 is stored too; any other
                    // value leaves respondentID untouched.
                    if (flag > 0) {
                        _obj.respondentID = flag;
                    }
                    else if (flag == -100)
                    {
                        _obj.respondentID = flag;
                    }
                }catch(Exception ee)
                {
                    flag = -2;
                }
                // Saves _obj whatever the result, so a failed upload keeps the respondent on the
                // device with its old ID.
                int saved = BaseModel.createUpdateFileRespondent(_obj);
                dialog.cancel();
                String mess = "";
                // -1 gives the authentication message, anything below -1 (including -100 and -2)
                // the upload message, and 0 or more none; e.g. "-100" stores -100 and shows "Can't
                // upload to server please check again".
                if (flag == -1) {
                    mess = "Incorrect authentication code. Please Online and Login again";
                } else if (flag < -1) {
                    mess = "Can't upload to server please check again";
                }
                // A failed save replaces the upload message, and either one triggers the alert
                // below.
                if (saved == 0) {
                    mess = "Can't save respondent file: " + BaseModel.____Message;
                }

                if(flag < 0 || saved == 0)
                {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder( _context );
                    alertDialog.setTitle("Warring !!!");
                    alertDialog.setMessage(mess);
                    alertDialog.show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Saves locally even when the request never reached the server.
                int saved = BaseModel.createUpdateFileRespondent(_obj);
                dialog.cancel();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder( _context );
                alertDialog.setTitle("Warring !!!");
                alertDialog.setMessage("Can't connect server. Please check Wifi or 3G");
                // A save failure replaces the connection message.
                if (saved == 0) {
                    alertDialog.setMessage("Can't save respondent file: " + BaseModel.____Message);
                }
                alertDialog.show();
            }
        });
    }
    /**
     * Uploads the entry at _index and recurses with updated counts; _success, _fail and _error
     * carry the running totals. Uploads run one after another because each next call is made only
     * from the previous callback.
     */
    public static void push_question_offline(final ProgressDialog _dialog , final List<ListRespondentModel> _datas , final int _index , final int _success , final int _fail , final int _error)
    {
        if(_index < _datas.size()) {
            // Shows how many entries have been handled so far, e.g. "Upload: 0/3" before the
            // first.
            _dialog.setMessage("Upload: " + _index + "/" + _datas.size());
            // Each entry names a saved file under BaseModel.____WMRDataFile; if Gson yields null
            // from its contents, the entry counts as an error and no request is made.
            final String data =  BaseModel.readFile(BaseModel.____WMRDataFile + _datas.get(_index).fileName);
            final SaveDataModel obj = new Gson().fromJson(data , SaveDataModel.class);
            if(obj != null) {
                // Replaces the saved code with the logged-in user's CodeCheck, so
                // BaseModel.____User must be set before this runs.
                obj.Code = BaseModel.____User.CodeCheck;
                // Only entries with respondentID 0 are sent; any other ID counts as already
                // uploaded and adds to the success count.
                if(_datas.get(_index).respondentID == 0)
                {
                    final Call<String> call = ServiceFactory.createService().push_question( new Gson().toJson(obj));
                    //Run
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            int flag = 0;
                            int s = _success;
                            int f = _fail;
                            // On a non-success status flag stays 0 and the entry counts as a fail,
                            // but the walk continues.
                            if (response.isSuccessful()) {
                                try {
                                    DefaultRest rs = new Gson().fromJson(response.body(), DefaultRest.class);
                                    flag = Integer.parseInt(rs.data);
                                }
                                catch (Exception e1)
                                {
                                    flag = -2;
                                }
                            } else {
                               f++;
                            }
                            String mess = "";
                            // A negative reply stops the walk: the list is written with the IDs
                            // gathered so far, the reason stays in the dialog and it becomes
                            // cancelable; no summary is shown.
                            if (flag < 0) {
                                if (flag == -1) {
                                    mess = "Incorrect authentication code. Please Online and Login again";
                                } else if (flag < -1) {
                                    mess = "Can't upload to server please check again";
                                }
                                //waring
                                BaseModel.createNewListFileRespondent( _datas);
                                _dialog.setCancelable(true);
                                _dialog.setMessage(mess);
                            } else {
                                // Only a success status adds to s; a positive flag becomes the
                                // entry's ID, while a fail stores 0, leaving the entry pending for
                                // the next run.
                                if (response.isSuccessful()) {
                                    s++;
                                }
                                _datas.get(_index).respondentID = flag;
                                push_question_offline(_dialog, _datas, _index + 1, s, f, _error);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A network failure counts as an error and moves on to the next entry.
                            push_question_offline(_dialog, _datas, _index + 1, _success, _fail, _error + 1);
                        }
                    });
                }
                else
                {
                    push_question_offline(_dialog, _datas, _index + 1, _success + 1, _fail, _error);
                }
            }
            else
            {
                push_question_offline(_dialog, _datas, _index + 1, _success, _fail, _error + 1);
            }
        }
        else {
            // Reached once every entry is handled: the list is rewritten with the new IDs and the
            // totals shown; e.g. IDs 12, 0 and 0, where the second returns "45" and the third
            // can't connect, end with "Upload success 2, fail 0, error 1 file."
            int saved = BaseModel.createNewListFileRespondent( _datas);
            String mess = MessageFormat.format("Upload success {0}, fail {1}, error {2} file." , _success,_fail,_error);
            if (saved == 0) {
                mess = "Can't save respondent file: " + BaseModel.____Message;
            }
            _dialog.setMessage(mess);
            // The dialog is made cancelable only here or on an early stop.
            _dialog.setCancelable(true);
        }
    }
}
