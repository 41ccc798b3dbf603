package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/**
 * Stand-in for the JD address selector's BottomDialog (not served): a list (android.R.id.list)
 * of provinces, then the picked one's cities, counties and streets, from a small address list of
 * its own; the fourth pick goes to the listener.
 */
public class BottomDialog extends Dialog {

    private static final String[] ADDRESSES = {
            "广东省/深圳市/南山区/粤海街道", "广东省/深圳市/福田区/华富街道", "广东省/广州市/天河区/石牌街道",
            "北京市/北京市/海淀区/中关村街道", "北京市/北京市/朝阳区/建外街道", "浙江省/杭州市/西湖区/文新街道"};

    private final List<String> mPicked = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private OnAddressSelectedListener mListener;

    public BottomDialog(Context context) {
        super(context);
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(mAdapter.getItem(position));
            }
        });
        setContentView(listView);
        showLevel();
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mListener = listener;
    }

    /** The names of the next level under the picks made so far. */
    private void showLevel() {
        String prefix = mPicked.isEmpty() ? "" : String.join("/", mPicked) + "/";
        List<String> names = new ArrayList<>();
        for (String address : ADDRESSES) {
            if (address.startsWith(prefix)) {
                String name = address.substring(prefix.length()).split("/")[0];
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
        mAdapter.clear();
        mAdapter.addAll(names);
    }

    private void pick(String name) {
        mPicked.add(name);
        if (mPicked.size() < 4) {
            showLevel();
            return;
        }
        Province province = new Province();
        province.name = mPicked.get(0);
        City city = new City();
        city.name = mPicked.get(1);
        County county = new County();
        county.name = mPicked.get(2);
        Street street = new Street();
        street.name = mPicked.get(3);
        if (mListener != null) {
            mListener.onAddressSelected(province, city, county, street);
        }
    }
}
