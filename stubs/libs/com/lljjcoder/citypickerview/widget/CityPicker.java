// Stand-in for citypickerview's com.lljjcoder.citypickerview.widget.CityPicker (liji.library.dev:citypickerview is not
// served): a bottom dialog with province / city / district wheels read from city.json beside this class; confirming
// reports province, city, district and postcode.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Scanner;

public class CityPicker {
    private final Context context;
    private int textSize = 16, textColor = Color.BLACK, itemPadding;
    private String title = "", titleBackgroundColor = "#FFFFFF", confirmTextColor = "#000000", cancelTextColor = "#000000";
    private String province, city, district;
    private boolean provinceCyclic = true, cityCyclic = true, districtCyclic = true, onlyShowProvinceAndCity;
    private OnCityItemClickListener listener;
    private JSONArray provinces;
    private NumberPicker provincePicker, cityPicker, districtPicker;

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    private CityPicker(Context context) {
        this.context = context;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        try (Scanner s = new Scanner(CityPicker.class.getResourceAsStream("city.json"), "UTF-8")) {
            provinces = new JSONArray(s.useDelimiter("\\A").next());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor(titleBackgroundColor));
        TextView cancel = label("取消", cancelTextColor), titleView = label(title, "#000000"), confirm = label("确定", confirmTextColor);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        provincePicker = wheel(wheels);
        cityPicker = wheel(wheels);
        districtPicker = wheel(wheels);
        districtPicker.setVisibility(onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);
        root.addView(wheels);
        fill(provincePicker, provinces, province, provinceCyclic);
        fillCities();
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JSONObject p = provinces.optJSONObject(provincePicker.getValue());
                JSONObject c = p.optJSONArray("city").optJSONObject(cityPicker.getValue());
                JSONObject d = c.optJSONArray("area").optJSONObject(districtPicker.getValue());
                if (listener != null) listener.onSelected(p.optString("name"), c.optString("name"), d.optString("name"), d.optString("code"));
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView label(String text, String color) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setTextSize(textSize);
        v.setTextColor(Color.parseColor(color));
        v.setGravity(Gravity.CENTER);
        v.setPadding(30, 30, 30, 30);
        return v;
    }

    private NumberPicker wheel(LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        if (Build.VERSION.SDK_INT >= 29) picker.setTextColor(textColor);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fillCities() {
        fill(cityPicker, provinces.optJSONObject(provincePicker.getValue()).optJSONArray("city"), city, cityCyclic);
        fillDistricts();
    }

    private void fillDistricts() {
        JSONArray cities = provinces.optJSONObject(provincePicker.getValue()).optJSONArray("city");
        fill(districtPicker, cities.optJSONObject(cityPicker.getValue()).optJSONArray("area"), district, districtCyclic);
    }

    /** Shows the names of the entries, on the one named {@code wanted} if there is one. */
    private static void fill(NumberPicker picker, JSONArray entries, String wanted, boolean cyclic) {
        String[] names = new String[entries.length()];
        int value = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = entries.optJSONObject(i).optString("name");
            if (names[i].equals(wanted)) value = i;
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(value);
        picker.setWrapSelectorWheel(cyclic);
    }

    public static class Builder {
        private final CityPicker picker;

        public Builder(Context context) {
            picker = new CityPicker(context);
        }

        public Builder textSize(int textSize) {
            picker.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            picker.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            picker.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            picker.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            picker.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            picker.province = province;
            return this;
        }

        public Builder city(String city) {
            picker.city = city;
            return this;
        }

        public Builder district(String district) {
            picker.district = district;
            return this;
        }

        /** Applied on API 29+, where NumberPicker takes a text colour. */
        public Builder textColor(int color) {
            picker.textColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            picker.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            picker.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            picker.districtCyclic = cyclic;
            return this;
        }

        /** NumberPicker always shows three rows, so the count is not applied. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            picker.itemPadding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            picker.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return picker;
        }
    }
}
