/*
 * Persists which of 27 levels are unlocked in one RMS record: a leading boolean written as true,
 * then one boolean per level. The constructor seeds an empty store with only level 0 unlocked,
 * saveSettings writes the record, and loadSettings reads it back into the static unlocked array.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingStore {
   private RecordStore store;
   /**
    * Index 0 is the first level; every entry stays false until loadSettings fills the array.
    */
   public static boolean[] unlocked = new boolean[27];

   public SettingStore(MainCanvas owner) {
      try {
         this.store = RecordStore.openRecordStore("vmsV00012316", true);
      } catch (Exception e) {
      }

      try {
         this.initDefaultSettings();
         this.store.closeRecordStore();
      } catch (Exception e) {
      }

   }

   private void initDefaultSettings() {
      if (!this.hasSettings()) {
         boolean[] defaults = new boolean[27];

         // only the first level starts unlocked
         for(int i = 0; i < unlocked.length; ++i) {
            if (i == 0) {
               defaults[i] = true;
            } else {
               defaults[i] = false;
            }
         }

         // saveSettings opens the store again while the constructor still holds it open, and
         // closes only its own open.
         this.saveSettings(true, defaults);
      }

   }

   private boolean hasSettings() {
      try {
         if (this.store.getNumRecords() > 0) {
            return true;
         }
      } catch (RecordStoreException e) {
         System.out.println(e);
         e.printStackTrace();
      }

      return false;
   }

   public final void saveSettings(boolean flag, boolean[] levels) {
      try {
         this.store = RecordStore.openRecordStore("vmsV00012316", true);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeBoolean(true);

         for(int i = 0; i < levels.length; ++i) {
            out.writeBoolean(levels[i]);
         }

         out.flush();
         byte[] data = bytes.toByteArray();
         // A record is added only when none exists, so the store keeps one record and later saves
         // overwrite it.
         if (this.store.getNumRecords() > 0) {
            RecordEnumeration records = this.store.enumerateRecords(null, null, true);

            // overwrite the last record
            int recordId;
            // recordId ends as the last ID the enumeration returns, which with one record is that
            // record; the starting 1 is kept only for an empty enumeration.
            for(recordId = 1; records.hasNextElement(); recordId = records.nextRecordId()) {
            }
            records.destroy();

            this.store.setRecord(recordId, data, 0, data.length);
         } else {
            this.store.addRecord(data, 0, data.length);
         }

         bytes.reset();
         bytes.close();
         out.close();
         this.store.closeRecordStore();
      } catch (Exception e) {
         System.out.println((new StringBuffer("Problen in Write Setting DB=")).append(e).toString());
      }

   }

   public final void loadSettings() {
      try {
         this.store = RecordStore.openRecordStore("vmsV00012316", true);
         byte[] buffer = new byte[1500];
         ByteArrayInputStream bytes = new ByteArrayInputStream(buffer);
         DataInputStream in = new DataInputStream(bytes);

         // Each record is read into one 1500-byte buffer and reset rewinds the stream for the
         // next; IDs are taken to run from 1 upwards, and with several records the last one read
         // sets unlocked.
         for(int recordId = 1; recordId <= this.store.getNumRecords(); ++recordId) {
            this.store.getRecord(recordId, buffer, 0);
            // The leading boolean is read and discarded so the per-level values line up with their
            // indices.
            in.readBoolean();

            for(int i = 0; i < unlocked.length; ++i) {
               unlocked[i] = in.readBoolean();
            }

            bytes.reset();
         }

         bytes.close();
         in.close();
         this.store.closeRecordStore();
      } catch (Exception e) {
         System.out.println((new StringBuffer("Problen in Read Setting DB=")).append(e).toString());
      }

   }
}
