/*
 * Keeps a ten-entry high-score table in an RMS record store, each record holding a UTF name
 * followed by an int score. The constructor fills an empty store with ten placeholders scored 0;
 * saveScore appends while there are fewer than ten records and otherwise replaces the lowest, and
 * loadScores copies all records into the static names and scores arrays sorted from highest to
 * lowest. Each method opens the store and closes it before returning unless an exception cuts it
 * short.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore {
   private RecordStore store;
   public static int[] scores;
   public static String[] names;

   public ScoreStore(MainCanvas owner) {
      try {
         this.store = RecordStore.openRecordStore("pkpvs001316", true);
      } catch (Exception e) {
      }

      this.initDefaultScores();

      try {
         this.store.closeRecordStore();
      } catch (Exception e) {
      }
   }

   private void initDefaultScores() {
      if (!this.hasRecords()) {
         for(int i = 1; i <= 10; ++i) {
            // Each placeholder goes through saveScore, which opens and closes the store itself;
            // the ten of them fill the table, so later saves take the replace path.
            this.saveScore((new StringBuffer("*****")).append(i).toString(), 0);
         }
      }

   }

   private boolean hasRecords() {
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

   public final void saveScore(String name, int score) {
      try {
         this.store = RecordStore.openRecordStore("pkpvs001316", true);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeUTF(name);
         out.writeInt(score);
         out.flush();
         byte[] data = bytes.toByteArray();
         // Records are appended only until there are ten, so the table never grows past ten.
         if (this.store.getNumRecords() < 10) {
            this.store.addRecord(data, 0, data.length);
         } else {
            // table is full: overwrite the entry with the lowest score if the new score beats it
            this.store.closeRecordStore();
            // The store is closed before the helper, which opens and closes it on its own, and
            // reopened after it, so every open is matched by a close.
            int recordId = this.findLowestRecordId();
            this.store = RecordStore.openRecordStore("pkpvs001316", true);
            DataInputStream lowest = new DataInputStream(new ByteArrayInputStream(this.store.getRecord(recordId)));
            lowest.readUTF();
            // Only a strictly higher score replaces the lowest; a tie leaves the table unchanged.
            if (score > lowest.readInt()) {
               this.store.setRecord(recordId, data, 0, data.length);
            }
         }

         bytes.reset();
         bytes.close();
         out.close();
         this.store.closeRecordStore();
      } catch (Exception e) {
         System.out.println((new StringBuffer("Problen in Write Score DB=")).append(e).toString());
      }

   }

   private int findLowestRecordId() {
      // Any score at or below the running minimum takes its place, so among equal lowest scores
      // the record enumerated last wins, and with a null comparator RMS defines no enumeration
      // order. If no record matches, 0 is returned, which is no valid record ID, so getRecord in
      // saveScore throws and its catch drops the new score.
      int lowestScore = 147483647;
      int lowestId = 0;

      try {
         this.store = RecordStore.openRecordStore("pkpvs001316", true);
         RecordEnumeration records = this.store.enumerateRecords(null, null, true);

         while(records.hasNextElement()) {
            int recordId = records.nextRecordId();
            ByteArrayInputStream bytes = new ByteArrayInputStream(this.store.getRecord(recordId));
            DataInputStream in = new DataInputStream(bytes);
            String name = in.readUTF();
            int score = in.readInt();
            System.out.println((new StringBuffer("UserName = ")).append(name).toString());
            if (score <= lowestScore) {
               lowestScore = score;
               lowestId = recordId;
            }
         }

         this.store.closeRecordStore();
         return lowestId;
      } catch (Exception e) {
         System.out.println((new StringBuffer("line no 272")).append(e).toString());
         e.printStackTrace();
         return lowestId;
      }
   }

   public final void loadScores() {
      try {
         this.store = RecordStore.openRecordStore("pkpvs001316", true);
         byte[] buffer = new byte[100];
         ByteArrayInputStream bytes = new ByteArrayInputStream(buffer);
         DataInputStream in = new DataInputStream(bytes);
         scores = new int[this.store.getNumRecords()];
         names = new String[this.store.getNumRecords()];

         // Records are read by IDs 1 to getNumRecords into one 100-byte buffer, and reset rewinds
         // the stream to the buffer start for the next record.
         for(int recordId = 1; recordId <= this.store.getNumRecords(); ++recordId) {
            this.store.getRecord(recordId, buffer, 0);
            names[recordId - 1] = in.readUTF();
            scores[recordId - 1] = in.readInt();
            bytes.reset();
         }

         // sort descending by score
         for(int i = 0; i < 9; ++i) {
            for(int j = i + 1; j < 10; ++j) {
               if (scores[i] < scores[j]) {
                  int tempScore = scores[i];
                  String tempName = names[i];
                  scores[i] = scores[j];
                  names[i] = names[j];
                  scores[j] = tempScore;
                  names[j] = tempName;
               }
            }
         }

         bytes.close();
         in.close();
         this.store.closeRecordStore();
      } catch (Exception e) {
         System.out.println((new StringBuffer("Problen in Read Score DB=")).append(e).toString());
      }

   }
}
