/*
 * Keeps one boolean setting in an RMS record store, opening and closing the store around each
 * operation. The constructor creates the store and writes true as the default when it is empty.
 * saveSetting then overwrites an existing record. loadSetting copies the stored value into the
 * static enabled flag, which stays unchanged if reading fails.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsStore {
    private RecordStore store;
    private static final String storeName = "VSSett001" + "316".trim();
    public static boolean enabled = true;

    public SettingsStore(GameCanvas canvasRef) {
        try {
            store = RecordStore.openRecordStore(storeName, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If opening failed, store is null and this throws; the catch prints it and no default
            // is written.
            if (!hasRecords()) {
                saveSetting(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    private boolean hasRecords() {
        try {
            if (store.getNumRecords() <= 0) {
                return false;
            }
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
            return false;
        }
        return true;
    }

    public final void saveSetting(boolean setting) {
        try {
            store = RecordStore.openRecordStore(storeName, true);
            ByteArrayOutputStream strmBytes = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(strmBytes);

            output.writeBoolean(setting);
            output.flush();
            byte[] data = strmBytes.toByteArray();

            // With records present, the id the enumeration returns last is overwritten, so saving
            // repeatedly never adds a second record.
            if (store.getNumRecords() > 0) {
                RecordEnumeration enumRec = store.enumerateRecords(null, null, true);
                int recId = 1;
                while (enumRec.hasNextElement()) {
                    recId = enumRec.nextRecordId();
                }
                enumRec.destroy();
                store.setRecord(recId, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }

            strmBytes.reset();
            strmBytes.close();
            output.close();
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Problen in Write Setting DB=" + e);
        }
    }

    public final void loadSetting() {
        try {
            store = RecordStore.openRecordStore(storeName, true);
            byte[] buffer = new byte[100];
            ByteArrayInputStream inStream = new ByteArrayInputStream(buffer);
            DataInputStream reader = new DataInputStream(inStream);

            // Ids are read from 1 to the record count, which assumes they are contiguous; enabled
            // ends up holding the last record read, and a record over 100 bytes throws into the
            // catch.
            for (int i = 1; i <= store.getNumRecords(); i++) {
                store.getRecord(i, buffer, 0);
                enabled = reader.readBoolean();
                // Rewinding to the start of the shared buffer lets the next record be read from
                // the first byte again.
                inStream.reset();
            }
            inStream.close();
            reader.close();
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Problen in Read Setting DB=" + e);
        }
    }
}
