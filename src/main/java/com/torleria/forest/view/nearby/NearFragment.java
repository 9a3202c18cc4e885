/*
 * Shows a map around the device's last known position, asks for nearby members whenever the camera
 * comes to rest, and places one round-avatar marker per member coordinate not already on the map.
 * onCameraChangeFinish feeds initLanLonData, which asks MemberListByNearPresenter for members
 * around that point; onGetMemberListByNearSuccess drops coordinates already in mListMarker and
 * appends the rest to dataListBean, which mHandler drains one marker per loaded avatar bitmap.
 * Tapping a member marker opens an info window with call, navigation and profile actions, and a
 * title-bar menu toggles a place search whose tips drop a plain marker and move the camera.
 * Lifecycle callbacks and an app-wide event forward to the MapView and the location client.
 */
package com.torleria.forest.view.nearby;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.coderdream.anim.MAnim;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.adapter.SearchPoiAdapter;
import com.torleria.forest.base.BaseLazyFragment;
import com.torleria.forest.bean.MemberListBean;
import com.torleria.forest.common.SettingManager;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.DialogFragmentUtils;
import com.torleria.forest.helper.InputMethodHelper;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.event.EventMessage;
import com.torleria.forest.helper.glide.BitmapTarget;
import com.torleria.forest.mvp.contract.MemberListByNearContract;
import com.torleria.forest.mvp.presenter.MemberListByNearPresenter;
import com.torleria.forest.view.dialog.NavigationBottomDialog;
import com.torleria.forest.view.message.SelectMineAddressDialog;
import com.torleria.forest.widget.TitleView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NearFragment extends BaseLazyFragment implements AMap.OnCameraChangeListener, MemberListByNearContract.View {

    /**
     * True while the search box is hidden, so the next title-menu click opens it; false while it
     * is open.
     */
    private boolean isShowSearchEt=true;
    private AMap mGaoMap;
    private MapView mMapView;
    private AMapLocationClient mLocationClient;
    /**
     * Zoom level used for the first camera position and for the jump to a picked search tip.
     */
    private int mMapZoomSize=17;
    private String[] locationPermission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Last point sent to the nearby query; refresh and the location-update event resend it, so
     * both do nothing until the first camera stop has set it.
     */
    private LatLng lastLatLng = null;
    /**
     * Coordinate of the member whose id equals the logged-in uid, updated on each response that
     * contains that member.
     */
    private LatLng mineLatlng = null;
    private boolean isShowInfoWindow=false;
    /**
     * Coordinates already queued as markers, deduplicated by LatLng equality; emptying it makes
     * the next response clear the map and queue every member again.
     */
    private Set<LatLng> mListMarker=new HashSet<>();
    /**
     * Members from the latest response whose coordinates were new; cleared at the start of each
     * response.
     */
    private ArrayList<MemberListBean.DataListBean> currentList = new ArrayList<>();
    /**
     * Listener the map hands over in activate; set back to null in deactivate so later fixes no
     * longer reach the map's location dot.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationListener mapLocationListener;

    /**
     * Marker avatars are added one at a time: each message adds the marker at
     * currentShowMarkerPosition, and the next message is sent only when that avatar bitmap is
     * ready; an avatar that fails to load is shown as the default one.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper()){
        // Each message places at most one marker; the next message is sent from that marker's
        // bitmap callback, so avatar loads run one after another rather than all at once.
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                int size = dataListBean.size();
                // When the index reaches the end of the queue the chain stops; the next
                // dealMapMarker call restarts it with a new message.
                if(currentShowMarkerPosition<size){
                    MemberListBean.DataListBean data = dataListBean.get(currentShowMarkerPosition);
                    initShowMarker(data);
                    // The index advances as soon as the load starts, so the next message, sent
                    // when the bitmap is ready, picks the next member.
                    currentShowMarkerPosition+=1;
                }
            }
        }
    };
    /**
     * Index of the next member in dataListBean to place; it only grows, so dataListBean acts as an
     * append-only queue.
     */
    private int currentShowMarkerPosition=0;
    /**
     * Every member queued for a marker across all responses; never cleared here, so it keeps
     * growing while mHandler walks it by index.
     */
    private ArrayList<MemberListBean.DataListBean> dataListBean=new ArrayList<>();
    private FrameLayout nearMapContainer;
    private TitleView nearTitleView;
    private ListView nearSearchListView;
    private EditText nearSearch;
    private TextView nearRefresh;
    private View mView;
    /**
     * Marker tapped most recently; the info-window buttons read their member from it rather than
     * from the marker passed to the adapter.
     */
    private Marker mCurrentMarker;
    private Marker mineMarker=null;

    @Override
    public void onActivityCreateds(View rootView, Bundle savedInstanceState) {
        // The views must be bound first, because initMap adds the MapView to nearMapContainer and
        // initData needs the map from that MapView.
        mView=rootView;
        initView();
        initMap(savedInstanceState);
        initPermission();
        initData();
        initShowSelectMineLatlon();
    }

    private void initLanLonData(LatLng latLng) {
        // Stored before the request so refresh and the location-update event can resend the same
        // point later.
        lastLatLng=latLng;
        // A new presenter is made per request; coordinates travel as decimal strings, for example
        // 30.5 and 114.3 become "30.5" and "114.3", with an empty first argument.
        new MemberListByNearPresenter(NearFragment.this).onGetMemberListByNear("",latLng.latitude+"",latLng.longitude+"");
    }

    private void initMap(Bundle savedInstanceState) {
        LatLng latLng;
        // Uses the coordinates cached by an earlier location fix when both are non-empty,
        // otherwise a fixed fallback coordinate; a non-numeric cached value makes parseDouble
        // throw.
        if (!StringHelper.isEmpty(MyApplication.mLat) && !StringHelper.isEmpty(MyApplication.mLon)) {
            latLng = new LatLng(Double.parseDouble(MyApplication.mLat), Double.parseDouble(MyApplication.mLon));
        } else {
            latLng = new LatLng(39.909187, 116.397451);
        }
        AMapOptions mapOptions = new AMapOptions();
        mapOptions.camera(new CameraPosition(latLng, mMapZoomSize, 0, 0));
        // The MapView is built in code with the starting camera in its options, so the first frame
        // is already centred on latLng.
        mMapView = new MapView(getActivity(),mapOptions);
        // The MapView needs onCreate with the saved state before use; state stored in
        // onSaveInstanceState comes back through here.
        mMapView.onCreate(savedInstanceState);
        nearMapContainer.addView(mMapView);
    }

    private void initPermission() {
        // Asks only when the location permissions are missing; the result callback is empty, so
        // nothing here reacts to a grant or a denial.
        if (!XXPermissions.isGranted(getActivity(), locationPermission)) {
            XXPermissions.with(this).permission(locationPermission).request((list, z) -> {

            });
        }
    }

    private void initData() {
        // initAmap fetches the map from mMapView, so it must run before any mGaoMap call below.
        initAmap();
        LatLng latLng;
        // Same cached-or-fallback choice as initMap, used here to move the camera of the map
        // already created.
        if (!StringHelper.isEmpty(MyApplication.mLat) && !StringHelper.isEmpty(MyApplication.mLon)) {
            latLng = new LatLng(Double.parseDouble(MyApplication.mLat), Double.parseDouble(MyApplication.mLon));
        } else {
            latLng = new LatLng(39.909187, 116.397451);
        }
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, mMapZoomSize, 0, 0));
        mGaoMap.setMyLocationEnabled(true);
        mGaoMap.moveCamera(update);
        // The map calls activate when its location layer turns on; the client is created lazily
        // and asked for a single fix, and deactivate destroys it so the next activate builds a
        // fresh client.
        mGaoMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                mListener=onLocationChangedListener;
                try {
                    if(mLocationClient==null){
                        mLocationClient=new AMapLocationClient(getActivity());
                    }
                    initLocal();
                }catch (Exception ex){
                    // A failure to create the client or start location is only printed, leaving
                    // the map without a location source.
                    ex.printStackTrace();
                }
            }
            @Override
            public void deactivate() {
                mListener=null;
                if(mLocationClient!=null){
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                }
                mLocationClient=null;
            }
        });
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Numeric location type 1 with a 30000 ms interval for the map's own location dot.
        myLocationStyle.myLocationType(1);
        myLocationStyle.interval(30000);
        mGaoMap.setMyLocationStyle(myLocationStyle);
        UiSettings uiSettings = mGaoMap.getUiSettings();
        // 定位按钮
        uiSettings.setMyLocationButtonEnabled(true);
        // 设置定位的高德图标（地图位置返回）
        mGaoMap.setMyLocationEnabled(true);
        // From here on every camera stop, whether from panning, zooming or a search jump, triggers
        // a nearby query.
        mGaoMap.setOnCameraChangeListener(this);
        initClick();
    }
    //编辑经纬度
    private void initShowSelectMineLatlon() {
        // 未设置显示地址权限
        int isShowAddress=SettingManager.getIsShowAddress();
        // The address dialog opens only when the stored setting is not 1 and a user id exists.
        if(isShowAddress!=1&&StringHelper.isNotEmpty(UserInfoManager.getUid())){
            DialogFragmentUtils.showDialog(getActivity(),null,"SelectMineAddressDialog",new SelectMineAddressDialog(),true);
        }
    }
    private void initLocal() {
        AMapLocationClientOption mAmapLocationOption = new AMapLocationClientOption();
        // A new listener is built on every activate; keeping it in a field lets onDestroy
        // unregister it.
        mapLocationListener = (AMapLocation amapLocation) -> {
            if (amapLocation == null) {
                return;
            }
            // A non-zero error code is only logged; the map dot, title and cached coordinates keep
            // their old values.
            if (amapLocation.getErrorCode() != 0) {
                Logger.d("定位失败:ErrorCode:" + amapLocation.getErrorCode() + "\nErrorInfo: " + amapLocation.getErrorInfo());
            } else {
                if (mListener != null) {
                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                }
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();
                // The title shows the POI name reported with the fix.
                nearTitleView.setTitleContent(amapLocation.getPoiName());
                // Caches the fix as strings in the application object, where initMap and initData
                // read it the next time this fragment is built.
                MyApplication.mLon=longitude+"";
                MyApplication.mLat=latitude+"";
                // Stops after the first good fix; with once-location set below, onResume's
                // startLocation requests another single fix.
                mLocationClient.stopLocation();
                Logger.d("定位成功:" + "latitude:" + latitude + "," + "longitude:" + longitude);
            }
        };
        mLocationClient.setLocationListener(mapLocationListener);
        mAmapLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mAmapLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mAmapLocationOption);
        mLocationClient.startLocation();
    }

    private void initAmap() {
        // Fetches the map only once; later calls reuse the same AMap.
        if(mGaoMap==null){
            mGaoMap=mMapView.getMap();
        }
        UiSettings uiSettings = mGaoMap.getUiSettings();
        //缩放比例按钮
        uiSettings.setZoomControlsEnabled(false);
        //指南针
        uiSettings.setCompassEnabled(false);
        //定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        //显示比例尺
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setTiltGesturesEnabled(false);
    }
    private void initClick() {
        initMarkClick();
        //地图点击事件
        initMapClick();
        //点击刷新
        nearRefresh.setOnClickListener(v->{
            // Resets the dedup set so the next response clears the map and rebuilds every marker
            // around the last queried point.
            if(lastLatLng!=null){
                mineMarker=null;
                mListMarker.clear();
                initLanLonData(lastLatLng);
            }
        });
        //展示搜索框
        nearTitleView.setOnMenuClickListener(()-> {
            // Opening shows the box and slides it down by 50dp; closing hides the tip list first
            // and hides the box only in the animation's end callback, after the slide back.
            if (isShowSearchEt) {
                isShowSearchEt = false;
                nearSearch.setVisibility(View.VISIBLE);
                MAnim.getInstance().new with(nearSearch).translationY(200, new float[]{0, dp2px(50)}).start();
                nearTitleView.setTitleMenuContent("关闭");
            } else {
                isShowSearchEt = true;
                nearSearchListView.setVisibility(View.GONE);
                nearTitleView.setTitleMenuContent("搜索");
                MAnim.getInstance().new with(nearSearch).translationY(200, dp2px(50), new float[]{0})
                        .call(() -> {
                            nearSearch.setText("");
                            nearSearch.setVisibility(View.GONE);
                        }).start();
            }
        });
        //搜索
        nearSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change, including the clear done when the box closes, starts a new
                // tip query with the full current text.
                String content = nearSearch.getText() + "";
                initSearchLocal(content);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        nearSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The search key runs the same query and hides the keyboard; returning true consumes
            // the action, other actions pass through.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String content = nearSearch.getText() + "";
                initSearchLocal(content);
                InputMethodHelper.hideInputMethod(nearSearch);
                return true;
            }
            return false;
        });
    }

    private void initSearchLocal(String string) {
        // The empty second argument leaves the tip query without a city.
        InputtipsQuery inputquery = new InputtipsQuery(string, "");
        Inputtips inputTips = new Inputtips(getActivity(), inputquery);
        inputTips.setInputtipsListener((list, i) -> {
            // A null tip list leaves the list view as it was; an empty list hides it.
            if (list == null) {
                return;
            }
            if (list.size() > 0) {
                nearSearchListView.setVisibility(View.VISIBLE);
            } else {
                nearSearchListView.setVisibility(View.GONE);
            }
            // A fresh adapter and click listener are installed for each response, so clicks always
            // index the latest list.
            SearchPoiAdapter poiAdapter = new SearchPoiAdapter(getActivity(), list);
            nearSearchListView.setAdapter(poiAdapter);
            nearSearchListView.setOnItemClickListener((parent, view, position, id) -> {
                InputMethodHelper.hideInputMethod(nearSearch);
                Tip tip = list.get(position);
                // Tips without a point cannot be placed and are ignored, leaving the search open.
                if (tip.getPoint() == null) {
                    return;
                }
                MarkerOptions markerOptions = new MarkerOptions();
                LatLng latLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                markerOptions.position(latLng);
                View viewTip = LayoutInflater.from(getActivity()).inflate(R.layout.map_search_marker_icon, null);
                markerOptions.icon(BitmapDescriptorFactory.fromView(viewTip));
                // Search markers carry the tip name and address but no member object, so tapping
                // one gives an empty info window.
                markerOptions.title(tip.getName()).snippet(tip.getAddress());
                mGaoMap.addMarker(markerOptions);
                // Moving the camera fires onCameraChangeFinish, so members near the picked place
                // are also queried.
                mGaoMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,mMapZoomSize));
                // Collapses the search box the same way as the title-menu close path.
                isShowSearchEt = true;
                nearSearchListView.setVisibility(View.GONE);
                nearTitleView.setTitleMenuContent("搜索");
                MAnim.getInstance().new with(nearSearch).translationY(200, dp2px(50), new float[]{0})
                        .call(() -> {
                            nearSearch.setText("");
                            nearSearch.setVisibility(View.GONE);
                        }).start();
            });
        });
        inputTips.requestInputtipsAsyn();
    }

    private void initMapClick() {
        if(mGaoMap==null)return;
        mGaoMap.addOnMapClickListener(latLng -> {
            // While the flag is false, a map click that finds the tapped marker's window shown
            // only sets the flag and leaves the window open; once the flag is true, a map click
            // hides any shown window.
            if(mCurrentMarker!=null&&!isShowInfoWindow){
                if(mCurrentMarker.isInfoWindowShown()){
                    isShowInfoWindow=true;
                }else {
                    if(mCurrentMarker.isInfoWindowShown()){
                        mCurrentMarker.hideInfoWindow();
                    }
                }
            }else {
                if(mCurrentMarker!=null){
                    if(mCurrentMarker.isInfoWindowShown()){
                        mCurrentMarker.hideInfoWindow();
                    }
                }
            }
        });
    }

    private void initMarkClick() {
        if(mGaoMap==null)return;
        mGaoMap.setOnMarkerClickListener(marker -> {
            // Remembered so the map-click handler and the info-window buttons know which marker
            // was tapped last.
            mCurrentMarker=marker;
            isShowInfoWindow=false;
            // A new adapter is installed on each tap; getInfoWindow returns a complete custom
            // view, so getInfoContents is not used.
            mGaoMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_info_window, null);
                    randed(marker, view);
                    return view;
                }
                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }

                // Member markers store latitude as title and longitude as snippet (see
                // initShowMarker); the window is filled only when the bound member's lat and lon
                // strings equal those exactly, for example title "30.1" with member lat "30.1".
                private void randed(Marker marker, View view) {
                    String markerLat = marker.getTitle();
                    String markerLon = marker.getSnippet();
                    MemberListBean.DataListBean dataList = (MemberListBean.DataListBean) marker.getObject();
                    // 搜索结果的标注没有绑定成员数据
                    if(dataList==null){
                        return;
                    }
                    String userLat = dataList.getLat();
                    String userLon = dataList.getLon();
                    if(userLat.equals(markerLat)&&userLon.equals(markerLon)){
                        ImageView mapInfoWindowIcon = (ImageView)view.findViewById(R.id.mapInfoWindow_icon);
                        TextView mapInfoWindowPhoneBtn=(TextView)view.findViewById(R.id.mapInfoWindow_phone_btn);
                        TextView mapInfoWindowAddressBtn=(TextView)view.findViewById(R.id.mapInfoWindow_address_btn);
                        TextView mapInfoWindowHomeBtn=(TextView)view.findViewById(R.id.mapInfoWindow_home_btn);
                        TextView mapInfoWindowAddress=(TextView)view.findViewById(R.id.mapInfoWindow_address);
                        TextView mapInfoWindowPhone=(TextView)view.findViewById(R.id.mapInfoWindow_phone);
                        TextView mapInfoWindowNickName=(TextView)view.findViewById(R.id.mapInfoWindow_nickname);
                        // Loads the avatar into the window: placeholder first, default avatar on
                        // error, resized to 70x70 and circle-cropped.
                        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(NearFragment.this)
                                .load(dataList.getIcon())
                                .placeholder(R.mipmap.icon_avatar_circle)
                                .override(70, 70)
                                .error(R.mipmap.icon_default_avatar)
                                .circleCrop();
                        drawableRequestBuilder
                                .into(mapInfoWindowIcon);
                        mapInfoWindowNickName.setText(dataList.getNickname());
                        mapInfoWindowPhone.setText(dataList.getPhone());
                        mapInfoWindowAddress.setText(dataList.getAddress());
                        mapInfoWindowPhoneBtn.setOnClickListener(v->{
                            // Reads the member from mCurrentMarker at click time and passes it
                            // under the "member" key to the call dialog.
                            MemberListBean.DataListBean dataListBean = (MemberListBean.DataListBean) mCurrentMarker.getObject();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("member",dataListBean);
                            DialogFragmentUtils.showDialog(getActivity(),bundle, "CallPhoneDialog",new CallPhoneDialog(),true);
                        });
                        mapInfoWindowAddressBtn.setOnClickListener(v->{
                            MemberListBean.DataListBean dataListBean = (MemberListBean.DataListBean) mCurrentMarker.getObject();
                            initGaoDeMap(dataListBean);
                        });
                        mapInfoWindowHomeBtn.setOnClickListener(v->{
                            // Opens the member's home page with the member id as the "memberId"
                            // extra.
                            MemberListBean.DataListBean dataListBean = (MemberListBean.DataListBean) mCurrentMarker.getObject();
                            Intent intent=new Intent(getActivity(),UserHomeActivity.class);
                            intent.putExtra("memberId",dataListBean.getId());
                            startActivity(intent);
                        });
                    }
                }
            });
            // Returning false keeps the map's default marker-click behaviour, which shows the info
            // window through the adapter just installed.
            return false;
        });
    }
    private void initGaoDeMap(MemberListBean.DataListBean dataListBean) {
        // Hands the member to the navigation dialog under the "mapData" key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("mapData",dataListBean);
        DialogFragmentUtils.showDialog(getActivity(),bundle, "NavigationBottomDialog",new NavigationBottomDialog(),true);
    }

    private void initView() {
        // All view lookups go through the root view stored in onActivityCreateds.
        nearTitleView = (TitleView) mView.findViewById(R.id.nearTitleView);
        nearMapContainer = (FrameLayout) mView.findViewById(R.id.nearMapContainer);
        nearSearchListView = (ListView) mView.findViewById(R.id.nearSearchListView);
        nearSearch = (EditText) mView.findViewById(R.id.nearSearch);
        nearRefresh = (TextView) mView.findViewById(R.id.near_refresh);
    }

    @Override
    public void onGetMemberListByNearSuccess(MemberListBean bean) {
        if(bean!=null){
            String result = bean.getResult();
            // Only result "0" is turned into markers; any other result, or a null bean, is
            // ignored.
            if("0".equals(result)){
                List<MemberListBean.DataListBean> dataList = bean.getDataList();
                dealMapMarker(dataList);
            }
        }
    }
    /*
    * map 标注
    * */
    private void dealMapMarker(List<MemberListBean.DataListBean> dataList) {
        // Null or empty lists return without touching the map, so existing markers stay; no map
        // also means no work.
        if(dataList==null||dataList.size()<1)return;
       if(mGaoMap==null)return;
       // An empty dedup set means a fresh round (first load, refresh or location update), so all
       // existing markers, search markers included, are removed before re-adding.
       if(mListMarker.size()==0)mGaoMap.clear(true);
       currentList.clear();
        for (int i = 0,size=dataList.size(); i <size ; i++) {
            MemberListBean.DataListBean lbs = dataList.get(i);
            // A member whose coordinates fail to parse, or whose id is null when a uid is set, is
            // skipped by the catch and the loop moves on.
            try {
                String lat = lbs.getLat();
                String lon = lbs.getLon();
                if(!StringHelper.isEmpty(lat)&&!StringHelper.isEmpty(lon)){
                    LatLng latLng =new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                    String uid = UserInfoManager.getUid();
                    if(StringHelper.isNotEmpty(uid)&&lbs.getId().equals(uid)){
                        mineLatlng=latLng;
                    }
                    // add returns false for a coordinate already present, so a second member at
                    // exactly the same lat/lon, even a different one, gets no marker.
                    boolean isInsert = mListMarker.add(latLng);
                    if(isInsert){
                        currentList.add(lbs);
                    }
                }
            }catch (Exception ex){
                ex.fillInStackTrace();
            }
        }
        // Members are queued only while the fragment is attached; the single message starts the
        // handler chain, which then continues from the bitmap callbacks.
        if(currentList.size()>0&&isAdded()){
            dataListBean.addAll(currentList);
            //手动发消息
            mHandler.sendEmptyMessage(0);
        }
    }

    private void initShowMarker(MemberListBean.DataListBean data) {
        // A fresh marker layout per member, because it becomes the marker icon; requireActivity
        // throws if the fragment has lost its activity.
        View markerView = LayoutInflater.from(requireActivity()).inflate(R.layout.map_marker_icon, null);
        // Loads the avatar as a 70x70 circle-cropped bitmap, with the default avatar as
        // placeholder and error image.
        RequestBuilder<Bitmap> builder = Glide.with(NearFragment.this).asBitmap()
                .load(data.getIcon())
                .placeholder(R.mipmap.icon_default_avatar)
                .circleCrop()
                .override(70, 70)
                .error(R.mipmap.icon_default_avatar);
        BitmapTarget<Bitmap> target = new BitmapTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // 头像加载完成后继续加载下一个标注
                mHandler.sendEmptyMessage(0);
                ImageView viewById = (ImageView)markerView.findViewById(R.id.mapMarkerIcon);
                viewById.setImageBitmap(resource);
                MarkerOptions markerOptions=new MarkerOptions();
                if(StringHelper.isEmpty(data.getLat())||StringHelper.isEmpty(data.getLon())){
                    return ;
                }
                LatLng latLng = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLon()));
                // Latitude and longitude strings are kept as title and snippet so the info-window
                // adapter can match the marker to its member.
                markerOptions.title(data.getLat()).snippet(data.getLon());
                markerOptions.draggable(false);
                markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
                markerOptions.setFlat(false);
                markerOptions.position(latLng);
                Marker marker = mGaoMap.addMarker(markerOptions);
                String uid = UserInfoManager.getUid();
                if(StringHelper.isNotEmpty(uid)&&data.getId().equals(uid)){
                    mineMarker=marker;
                }
                // Binding the member is what lets the info window and its buttons find the data
                // later.
                marker.setObject(data);
                // The marker grows from zero to full size over 300 ms.
                Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
                scaleAnimation.setDuration(300);
                marker.setAnimation(scaleAnimation);
                marker.startAnimation();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // 头像加载失败时用默认头像标注，并继续下一个
                onResourceReady(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_default_avatar), null);
            }
        };
    // Glide.with(this) ties the load to the fragment's lifecycle.
    builder.into(target);
    }

    /**
     * Loading and error callbacks of the presenter are left empty, so a failed query shows nothing
     * and markers stay as they are.
     */
    @Override
    public void onEndLoading() {

    }

    @Override
    public void onLoadError(String error) {

    }

    /**
     * Only the end of a camera move is acted on.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each stop queries around the new centre without clearing mListMarker, so earlier markers
        // stay and only new coordinates are added.
        try {
            LatLng target = cameraPosition.target;
            Logger.d("中心位置坐标：lat:"+target.latitude+",lon:"+target.longitude);
            initLanLonData(target);
        }catch (Exception ex){
            ex.fillInStackTrace();
        }

    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops the marker chain before the fragment goes away.
        mHandler.removeCallbacksAndMessages(null);
        if(mLocationClient!=null){
            // Unregistering before destroy releases the listener that holds this fragment; the
            // MapView is then destroyed to match its onCreate.
            mLocationClient.unRegisterLocationListener(mapLocationListener);
            mLocationClient.onDestroy();
        }
        if (mMapView!=null){
            mMapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mLocationClient!=null){
            // Restarts location on resume; because the option is once-location, this yields a
            // single new fix.
            mLocationClient.startLocation();
        }
        if (mMapView!=null){
            // The MapView must see the host's resume and pause to run and stop its rendering.
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mLocationClient!=null){
            mLocationClient.stopLocation();
        }
        if (mMapView!=null){
            mMapView.onPause();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state saved here is what initMap passes back into MapView.onCreate.
        if (mMapView!=null){
            mMapView.onSaveInstanceState(outState);
        }

    }

    @Override
    public void eventMessageOk(EventMessage eventMessage) {
        // 程序切换后台，定位不需要使用
        if(eventMessage.getEventType().equals("app_to_back")){
            // Going to the background stops location and pauses the map just as onPause does.
            if(mLocationClient!=null){
                mLocationClient.stopLocation();
            }
            if (mMapView!=null){
                mMapView.onPause();
            }
        }else if(eventMessage.getEventType().equals("app_update_local_success")){
            // A location-update event clears the dedup set and resends the last point, which
            // rebuilds every marker; unlike refresh, mineMarker is left as it was.
            if(lastLatLng!=null){
                mListMarker.clear();
                initLanLonData(lastLatLng);
            }
        }
    }
}
