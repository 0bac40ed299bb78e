/*
 * Row holder with a title and a topic product.
 */
package app.reading.model;

import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.common.readingmodel.biz.Topic;

public class TopicItem {
    public String title;
    public Product<Topic> product;
}
