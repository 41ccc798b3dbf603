package com.velvenix.main.dialog;

/**
 * The VIP center's gift receiver form: the form of WebBuyInfoDialogFragment ("giftId" argument,
 * buyMeal), reporting only the buy id.
 */
public class BuyInfoDialogFragment extends WebBuyInfoDialogFragment {

    public void setOnRefreshBuyData(final IOnRefreshBuyDataListener listener) {
        // The wrapper drops the name, phone, area and address. The given listener is called
        // without a check and must not be null.
        super.setOnRefreshBuyData(new WebBuyInfoDialogFragment.IOnRefreshBuyDataListener() {
            @Override
            public void onRefreshBuyData(String buyId, String name, String phone, String administrativeArea, String address) {
                listener.onRefreshBuyData(buyId);
            }
        });
    }

    public interface IOnRefreshBuyDataListener {
        void onRefreshBuyData(String buyId);
    }
}
