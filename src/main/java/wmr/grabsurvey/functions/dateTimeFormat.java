/*
 * Formats a Calendar as text, falling back to the current time and the pattern dd/MM/yyyy HH:mm
 * when either argument is null.
 */
package wmr.grabsurvey.functions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class dateTimeFormat {
    public static String calendarToString(Calendar _cal , String format)
    {
        if (_cal == null)  _cal = Calendar.getInstance();
        if (format == null) format = "dd/MM/yyyy HH:mm";
        SimpleDateFormat sdfDate = new SimpleDateFormat(format);
        return sdfDate.format(calendarToDate(_cal));
    }
    public static Date calendarToDate(Calendar _cal)
    {
        return  new Date(_cal.getTimeInMillis());
    }
}
