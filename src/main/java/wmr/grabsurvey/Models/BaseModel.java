/*
 * Activity base class (it extends AppCompatActivity) that also keeps the survey session in static
 * fields: user, project, questions, stores, respondents and logic, one copy seen by every caller.
 * Files sit under a WMRData folder on external storage. createFile and readFile are the write and
 * read primitives, and the respondent-list helpers turn ListRespondentModel lists into JSON and
 * back with Gson through them. The overloads that take no file name build their path from
 * ____User.TypeFile, which checkLogin fills from the saved user file, so the user must be loaded
 * first.
 */
package wmr.grabsurvey.Models;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseModel extends AppCompatActivity {
    /**
     * Status codes returned by checks elsewhere; ___CONTROL_CODE_OTHER is a control code declared
     * alongside them, and its value 3 is the same as __NEXTQUESTION.
     */
    public static int
            __ISNULL=1,
            __ISNOTRANK=2,
            __NEXTQUESTION=3,
            __NOTCHOOSE=4,
            __NEXTSUB=5,
            __ERROR=-100,
            __DATAOK=6,
            __DATAISNOTNUMBER=7,
            ___CONTROL_CODE_OTHER = 3;
    public static QuestionsModel ____QuestionsNow;
    /**
     * Paths are worked out once, when the class loads, from the external storage root; the data
     * folder ends with a slash, so file names are appended directly.
     */
    public static String  ____WMRData = Environment.getExternalStorageDirectory().toString()+"/WMRData/";
    public static String ____WMRDataFile  = ____WMRData+"WMRDataFile/";
    public static String ____UserFile = ____WMRData+"loginFile";
    public static String ____QuestionFile = ____WMRData + "questions";
    /**
     * Holds the message of the last failed createFile; nothing here clears it.
     */
    public static String ____Message = "";
    /**
     * Starts true and only createStorage changes it, to false; nothing here sets it back.
     */
    public static boolean ____IsReady = true;
    public static int _____LastQuestion = 0,
            _____ProjectID = 0;
    public static String _____ProjectName="";
    public static List<RespondentsModel> ____Respondent = new ArrayList<RespondentsModel>();
    public static List<QuestionsModel> ____Questions = new ArrayList<QuestionsModel>();
    public static List<StoreModel> ____Store= new ArrayList<StoreModel>();
    public static int ____Storeid =0,____Respondentid=0;
    public static String ____StoreName = "";
    public  static  List<LogicModel> ____Logic =  new ArrayList<LogicModel>();
    public static  UserModel ____User = new UserModel();
    /**
     * Plain concatenation: code "abc" gives the WMRData folder path followed by "abc".
     */
    public static  String getFileRespondent(String _code)
    {
        return ____WMRData+_code;
    }

    /**
     * indexOf boxes _value and compares by equals, so this tests numeric value, not identity.
     */
    public boolean in_list_int(List<Integer>_list,int _value)
    {
        return (_list.indexOf(_value)>-1);
    }

    /**
     * Any failure, including having no active network, falls into the catch and yields false.
     */
    public boolean isOnline(Context _context) {
        boolean isOnline = false;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            isOnline = netInfo.isConnectedOrConnecting();
        } catch (Exception ex) {
        }
        return isOnline;
    }


    /**
     * Leaves ____IsReady untouched when the folder already exists or mkdirs succeeds.
     */
    public static void createStorage(String _Directory)
    {
        File file = new File(_Directory);

        // have the object build the directory structure, if needed.
        boolean success = true;
        if (!file.exists()) {
            success = file.mkdirs();
        }
        // mark storage as not ready if the directory could not be created.
        if (!success){
            ____IsReady= false;
        }
    }
    /**
     * Overwrites _fileName with _data and returns 1, or returns 0 after copying the exception
     * message into ____Message; the writer is closed on both paths.
     */
    public static int createFile(String _fileName, String _data)
    {
        FileWriter fw = null;
        try{
            fw = new FileWriter(_fileName);
            fw.write(_data);
            fw.close();
            return 1;
        }catch (Exception ex)
        {
            ____Message = ex.getMessage();
            try { if (fw != null) fw.close(); } catch (Exception e) { }
            return 0;
        }
    }
    /**
     * Returns the digest as 32 lowercase hex characters, or null if the platform has no MD5; the
     * text is encoded with the default charset.
     */
    public static String MD5(String _text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(_text.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // OR-ing 0x100 forces three hex digits so substring(1,3) keeps a leading zero:
                // byte 0x0A becomes 0x10A, "10a", then "0a".
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }
    /**
     * Returns null if the file can't be opened or a read fails; otherwise all lines joined with
     * their line breaks dropped, so "a" and "b" on two lines come back as "ab".
     */
    public static String  readFile(String _file)
    {
        String data =null;
        BufferedReader br ;
        try{
            br= new BufferedReader(new FileReader(_file));
            // Set only after the open succeeds, so an empty file yields "" while a missing one
            // yields null.
            data = "";
        }catch(FileNotFoundException e)
        {
            return null;
        }
        catch(Exception e)
        {
            return null;
        }
        try {
            String readLine;
            while ((readLine = br.readLine()) != null) {
                data +=readLine;
            }
        }
        catch(Exception e)
        {
            return null;
        }
        finally
        {
            try { br.close(); } catch (Exception e) { }
        }
        return data;
    }
    public static Date getDateNow()
    {
        return Calendar.getInstance().getTime();
    }
    public static long getDateNowMillis()
    {
        return Calendar.getInstance().getTimeInMillis();
    }
    public static String getDateNowString()
    {
        // 24-hour local time with zero-padded fields, which sorts correctly as plain text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(getDateNow());
    }
    /**
     * If nothing has focus, getCurrentFocus gives null, the call throws inside the try and the
     * keyboard is left as it is.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch(Exception ex){
        }
    }
    /**
     * Read-modify-write of the current user's respondent index: a missing or empty file starts a
     * new one-item list, otherwise the stored JSON array is parsed, _obj appended and the whole
     * list rewritten; returns createFile's 1 or 0.
     */
    public static int createUpdateFileRespondent(ListRespondentModel _obj)
    {
        String urlFile =getFileRespondent(____User.TypeFile);
        List<ListRespondentModel> list ;
        String json = readFile(urlFile);
        if(json ==null || json.length()==0) {
            list = new ArrayList<ListRespondentModel>();
            list.add(_obj);
            return createFile(urlFile, new Gson().toJson(list));
        }
        else
        {
            // The TypeToken keeps the generic element type, so Gson builds ListRespondentModel
            // objects rather than maps.
            Type listType = new TypeToken<ArrayList<ListRespondentModel>>(){}.getType();
            list = new Gson().fromJson(json, listType);
            list.add(_obj);
            return createFile(urlFile, new Gson().toJson(list));
        }
    }
    /**
     * Replaces the whole index file with _obj; the overload below does the same for a named file
     * but drops the result code.
     */
    public static int createNewListFileRespondent(List<ListRespondentModel> _obj)
    {
        final String urlFile = getFileRespondent(____User.TypeFile);
        return createFile(urlFile,new Gson().toJson(_obj));
    }
    public static void createNewListFileRespondent(List<ListRespondentModel> _obj,String _fileName)
    {
        final String urlFile = getFileRespondent(_fileName);
        createFile(urlFile,new Gson().toJson(_obj));
    }
    /**
     * Returns null when the index file can't be read, so callers must test for null before
     * iterating.
     */
    public static List<ListRespondentModel> loadFileRespondent()
    {
        List<ListRespondentModel> list = null;
        String urlFile = getFileRespondent(____User.TypeFile);
        String json = readFile(urlFile);
        if(json!= null) {
            Type listType = new TypeToken<ArrayList<ListRespondentModel>>() {
            }.getType();
            list = new Gson().fromJson(json, listType);
        }
        return list;

    }
    public static List<ListRespondentModel> loadFileRespondent(String _fileName)
    {
        List<ListRespondentModel> list = null;
        String urlFile = getFileRespondent(_fileName);
        String json = readFile(urlFile);
        if(json!= null) {
            Type listType = new TypeToken<ArrayList<ListRespondentModel>>() {
            }.getType();
            list = new Gson().fromJson(json, listType);
        }
        return list;

    }
    /**
     * Valid only when UserID is positive and TypeFile is non-empty and not the literal text
     * "null".
     */
    public static boolean checkDataUser(UserModel _obj)
    {
        return  (
                _obj.UserID>0 &&
                        _obj.TypeFile.length()>0 &&
                        !_obj.TypeFile.equals("null")
        );
    }
    /**
     * Loads the saved user file into ____User and compares its CodeSecurity with the MD5 of the
     * password and email written twice in turn; returns true on a match. On a mismatch or a
     * missing file it shows an alert and returns false; exceptions are logged and also give false.
     */
    public static  boolean checkLogin(Context _context,String _email,String _password)
    {
        try
        {
            Gson gson = new Gson();

            String stringFile = readFile(____UserFile);
            if(stringFile != null) {
                // ____User is replaced before the check, so it keeps the file's contents even when
                // the login fails.
                ____User = gson.fromJson(stringFile, UserModel.class);
                // Password "p" and email "e" give MD5 of "pepe".
                if (____User.CodeSecurity.equals(MD5(
                        MessageFormat.format("{0}{1}{2}{3}", _password, _email, _password, _email))))
                {
                    return true;
                }

                else {

                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                            _context);

                    // Setting Dialog Title
                    alertDialog2.setTitle("Warring !!!");

                    // Setting Dialog Message
                    alertDialog2.setMessage("Can't login please check email or password.");


                    // Showing Alert Message
                    alertDialog2.show();
                }

            }
            else
            {
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                        _context);

                // Setting Dialog Title
                alertDialog2.setTitle("Warring !!!");

                // Setting Dialog Message
                alertDialog2.setMessage("Question data not found");

                // Showing Alert Message
                alertDialog2.show();
            }
        }catch(Exception ex)
        {
           Log.e("Catch block",Log.getStackTraceString(ex));
        }
        return false;
    }
}
