/*
 * Response wrapping a list of WordGroupInfo entries under indexAnnotation.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SpecialAnnotationsRes {

    public List<WordGroupInfo> indexAnnotation;

}
