// Stand-in for the Bluetooth LE library's connection callback.
package ble;

public abstract class BleGattCallback {
    public abstract void onConnectSuccess(BleDevice device);

    public abstract void onConnectFail(BleDevice device, String reason);
}
