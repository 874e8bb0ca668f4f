// Stand-in for the Bluetooth LE library's write callback.
package ble;

public abstract class BleWriteCallback {
    public abstract void onWriteSuccess();

    public abstract void onWriteFailure(String reason);
}
