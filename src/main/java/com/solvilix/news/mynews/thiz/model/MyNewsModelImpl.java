/*
 * An empty model with no members beyond its SBMvpModel base.
 */
package com.solvilix.news.mynews.thiz.model;

import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.tools.mvp.model.IMvpModel;

public class MyNewsModelImpl extends SBMvpModel implements IMvpModel {


}
