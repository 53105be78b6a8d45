/*
 * Common module fields that fastjson fills by name as the data class of nearby_user modules: a
 * title and whether it shows, a more link and whether it shows, and a top_blank value.
 */
package net.duohuo.magappx.common.dataview.model;

public class BaseModuleItem {

    public String title;
    public String more_link;
    public boolean more_show;
    public boolean title_show;
    public String top_blank;

    public String getTitle() {
        return title;
    }

    public String getMore_link() {
        return more_link;
    }

    public boolean isMore_show() {
        return more_show;
    }

    public boolean isTitle_show() {
        return title_show;
    }

    public String getTop_blank() {
        return top_blank;
    }
}
