/*
 * Bundles an id with a Date and its text form; the constructor sets all three public fields and
 * does not check that they agree.
 */
package wmr.grabsurvey.Entitys;

import java.util.Date;

public class dateTimeEntity {
    public int id;
    public Date datetime;
    public  String datetimeString;
    public dateTimeEntity ( int _id , Date _datetime, String _datetimeString){
        this.id = _id;
        this.datetime = _datetime;
        this.datetimeString = _datetimeString;
    }

}
