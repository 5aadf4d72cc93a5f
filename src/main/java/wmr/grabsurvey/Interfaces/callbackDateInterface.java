/*
 * Single-method callback handed a Calendar value.
 */
package wmr.grabsurvey.Interfaces;

import java.util.Calendar;

public interface callbackDateInterface {
    void callback(Calendar date);
}
