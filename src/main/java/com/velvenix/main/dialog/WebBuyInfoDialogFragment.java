/*
 * Collects a shipping address for buying the item named by the giftId argument. Tapping the
 * address field opens a region picker, and its selection comes back through onAddressSelected.
 * Tapping save checks name, phone, region and street in that order and then calls buyMeal. On a
 * code-0 reply, the new buyid and the entered fields go to the registered listener and the dialog
 * closes; the server message is toasted either way.
 */
package com.velvenix.main.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.DpUtil;
import com.velvenix.common.utils.L;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.http.MainHttpUtil;

public class WebBuyInfoDialogFragment extends AbsDialogFragment implements OnAddressSelectedListener, View.OnClickListener {

    private EditText et_select_address, et_name, et_phone, et_street;
    /**
     * Region picker, created again on every tap of the address field and dismissed from
     * onAddressSelected.
     */
    BottomDialog dialog;
    private TextView save;
    /**
     * The last submitted form values, kept in fields so the async success callback can pass them
     * to the listener.
     */
    String selectAddress;
    String address;
    String name;
    String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_info;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(com.velvenix.common.R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(220);
        // Full-width sheet, 220 dp tall, pinned to the bottom of the screen.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    String giftId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments no views are bound and no listeners are set, so the form does nothing
        // when tapped.
        if (bundle == null) {
            return;
        }
        giftId = bundle.getString("giftId");
        et_select_address = (EditText) findViewById(R.id.et_select_address);
        et_select_address.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_street = (EditText) findViewById(R.id.et_street);
        save = (TextView) findViewById(R.id.save);
        save.setText("购买");
        save.setOnClickListener(this);
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        String addressText = "";
        addressText = addressText + (province == null ? "" : province.name);
        addressText = addressText + (city == null ? "" : city.name);
        addressText = addressText + (county == null ? "" : county.name);
        addressText = addressText + (street == null ? "" : street.name);
        et_select_address.setText(addressText);
        // dialog is set by the address-field click before the picker can call back, so it is
        // non-null here.
        dialog.dismiss();
    }

    /**
     * The checks stop at the first empty field and toast a prompt for it, so each tap shows at
     * most one prompt.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.et_select_address) {
                dialog = new BottomDialog(getActivity());
                dialog.setOnAddressSelectedListener(this);
                dialog.show();
        } else if (id == R.id.save) {

                name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show("请输入姓名");
                    return;
                }
                phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                selectAddress = et_select_address.getText().toString();
                if (TextUtils.isEmpty(selectAddress)) {
                    ToastUtil.show("请选择地址");
                    return;
                }
                address = et_street.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.show("请输入详细地址");
                    return;
                }
                L.e("jsonObject", "请输入详细地址");
                // The values are sent exactly as entered; only emptiness is checked.
                save(giftId, name, phone, selectAddress, address);
        }

    }

    /**
     * Posts the order. Only on code 0 is buyid parsed from the first info entry and the listener
     * notified; on any other code the dialog stays open with its fields filled.
     */
    private void save(String giftId, String receiver_name, String receiver_mobile, String receiver_administrative, String receiver_address) {
        MainHttpUtil.buyMeal(giftId, receiver_name, receiver_mobile, receiver_administrative, receiver_address, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    String buyid = jsonObject.getString("buyid");
                    L.e("jsonObject", buyid);
                    if (listener != null) {
                        listener.onRefreshBuyData(buyid, name, phone, selectAddress, address);
                    }
                    dismiss();
                }
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Optional listener; when it is null the notification is skipped but the dialog still closes.
     */
    private IOnRefreshBuyDataListener listener;

    public void setOnRefreshBuyData(IOnRefreshBuyDataListener listener) {
        this.listener = listener;
    }

    public interface IOnRefreshBuyDataListener {
        void onRefreshBuyData(String buyId, String name, String phone, String administrativeArea, String address);
    }
}
