/*
 * Data for the job identity card: a seeker title, a company title and a Role holding the figures,
 * labels and link addresses the card shows. Field and getter names keep the snake_case keys of the
 * JSON the tests send, such as user_role and delivery_count.
 */
package net.duohuo.magappx.info.model;

import net.duohuo.magappx.common.dataview.model.BaseModuleItem;

public class JobIdentity extends BaseModuleItem {

    public String user_title;
    public String corp_title;
    /**
     * Starts as an empty Role, so getRole() is not null before data arrives: counts then read 0
     * and strings null; only setRole(null) can make it null.
     */
    private Role role = new Role();

    public String getUser_title() {
        return user_title;
    }

    public String getCorp_title() {
        return corp_title;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    /**
     * The company job test reads every public field ending in _link by reflection, taps the view
     * with the same id name (more for more_link) and expects that value opened, so a new _link
     * field needs a matching view id.
     */
    public static class Role {

        /**
         * The tests use 'portal' for a job seeker and 'corp' for a company; with 'corp' the seeker
         * block is hidden and the score, sms and resume figures show instead.
         */
        public String user_role;
        public String more_link;
        public int delivery_count;
        public int interview_count;
        public int collection_count;
        public int resume_view_num;
        /**
         * A string carrying its own unit, such as '80%', which the seeker card shows after its
         * label.
         */
        public String resume_percent;
        public int score_num;
        public int sms_num;
        public int resume_num;
        public String score_name;
        /**
         * Shown as the tips line for a company (test value '套餐').
         */
        public String meal_des;
        public String resume_edit_link;
        public String interview_notice_link;
        public String delivery_record_link;
        public String collection_link;
        public String seen_me_link;
        public String position_manage_link;
        public String sms_manage_link;
        public String resume_manage_link;
        public String score_manage_link;
        public String resume_num_manage_link;

        public String getUser_role() {
            return user_role;
        }

        public String getMore_link() {
            return more_link;
        }

        public int getDelivery_count() {
            return delivery_count;
        }

        public int getInterview_count() {
            return interview_count;
        }

        public int getCollection_count() {
            return collection_count;
        }

        public int getResume_view_num() {
            return resume_view_num;
        }

        public String getResume_percent() {
            return resume_percent;
        }

        public int getScore_num() {
            return score_num;
        }

        public int getSms_num() {
            return sms_num;
        }

        public int getResume_num() {
            return resume_num;
        }

        public String getScore_name() {
            return score_name;
        }

        public String getMeal_des() {
            return meal_des;
        }

        public String getResume_edit_link() {
            return resume_edit_link;
        }

        public String getInterview_notice_link() {
            return interview_notice_link;
        }

        public String getDelivery_record_link() {
            return delivery_record_link;
        }

        public String getCollection_link() {
            return collection_link;
        }

        public String getSeen_me_link() {
            return seen_me_link;
        }

        public String getPosition_manage_link() {
            return position_manage_link;
        }

        public String getSms_manage_link() {
            return sms_manage_link;
        }

        public String getResume_manage_link() {
            return resume_manage_link;
        }

        public String getScore_manage_link() {
            return score_manage_link;
        }

        public String getResume_num_manage_link() {
            return resume_num_manage_link;
        }
    }
}
