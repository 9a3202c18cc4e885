/*
 * Lets the user pick a location on a map and hands the choice back to the screen that opened it.
 * The map starts at the last cached location and moves to the device's location. Each time the
 * camera stops, it searches for places within 300 metres of the map centre and lists them. Typing
 * text instead lists address suggestions, and tapping one moves the camera, which starts the
 * nearby search again. Tapping a nearby place posts it as an event chosen by the "type" extra, or
 * saves it to the user's profile, and then closes the screen.
 */
package com.torleria.forest.view.nearby;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.adapter.SearchPoiAdapter;
import com.torleria.forest.adapter.SearchRoundAdapter;
import com.torleria.forest.base.BaseActivity;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.InputMethodHelper;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.event.EventBusHelper;
import com.torleria.forest.mvp.contract.EditUserInfoContract;
import com.torleria.forest.mvp.presenter.EditUserInfoPresenter;
import com.torleria.forest.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the map's location source, camera and marker-drag listener, and presenter
 * view. Location fixes arrive through activate and onLocationChanged.
 */
public class LocalActivity extends BaseActivity implements AMap.OnCameraChangeListener, LocationSource, AMapLocationListener, AMap.OnMarkerDragListener, GeocodeSearch.OnGeocodeSearchListener, EditUserInfoContract.View {
    public static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private MapView mMapView;
    private AMap mAmap;
    private MarkerOptions mSelectMarkerOptions;
    private EditText localSearchEditText;
    private TitleView localTitleView;
    private ListView localMapListView;
    private ListView localSearchListView;
    private OnLocationChangedListener mLocationChangeListener;
    private AMapLocationClient mLocationClient;
    private FrameLayout localMapContainer;
    private Marker mSelectMarker;
    /**
     * Title of the last place tapped in the nearby list. onEditUserInfoSuccess sends it after the
     * profile update succeeds.
     */
    private String lastSelectName = "";
    /**
     * Zoom level used both for the first camera position and when jumping to a suggestion tapped
     * in the search list.
     */
    private int mMapZoomSize = 17;
    /**
     * Lets the next text change skip the suggestion search. It is set to false only just before
     * the search list writes a chosen name into the field. Every search trigger then sets it back
     * to true.
     */
    private boolean isNeedUpdateLocal = true;
    /**
     * Backs the suggestion list, so a tapped row's position indexes into it.
     */
    private List<Tip> mList = new ArrayList<>();
    /**
     * Backs the nearby-place list. Both the camera-stop POI search and the reverse-geocode
     * callback refill it.
     */
    private List<PoiItem> mPoiItemList = new ArrayList<>();
    /**
     * Intent extra that picks which event key receives the chosen place. Null or empty means the
     * video-address key.
     */
    private String type;

    @Override
    public void onEndLoading() {
    }

    @Override
    public void onStartLoading() {
    }

    @Override
    public void onLoadError(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local);
        // The views must be bound before initMap, because initMap adds the MapView into
        // localMapContainer.
        type = getIntent().getStringExtra("type");
        initView();
        initPermission();
        initMap(savedInstanceState);
        initClick();
    }

    /**
     * The menu icon, text edits and the keyboard's search key share the same switch. Empty text
     * shows the nearby list. Other text starts a suggestion search and shows the suggestion list
     * instead.
     */
    private void initClick() {
        localTitleView.setOnMenuIconClickListener(() -> {
            if (isNeedUpdateLocal) {
                String keyWords = localSearchEditText.getText() + "";
                if (StringHelper.isEmpty(keyWords)) {
                    localMapListView.setVisibility(View.VISIBLE);
                    localSearchListView.setVisibility(View.GONE);
                } else {
                    initSearchLocal(keyWords);
                    localSearchListView.setVisibility(View.VISIBLE);
                    localMapListView.setVisibility(View.GONE);
                }
            }
            // Resets the skip flag even when this press was skipped, so only one text change is
            // ever ignored.
            isNeedUpdateLocal = true;
            InputMethodHelper.hideInputMethod(localSearchEditText);
        });
        localSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isNeedUpdateLocal) {
                    String keyWords = localSearchEditText.getText() + "";
                    if (StringHelper.isEmpty(keyWords)) {
                        localMapListView.setVisibility(View.VISIBLE);
                        localSearchListView.setVisibility(View.GONE);
                    } else {
                        initSearchLocal(keyWords);
                        localSearchListView.setVisibility(View.VISIBLE);
                        localMapListView.setVisibility(View.GONE);
                    }
                }
                isNeedUpdateLocal = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        localSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed. Returning false for other actions
            // leaves them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (isNeedUpdateLocal) {
                    String keyWords = localSearchEditText.getText() + "";
                    if (StringHelper.isEmpty(keyWords)) {
                        localMapListView.setVisibility(View.VISIBLE);
                        localSearchListView.setVisibility(View.GONE);
                    } else {
                        initSearchLocal(keyWords);
                        localSearchListView.setVisibility(View.VISIBLE);
                        localMapListView.setVisibility(View.GONE);
                    }
                }
                isNeedUpdateLocal = true;
                InputMethodHelper.hideInputMethod(localSearchEditText);
                return true;
            }
            return false;
        });
        localMapListView.setOnItemClickListener((parent, view, position, id) -> {
            PoiItem item = mPoiItemList.get(position);
            String title = item.getTitle();
            lastSelectName = title;
            LatLonPoint latLonPoint = item.getLatLonPoint();
            // Joins the region names with underscores, for example province "P", city "C" and
            // district "D" give "P_C_D".
            String cityTitle = item.getProvinceName() + "_" + item.getCityName() + "_" + item.getAdName();
            double lat = latLonPoint.getLatitude();
            double lon = latLonPoint.getLongitude();
            String address = item.getSnippet();
            Bundle bundle = new Bundle();
            bundle.putString("city", cityTitle);
            bundle.putDouble("lat", lat);
            bundle.putDouble("lon", lon);
            bundle.putString("address", address);
            bundle.putString("title", title);
            // Each known type posts the same bundle under its own event key. "updateMineLocal"
            // saves the place to the server instead. An unrecognised type posts nothing.
            if (StringHelper.isEmpty(type)) {
                EventBusHelper.getInstance().postBundleOk("video_address_result", bundle);
            } else if ("supply".equals(type)) {
                EventBusHelper.getInstance().postBundleOk("select_supply_product", bundle);
            } else if ("createTrans".equals(type)) {
                EventBusHelper.getInstance().postBundleOk("create_trans", bundle);
            } else if ("createNeedCarStartAddress".equals(type)) {
                EventBusHelper.getInstance().postBundleOk("select_create_start_need_car_local", bundle);
            } else if ("createMachineryAddress".equals(type)) {
                EventBusHelper.getInstance().postBundleOk("select_machinery_gcjx_need_car", bundle);
            } else if ("addLabour".equals(type)) {
                EventBusHelper.getInstance().postBundleOk("select_add_labour", bundle);
            } else if ("addArtisan".equals(type)) {
                EventBusHelper.getInstance().postBundleOk("select_add_artisan", bundle);
            } else if ("updateMineLocal".equals(type)) {
                initData(lat + "", lon + "", cityTitle, address);
            }
            // Runs for every branch, including "updateMineLocal", whose server request was started
            // just above.
            finish();
        });
        localSearchListView.setOnItemClickListener((parent, view, position, id) -> {
            Tip item = mList.get(position);
            // Some suggestions carry no coordinates, so tapping them does nothing.
            if (item.getPoint() == null) {
                return;
            }
            LatLng latlng = new LatLng(item.getPoint().getLatitude(), item.getPoint().getLongitude());
            // Moving the camera fires onCameraChangeFinish. That search then uses the text in the
            // field as its keyword.
            mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, mMapZoomSize));
            Logger.d("搜索地址：" + item.toString());
            // Clears the flag before setText so the TextWatcher does not start a new suggestion
            // search for the chosen name.
            isNeedUpdateLocal = false;
            localSearchEditText.setText(item.getName());
            localSearchListView.setVisibility(View.GONE);
        });
    }

    /**
     * Asks the map service for input suggestions, with no city given and no city limit. The async
     * callback replaces mList and installs a new adapter. A null result leaves the current list
     * untouched.
     */
    private void initSearchLocal(String key) {
        InputtipsQuery query = new InputtipsQuery(key, "");
        query.setCityLimit(false);
        Inputtips mInputtips = new Inputtips(LocalActivity.this, query);
        mInputtips.setInputtipsListener((list, i) -> {
            if (list == null) {
                return;
            }
            // Shows the suggestion list only when the reply has rows.
            if (list.size() > 0) {
                localSearchListView.setVisibility(View.VISIBLE);
            } else {
                localSearchListView.setVisibility(View.GONE);
            }
            mList.clear();
            mList.addAll(list);
            SearchPoiAdapter adapter = new SearchPoiAdapter(LocalActivity.this, mList);
            localSearchListView.setAdapter(adapter);
        });
        mInputtips.requestInputtipsAsyn();
    }

    private void initView() {
        localSearchEditText = findViewById(R.id.local_search);
        localTitleView = findViewById(R.id.local_titleView);
        localMapListView = findViewById(R.id.local_map_listView);
        localSearchListView = findViewById(R.id.local_search_listView);
        localMapContainer = findViewById(R.id.local_map_container);
    }

    /**
     * Builds the MapView in code with a preset camera, so the first frame already shows the chosen
     * spot at mMapZoomSize.
     */
    private void initMap(Bundle savedInstanceState) {
        AMapOptions mOptions = new AMapOptions();
        LatLng mapDefaultLocal;
        // Uses the coordinates cached by an earlier fix in onLocationChanged. If either is empty,
        // it falls back to a fixed coordinate.
        if (!StringHelper.isEmpty(MyApplication.mLat) && !StringHelper.isEmpty(MyApplication.mLon)) {
            mapDefaultLocal = new LatLng(Double.parseDouble(MyApplication.mLat), Double.parseDouble(MyApplication.mLon));
        } else {
            mapDefaultLocal = new LatLng(39.909187, 116.397451);
        }
        mOptions.camera(new CameraPosition(mapDefaultLocal, mMapZoomSize, 0, 0));
        mMapView = new MapView(this, mOptions);
        localMapContainer.addView(mMapView);
        // initMapSetting assigns mAmap, so it must run before the listener and style setup that
        // use it.
        initMapSetting();
        initMapListener();
        initMyLocationStyle();
        mMapView.onCreate(savedInstanceState);
        mAmap.setLocationSource(this);
        // Enabling the location layer makes the map call activate with its listener, which starts
        // the location client.
        mAmap.setMyLocationEnabled(true);
    }

    /**
     * Only takes the map from the view when mAmap is still null.
     */
    private void initMapSetting() {
        if (mAmap == null) {
            mAmap = mMapView.getMap();
        }
        UiSettings mUiSettings = mAmap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setCompassEnabled(true);
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);
    }

    private void initMyLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.interval(2500); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        // Passes a raw location-type constant to the style.
        myLocationStyle.myLocationType(0);
        mAmap.setMyLocationStyle(myLocationStyle);
    }

    private void initMapListener() {
        mAmap.setOnCameraChangeListener(this);
        mAmap.setOnMarkerDragListener(this);
    }

    /**
     * Only asks when the permission is missing. The request callback is empty, so map setup goes
     * on whatever the user decides.
     */
    private void initPermission() {
        if (!XXPermissions.isGranted(LocalActivity.this, LOCATION)) {
            Toast.makeText(LocalActivity.this, "定位功能需要获取位置权限", Toast.LENGTH_SHORT).show();
            XXPermissions.with(LocalActivity.this).permission(LOCATION).request((list, b) -> {
            });
        }
    }

    /**
     * Does nothing without a logged-in uid. Otherwise the presenter's reply comes back through
     * onEditUserInfoSuccess.
     */
    private void initData(String lat, String lon, String cityName, String address) {
        String uid = UserInfoManager.getUid();
        if (!StringHelper.isEmpty(uid)) {
            EditUserInfoPresenter presenter = new EditUserInfoPresenter(this);
            presenter.onEditUserInfo(uid, lat, lon, cityName, address);
        }
    }

    /**
     * Draws a draggable marker from an inflated layout. Any earlier marker is removed first, so
     * only one selection marker exists.
     */
    private void initLocalMarker() {
        if (mSelectMarkerOptions == null) {
            mSelectMarkerOptions = new MarkerOptions();
        }
        mSelectMarkerOptions.draggable(true);
        View inflate = LayoutInflater.from(this).inflate(R.layout.map_search_marker_icon, null);
        mSelectMarkerOptions.icon(BitmapDescriptorFactory.fromView(inflate));
        if (mSelectMarker != null) {
            mSelectMarker.remove();
        }
        mSelectMarker = mAmap.addMarker(mSelectMarkerOptions);
        // Pins the marker to fixed screen pixels instead of coordinates. It sits at half the width
        // and at half of (height minus 75 dp). For example, on a 1920-pixel-tall screen where 75
        // dp is 225 pixels, y is (1920 − 225) / 2, about 847.
        mSelectMarker.setPositionByPixels(getWidthPixels() / 2, (getHeightPixels() - dp2px(75.0F)) / 2);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Runs on every camera movement step, so the marker is rebuilt many times during a single
        // pan.
        initLocalMarker();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Called once the camera settles. The target is the map centre under the fixed marker, and
        // that point becomes the centre of the nearby search.
        String pixelsLatitude = cameraPosition.target.toString();
        Logger.d("onMarkerDragEnd:marker:" + pixelsLatitude);
        LatLng latLngLocal = cameraPosition.target;
        String searchLocal = "" + localSearchEditText.getText();
        // Keeps the keyword non-null. An empty keyword searches by category tags alone.
        if (StringHelper.isEmpty(searchLocal)) {
            searchLocal = "";
        }
        String tag = "010000|020000|030000|040000|050000|060000|070000|080000|090000|100000|110000|120000|130000|140000|150000|160000|170000|180000|190000|200000";
        PoiSearch.Query query = new PoiSearch.Query(searchLocal, tag, "");
        query.setCityLimit(false);
        // Asks for the first page only, with at most 30 results, inside a 300-metre circle around
        // the target.
        query.setPageNum(1);
        query.setPageSize(30);
        query.setSpecial(true);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            LatLonPoint latLonPoint = new LatLonPoint(latLngLocal.latitude, latLngLocal.longitude);
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint, 300);
            poiSearch.setBound(searchBound);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // Clearing the field fires the TextWatcher. Because the text is now empty, it
                    // shows the nearby list and hides the suggestion list.
                    localSearchEditText.setText("");
                    ArrayList<PoiItem> pois = poiResult == null ? null : poiResult.getPois();
                    // Replaces the list only when results exist. A null or empty result hides the
                    // nearby list and keeps the old rows in mPoiItemList.
                    if (pois != null && pois.size() > 0) {
                        mPoiItemList.clear();
                        mPoiItemList.addAll(pois);
                        SearchRoundAdapter adapter = new SearchRoundAdapter(LocalActivity.this, mPoiItemList);
                        localMapListView.setAdapter(adapter);
                        localMapListView.setVisibility(View.VISIBLE);
                    } else {
                        localMapListView.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        Logger.d("onRegeocodeSearched:" + code);
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            List<PoiItem> pois = regeocodeAddress.getPois();
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < pois.size(); i++) {
                str.append(pois.get(i).getTitle()).append("\n");
            }
            Logger.d("onRegeocodeSearched:" + str);
            if (pois.size() > 0) {
                localMapListView.setVisibility(View.VISIBLE);
            } else {
                localMapListView.setVisibility(View.GONE);
            }
            mPoiItemList.clear();
            mPoiItemList.addAll(pois);
            SearchRoundAdapter adapter = new SearchRoundAdapter(LocalActivity.this, mPoiItemList);
            localMapListView.setAdapter(adapter);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mLocationChangeListener = onLocationChangedListener;
        try {
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initLocationChange();
    }

    /**
     * Registers this activity as the client's listener and starts high-accuracy locating with
     * default options.
     */
    private void initLocationChange() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        Logger.d("onMarkerDragStart:marker:" + marker.getPosition().toString());
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        Logger.d("onMarkerDrag:marker:" + marker.getPosition().toString());
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        Logger.d("onMarkerDragEnd:marker:" + marker.getPosition().toString());
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Ignores fixes that arrive after deactivate has cleared the listener, and any fix with a
        // non-zero error code.
        if (mLocationChangeListener != null && aMapLocation != null) {
            int errorCode = aMapLocation.getErrorCode();
            if (errorCode == 0) {
                mLocationChangeListener.onLocationChanged(aMapLocation);
                localTitleView.setTitleContent(aMapLocation.getPoiName());
                // Caches the fix as strings on the application. initMap reads them to choose the
                // starting camera the next time this screen opens.
                MyApplication.mLon = aMapLocation.getLongitude() + "";
                MyApplication.mLat = aMapLocation.getLatitude() + "";
                // Stops after the first good fix, so the device is located once per activation.
                mLocationClient.stopLocation();
                Logger.d("定位成功:latitude:" + MyApplication.mLat + ",longitude:" + MyApplication.mLon);
            }
        }
    }

    @Override
    public void deactivate() {
        mLocationChangeListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView's lifecycle callbacks are forwarded from the activity's own lifecycle
        // methods.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroys the location client here too, because deactivate may not have run before the
        // activity ends.
        super.onDestroy();
        if (mAmap != null) {
            mAmap = null;
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onEditUserInfoSuccess(BaseBean bean) {
        if (bean != null) {
            String result = bean.getResult();
            if ("0".equals(result)) {
                EventBusHelper.getInstance().postStringOK("app_update_local_success", lastSelectName);
                Toast.makeText(LocalActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
