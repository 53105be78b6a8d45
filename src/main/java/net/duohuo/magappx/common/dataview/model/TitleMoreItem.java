/*
 * A BaseModuleItem built in code for a TitleMoreDataView; top_blank stays null, and getMoreLink
 * returns more_link.
 */
package net.duohuo.magappx.common.dataview.model;

public class TitleMoreItem extends BaseModuleItem {

    // lineShow: a line under the title, which no layout of this build has.
    public TitleMoreItem(String title, String moreLink, boolean moreShow, boolean titleShow, boolean lineShow) {
        this.title = title;
        more_link = moreLink;
        more_show = moreShow;
        title_show = titleShow;
    }

    public String getMoreLink() {
        return more_link;
    }
}
