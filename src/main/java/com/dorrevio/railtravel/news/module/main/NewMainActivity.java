/*
 * Hosts four bottom-navigation tabs as fragments in one container. At start it also sends two
 * background requests: one fetches a pop-up advertisement and the other reports the device as an
 * active user. Each tab fragment is created and added with a tag the first time its tab is chosen,
 * and is only shown after that. The same transaction hides every other created fragment. The
 * fragment fields also record which tabs exist, so initFragment, hideFragment and onActivityResult
 * all test them for null. The back key asks for confirmation before ActivityManager.finishAll is
 * called.
 */
package com.dorrevio.railtravel.news.module.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.AdvertisementModel;
import com.dorrevio.railtravel.news.model.bean.CommonAdvModel;
import com.dorrevio.railtravel.news.module.main.fragment.DestinationFragment;
import com.dorrevio.railtravel.news.module.main.fragment.FindNewFragment;
import com.dorrevio.railtravel.news.module.main.fragment.HomeFragment;
import com.dorrevio.railtravel.news.module.main.fragment.MyFragment;
import com.dorrevio.railtravel.news.module.webview.AdvWebViewActivity;
import com.dorrevio.railtravel.news.utils.ActivityManager;
import com.dorrevio.railtravel.news.utils.UtilsHandleBack;
import com.dorrevio.railtravel.news.widget.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主页面
 */
public class NewMainActivity extends BaseActivity {

    private BottomNavigationView bnv_tab;
    private FrameLayout fl_content;

    /**
     * Each fragment field stays null until its tab is first opened or a fragment with its tag is
     * restored. A non-null field means that fragment is already in the container.
     */
    private HomeFragment mHomeFragment;
    private FindNewFragment mFindFragment;
    private DestinationFragment mDestinationFragment;
    private MyFragment mMyFragment;

    @Override
    protected void setContentView() {
        //初始化沉浸式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)    //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.bg_white)
                .statusBarDarkFont(true)    //状态栏字体是深色，不写默认为亮色
                .init();
        setContentView(R.layout.activity_new_main);
    }

    @Override
    protected void findIDs() {
        fl_content = findViewById(R.id.fl_content);
        bnv_tab = findViewById(R.id.bnv_tab);
    }

    @Override
    protected void initData() {
        // Fragments that the fragment manager restored after a recreation are taken up by their
        // tags, so that none is added a second time.
        mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        mFindFragment = (FindNewFragment) getSupportFragmentManager().findFragmentByTag("find");
        mDestinationFragment = (DestinationFragment) getSupportFragmentManager().findFragmentByTag("destination");
        mMyFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag("my");
        // The home tab opens first. Both requests are enqueued, so their results arrive later and
        // do not block this setup.
        initFragment(0);
        loadDialogAdv();
        addActuveUser();
    }

    @Override
    protected void setListener() {
        // 底部导航切换监听
        bnv_tab.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
    }

    /**
     * 注册底部导航选中监听
     */
    public BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener=item -> {
        // Returning true lets the bottom navigation mark the item as selected. An unknown id
        // returns false, which leaves both the selection and the visible fragment unchanged.
        switch (item.getItemId()){
            case R.id.menu_home:
                initFragment(0);
                return true;
            case R.id.menu_find:
                initFragment(1);
                return true;
            case R.id.menu_destination:
                initFragment(2);
                return true;
            case R.id.menu_my:
                initFragment(3);
                return true;
            default:
                break;
        }
        return false;
    };

    /**
     * 切换Fragment
     * @param position
     */
    private void initFragment(int position) {
        // One transaction hides every existing tab and then adds or shows the chosen one, so only
        // that tab is visible after the commit. For example, switching from an open home tab to a
        // find tab that was never opened hides home and adds a new find fragment with the tag
        // "find". A position outside 0 to 3 hides every tab and shows none.
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        //隐藏所有fragment
        hideFragment(fragmentTransaction);
        switch (position){
            case 0:
                if (mHomeFragment == null){
                    mHomeFragment=HomeFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content,mHomeFragment, "home");
                }else{
                    fragmentTransaction.show(mHomeFragment);
                }
                break;
            case 1:
                if (mFindFragment == null){
                    mFindFragment=FindNewFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, mFindFragment, "find");
                }else{
                    fragmentTransaction.show(mFindFragment);
                }
                break;
            case 2:
                if (mDestinationFragment == null){
                    mDestinationFragment=DestinationFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, mDestinationFragment, "destination");
                }else{
                    fragmentTransaction.show(mDestinationFragment);
                }
                break;
            case 3:
                if (mMyFragment == null){
                    mMyFragment=MyFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, mMyFragment, "my");
                }else{
                    fragmentTransaction.show(mMyFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a tab switch go through even after the activity state has
        // been saved. The cost is that this change can be lost if the activity is then recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every created fragment receives every result, whether it is visible or not, so each
        // fragment must check requestCode itself.
        if (mHomeFragment != null){
            mHomeFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mFindFragment != null){
            mFindFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mDestinationFragment != null){
            mDestinationFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mMyFragment != null){
            mMyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 隐藏所有fragment
     * @param fragmentTransaction
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        // Hide is queued only for fragments that exist. Hiding the fragment about to be shown does
        // no harm, because the later show in the same transaction is applied after it.
        if (mHomeFragment != null){
            fragmentTransaction.hide(mHomeFragment);
        }
        if (mFindFragment != null){
            fragmentTransaction.hide(mFindFragment);
        }
        if (mDestinationFragment != null){
            fragmentTransaction.hide(mDestinationFragment);
        }
        if (mMyFragment != null){
            fragmentTransaction.hide(mMyFragment);
        }
    }

    /**
     * 加载弹窗广告
     */
    private void loadDialogAdv() {
        // The body is a JSON object with position 11, the current city taken from
        // CustomApplication, and phoneSel 2.
        Map<String, Object> map = new HashMap<>();
        map.put("position", 11);
        map.put("provinceSel", CustomApplication.city);
        map.put("phoneSel", 2);
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        RequestBody body =RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        // A new service proxy is created from the shared Retrofit instance on each call, and the
        // call is then enqueued asynchronously.
        RequestInterface requestInterface =RetrofitManager.getInstance().create(RequestInterface.class);
        Call<AdvertisementModel> call = requestInterface.getAdvertisement(body);
        call.enqueue(new Callback<AdvertisementModel>() {
            @Override
            public void onResponse(Call<AdvertisementModel> call, Response<AdvertisementModel> response) {
                // Only the first advertisement in the list is shown. A null body, a null list or
                // an empty list shows nothing, and a network failure is ignored.
                if (response.body() != null && response.body().getAdvertisement() != null && response.body().getAdvertisement().size() > 0){
                    showMyDialog(response.body().getAdvertisement().get(0));
                }
            }

            @Override
            public void onFailure(Call<AdvertisementModel> call, Throwable t) {

            }
        });
    }

    /**
     * 展示广告
     * @param model
     */
    private void showMyDialog(CommonAdvModel model) {
        // All the dialog setup below sits in a try block whose catch discards any exception. An
        // error at any step therefore ends the setup silently instead of crashing the activity,
        // and it may leave a dialog that is already shown but only partly set up.
        if (model == null) {
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
            View view = View.inflate(this, R.layout.dialog_home_advertisement_layout, null);
            builder.setView(view);
            builder.setCancelable(true);

            // 广告图
            ImageView advertIv = view.findViewById(R.id.advertIv);
            ImageView closeIv = view.findViewById(R.id.closeIv);
            // 使用builder 创建出对话框对象
            AlertDialog dialog = builder.create();
            // The window is resized after show, through the attributes of the dialog's window.
            dialog.show();

            //获取屏幕宽高像素
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(outMetrics);
            int widthPixels = outMetrics.widthPixels;
            int heightPixels = outMetrics.heightPixels;

            //设置图片按比例缩放,宽高比例为2:3
            ViewGroup.LayoutParams layoutParams = advertIv.getLayoutParams();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The dialog is 80% of the screen width. The image takes that same width and a height
            // of 1.5 times it. On a screen 1080 pixels wide this gives 864 by 1296 pixels. The
            // screen height is read but plays no part in the size.
            params.width = (int) (widthPixels * 0.8);
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setWindowAnimations(R.style.AlertInOutDialog);
            layoutParams.width = params.width;
            layoutParams.height = (int) (layoutParams.width * 1.5);
            advertIv.setLayoutParams(layoutParams);

            if (!TextUtils.isEmpty(model.getPic())) {
                // The picture path from the model is appended to a fixed host to make the full
                // URL. No image is requested when the path is empty.
                String imgUrl="http://www.adserver.example" + model.getPic();
                Glide.with(this)
                        .load(imgUrl)
                        .asBitmap()
                        .into(new BitmapImageViewTarget(advertIv) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                // Glide's plain bitmap is set first and then replaced by a
                                // drawable of the same bitmap with rounded corners of radius 10.
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(10);
                                advertIv.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            // A click opens the URL first. Without a URL, it opens the advertisement content as
            // type 1 with the content and no url extra. With neither, it only closes the dialog.
            // Every branch dismisses the dialog.
            advertIv.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(model.getUrl())) {
                    Intent intent = new Intent(NewMainActivity.this, AdvWebViewActivity.class);
                    intent.putExtra("title", model.getTitle());
                    intent.putExtra("url", model.getUrl());
                    intent.putExtra("id", model.getId());
                    startActivity(intent);
                    dialog.dismiss();
                } else if (!TextUtils.isEmpty(model.getAdvContent())) {
                    Intent intent = new Intent(NewMainActivity.this, AdvWebViewActivity.class);
                    intent.putExtra("title", model.getTitle());
                    intent.putExtra("id", model.getId());
                    intent.putExtra("content", model.getAdvContent());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            });
            // The close icon only dismisses the dialog. Because the builder is cancelable, the
            // back key can also dismiss it.
            closeIv.setOnClickListener(v -> dialog.dismiss());
        } catch (Exception e) {
        }
    }

    /**
     * 返回键：未被处理时弹出退出确认框
     */
    @Override
    public void onBackPressed() {
        // The exit prompt appears only when handleBackPress returns false. super.onBackPressed is
        // never called, so pressing back alone never finishes this activity.
        if(!UtilsHandleBack.handleBackPress(this)){
            CommonDialog.Builder builder = new CommonDialog.Builder(NewMainActivity.this);
            // Confirming calls ActivityManager.finishAll. No cancel action is set here.
            builder.setContent("是否确定退出应用").setConfirm("确定", view -> ActivityManager.finishAll()).show();
        }
    }

    /**
     * 添加活跃用户
     */
    private void addActuveUser() {
        String my_uuid="";
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // Without the READ_PHONE_STATE permission the method returns before sending any request,
        // so no active user is reported. The permission is not requested here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The telephony device id is used when it is non-null. Otherwise the ANDROID_ID secure
        // setting is used instead.
        if(tm.getDeviceId()!=null){
            my_uuid=tm.getDeviceId();
        }else{
            my_uuid = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The channel comes from the manifest meta-data key UMENG_CHANNEL and is null when that
        // key is absent.
        String channel = getAppMetaData(NewMainActivity.this, "UMENG_CHANNEL");
        Map<String, Object> map = new HashMap<>();
        map.put("channelname", channel);
        map.put("device_id", my_uuid);
        String json=new Gson().toJson(map);
        RequestBody body =RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        RequestInterface requestInterface =RetrofitManager.getInstance().create(RequestInterface.class);
        Call<JsonObject> call = requestInterface.addActuveUser(body);
        // Both the response and any failure are ignored, so the report is sent once without
        // checking the outcome.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * 获取渠道名
     * @param context
     * @param key
     * @return
     */
    public static String getAppMetaData(Context context, String key) {
        // Returns null for a null context or an empty key, and also when the package is not found,
        // when metaData is absent, or when the key is missing or holds something other than a
        // string. Otherwise it returns the string value stored under the key.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }

        } catch (PackageManager.NameNotFoundException e) {
            // The NameNotFoundException is only printed, and resultData stays null.
            e.printStackTrace();
        }

        return resultData;
    }
}
