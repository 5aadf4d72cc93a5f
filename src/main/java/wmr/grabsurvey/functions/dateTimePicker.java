/*
 * A dialog that shows a date-time as text. Tapping the text opens a date picker, whose choice
 * opens a time picker, and together they write into the shared Calendar and refresh the text. The
 * Today button resets to now, and OK hands the Calendar to the callback and hides the dialog.
 */
package wmr.grabsurvey.functions;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import wmr.grabsurvey.Interfaces.callbackDateInterface;
import wmr.grabsurvey.R;

public class dateTimePicker extends Dialog implements View.OnClickListener {
    /**
     * Layout resource inflated in onCreate.
     */
    private int __id;
    private TextView __txt_datetime = null;
    private Calendar __cal;
    private callbackDateInterface  __callback;
    private Context __context;
    private DatePicker __datePicker;
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
            // The date picker view is kept so onTimeSet can read the chosen year, month and day;
            // the time picker opens at the Calendar's current hour and minute in 24-hour mode.
            __datePicker = view;
            TimePickerDialog timePicker = new TimePickerDialog( __context  , timePickerListener, __cal.get(Calendar.HOUR_OF_DAY) , __cal.get(Calendar.MINUTE) ,true );
            timePicker.show();
        }
    };
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener(){
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The Calendar changes only once a time is chosen, so cancelling the time picker
            // leaves it as it was; DatePicker's month is zero-based, as Calendar expects.
            __cal.set(__datePicker.getYear(),__datePicker.getMonth(),__datePicker.getDayOfMonth() , view.getCurrentHour() , view.getCurrentMinute());
            setTime();
        }
    };
    public dateTimePicker(Context context , Calendar _cal , callbackDateInterface _callback ) {
        super(context);
        __context = context;
        __id = R.layout.dialog_datetime;
        if(_cal != null)
        {
            // The caller's Calendar object itself is kept, so picks change it directly.
            __cal = _cal;
        }
        else
        {
            __cal = Calendar.getInstance();
        }
        __callback = _callback;
    }

    private void onSuccess()
    {
        // The callback receives the same Calendar instance the dialog edited.
        __callback.callback(__cal);
        hide();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(__id);

        Button btn_today = findViewById(R.id.btn_today);
        btn_today.setOnClickListener(this);

        Button btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

        if(__txt_datetime == null )
        {
            __txt_datetime = findViewById(R.id.txt_datetime);
        }
        __txt_datetime.setOnClickListener(this);
        setTime();
    }

    private void setTime()
    {
        __txt_datetime.setText(dateTimeFormat.calendarToString(__cal ,null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.txt_datetime:
                DatePickerDialog datePicker = new DatePickerDialog( __context  , datePickerListener, __cal.get(Calendar.YEAR),__cal.get(Calendar.MONTH),__cal.get(Calendar.DAY_OF_MONTH));
                // The date picker can't be dismissed by back or an outside touch.
                datePicker.setCancelable(false);
                datePicker.show();
                break;
            case R.id.btn_today:
                // A fresh instance replaces __cal, so after Today the caller's original Calendar
                // no longer receives picks.
                __cal = Calendar.getInstance();
                setTime();
                break;
            case R.id.btn_ok:
                onSuccess();
                break;
        }
    }
}
