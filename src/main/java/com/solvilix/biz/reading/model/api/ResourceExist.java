/*
 * Flag saying whether a resource exists; the transient articleId stays out of serialization.
 */
package com.solvilix.biz.reading.model.api;

import com.solvilix.base.http.Model;

/*
	判断是否有资源
 */
public class ResourceExist extends Model {
    public boolean exists;

    public transient String articleId;
}
