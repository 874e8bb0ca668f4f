/*
 * Backs a RecyclerView of scanned BLE devices. Each row shows a device's address and name, and its
 * box layout gets a DeviceClickListener bound to that row position. The list, context and callback
 * are public fields so the click listener can read the devices and reach the owning activity
 * through the callback.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.SingleWatchFaceActivity;

import java.util.ArrayList;
import java.util.List;

import ble.BleDevice;

public final class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<BleDevice> devices;
    public final DeviceCallback callback;

    /**
     * Marker interface with no methods. The click listener casts the stored instance to
     * SingleWatchFaceActivity.DeviceSelectListener to use it.
     */
    public interface DeviceCallback {
    }

    /**
     * The passed ArrayList is stored as given, so later changes to it show up once the adapter is
     * notified.
     */
    public DeviceListAdapter(Context context, ArrayList devices, SingleWatchFaceActivity.DeviceSelectListener callback) {
        this.context = context;
        this.devices = devices;
        this.callback = callback;
    }


    @Override
    public int getItemCount() {
        return devices.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        viewHolder.addressView.setText(devices.get(position).address);
        viewHolder.nameView.setText(devices.get(position).name);
        // A new listener is created on each bind, so the click follows the position this holder
        // currently shows.
        viewHolder.boxLayout.setOnClickListener(new DeviceClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_rv_scan_devices, parent, false);
        return new DeviceViewHolder(v);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {


        private final TextView addressView;
        private final TextView nameView;
        private final RelativeLayout boxLayout;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            addressView = itemView.findViewById(R.id.tv_address);
            nameView = itemView.findViewById(R.id.tv_name);
            boxLayout = itemView.findViewById(R.id.box);
        }
    }
}
