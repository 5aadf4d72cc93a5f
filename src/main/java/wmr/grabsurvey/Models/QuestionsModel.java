package wmr.grabsurvey.Models;

import java.util.List;

/**
 * One question as parsed from JSON: type and layout codes, icon settings and flags stored as ints,
 * display strings, and nested lists of answers, sub-questions, logic rules and answer groups.
 */
public class QuestionsModel {
    /**
     * The is- and israndom fields hold int flags, not booleans.
     */
    public int
            id,
            type,
            orderview,
            pipingmode,
            pipingtype,
            icon_type,
            icon_number,
            icon_sizes,
            numbercolumn,
            israndomsub,
            isstart,
            israndomanswer;
    public String
            question,
            title,
            icon_color_default,
            icon_color_hover,
            icon_color_click;
    public List<AnswerModel>Answer;
    public List<SubQuestionsModel> SubQuestions;
    public List<LogicModel> Logic;
    public List<GroupModel> GroupAnswer;
}
