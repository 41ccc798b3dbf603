/*
 * Builds a settings screen whose rows come from the server: it shows a loading dialog, fetches the
 * row list, parses the first info string into SettingInfoBean items, and hands them to an adapter
 * along with the app version and the current image cache size. Tapping a row calls onItemClick,
 * which switches on the row's numeric id. Depending on the id it logs out, opens another screen or
 * web page, checks for an update, clears the cache, or runs an auth check before opening a page.
 * Clearing the cache refreshes only the tapped row after a two-second delay, using a lazily
 * created Handler that onDestroy clears along with the pending config request.
 */
package com.velvenix.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.HtmlConfig;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.activity.WebViewActivity;
import com.velvenix.common.activity.WebViewShopActivity;
import com.velvenix.common.bean.ConfigBean;
import com.velvenix.common.dialog.ApkUpdatesDialogFragment;
import com.velvenix.common.event.LoginInvalidEvent;
import com.velvenix.common.http.CommonHttpUtil;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.http.JsonBean;
import com.velvenix.common.interfaces.CommonCallback;
import com.velvenix.common.interfaces.OnItemClickListener;
import com.velvenix.common.utils.DialogUitl;
import com.velvenix.common.utils.GlideCatchUtil;
import com.velvenix.common.utils.RouteUtil;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.common.utils.VersionUtil;
import com.velvenix.common.utils.WordUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.SettingInfoAdapter;
import com.velvenix.main.bean.SettingInfoBean;
import com.velvenix.main.http.MainHttpUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class SettingInfoActivity extends AbsActivity implements OnItemClickListener<SettingInfoBean> {
    /**
     * Assigned in main() before getSettingInfo runs, so it is already set when the request
     * succeeds and an adapter is attached.
     */
    private RecyclerView mRecyclerView;
    /**
     * Stays null until the settings request succeeds, which is why the delayed task in clearCache
     * checks it before refreshing the row.
     */
    private SettingInfoAdapter mAdapter;
    /**
     * Created on the first cache clear and reused afterwards; onDestroy removes its pending tasks
     * and sets it back to null.
     */
    private Handler mHandler;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, SettingInfoActivity.class));
    }

    /**
     * Shows a loading dialog that every outcome dismisses, then on success replaces the
     * RecyclerView's adapter with one built from the returned rows.
     */
    private void getSettingInfo(){
        final Dialog dialog = DialogUitl.loadingDialog(mContext, getString(R.string.loading));
        dialog.show();
        MainHttpUtil.getSettingInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
              // A non-zero code and an empty info array both end the load with the server message
              // as a toast, so info[0] is read only when it exists.
              if (code != 0 || info.length == 0) {
                  dialog.dismiss();
                  ToastUtil.show(msg);
                  return;
              }
              // info[0] holds a JSON array of rows; if any check above fails, no adapter is set
              // and the list stays empty.
              final List<SettingInfoBean> settingInfoBeans =  JSON.parseArray(info[0],SettingInfoBean.class);
                dialog.dismiss();
                mAdapter = new SettingInfoAdapter(mContext, settingInfoBeans,
                        VersionUtil.getVersion(), getCacheSize());
                mAdapter.setOnItemClickListener(SettingInfoActivity.this);
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onError(Response<JsonBean> response) {
                // On a network error the dialog closes with no toast and no adapter.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.setting));
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        getSettingInfo();
    }

    @Override
    public void onItemClick(SettingInfoBean bean, int position) {
        // Row ids arrive as strings and are parsed before matching, so a non-numeric id throws
        // NumberFormatException here.
        int id = Integer.parseInt(bean.getId());
        // Any id not matched below falls through to the last two branches, which open the row's
        // own url in-app when is_open is "0" and through jumpOutWeb otherwise.
        if (id == 8) {
            logout();
        } else if (id == 1) {
            BlackListActivity.forward(mContext);
        } else if(id == 2){
            //认证协议
            if("0".equals(bean.getIs_open())){
                // For ids 2 and 3, is_open "0" opens the fixed page in WebViewActivity; any other
                // value, null included, goes through jumpOutWebWith.
                forwardHtml(HtmlConfig.MY_AUTH);
            }else {
                WebViewActivity.jumpOutWebWith(mContext, HtmlConfig.MY_AUTH);
            }
        } else if(id == 3){
            //关于我们
            if("0".equals(bean.getIs_open())){
                forwardHtml(HtmlConfig.ABOUT_US);
            }else {
                WebViewActivity.jumpOutWebWith(mContext, HtmlConfig.ABOUT_US);
            }
        } else if (id == 4) {
            checkVersion();
        } else if (id == 5) {
            // The tapped position is passed on so that only this row is redrawn once the cache
            // size is read again.
            clearCache(position);
        } else if(id == 9){
            getIsAuth();
        } else if (id == 10) {
            RouteUtil.forwardAccountInfos();
        } else if (id == 11) {
            getIsAuthTeam();
        } else if (id == 12) {
            getInvitedInfo();
        }else if (id == 13) {
            EditProfileActivity.forward(mContext);
        }else if(id == 14){
            // Id 14 always opens the row's url in-app, whatever is_open holds.
            WebViewActivity.forwardWeb(mContext, bean.getUrl());
        }else if (id == 17){
            //订单跳转
            WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.APPMPOBLIE_ORDER
                    +CommonAppConfig.getInstance().getmMid()+ "&mobile=");

        } else if (id == 19){
            //帮助中心
            WebViewActivity.forwardWeb(mContext, HtmlConfig.FQA);
        } else if (id == 18){
            //意见反馈
            WebViewActivity.forward(mContext, HtmlConfig.FEEDBACK);
        }else if("0".equals(bean.getIs_open())){
            WebViewActivity.forwardWeb(mContext, bean.getUrl());
        }else {
            WebViewActivity.jumpOutWeb(mContext, bean.getUrl());
        }
    }

    /**
     * Uses the same auth endpoint as getIsAuth and getIsAuthTeam: each reads is_auth from info[0],
     * shows a toast when it is "0", and otherwise opens its own target; a non-zero code does
     * nothing.
     */
    private void getInvitedInfo(){
        MainHttpUtil.getIsAuth(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject object = JSON.parseObject(info[0]);
                    String is_auth = object.getString("is_auth");
                    if ("0".equals(is_auth)) {
                        ToastUtil.show("请先认证");
                    } else {
                        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.APPMPOBLIE_COMMISSION);
                    }
                }
            }
        });
    }

    /**
     * Same auth gate as getInvitedInfo, but it leads to the VIP gift page.
     */
    private void getIsAuth() {
        MainHttpUtil.getIsAuth(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject object = JSON.parseObject(info[0]);
                    String is_auth = object.getString("is_auth");
                    if ("0".equals(is_auth)) {
                        ToastUtil.show("请先认证");
                    } else {
                        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.DIYPAGE_VIP_GIFT);
                    }
                }
            }
        });
    }

        /**
         * Same auth gate, but it opens TeamManagerActivity.
         */
        private void getIsAuthTeam () {
            MainHttpUtil.getIsAuth(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        JSONObject object = JSON.parseObject(info[0]);
                        String is_auth = object.getString("is_auth");
                        if ("0".equals(is_auth)) {
                            ToastUtil.show("请先认证");
                        } else {
                            TeamManagerActivity.forward(mContext);
                        }
                    }
                }
            });
        }

        private void forwardHtml (String url){
            WebViewActivity.forward(mContext, url);
        }
        /**
         * 检测版本更新
         */
        private void checkVersion () {
            // The config arrives through a callback; onDestroy cancels any pending "getConfig"
            // request.
            CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
                @Override
                public void callback(ConfigBean configBean) {
                    // A null config ends the check silently, with neither a toast nor a dialog.
                    if (configBean != null) {
                        // Only an install that isLatest rejects gets the update dialog, which
                        // receives the download url, description and version through its
                        // arguments.
                        if (VersionUtil.isLatest(configBean.getVersion())) {
                            ToastUtil.show(R.string.version_latest);
                        } else {
                            ApkUpdatesDialogFragment fragment = new ApkUpdatesDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("url", configBean.getDownloadApkUrl());
                            // Concatenating with "" turns a null description or version into the
                            // text "null" rather than a null bundle value.
                            bundle.putString("desc", "" + configBean.getUpdateDes());
                            bundle.putString("version", "" + configBean.getVersion());
                            fragment.setArguments(bundle);
                            fragment.show(getSupportFragmentManager(), "ApkUpdatesDialogFragment");

                        }
                    }
                }

            });
        }

        private void logout () {
            // Actual sign-out is left to whatever subscribes to LoginInvalidEvent; this screen
            // only posts the event and closes.
            EventBus.getDefault().post(new LoginInvalidEvent());
            finish();
        }

        private String getCacheSize () {
            return GlideCatchUtil.getInstance().getCacheSize();
        }

        /**
         * Clears Glide's caches and the GIF folder on the calling thread, then waits two seconds
         * before closing the dialog, so the dialog stays up for at least that long.
         */
        private void clearCache ( final int position){
            final Dialog dialog = DialogUitl.loadingDialog(mContext, getString(R.string.setting_clear_cache_ing));
            dialog.show();
            GlideCatchUtil.getInstance().clearImageAllCache();
            //清除gif
            File gifGiftDir = new File(CommonAppConfig.GIF_PATH);
            // The GIF directory is only deleted when it exists and reports a non-zero length. Its
            // files go first, because a directory that still holds files is not deleted.
            if (gifGiftDir.exists() && gifGiftDir.length() > 0) {
                File[] gifs = gifGiftDir.listFiles();
                for (int i = 0; gifs != null && i < gifs.length; i++) {
                    gifs[i].delete();
                }
                gifGiftDir.delete();
            }
            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (mAdapter != null) {
                        // Reads the size again after clearing so the row shows the reduced figure.
                        mAdapter.setCacheString(getCacheSize());
                        mAdapter.notifyItemChanged(position);
                    }
                    ToastUtil.show(R.string.setting_clear_cache);
                }
            }, 2000);

        }

        @Override
        protected void onDestroy () {
            if (mHandler != null) {
                // Passing null drops every pending task, so the delayed refresh cannot touch the
                // dialog or the adapter after the screen is destroyed.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            CommonHttpUtil.cancel("getConfig");
            super.onDestroy();
        }
    }
