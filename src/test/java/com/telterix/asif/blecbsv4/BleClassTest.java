/*
 * Drives the link through the app's own screen, in a fixed order. Each test starts MainActivity
 * through Screen, then plays the radio by calling the scan callback that BleClass.start
 * registered. It then plays the module by handing the GATT client a service and connection events.
 * scanFinds must come before moduleServes, because the GATT client exists only once the scan
 * callback has connected. While the link holds, codes reach the module as written bytes; when it
 * does not, they show in the page's txtBl.
 */
package com.telterix.asif.blecbsv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The link to an HC module, with Robolectric's Bluetooth shadows as the radio and the module. */
@RunWith(RobolectricTestRunner.class)
public class BleClassTest {
    /**
     * A fixed address lets notifyConnection and notifyDisconnection name the same device that
     * getRemoteDevice gives.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice module = adapter.getRemoteDevice(ADDRESS);
    private Screen screen;
    private BluetoothGatt gatt;

    /** Starts the app with the location permission granted and lets its scan find the device. */
    private void scanFinds(String name) {
        // Granted before Screen starts MainActivity, so onCreate calls BleClass.start at once
        // instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        screen = new Screen();
        shadowOf(module).setName(name);
        // Calls the scan callback as if the radio had heard the device; the app's callback reads
        // only the name, so the rssi and empty record do not matter.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(module, -60, new byte[0]);
    }

    /** The module answers the connection and serves its serial characteristic with these properties. */
    private void moduleServes(int properties) {
        // The first GATT client that connectGatt made for the module, which exists only after
        // scanFinds gave an HC name.
        gatt = shadowOf(module).getBluetoothGatts().get(0);
        BluetoothGattService service =
                new BluetoothGattService(BleClass.HC_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleClass.HC_SERIAL, properties,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        // The connection event makes the app call discoverServices, and the discovered service
        // then gives BleClass the serial characteristic that get_hc_found reports.
        shadowOf(gatt).notifyConnection(ADDRESS);
    }

    @After
    public void dropTheLink() {
        // BleClass holds the link in static fields, so a test that leaves it up could let the next
        // one start with get_hc_found() at 1.
        if (gatt != null)
            shadowOf(gatt).notifyDisconnection(ADDRESS);
    }

    @Test
    public void aFoundHcModuleIsLinkedAndTakesTheCodesUntilTheLinkDrops() {
        scanFinds("HC-08");
        moduleServes(BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        assertEquals(1, BleClass.get_hc_found());

        // With the link up, the switch's first code goes to the module as bytes and txtBl stays
        // empty.
        screen.tap(screen.view(1, R.id.imgSwF2));
        assertEquals("1010", new String(shadowOf(gatt).getLatestWrittenBytes()));
        assertEquals("", screen.text(1, R.id.txtBl));

        shadowOf(gatt).notifyDisconnection(ADDRESS);
        assertEquals(0, BleClass.get_hc_found());
        // After the drop the same switch alternates to its second code, which now shows in txtBl
        // instead.
        screen.tap(screen.view(1, R.id.imgSwF2));
        assertEquals("1011", screen.text(1, R.id.txtBl));
    }

    @Test
    public void aRefusedWriteShowsTheToast() {
        scanFinds("HC-05");
        // A characteristic that is only readable makes the write fail, so write_data throws
        // IOException and the page shows the toast.
        moduleServes(BluetoothGattCharacteristic.PROPERTY_READ);
        assertEquals(1, BleClass.get_hc_found());
        screen.tap(screen.view(0, R.id.imgSwF1));
        assertEquals("Send Data problem", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScanStartsOnceLocationIsGranted() {
        // A Screen without the grant: onCreate asks for the permission and starts no scan.
        screen = new Screen();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        // Feeding back the grant with the same request code makes onRequestPermissionsResult start
        // exactly one scan.
        screen.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
    }

    @Test
    public void aDeviceNotNamedHcIsNotLinked() {
        // The callback skips names that do not start with HC, so no GATT client is made.
        scanFinds("Speaker");
        assertTrue(shadowOf(module).getBluetoothGatts().isEmpty());
        assertEquals(0, BleClass.get_hc_found());
    }
}
