// Stand-in for the Bluetooth LE library's scan callback: the devices a scan found.
package ble;

import java.util.List;

public abstract class BleScanCallback {
    public abstract void onScanFinished(List<BleDevice> found);
}
