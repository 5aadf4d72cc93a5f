/*
 * Holds a server reply whose data string callers parse as an integer status.
 */
package wmr.grabsurvey.functions;

public class DefaultRest {

    public String data;
}
