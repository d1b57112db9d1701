/*
 * Finds the connected group of same-kind cells around a chosen cell and rebuilds the board's
 * pieces from it. initGrid sizes the flag grid and must run before selectRegion, which marks the
 * region, puts a new Bubble on each marked cell, and for groups of more than one cell adds 50
 * points per cell to the static score and passes the digits to the points popup.
 */
package app;

import java.util.Vector;

public final class RegionSelector {
   private GameCanvas board;
   private int rows;
   private int cols;
   /**
    * Marks from the last selectRegion call: 1 for cells in the region, 999 for all others.
    */
   public int[][] flags;
   /**
    * During growth this holds the previous pass's neighbour total; afterwards it is the number of
    * marked cells.
    */
   public int count = 0;
   private boolean changed;

   public RegionSelector(GameCanvas board) {
      this.board = board;
   }

   protected final void initGrid(int rows, int cols) {
      this.rows = rows;
      this.cols = cols;
      this.flags = new int[rows][cols];
      System.out.println("loadCheakSameArray DONE.");
      System.out.println((new StringBuffer("Row ")).append(rows).append(" Col ").append(cols).toString());
   }

   protected final void selectRegion(int type, int startRow, int startCol) {
      for(int row = 0; row < this.rows; ++row) {
         for(int col = 0; col < this.cols; ++col) {
            this.flags[row][col] = 999;
         }
      }

      this.flags[startRow][startCol] = 1;
      this.count = 0;

      // grow the region of same-type neighbours until no new cells are found
      int found;
      // Each pass counts every same-kind neighbour of every marked cell, already-marked ones
      // included, and growth stops when a pass finds the same total as the pass before. For a
      // horizontal pair started at its left cell, pass one finds 1, pass two finds 2 as each cell
      // sees the other, and pass three finds 2 again and stops.
      for(this.changed = true; this.changed; this.count = found) {
         found = 0;

         for(int row = 0; row < this.rows; ++row) {
            for(int col = 0; col < this.cols; ++col) {
               // Only marked cells of the given kind spread, so a start cell of another kind grows
               // nothing, yet it stays marked and is counted below.
               if (this.board.blocks[row][col].kind == type && this.flags[row][col] == 1) {
                  try {
                     if (row - 1 >= 0 && this.board.blocks[row - 1][col].kind == type) {
                        this.flags[row - 1][col] = 1;
                        ++found;
                     }

                     if (row + 1 <= this.rows - 1 && this.board.blocks[row + 1][col].kind == type) {
                        this.flags[row + 1][col] = 1;
                        ++found;
                     }

                     if (col - 1 >= 0 && this.board.blocks[row][col - 1].kind == type) {
                        this.flags[row][col - 1] = 1;
                        ++found;
                     }

                     if (col + 1 <= this.cols - 1 && this.board.blocks[row][col + 1].kind == type) {
                        this.flags[row][col + 1] = 1;
                        ++found;
                     }
                  } catch (Exception e) {
                  }
               }
            }
         }

         if (found > 0 && found > this.count) {
            this.changed = true;
         } else if (this.count == found) {
            this.changed = false;
         }
      }

      // Every piece is cleared first, so afterwards pieces holds a Bubble exactly at the marked
      // cells, placed at each block's startX and startY.
      for(int row = 0; row < this.rows; ++row) {
         for(int col = 0; col < this.cols; ++col) {
            this.board.pieces[row][col] = null;
         }
      }

      this.count = 0;

      for(int row = 0; row < this.rows; ++row) {
         for(int col = 0; col < this.cols; ++col) {
            if (this.flags[row][col] == 1) {
               ++this.count;
               this.board.pieces[row][col] = new Bubble(this.board, type, this.board.blocks[row][col].startX, this.board.blocks[row][col].startY);
            }
         }
      }

      // A one-cell region scores nothing and shows no popup. For three cells points is 150: the
      // loop collects 0, 5, 1 and the reversal gives [1, 5, 0].
      if (this.count > 1) {
         GameCanvas.animating = true;
         int points = this.count * 50;
         GameCanvas.score += points;
         Vector digitList = new Vector();

         // collect the digits of the points, least significant first
         while(points > 0) {
            int digit = points % 10;
            digitList.addElement((new StringBuffer(String.valueOf(digit))).toString());
            points /= 10;
         }

         int[] digits = new int[digitList.size()];
         int index = 0;

         for(int i = digitList.size() - 1; i >= 0; --i) {
            digits[index] = Integer.parseInt(digitList.elementAt(i).toString());
            ++index;
         }

         this.board.pointsPopup.setPositionAndFrames(GameCanvas.pressX, GameCanvas.pressY, digits);
         if (SettingsStore.enabled) {
            this.board.musicPlayer.playOnce(1);
         }
      }

      System.out.println("*****************************");
      System.out.println((new StringBuffer("Total Count: ")).append(this.count).toString());
      System.out.println("*****************************");
   }
}
