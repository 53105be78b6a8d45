/*
 * Shows a job-module card whose panels depend on login state and, when logged in, on a Role
 * fetched from the getJobIdentity endpoint. bindView fills the header sub-views, then either shows
 * dashes with the job-seeker panel, or fetches the Role, stores it on the bound JobIdentity and
 * shows the job-seeker ("portal") or employer panel. The click handlers open URLs read from that
 * stored Role, so they rely on a completed fetch. While the root view is attached, loginOut and
 * loginSuccess events call notifyChange.
 */
package net.duohuo.magappx.common.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;
import net.duohuo.magappx.info.model.JobIdentity;
import net.duohuo.magappx.main.login.UserApi;

public class JobIdentityDataView extends DataView<JobIdentity> {

    @BindView(R.id.resume_view_num)
    TextView resume_view_num;

    @BindView(R.id.delivery_count)
    TextView delivery_count;

    @BindView(R.id.interview_count)
    TextView interview_count;

    @BindView(R.id.collection_count)
    TextView collection_count;

    /**
     * Panel shown for the "portal" role and for logged-out users.
     */
    @BindView(R.id.job_user)
    View jobUser;

    /**
     * Panel shown for any role other than "portal".
     */
    @BindView(R.id.job_corp)
    View jobCorp;

    /**
     * Shows the login prompt, the resume completeness, or the role's meal description, depending
     * on state.
     */
    @BindView(R.id.tips)
    TextView tipsV;

    @BindView(R.id.score_num)
    TextView score_num;

    @BindView(R.id.sms_num)
    TextView sms_num;

    @BindView(R.id.resume_num)
    TextView resume_num;

    @BindView(R.id.score_name)
    TextView scoreNameV;

    /**
     * Child data views bound to sub-containers of this card's layout; the title header is set
     * twice during bindView.
     */
    private TopBlankDataView topBlankDataView;
    private TitleMoreDataView titleMoreDataView;


    public JobIdentityDataView(Context context){
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dataview_job_identity,null);
        setView(view);

        topBlankDataView = new TopBlankDataView(context,view.findViewById(R.id.top_blank));
        titleMoreDataView = new TitleMoreDataView(context,view.findViewById(R.id.title_more_box));


        // Registration follows attach and detach, so listeners exist only while the card is on
        // screen. Inside this anonymous class, hashCode() is that of the attach-state listener,
        // which is the same in both callbacks, so unregister removes exactly the keys that
        // register added.
        getRootView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Ioc.get(EventBus.class).registerListener("loginOut", hashCode() + "", new OnEventListener() {
                    @Override
                    public boolean doInUI(Event event) {
                        notifyChange();
                        return super.doInUI(event);
                    }
                });
                Ioc.get(EventBus.class).registerListener("loginSuccess", hashCode() + "", new OnEventListener() {
                    @Override
                    public boolean doInUI(Event event) {
                        notifyChange();
                        return super.doInUI(event);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
               Ioc.get(EventBus.class).unregisterListener("loginOut", hashCode()+"");
                Ioc.get(EventBus.class).unregisterListener("loginSuccess", hashCode()+"");
            }
        });

    }

    /**
     * Runs the network fetch on every bind while logged in; the panels are updated only when the
     * result arrives.
     */
    @Override
    public void bindView(JobIdentity jobIdentity) {
        topBlankDataView.setData(jobIdentity.getTop_blank());
        // Provisional header from module data with the user title and module more link; a
        // successful fetch replaces it.
        titleMoreDataView.setData(new TitleMoreItem(jobIdentity.getUser_title(),jobIdentity.getMore_link(),jobIdentity.isMore_show(),jobIdentity.isTitle_show(),false));
        // The link is read from the header's current data at click time, so after a fetch the
        // click uses the Role's more link. Logged-out users are sent to login instead.
        titleMoreDataView.getRootView().findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserApi.checkLogin()) {
                    UrlScheme.toUrl(getContext(), titleMoreDataView.getData().getMoreLink());
                }else {
                    UserApi.afterLogin((Activity) getContext(),null);
                }
            }
        });
        // Logged out: every counter shows "-" and the job-seeker panel is forced visible.
        if (!UserApi.checkLogin()) {
            tipsV.setText("登录App查看详细数据");
            delivery_count.setText("-");
            interview_count.setText("-");
            collection_count.setText("-");
            resume_view_num.setText("-");
            jobUser.setVisibility(View.VISIBLE);
            jobCorp.setVisibility(View.GONE);
        }else {
            Net<Result> net = Net.url("https://app.example/mag/index/v1/Index/getJobIdentity");
            net.cache();
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    // A failed result changes nothing, so the panels keep whatever the previous
                    // bind showed.
                    if (result.success()) {
                        JobIdentity.Role role = SafeJsonUtil.parseBean(result.getData(),JobIdentity.Role.class);
                        jobIdentity.setRole(role);
                        // Title is user_title for "portal" and corp_title otherwise; the more link
                        // always comes from the Role.
                        titleMoreDataView.setData(new TitleMoreItem("portal".equals(role.getUser_role()) ? jobIdentity.getUser_title() :jobIdentity.getCorp_title(), role.getMore_link(),jobIdentity.isMore_show(),jobIdentity.isTitle_show(),false));
                        // Any other value, including a null user_role, selects the employer panel.
                        if ("portal".equals(role.getUser_role())) {
                            jobUser.setVisibility(View.VISIBLE);
                            jobCorp.setVisibility(View.GONE);
                            // Appending "" passes text to setText whatever type the getter
                            // returns.
                            delivery_count.setText(role.getDelivery_count() + "");
                            interview_count.setText(role.getInterview_count() + "");
                            collection_count.setText(role.getCollection_count() + "");
                            resume_view_num.setText(role.getResume_view_num() + "");
                            tipsV.setText("简历完善度：" + role.getResume_percent());
                        } else {
                            jobUser.setVisibility(View.GONE);
                            jobCorp.setVisibility(View.VISIBLE);
                            score_num.setText(role.getScore_num() + "");
                            sms_num.setText(role.getSms_num() + "");
                            resume_num.setText(role.getResume_num() + "");
                            scoreNameV.setText(role.getScore_name());
                            tipsV.setText(role.getMeal_des());
                        }
                    }
                }
            });
        }
    }

    /**
     * Like every link handler below, reads its URL from the Role stored by bindView's fetch;
     * logged-out users go to login with no follow-up action.
     */
    @OnClick(R.id.resume_edit_link)
    public void toEditLink(){
        if(UserApi.checkLogin()) {
            UrlScheme.toUrl(getContext(), getData().getRole().getResume_edit_link());
        }else{
            UserApi.afterLogin((Activity) getContext(),null);
        }
    }

    /**
     * Calls the refresh endpoint and toasts the server message whether or not the request
     * succeeded.
     */
    @OnClick(R.id.refresh_job_user_resume)
    public void refreshJobUserResume(){
        if(UserApi.checkLogin()){
            Net<Result> net = Net.url("https://app.example//mag/index/v1/Index/refreshJobUserResume");
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    showToast(result.msg());
                }
            });
        }else{
            UserApi.afterLogin((Activity) getContext(),null);
        }
    }

    @OnClick(R.id.interview_notice_link)
    public void interview_notice_link(){
        if(UserApi.checkLogin()) {
            UrlScheme.toUrl(getContext(), getData().getRole().getInterview_notice_link());
        }else{
            UserApi.afterLogin((Activity) getContext(),null);
        }
    }

    @OnClick(R.id.delivery_record_link)
    public void delivery_record_link(){
        if(UserApi.checkLogin()) {
            UrlScheme.toUrl(getContext(), getData().getRole().getDelivery_record_link());
        }else{
            UserApi.afterLogin((Activity) getContext(),null);
        }
    }

    @OnClick(R.id.collection_link)
    public void collection_link(){
        if(UserApi.checkLogin()) {
            UrlScheme.toUrl(getContext(), getData().getRole().getCollection_link());
        }else{
            UserApi.afterLogin((Activity) getContext(),null);
        }
    }

    /**
     * Job-seeker link: opens the page listing who viewed the resume.
     */
    @OnClick(R.id.seen_me_link)
    public void seen_me_link(){
        if(UserApi.checkLogin()) {
            UrlScheme.toUrl(getContext(), getData().getRole().getSeen_me_link());
        }else{
            UserApi.afterLogin((Activity) getContext(),null);
        }
    }

    /**
     * Employer links begin here; they open management pages from the same stored Role.
     */
    @OnClick(R.id.position_manage_link)
    public void position_manage_link(){
        if(UserApi.checkLogin()) {
            UrlScheme.toUrl(getContext(), getData().getRole().getPosition_manage_link());
        }else{
            UserApi.afterLogin((Activity) getContext(),null);
        }
    }

    @OnClick(R.id.sms_manage_link)
    public void sms_manage_link(){
        if(UserApi.checkLogin()) {
            UrlScheme.toUrl(getContext(), getData().getRole().getSms_manage_link());
        }else{
            UserApi.afterLogin((Activity) getContext(),null);
        }
    }

    @OnClick(R.id.resume_manage_link)
    public void resume_manage_link(){
        if(UserApi.checkLogin()) {
            UrlScheme.toUrl(getContext(), getData().getRole().getResume_manage_link());
        }else{
            UserApi.afterLogin((Activity) getContext(),null);
        }
    }

    @OnClick(R.id.score_manage_link)
    public void score_manage_link(){
        if(UserApi.checkLogin()) {
            UrlScheme.toUrl(getContext(), getData().getRole().getScore_manage_link());
        }else{
            UserApi.afterLogin((Activity) getContext(),null);
        }
    }

    /**
     * Same login check as the others; the URL comes from the Role's resume-count link.
     */
    @OnClick(R.id.resume_num_manage_link)
    public void resume_num_manage_link(){
        if(UserApi.checkLogin()) {
            UrlScheme.toUrl(getContext(), getData().getRole().getResume_num_manage_link());
        }else{
            UserApi.afterLogin((Activity) getContext(),null);
        }
    }
}
