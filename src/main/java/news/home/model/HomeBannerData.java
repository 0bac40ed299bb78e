/*
 * Mutable holder of one home banner's text fields and link.
 */
package news.home.model;

public class HomeBannerData {

    public String imageUrl;
    public String title;
    public String subtitle;
    public String link;
    public String userType;

}
