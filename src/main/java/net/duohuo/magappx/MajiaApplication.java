/*
 * Sets up the app's shared services when the Android process starts. onCreate always starts the
 * Ioc container, registers activity lifecycle callbacks and a foreground/background hook. It runs
 * init() only when two flags in the "is_user_commit" preferences are both true. init() then binds
 * Ioc singletons for the dialog, cookie jar, interceptor, OkHttpClient and database, configures
 * Fresco on that same OkHttpClient, loads the user and app preferences, and computes the static
 * corner radii. getProxy separately creates the video cache proxy on first use.
 */
package net.duohuo.magappx;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.alibaba.fastjson.parser.ParserConfig;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.duohuo.core.Const;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.dataview.TypeBeanDeserializer;
import net.duohuo.core.db.DbUpgradeChain;
import net.duohuo.core.db.DbUpgradeHandler;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.BitmapMemoryCacheParamsSupplier;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Instance;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.BuildConfig;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.util.MsgLog;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.net.MagOkHttpNetworkFetcher;
import net.duohuo.magappx.common.net.RequestInterceptor;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.view.dialog.MagDialog;
import net.duohuo.magappx.common.web.MallHelper;
import net.duohuo.magappx.common.web.SimpleCookieJar;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.util.Utils;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class MajiaApplication extends MultiDexApplication {

    /**
     * Corner radii in pixels, shared statically across the app; they stay 0 until init() fills
     * them from TabConfig.
     */
    public static int listRadius;
    public static int assemblyRadius;

    public static final boolean refreshVibrate = false;

    private HttpProxyCacheServer proxy;

    /**
     * Creates the proxy on the first call and reuses it after that, stored on the Application
     * instance that the given context resolves to; the cast assumes the app's Application class is
     * MajiaApplication.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MajiaApplication app = (MajiaApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // 1024*1024*1024 is 1,073,741,824, which still fits in an int, and halving it gives
        // 536,870,912 bytes; at most 30 cached files are kept.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024 / 2)       // 512 MB for cache
                .cacheDirectory(Utils.getVideoCacheDir(this))
                .maxCacheFilesCount(30)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Ioc.initApplication(this);
        // getProcessName may return null, and calling equals on the literal simply yields false in
        // that case, so initConfig runs only in the process matching that name.
        if ("net.duohuo.magapp.bblt".equals(getProcessName(this))) {
            AppAbilitySplit.initConfig();
        }

        SharedPreferences sp = getSharedPreferences("is_user_commit", Context.MODE_PRIVATE);

        if (BuildConfig.cjad) {
            System.loadLibrary("msaoaidsec");
        }

        ActivityManager activityManager = Ioc.get(ActivityManager.class);
        registerActivityLifecycleCallbacks(activityManager.getActivityLifecycleCallbacks());
        registerActivityLifecycleCallbacks(MallHelper.getActivityLifecycleCallbacks());
        // Each return to the foreground fires the "refresh_msg_count" event so listeners can
        // reload unread counts.
        activityManager.setForeBackCallback(new ActivityManager.ForeBackCallback() {
            @Override
            public void changeToForeground() {
                Ioc.get(EventBus.class).fireEvent("refresh_msg_count");
                MsgLog.log("changeToForeground");
            }

            @Override
            public void changeToBackground() {
                MsgLog.log("changeToBackground");
            }
        });
        activityManager.setIndexActivity(IndexTabActivity.class);

        // Both flags must be true, and a missing key counts as false; otherwise none of the
        // services in init() are set up during onCreate.
        if (sp.getBoolean("isOk", false) && sp.getBoolean("103", false)) {
            init();
        }


    }

    public void init() {
        // From Android P onward, WebView in each non-main process must get its own data directory
        // suffix before any WebView is used there; the main process keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!"net.duohuo.magapp.bblt".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // The crash handler, the fastjson TypeBean deserializer and the data view types are only
        // installed when init() runs.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        ParserConfig.getGlobalInstance().putDeserializer(TypeBean.class, new TypeBeanDeserializer());
        DataViewType.init();

        // The CookieJar binding must exist before the OkHttpClient builder below asks Ioc for it.
        Ioc.bind(MagDialog.class).to(IDialog.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        Ioc.bind(SimpleCookieJar.class).to(CookieJar.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        Ioc.bind(RequestInterceptor.class).to(NetInterceptor.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        // The builder is registered here but presumably runs on the first Ioc.get; every later get
        // returns the same singleton with 30-second connect, write and read timeouts, following
        // HTTP and HTTPS redirects.
        Ioc.build(new Instance.BeanBuilder() {
            @Override
            public Object builder(Context context) {
                CookieJar cookieJar = Ioc.get(CookieJar.class);
                return new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS)
                        .writeTimeout(30L, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).followRedirects(true).followSslRedirects(true).cookieJar(cookieJar).build();
            }
        }).to(OkHttpClient.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        Ioc.build(new Instance.BeanBuilder() {
            @Override
            public Object builder(Context context) {
                // The database is named after the app_code string resource and declared at schema
                // version 5; onUpgrade runs when an existing file has an older version.
                DhDB sqLiteDB = new DhDB();
                sqLiteDB.init(getResources().getString(R.string.app_code), 5, new DhDB.SQLiteDbUpgradeCallback() {
                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        // Handlers run in the order added, and each must call chain.next() to pass
                        // control on. Example: an upgrade from 4 to 5 passes through the first
                        // handler unchanged, then the second adds the columns.
                        new DbUpgradeChain(db, oldVersion)
                                .addDbUpgradeHandler(new DbUpgradeHandler() {
                                    int version = 4;

                                    @Override
                                    public void doUpgrade(SQLiteDatabase db, int oldVersion, DbUpgradeChain chain) {
                                        chain.next();
                                    }
                                }).addDbUpgradeHandler(new DbUpgradeHandler() {
                            int version = 5;

                            @Override
                            public void doUpgrade(SQLiteDatabase db, int oldVersion, DbUpgradeChain chain) {
                                // (4->5)
                                if (oldVersion < version) {
                                    Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='systemNotify2'", null);
                                    if(cursor.moveToNext()){
                                        int count = cursor.getInt(0);
                                        if(count == 1){
                                            //添加新字段
                                            db.execSQL("ALTER TABLE systemNotify2 ADD COLUMN userId INTEGER ");
                                            db.execSQL("ALTER TABLE systemNotify2 ADD COLUMN create_time INTEGER ");
                                            db.execSQL("ALTER TABLE systemNotify2 ADD COLUMN notifyId INTEGER ");
                                            db.execSQL("ALTER TABLE systemNotify2 ADD COLUMN from_num_str ");
                                        }
                                    }
                                    cursor.close();
                                }
                                chain.next();
                            }
                        }).upgrade();
                    }


                });

                return sqLiteDB;
            }
        }).to(DhDB.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        // Must come after the OkHttpClient binding, because initFresco fetches that client from
        // Ioc for both the network fetcher and the pipeline.
        initFresco();


        Ioc.get(UserPreference.class).load();
        Ioc.get(AppPreference.class).load();
        Const.net_error_try = true;


        UrlScheme.initJson();
        UmengInitializer.init(this);

        // Converts the radius chosen in dp through IUtil.dip2px; this runs after the preferences
        // load.
        listRadius = IUtil.dip2px(getBaseContext(),getListRadius());
        assemblyRadius = IUtil.dip2px(getBaseContext(),getAssemblyRadius());
        LogUtil.setLog(false);
    }


    /**
     * Maps pic_tb_round "1" to 0, "2" to 6 and "3" to 10. An unknown value keeps 0, and a null
     * string makes the switch throw, which the empty catch turns into 0.
     */
    public int getListRadius() {
        int radius = 0;
        try {
            String pic_tb_round = TabConfig.getInstance().getPic_tb_round();
            switch (pic_tb_round) {
                case "1":
                    radius = 0;
                    break;
                case "2":
                    radius = 6;
                    break;
                case "3":
                    radius = 10;
                    break;
            }
        } catch (Exception e) {
        }

        return radius;
    }


    /**
     * Uses the same mapping as getListRadius, applied to component_round; any failure also yields
     * 0.
     */
    public int getAssemblyRadius(){
        int radius = 0;
        try {
            String component_round = TabConfig.getInstance().getComponent_round();
            switch (component_round) {
                case "1":
                    radius = 0;
                    break;
                case "2":
                    radius = 6;
                    break;
                case "3":
                    radius = 10;
                    break;
            }
        } catch (Exception e) {
        }

        return radius;
    }

    /**
     * Small-image disk cache limits: 209,715,200 bytes normally, and 26,214,400 bytes when the
     * device is low on disk space.
     */
    private static final int MAX_DISK_SMALL_CACHE_SIZE = 200 * 1024 * 1024;
    private static final int MAX_DISK_SMALL_ONLOWDISKSPACE_CACHE_SIZE = 25 * 1024 * 1024;
    private static final String IMAGE_PIPELINE_CACHE_DIR = "image_cache";
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "image_small_cache";

    private void initFresco() {
        MagOkHttpNetworkFetcher networkFetcher = new MagOkHttpNetworkFetcher(Ioc.get(OkHttpClient.class));
        File baseCacheDir = getApplicationContext().getCacheDir();
        // The main disk cache sets only its directory under the app cache dir and keeps Fresco's
        // default size limits.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setBaseDirectoryPath(baseCacheDir).build();
        DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(baseCacheDir)
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_SMALL_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_SMALL_ONLOWDISKSPACE_CACHE_SIZE)
                .build();
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(this, Ioc.get(OkHttpClient.class))
                .setNetworkFetcher(networkFetcher)
                .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                .setProgressiveJpegConfig(new ProgressiveJpegConfig() {
                    @Override
                    public QualityInfo getQualityInfo(int scanNumber) {
                        return ImmutableQualityInfo.of(scanNumber, scanNumber >= 5, false);
                    }

                    @Override
                    public int getNextScanNumberToDecode(int scanNumber) {
                        return scanNumber + 2;
                    }
                })
                .setDownsampleEnabled(true)
                .setBitmapMemoryCacheParamsSupplier(new BitmapMemoryCacheParamsSupplier())
                .setMainDiskCacheConfig(diskCacheConfig)
                .setSmallImageDiskCacheConfig(diskSmallCacheConfig)
                .build();
        // Initializes Fresco with this config, so this has to run before any Fresco image view
        // loads an image.
        Fresco.initialize(this, config);
        FrescoImageView.setBaseUrl("https://media-host.example/");
    }

    /**
     * Finds the current process by matching its pid against the running app processes. Returns
     * null if the system returns no list or no entry matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
                .getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


}
