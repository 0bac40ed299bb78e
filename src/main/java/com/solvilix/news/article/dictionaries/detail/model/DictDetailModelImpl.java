/*
 * Empty model that takes all its behavior from SBMvpModel and implements DictDetailModel without
 * adding members.
 */
package com.solvilix.news.article.dictionaries.detail.model;

import com.solvilix.biz.common.mvp3.SBMvpModel;

@SuppressWarnings("WeakerAccess")
public class DictDetailModelImpl extends SBMvpModel implements DictDetailModel{
}
