/*
 * Shows the user's saved addresses in a RecyclerView through ListBaseAdapter. Each bind shows the
 * receiver, the phone number as formatted by MobileUtils.getStarMobile, and the full address, and
 * sets two status views from 0/1 flags on the bean. Tapping a row's edit button reports its
 * position to a listener set from outside.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.AddressDetailBean;
import com.norvinex.learn.utils.MobileUtils;

import java.util.List;

public class MineAddressAdapter extends ListBaseAdapter<AddressDetailBean> {

    /**
     * May be null. Taps on edit are ignored until setOnEditAddressClickListener is called.
     */
    OnEditAddressClickListener onEditAddressClickListener;

    private Context context;
    private int resId;

    public MineAddressAdapter(Context context, int resId){
        super(context);
        this.context = context;
        this.resId = resId;
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView chooseStatus = (ImageView) holder.getView(R.id.choose_status);
        TextView addressEdit = (TextView) holder.getView(R.id.address_edit);
        TextView contactName = (TextView) holder.getView(R.id.contact_name);
        TextView contactMobile = (TextView) holder.getView(R.id.contact_mobile);
        TextView currentStatus = (TextView) holder.getView(R.id.current_status);
        TextView mineAddress = (TextView) holder.getView(R.id.mine_address);

        AddressDetailBean addressDetailBean = mDataList.get(position);
        // Only a value of exactly 1 shows the view. Both branches set visibility because holders
        // are reused and would otherwise keep the previous row's state.
        if (addressDetailBean.getIsCurrent() == 1){
            chooseStatus.setVisibility(View.VISIBLE);
        }else {
            chooseStatus.setVisibility(View.GONE);
        }

        // The default flag controls the current_status view, while isCurrent above controls the
        // choose icon.
        if (addressDetailBean.getIsDefault() == 1){
            currentStatus.setVisibility(View.VISIBLE);
        }else {
            currentStatus.setVisibility(View.GONE);
        }

        contactName.setText(addressDetailBean.getReceiver());
        contactMobile.setText(MobileUtils.getStarMobile(addressDetailBean.getMobile()));
        // The parts are joined with no separator. A null part appears as "null" because of Java
        // string concatenation.
        mineAddress.setText(addressDetailBean.getProvince() + addressDetailBean.getCity() + addressDetailBean.getArea() + addressDetailBean.getParticulars());

        // A new listener is set on each bind and keeps the position from that bind.
        addressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditAddressClickListener != null){
                    onEditAddressClickListener.onEditAddressListener(position);
                }
            }
        });
    }

    public void setOnEditAddressClickListener(OnEditAddressClickListener onEditAddressClickListener) {
        this.onEditAddressClickListener = onEditAddressClickListener;
    }

    /**
     * The payload variant does nothing, so a partial update leaves the row unchanged.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }

    public interface OnEditAddressClickListener {
        public void onEditAddressListener(int position);
    }
}
