/*
 * Shows a horizontal list of nearby users. The constructor checks location permissions once;
 * bindView fills the header and blank sub-views and, when the check passed, starts a Baidu
 * location client. The first location callback stores the coordinates, calls refreshLocation and
 * stops the client. refreshLocation fetches userNearbyList for those coordinates and shows either
 * a "no users" hint or the list, creating the adapter once and reusing it afterwards. Tapping an
 * item opens that user's home page.
 */
package net.duohuo.magappx.common.dataview;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.LocationBean;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.common.dataview.model.BaseModuleItem;
import net.duohuo.magappx.common.dataview.model.NearByUserItem;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;
import net.duohuo.magappx.common.recyclerbase.MultiItemTypeAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerCommonAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerViewHolder;

public class NearbyUserDataView extends DataView<BaseModuleItem> {

    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.location_hint_box)
    LinearLayout locationHintBoxV;

    @BindView(R.id.location_icon)
    ImageView locationIconV;

    @BindView(R.id.location_text)
    TextView locationTextV;

    @BindColor(R.color.text_link)
    int textLink;

    private TopBlankDataView topBlankDataView;
    private TitleMoreDataView titleMoreDataView;
    private BottomBlankDataView bottomBlankDataView;

    // LocationClient类
    private LocationClient mLocationClient = null;
    // 自身定位
    private LocationBean locationBean = new LocationBean();
    private RecyclerCommonAdapter recyclerCommonAdapter;
    private int radius;
    private int width;
    /**
     * Set only in the constructor, so a later change in permissions affects only new instances.
     */
    private boolean request;


    public NearbyUserDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.location_recyclerview, null);
        setView(view);
        topBlankDataView = new TopBlankDataView(context, view.findViewById(R.id.top_blank));
        titleMoreDataView = new TitleMoreDataView(context, view.findViewById(R.id.title_more_box));
        bottomBlankDataView = new BottomBlankDataView(context, view.findViewById(R.id.bottom_blank));
        radius = IUtil.dip2px(context, 5);
        width = IUtil.dip2px(context, 140);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerview.setLayoutManager(layoutManager);
        request = isRequest();
    }

    @Override
    public void bindView(BaseModuleItem dataList) {
        topBlankDataView.setData(dataList.getTop_blank());
        // The bottom blank is set only when an adapter exists and its wrap layout id is 0.
        if (getAdapter() != null && getAdapter().getWrapLayoutId() == 0) {
            bottomBlankDataView.setData("2");
        }
        titleMoreDataView.setData(new TitleMoreItem(dataList.getTitle(), dataList.getMore_link(), dataList.isMore_show(), dataList.isTitle_show(), false));
        // Each bind while permitted calls initLocation, which builds a new LocationClient and asks
        // for a fresh fix.
        if (request) {
            initLocation();
        }
    }

    /**
     * Returns the result of judgePermissions for fine and coarse location; the if/else only passes
     * that boolean through.
     */
    public boolean isRequest() {

        if (new PermissionsChecker(context).judgePermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends whatever locationBean holds, which is its initial value if no valid fix has been
     * stored yet. No progress indicator is shown.
     */
    public void refreshLocation() {
        Net<Result> resultNet = Net.url("https://app.example/mag/user/v1/UserNotify/userNearbyList");
        resultNet.showProgress(false);
        resultNet.param("lng", locationBean.getLongitude());
        resultNet.param("lat", locationBean.getLatitude());
        resultNet.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {

                // An empty list swaps the RecyclerView for the hint box with the no-users icon and
                // text.
                if (result.getList().isEmpty()) {
                    locationIconV.setImageResource(R.drawable.exception_no_user);
                    locationTextV.setText("定位的附近没有用户哦！");
                    locationHintBoxV.setVisibility(View.VISIBLE);
                    mRecyclerview.setVisibility(View.GONE);
                } else {
                    locationHintBoxV.setVisibility(View.GONE);
                    mRecyclerview.setVisibility(View.VISIBLE);
                    List<NearByUserItem> items = SafeJsonUtil.parseList(result.getList().toJSONString(), NearByUserItem.class);
                    // The adapter is created on the first non-empty result; later results replace
                    // its data and notify it, keeping the same RecyclerView adapter.
                    if (recyclerCommonAdapter == null) {
                        recyclerCommonAdapter = new RecyclerCommonAdapter<NearByUserItem>(context, R.layout.item_nearby_user, items) {
                            @Override
                            protected void convert(RecyclerViewHolder helper, NearByUserItem item, int position) {
                                helper.setText(R.id.username, item.getName());
                                helper.loadView(R.id.head, item.getHead(), R.drawable.default_avatar, true);
                                // The certification badge is hidden when there is no badge URL, so
                                // recycled holders do not keep an earlier user's badge.
                                if (TextUtils.isEmpty(item.getCert_pic_url())) {
                                    helper.getView(R.id.head_tag).setVisibility(View.GONE);
                                } else {
                                    helper.getView(R.id.head_tag).setVisibility(View.VISIBLE);
                                    helper.loadView(R.id.head_tag, item.getCert_pic_url(), R.color.image_def);
                                }
                            }
                        };
                        mRecyclerview.setAdapter(recyclerCommonAdapter);
                    } else {
                        recyclerCommonAdapter.setmDatas(items);
                        recyclerCommonAdapter.notifyDataSetChanged();
                    }
                    // Reset after every fetch so the click closure captures the current items
                    // list; position indexes into that list.
                    recyclerCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            UrlSchemeProxy.userHome(context).userId(items.get(position).getUser_id()).go();
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Returning false leaves long presses unconsumed.
                            return false;
                        }
                    });
                }

            }

        });
    }

    private void initLocation() {
        // GPS is enabled and results use the bd09ll coordinate type, so the latitude and longitude
        // sent to the server are in that system.
        LocationClientOption option = new LocationClientOption();
        try {
            mLocationClient = new LocationClient(context);
        } catch (Exception e) {
        }


        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置返回值的坐标类型。


        mLocationClient.setLocOption(option);
        // 注册百度定位sdk监听事件
        mLocationClient.registerLocationListener(new BDLocationListener() {
            // 接收定位信息
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }

                // Double.MIN_VALUE in either coordinate means no usable fix. The stored
                // coordinates are then kept, but refreshLocation still runs with them.
                if (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                    locationBean.setLatitude(location.getLatitude());
                    locationBean.setLongitude(location.getLongitude());
                }
                refreshLocation();
                // Stopped after the first callback, so each initLocation yields one fix and one
                // request.
                mLocationClient.stop();
            }
        });
        mLocationClient.start();
    }


}
