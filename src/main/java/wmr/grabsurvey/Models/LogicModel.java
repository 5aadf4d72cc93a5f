package wmr.grabsurvey.Models;

import java.util.List;

/**
 * Logic rule for a question: its branch ids, numeric or text comparison values and a list of
 * detail rows.
 */
public class LogicModel {
    public int id,if_id,then_id,else_id,logic_value_number,logic_id,questionid,type,typematch;
    public String logic_value_string;
    public List<LogicDetailModel> Detail;
}
