/*
 * Limits the region picker to two levels. When 确定 is pressed with both levels chosen, it reports
 * the province and city codes rather than their names.
 */
package com.norvinex.learn.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Two-level region picker (province, city); reports the address and the region codes.
 */
public class AddressPickerModelView extends AddressPickerView {

    private OnAddressPickerSureListener onAddressPickerSureListener;

    public AddressPickerModelView(Context context, AttributeSet attrs) {
        // With two levels, the base class stops at the city list and checks only two choices
        // before calling onSure.
        super(context, attrs, 2);
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        onAddressPickerSureListener = listener;
    }

    @Override
    protected void onSure(String address, String[] regionNames, String[] codes) {
        // codes has exactly one entry per level here, so indices 0 and 1 are both filled by sure.
        if (onAddressPickerSureListener != null) {
            onAddressPickerSureListener.onSureClick(address, codes[0], codes[1]);
        }
    }

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String provinceCode, String cityCode);
    }
}
