/*
 * Stands in for WheelPicker's address picker task (cn.qqtheme.framework, not served; the app keeps it as
 * unnamed.AddressPicker): execute(province, city) shows a list of regions with the current one first and hands
 * the picked province, city and county to the listener. The region list is a small built-in table.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker {

    public interface AddressSelectListener {
        default void onAddressSelected(Province province, City city, County county) {
        }

        default void onAddressPicked(Province province, City city, County county) {
            onAddressSelected(province, city, county);
        }

        void onInitFailed();
    }

    /** Province, city, counties: the regions the picker offers. */
    public static final String[][] REGIONS = {
            {"浙江省", "宁波市", "海曙区", "江北区", "北仑区", "镇海区", "鄞州区", "奉化区"},
            {"浙江省", "杭州市", "上城区", "拱墅区", "西湖区", "滨江区", "萧山区"},
            {"浙江省", "金华市", "婺城区", "金东区", "义乌市"},
            {"浙江省", "绍兴市", "越城区", "柯桥区", "上虞区"},
            {"浙江省", "台州市", "椒江区", "黄岩区", "路桥区"},
            {"上海市", "上海市", "浦东新区", "黄浦区", "徐汇区"},
            {"江苏省", "苏州市", "姑苏区", "吴中区", "昆山市"},
            {"江苏省", "南京市", "玄武区", "秦淮区", "建邺区"},
            {"安徽省", "合肥市", "蜀山区", "包河区", "庐阳区"},
            {"江西省", "南昌市", "东湖区", "西湖区", "青山湖区"},
            {"福建省", "福州市", "鼓楼区", "台江区", "仓山区"},
    };

    public final Activity activity;
    public boolean hideCounty;
    public AddressSelectListener listener;

    public AddressPicker(Activity activity) {
        this.activity = activity;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setShowCounty(boolean showCounty) {
        this.hideCounty = !showCounty;
    }

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    public void setOnAddressSelectListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    public void setOnAddressPickListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the picker with the given province and city (when known) at the top. */
    public void execute(String province, String city) {
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onInitFailed();
            }
            return;
        }
        final List<String[]> rows = new ArrayList<>();
        for (String[] r : REGIONS) {
            String[] lead = {r[0], r[1], r[2]};
            if (r[0].equals(province) && r[1].equals(city)) {
                rows.add(0, lead);
            } else {
                rows.add(lead);
            }
            if (!hideCounty) {
                for (int i = 3; i < r.length; i++) {
                    rows.add(new String[]{r[0], r[1], r[i]});
                }
            }
        }
        String[] labels = new String[rows.size()];
        for (int i = 0; i < labels.length; i++) {
            String[] r = rows.get(i);
            labels[i] = hideCounty ? r[0] + "-" + r[1] : r[0] + "-" + r[1] + "-" + r[2];
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setItems(labels, (dialog, which) -> {
                    String[] r = rows.get(which);
                    if (listener != null) {
                        listener.onAddressPicked(new Province(r[0], r[0]), new City(r[0] + r[1], r[1]),
                                new County(r[0] + r[1] + r[2], r[2]));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
