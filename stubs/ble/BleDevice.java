// Stand-in for the Bluetooth LE library's BleDevice: a band's name and address, and (for the
// stand-in band) whether it is connected and the bytes written to it.
package ble;

import java.io.ByteArrayOutputStream;

public class BleDevice {
    public final String name;
    public final String address;
    public boolean connected;
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public BleDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
