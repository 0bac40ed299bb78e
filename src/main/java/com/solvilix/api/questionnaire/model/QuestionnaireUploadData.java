package com.solvilix.api.questionnaire.model;

import com.solvilix.base.http.Model;

/**
 * The body QuestionnaireApi uploads for a project. No file of the tree fills a field of it, so it
 * carries none.
 */
public class QuestionnaireUploadData extends Model {
}
