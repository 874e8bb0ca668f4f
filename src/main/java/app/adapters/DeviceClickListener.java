/*
 * Handles a tap on one row of the BLE device list. It looks up the device at the bound position
 * and switches the owning SingleWatchFaceActivity from scanning to syncing. It then starts a
 * connection through the BleManager singleton with the activity's connect callback.
 */
package app.adapters;

import android.view.View;

import asn.ark.miband8.R;
import asn.ark.miband8.activites.SingleWatchFaceActivity;

import ble.BleDevice;
import ble.BleManager;

public class DeviceClickListener implements View.OnClickListener {
    private final DeviceListAdapter adapter;
    private final int position;

    public DeviceClickListener(DeviceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BleDevice device = adapter.devices.get(position);
        // The adapter's callback is cast to DeviceSelectListener to reach its owner activity, so
        // any other callback type throws ClassCastException here.
        SingleWatchFaceActivity activity = ((SingleWatchFaceActivity.DeviceSelectListener) adapter.callback).owner;
        activity.connectView.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.scanDialog.dismiss();
        activity.syncDialog.show();
        activity.syncDialog.setCancelable(false);
        // selectedDevice is stored before connect because the connect call reads the address back
        // from it.
        activity.selectedDevice = device;
        BleManager.getInstance().connect(activity.selectedDevice.address, activity.connectCallback);
        activity.statusText.setText(activity.getResources().getString(R.string.syncing));
        activity.actionButton.setVisibility(View.GONE);
        // The edit view appears only when watchFaceType is set and is not "add".
        if (activity.watchFaceType != null && !activity.watchFaceType.equals("add")) {
            activity.editView.setVisibility(View.VISIBLE);
        }
    }
}
