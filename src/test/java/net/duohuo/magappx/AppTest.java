/*
 * Robolectric tests of start-up, the home page modules and the network layer. An OkHttp
 * interceptor reroutes requests to a MockWebServer, whose dispatcher answers from the answers map
 * by the last path segment and records every URL in asked. page() must run before any module
 * check: it gives consent, installs the dispatcher and client, starts a second activity and waits
 * until every row is laid out. Waiting means short sleeps while draining the paused main looper,
 * so callbacks posted to it can run.
 */
package net.duohuo.magappx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.dataview.TypeBeanDeserializer;
import net.duohuo.core.db.DbUpgradeChain;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Instance;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.dataview.NearbyUserDataView;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.info.model.JobIdentity;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The h2000dp qualifier gives a screen tall enough for RecyclerView to lay out every row, which
 * page()'s wait and the lookups by id rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AppTest {

    /**
     * Unquoted keys and single quotes are accepted by fastjson, as the company test's parseObject
     * call also shows.
     */
    static final String JOB = "{type:'job_identity',data:{title_show:true,more_show:true,user_title:'求职',corp_title:'招聘'}}";
    static final String NEARBY = "{type:'nearby_user',data:{title:'附近',title_show:true}}";
    /**
     * Four pictures with links x1 to x4; the comb test taps the third and expects x3.
     */
    static final String PICS = "{type:'comb_pic',data:[{link:'x1'},{link:'x2'},{link:'x3'},{link:'x4'}]}";

    final MajiaApplication app = (MajiaApplication) RuntimeEnvironment.getApplication();
    // The local server's answers, by the last part of the address.
    final Map<String, String> answers = new HashMap<>();
    /**
     * Every URL the mock server saw, in order, failed ones included; tests count it to tell
     * whether a call went out.
     */
    final List<HttpUrl> asked = new ArrayList<>();
    @Rule
    public final MockWebServer server = new MockWebServer();
    IndexTabActivity activity;

    /**
     * Needs empty preferences, as each Robolectric test starts with, so the terms dialog shows;
     * agreeing stores the flags, runs init() and starts a module load.
     */
    void consent() {
        activity = Robolectric.setupActivity(IndexTabActivity.class);
        answerConsent(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Clicks a button of the most recent dialog, then drains the main looper so whatever the click
     * posted has run.
     */
    static void answerConsent(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Only requests made after the client is rebound reach the mock server: the load started
     * inside consent() goes out before it, and the second start, which skips the dialog since the
     * flags are stored, makes the counted request.
     */
    RecyclerView page(String... modules) throws InterruptedException {
        answers.put("moduleList", "{success:true,list:[" + String.join(",", modules) + "]}");
        consent();
        // Unknown endpoints get a 500, and the URL is recorded before the lookup so failed
        // requests count too.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getRequestUrl());
                List<String> path = request.getRequestUrl().pathSegments();
                // Keyed by last segment only, host and query ignored: .../Index/moduleList is
                // served by answers.get("moduleList").
                String answer = answers.get(path.get(path.size() - 1));
                return answer == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(answer);
            }
        });
        // Rewrites each request, https included, to plain http on the mock server's host and port,
        // keeping path and query.
        OkHttpClient client = Ioc.get(OkHttpClient.class).newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        // The tests rely on later Ioc lookups of OkHttpClient returning this rerouting client.
        Ioc.build(context -> client).to(OkHttpClient.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        activity = Robolectric.setupActivity(IndexTabActivity.class);
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Done when an adapter is set and each item has a laid-out child.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 300 rounds of a 10 ms sleep and a looper drain, about 3 s; the final check turns a
     * timeout into an assertion failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Consumes the next started intent; with none queued this throws NullPointerException.
     */
    String opened() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    // Lets the frame pass in which ButterKnife takes no second tap.
    String tap(View view) {
        view.performClick();
        idle();
        return opened();
    }

    /**
     * Joins the views' texts with single spaces and trims the last one, e.g. '1' and '2' give '1
     * 2'.
     */
    String texts(int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(((TextView) activity.findViewById(id)).getText()).append(' ');
        }
        return texts.toString().trim();
    }

    /**
     * commit() writes at once; the in-memory UserPreference sees the token only after its load()
     * runs again.
     */
    void signIn() {
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", "t").commit();
    }

    @Test
    public void initRunsOnlyAfterConsent() {
        Activity declined = Robolectric.setupActivity(IndexTabActivity.class);
        answerConsent(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());
        assertThrows(IllegalStateException.class, () -> Ioc.get(IDialog.class));
        assertEquals(10_000, Ioc.get(OkHttpClient.class).connectTimeoutMillis());
        consent();
        assertEquals(30_000, Ioc.get(OkHttpClient.class).connectTimeoutMillis());
        assertTrue(Fresco.hasBeenInitialized() && !activity.isFinishing());
        assertTrue(ParserConfig.getGlobalInstance().get(TypeBean.class) instanceof TypeBeanDeserializer);
        // A later start, with both flags stored, runs init() itself.
        app.onCreate();
        Ioc.get(IDialog.class);
    }

    @Test
    public void foregroundFiresRefreshMsgCount() {
        List<Event> heard = new ArrayList<>();
        Ioc.get(EventBus.class).registerListener("refresh_msg_count", "test", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                return heard.add(event);
            }
        });
        Robolectric.buildActivity(IndexTabActivity.class).setup().pause().stop().start();
        idle();
        assertEquals(2, heard.size());
    }

    @Test
    public void cornerRadiiFollowTabConfig() {
        consent();
        assertEquals(IUtil.dip2px(app, 6) + " " + IUtil.dip2px(app, 10), MajiaApplication.listRadius + " " + MajiaApplication.assemblyRadius);
        for (String other : new String[]{"1", "9", null}) {
            TabConfig.getInstance().pic_tb_round = other;
            assertEquals(0, app.getListRadius());
        }
    }

    @Test
    public void oneVideoProxyPerApp() {
        HttpProxyCacheServer proxy = MajiaApplication.getProxy(app);
        assertEquals(proxy, MajiaApplication.getProxy(app));
        assertEquals(512 * 1024 * 1024 + " 30", proxy.maxCacheSize + " " + proxy.maxCacheFilesCount);
        assertEquals(new File(app.getCacheDir(), "video-cache"), proxy.cacheDirectory);
    }

    @Test
    public void databaseUpgradesFromVersion4() {
        consent();
        for (boolean withTable : new boolean[]{false, true}) {
            SQLiteDatabase db = app.openOrCreateDatabase("bblt", Context.MODE_PRIVATE, null);
            if (withTable) {
                db.execSQL("CREATE TABLE systemNotify2 (id INTEGER)");
            }
            db.setVersion(4);
            db.close();
            app.onCreate();
            Ioc.get(DhDB.class);
            db = app.openOrCreateDatabase("bblt", Context.MODE_PRIVATE, null);
            assertEquals(5, db.getVersion());
            List<String> columns = new ArrayList<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(systemNotify2)", null);
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(1));
            }
            assertEquals(withTable ? "[id, userId, create_time, notifyId, from_num_str]" : "[]", columns.toString());
        }
    }

    @Test
    public void aHandlerThatDoesNotCallNextEndsTheChain() {
        List<Integer> ran = new ArrayList<>();
        new DbUpgradeChain(null, 3).addDbUpgradeHandler((db, oldVersion, chain) -> ran.add(1))
                .addDbUpgradeHandler((db, oldVersion, chain) -> ran.add(2)).upgrade();
        assertEquals(List.of(1), ran);
    }

    @Test
    public void manageOpensAdminPages() {
        consent();
        String wap = "https://app.example//mag/circle/v1/adminCircle/wapManage";
        ManageComp.manageWap(activity, new JSONObject(true).fluentPut("type", "user").fluentPut("user_id", 5));
        assertEquals(wap + "?type=user&user_id=5&", opened());
        ManageComp.manageWap(activity, new JSONObject());
        assertEquals(wap, opened());
        ManageComp.manageWap(activity, null);
        assertEquals(wap, opened());
        ManageComp.manageUser(activity, "5");
        assertEquals(wap + "?type=user&user_id=5", opened());
        ManageComp.manageShowComment(app, "9");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("https://app.example/mag/circle/v1/show/userCommentPrivacy?type=show&content_id=9", intent.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void homePageShowsEachRegisteredModule() throws Exception {
        RecyclerView modules = page(JOB, "{type:'weather',data:{}}", NEARBY, PICS);
        assertEquals(3, modules.getAdapter().getItemCount());
        assertEquals("- 附近", texts(R.id.delivery_count) + " " + ((TextView) modules.getChildAt(1).findViewById(R.id.title)).getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fourthPicV).getVisibility());
    }

    @Test
    public void jobCardRedrawsOnSignIn() throws Exception {
        page(JOB);
        assertEquals("登录App查看详细数据 - - - -", texts(R.id.tips, R.id.delivery_count, R.id.interview_count, R.id.collection_count, R.id.resume_view_num));
        for (int id : new int[]{R.id.more, R.id.seen_me_link, R.id.refresh_job_user_resume}) {
            assertEquals("https://app.example/mag/user/v1/User/login", tap(activity.findViewById(id)));
        }
        answers.put("getJobIdentity", "{success:true,data:{user_role:'portal',delivery_count:1,interview_count:2,collection_count:3,resume_view_num:4,resume_percent:'80%'}}");
        signIn();
        // The card goes by UserPreference, which holds the token in memory, so it is reloaded
        // after the write.
        Ioc.get(UserPreference.class).load();
        // Before the role arrives a link opens nothing.
        activity.findViewById(R.id.seen_me_link).performClick();
        Ioc.get(EventBus.class).fireEvent("loginSuccess");
        waitFor(() -> texts(R.id.tips).equals("简历完善度：80%"));
        assertEquals("1 2 3 4 求职", texts(R.id.delivery_count, R.id.interview_count, R.id.collection_count, R.id.resume_view_num, R.id.title));
    }

    @Test
    public void jobCardOfACompanyOpensItsLinks() throws Exception {
        signIn();
        JSONObject role = JSONObject.parseObject("{user_role:'corp',score_num:5,sms_num:6,resume_num:7,score_name:'积分',meal_des:'套餐'}");
        // Reflection keeps the test in step with JobIdentity.Role: a _link field with no view id
        // of that name makes getField throw.
        for (Field field : JobIdentity.Role.class.getFields()) {
            if (field.getName().endsWith("_link")) {
                role.put(field.getName(), field.getName());
            }
        }
        answers.put("getJobIdentity", new JSONObject().fluentPut("success", true).fluentPut("data", role).toJSONString());
        answers.put("refreshJobUserResume", "{success:false,msg:'已刷新过'}");
        page(JOB);
        waitFor(() -> texts(R.id.tips).equals("套餐"));
        assertEquals("5 6 7 积分 招聘", texts(R.id.score_num, R.id.sms_num, R.id.resume_num, R.id.score_name, R.id.title));
        assertEquals(View.GONE, activity.findViewById(R.id.job_user).getVisibility());
        for (String link : role.keySet()) {
            if (link.endsWith("_link")) {
                assertEquals(link, tap(activity.findViewById(R.id.class.getField(link.equals("more_link") ? "more" : link).getInt(null))));
            }
        }
        activity.findViewById(R.id.refresh_job_user_resume).performClick();
        waitFor(() -> "已刷新过".equals(ShadowToast.getTextOfLatestToast()));
        // A failed answer leaves the card as it was.
        answers.put("getJobIdentity", "{success:false}");
        Ioc.get(EventBus.class).fireEvent("loginSuccess");
        // Waits for the refetch that loginSuccess sends; the 200 ms sleep and drain give the
        // failed answer time to be handled before the check.
        waitFor(() -> asked.size() == 4);
        Thread.sleep(200);
        idle();
        assertEquals("套餐 5", texts(R.id.tips, R.id.score_num));
    }

    @Test
    public void nearbyUsersComeFromTheDeviceLocation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.5);
        location.setLongitude(121.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        answers.put("userNearbyList", "{success:true,list:[{user_id:'7',name:'甲'},{user_id:'8',name:'乙'}]}");
        page(NEARBY);
        RecyclerView users = activity.findViewById(R.id.recyclerview);
        waitFor(() -> users.getChildCount() == 2);
        assertEquals("lng=121.25&lat=31.5", asked.get(1).query());
        assertEquals("乙", ((TextView) users.getChildAt(1).findViewById(R.id.username)).getText());
        assertEquals("https://app.example/mag/user/v1/User/userHome?user_id=8", tap(users.getChildAt(1)));
        answers.put("userNearbyList", "{success:true,list:[]}");
        ((NearbyUserDataView) ((View) users.getParent()).getTag()).refreshLocation();
        waitFor(() -> users.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.location_hint_box).getVisibility());
    }

    @Test
    public void nearbyUsersNeedLocationPermission() throws Exception {
        page(NEARBY);
        Thread.sleep(300);
        assertEquals(1, asked.size());
    }

    @Test
    public void combPicturesDimWhilePressedAndOpenTheirLinks() throws Exception {
        page(PICS);
        for (int id : new int[]{R.id.rlFirstPic, R.id.firstPicV, R.id.secondPicV, R.id.thirdPicV, R.id.rlSecondPic, R.id.fourthPicV}) {
            View view = activity.findViewById(id);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, -1, -1, 0));
                assertEquals(action == MotionEvent.ACTION_DOWN, view.getAlpha() < 1);
            }
        }
        assertEquals("x3", tap(activity.findViewById(R.id.thirdPicV)));
    }

    /**
     * Sends one GET, waits for the callback and returns its success flag and list, e.g. 'true
     * [1]'; only the first result is read.
     */
    String ask(Net<Result> net) throws InterruptedException {
        List<Result> results = new ArrayList<>();
        net.get(results::add);
        waitFor(() -> !results.isEmpty());
        return results.get(0).success() + " " + results.get(0).getList();
    }

    @Test
    public void netFallsBackOnItsCacheAndFailsSafely() throws Exception {
        page();
        String a = "https://app.example/a";
        answers.put("a", "{success:true,list:[1]}");
        assertEquals("true [1]", ask(Net.url(a).cache()));
        answers.put("a", "{success:");
        assertEquals("false []", ask(Net.url(a).cache()));
        answers.remove("a");
        assertEquals("true [1]", ask(Net.url(a).cache()));
        assertEquals("false []", ask(Net.url(a)));
        // Each network error is tried once more.
        assertEquals(6, asked.stream().filter(url -> url.encodedPath().equals("/a")).count());
    }
}
