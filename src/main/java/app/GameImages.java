/*
 * Loads every game bitmap from the JAR into static fields in one pass, so other classes read the
 * images through these fields once the constructor has run; creating an instance is done only for
 * that side effect. Resources are read in a fixed order, and the first one that fails stops the
 * rest, leaving the fields after it unassigned.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class GameImages {
   public static Image menuBarTop;
   public static Image menuBar;
   public static Image background;
   public static Image backImage;
   public static Image homeImage;
   protected static Image transImage;
   protected static Image numberImage;
   protected static Image[] diamondImages;
   protected static Image diamondSpriteSheet;
   protected static Image[] animationFrames;
   protected static Image[] optionImages;
   protected static Image playNextImage;
   protected static Image optionImage;
   protected static Image yesImage;
   protected static Image noImage;
   protected static Image unlockImage;
   protected static Image lockImage;
   protected static Image nextImage;
   protected static Image prevImage;

   /**
    * Both catch blocks only print the stack trace, so the caller is not told which images loaded
    * and which are still null.
    */
   protected GameImages() {
      try {
         System.out.println("Testing ...");
         backImage = Image.createImage("/game/back.png");
         homeImage = Image.createImage("/game/home.png");
         optionImages = new Image[4];
         Image sheet = Image.createImage("/game/gameOptions.png");

         // cut the option strip into equal-width frames
         for(int i = 0; i < 4; ++i) {
            // Each frame is a quarter of the sheet's width, taken at x = i times that quarter: a
            // 200-pixel-wide sheet gives four 50-pixel frames at x 0, 50, 100 and 150, and any
            // remainder pixels from the integer division are left out on the right.
            optionImages[i] = Image.createImage(sheet, i * (sheet.getWidth() / optionImages.length), 0, sheet.getWidth() / optionImages.length, sheet.getHeight(), 0);
         }

         playNextImage = Image.createImage("/game/playNext.png");
         optionImage = Image.createImage("/game/option.png");
         yesImage = Image.createImage("/game/yes.png");
         noImage = Image.createImage("/game/no.png");
         System.out.println("Testing 1111111");
         Image.createImage("/b1.png");
         Image.createImage("/b2.png");
         menuBarTop = Image.createImage("/menubar1.png");
         menuBar = Image.createImage("/menubar.png");
         background = Image.createImage("/background.png");
         transImage = Image.createImage("/trans.png");
         Image.createImage("/LevelSelection.png");
         lockImage = Image.createImage("/levelsImage/lock.png");
         unlockImage = Image.createImage("/levelsImage/unlock.png");
         nextImage = Image.createImage("/levelsImage/next.png");
         prevImage = Image.createImage("/levelsImage/prev.png");
         // The array length comes from GameSprite.kindCount, and the loop below fills it from
         // /diamonds/0.png up to one less than that count.
         diamondImages = new Image[GameSprite.kindCount];
         System.out.println("Testing 000");
         numberImage = Image.createImage("/number.png");
         System.out.println("Testing 222");
         animationFrames = new Image[10];

         for(int frame = 1; frame <= 10; ++frame) {
            // Files are numbered 1 to 10 but stored at indices 0 to 9, so file n sits at
            // animationFrames[n - 1].
            animationFrames[frame - 1] = Image.createImage((new StringBuffer("/animation/")).append(frame).append(".png").toString());
         }

         for(int i = 0; i < diamondImages.length; ++i) {
            diamondImages[i] = Image.createImage((new StringBuffer("/diamonds/")).append(i).append(".png").toString());
         }

         System.out.println("Testing 333");
         diamondSpriteSheet = Image.createImage("/diamondsSprit.png");
      } catch (IOException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
