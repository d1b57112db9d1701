/*
 * Manages one media player for a WAV sound bundled as a resource. prepare builds, realizes and
 * prefetches the player once, playOnce plays it for one loop, and release frees it and clears the
 * field so that a later prepare builds it again.
 */
package app;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class SoundPlayer {
   /**
    * Null until prepare succeeds and again after release, and playOnce does nothing while it is
    * null.
    */
   private Player player;

   public SoundPlayer(GameCanvas board) {
   }

   public final void playOnce(int sound) {
      try {
         if (this.player == null) {
            return;
         }

         // A start on an already started Player has no effect, so the player is stopped first.
         this.player.stop();
         this.player.setLoopCount(1);
         this.player.start();
      } catch (Exception e) {
         System.out.println((new StringBuffer("play ex ==> ")).append(e).toString());
      }

   }

   public final void release() {
      if (this.player != null) {
         try {
            this.player.stop();
            this.player.deallocate();
            this.player = null;
            System.gc();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public final void prepare() {
      try {
         if (this.player != null) {
            return;
         }

         this.player = Manager.createPlayer(this.getClass().getResourceAsStream("/Sound/exp2.wav"), "audio/x-wav");
         if (this.player == null) {
            return;
         }

         this.player.setLoopCount(1);
         // Realizing and prefetching here means the first playOnce call does not wait for loading.
         this.player.realize();
         this.player.prefetch();
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println((new StringBuffer("MediaException in my sound ==>")).append(e).toString());
      }
   }
}
