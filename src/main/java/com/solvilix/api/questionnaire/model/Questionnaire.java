package com.solvilix.api.questionnaire.model;

import com.solvilix.base.http.Model;

/**
 * A questionnaire project, as QuestionnaireApi fetches it. No file of the tree reads a field of it
 * (the academy's questionnaire is a web page), so it carries none.
 */
public class Questionnaire extends Model {

    /**
     * The user's answers to a project, as the server returns them after an upload.
     */
    public static class UserProject extends Model {
    }
}
