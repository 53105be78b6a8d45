/*
 * A nearby user's user_id, name, head and cert_pic_url, as plain fields filled by name.
 */
package net.duohuo.magappx.common.dataview.model;

public class NearByUserItem {

    public String user_id;
    public String name;
    public String head;
    public String cert_pic_url;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public String getCert_pic_url() {
        return cert_pic_url;
    }
}
