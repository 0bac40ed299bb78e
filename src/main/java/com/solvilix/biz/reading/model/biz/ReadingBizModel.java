/*
 * Empty abstract base that makes its subclasses Serializable.
 */
package com.solvilix.biz.reading.model.biz;

import java.io.Serializable;

public abstract class ReadingBizModel implements Serializable {

}
