/*
 * Mutable record for one tip: title, link, icon, cover, author, node, an HTML summary, a plain
 * summary and a view count. The Firebase reads in i_Fg_mater_tip turn each child snapshot into
 * this class. That mapping relies on the empty constructor and the get/set pairs, so the key names
 * the accessors expose must match the keys stored under each child.
 */
package in.selnetra.businesstips.DataModel;

public class Tips_model {
    private String tips_title;
    private String tips_link;
    private String tip_icon;
    private String tips_cover;
    private String tips_auth;
    private String tips_node;
    /**
     * Passed to the reader screen as the "sum_h" extra, while tips_summery is the short text shown
     * on the list card.
     */
    private String summery_html;
    private String tips_summery;
    /**
     * Stays 0 when the empty constructor is used and the stored data has no value for it.
     */
    private int tipsViews;

    /**
     * Left empty so the database mapper can create an instance and then fill it through the
     * setters.
     */
    public Tips_model(){

    }

    public Tips_model(String tips_title, String tips_link, String tip_icon, String tips_cover,
                      String tips_auth, String tips_node,String summery_html,String tips_summery,
                      int tipsViews) {
        this.tips_title = tips_title;
        this.tips_link = tips_link;
        this.tip_icon = tip_icon;
        this.tips_cover=tips_cover;
        this.tips_auth=tips_auth;
        this.tips_node=tips_node;
        this.summery_html=summery_html;
        this.tips_summery=tips_summery;
        this.tipsViews=tipsViews;

    }

    public String getTips_title() {
        return tips_title;
    }

    public void setTips_title(String tips_title) {
        this.tips_title = tips_title;
    }

    public String getTips_link() {
        return tips_link;
    }

    public void setTips_link(String tips_link) {
        this.tips_link = tips_link;
    }

    public String getTip_icon() {
        return tip_icon;
    }

    public void setTip_icon(String tip_icon) {
        this.tip_icon = tip_icon;
    }

    public String getTips_cover() {
        return tips_cover;
    }

    public void setTips_cover(String tips_cover) {
        this.tips_cover = tips_cover;
    }

    public String getTips_auth() {
        return tips_auth;
    }

    public void setTips_auth(String tips_auth) {
        this.tips_auth = tips_auth;
    }

    public String getTips_node() {
        return tips_node;
    }

    public void setTips_node(String tips_node) {
        this.tips_node = tips_node;
    }

    public String getSummery_html() {
        return summery_html;
    }

    public void setSummery_html(String summery_html) {
        this.summery_html = summery_html;
    }

    public String getTips_summery() {
        return tips_summery;
    }

    public void setTips_summery(String tips_summery) {
        this.tips_summery = tips_summery;
    }

    public int getTipsViews() {
        return tipsViews;
    }

    public void setTipsViews(int tipsViews) {
        this.tipsViews = tipsViews;
    }
}
