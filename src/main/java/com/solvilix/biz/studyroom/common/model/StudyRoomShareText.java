package com.solvilix.biz.studyroom.common.model;

import com.solvilix.base.http.Model;

/**
 * The texts a study-room post is shared with. Its fields are read by no code in the app yet.
 */
public class StudyRoomShareText extends Model {
}
