// Stand-in for the Bluetooth LE library's BleManager, one per application: there is no radio here,
// so a scan finds the one stand-in band that the settings name (R.string.band_name, band_address),
// which accepts a connection and keeps what is written to it. Callbacks arrive on the main thread.
package ble;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import asn.ark.miband8.R;

public class BleManager {
    private static BleManager instance;

    private final Context application;
    /** The stand-in band. */
    public final BleDevice band;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BleManager(Context application) {
        this.application = application;
        band = new BleDevice(application.getString(R.string.band_name), application.getString(R.string.band_address));
    }

    public static synchronized BleManager getInstance() {
        Context application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new BleManager(application);
        }
        return instance;
    }

    public void scan(final BleScanCallback callback) {
        final List<BleDevice> found = new ArrayList<>(Collections.singletonList(band));
        main.post(() -> callback.onScanFinished(found));
    }

    /** Connects to the device with that address: only the stand-in band answers. */
    public void connect(final String address, final BleGattCallback callback) {
        main.post(() -> {
            if (band.address.equals(address)) {
                band.connected = true;
                callback.onConnectSuccess(band);
            } else {
                callback.onConnectFail(new BleDevice(null, address), "no device with address " + address);
            }
        });
    }

    /** Writes the bytes to a connected device. */
    public void write(final BleDevice device, final byte[] data, final BleWriteCallback callback) {
        main.post(() -> {
            if (device != band || !band.connected) {
                callback.onWriteFailure("not connected");
                return;
            }
            band.received.write(data, 0, data.length);
            callback.onWriteSuccess();
        });
    }
}
