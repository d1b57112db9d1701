/*
 * Runs one level of a tile-popping puzzle on a full-screen canvas. startLevel deals a 10 by 8 grid
 * of GameSprite blocks, tick reveals the rows from the bottom up and then counts the level clock,
 * and paint draws the board, the flying pieces and whichever overlay the state flags select. A
 * pointer press records the tile under it, and the release becomes a soft-key or select code for
 * keyPressed, which passes the tile to boardState.selectRegion or moves between retry, next level,
 * pause menu and game over. While the static animating flag is set, key and tile input are ignored
 * and paint steps each Bubble in pieces; dropAndRefill then closes the gaps and clears the flag.
 * Winning and running out of time are both detected inside paint.
 */
package app;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

import unnamed.GameEngine;

/**
 * Canvas that draws and runs the game board.
 */
public final class GameCanvas extends Canvas {

	/**
	 * Parent screen; startLevel and finishRound go through its mainCanvas to load and save the
	 * unlocked levels and to return to the main menu.
	 */
	protected LevelGridCanvas levelGridCanvas;

	 /**
	  * Shown by the left soft key once gameOver is set, given the current score.
	  */
	 private ScoreSubmitForm scoreSubmitScreen;

	/** For the sprites of the diamonds */
	protected GameSprite[][] blocks;

	/** Images of the Diamonds */
	private Image[] frameImages;

	/* Frame sprites */
	private Sprite[] frameSprites;

	/* Floats the points of a popped group up while animating */
	protected SpriteStrip pointsPopup;

	/* Animating refers to when we have to stop the user from moving */
	public static boolean animating = false;

	/**
	 * Grid size, set to 10 rows and 8 columns by every startLevel call; public and static.
	 */
	public static int cols = 0, rows = 0;

	// Height and width of tile
	private int tileHeight = 0, tileWidth = 0;

	private int spare = 0;

	/**
	 * Left margin that centres the grid, for example (240 - 8 * 24) / 2 = 24 on a 240-pixel canvas
	 * with 24-pixel tiles; rows start at y = 0.
	 */
	private int offsetX = 0;

	/**
	 * Reads and writes the sound setting; loadSetting is called after each sound toggle and before
	 * the pause menu opens.
	 */
	private SettingsStore audio;// For the Setttings saving

	public SoundPlayer musicPlayer;// SoundPlayer

	// Board state and region selection
	public RegionSelector boardState;

	/* Pieces flying off from a popped group */
	public Bubble[][] pieces;

	/* Number of kinds of diamonds */
	private int pieceTypes = 0;

	/**
	 * Working copy of the unlocked-level flags, indexed by level - 1 for levels 1 to 27;
	 * startLevel refreshes it from SettingStore.unlocked before marking the current level.
	 */
	private boolean levels[];

	/**
	 * False while the rows drop in at the start of a level; tick sets it once dropInRow falls
	 * below zero, and keyPressed ignores every key until then.
	 */
	private boolean started = false;

	/**
	 * Seeded with a fixed value in the constructor, so a new canvas produces the same sequence of
	 * piece kinds, which then continues across levels.
	 */
	private Random random; // Random number generator

	private boolean layoutValid = false;

	/**
	 * Set by paint only while no animation runs, so a pop in progress can still finish; cleared by
	 * startLevel.
	 */
	private boolean timeUp = false; // Set when the timer runs out

	/**
	 * Set by paint once score reaches targetScore with no animation running; the left soft key
	 * then starts the next level.
	 */
	private boolean targetReached = false;

	/**
	 * Length of the level clock in timerElapsed units; startLevel sets it to 60, so the initial
	 * 120 only feeds the first time bonus computed there.
	 */
	private int timerLimit = 120;

	private int timerElapsed = 0;

	/**
	 * Score to reach, computed by startLevel as the carried score plus a level-dependent amount.
	 */
	private int targetScore = 100000;

	/**
	 * Current level, clamped by startLevel to at most 27.
	 */
	private static int level = 1;

	/**
	 * Running total, carried into the next level, reduced by 7000 on a retry and zeroed by the
	 * right soft key in game over.
	 */
	public static int score = 0;

	// Piece under the pointer
	private int pcol;

	/**
	 * Row, column and kind of the tile under the last pointer press, or -1 when the press hit no
	 * tile; the select key acts only when all three are set.
	 */
	private int prow;

	private int ppiece;

	/**
	 * Coordinates of the last press that hit a tile, public and static.
	 */
	public static int pressX, pressY;

	/**
	 * Set by finishRound when the score exceeds 8000; paint then shows the score-submit panel.
	 */
	private boolean gameOver = false;

	/**
	 * Pause menu open; set by the right soft key and by hideNotify, cleared by resume, the sound
	 * toggle or the back button.
	 */
	private boolean menu = false;

	/**
	 * Runs UpdateTask while the canvas is shown; null when stopped.
	 */
	private Timer timer;

	/**
	 * Ticks counted after the drop-in; every 20th tick advances timerElapsed by one.
	 */
	private int counter = 0;

	/**
	 * During the drop-in only rows below this index are drawn; tick lowers it by one from rows to
	 * -1.
	 */
	private int dropInRow = 0;

	/**
	 * Number of refreshAds calls so far.
	 */
	private int adCounter = 0;

	public GameCanvas(LevelGridCanvas levelGridCanvas) {
		this.levelGridCanvas = levelGridCanvas;
		/**
		 * Enable the FullScreen Mode
		 */
		setFullScreenMode(true);

		/**
		 * Initialising the settings and the SoundPlayer
		 */
		audio = new SettingsStore(this);
		musicPlayer = new SoundPlayer(this);

		/**
		 * Reading the tile size
		 */
		tileHeight = GameImages.diamondImages[0].getHeight();
		// Every tile is laid out with the size of the first diamond image.
		tileWidth = GameImages.diamondImages[0].getWidth();
		boardState = new RegionSelector(this);

		frameImages = new Image[GameSprite.kindCount];
		frameSprites = new Sprite[GameSprite.kindCount];
		// The sprite sheet is cut into kindCount horizontal strips, one per piece kind, and each
		// strip becomes a Sprite of frameCount equal frames that paint uses for flying pieces.
		for (int j = 0; j < GameSprite.kindCount; j++) {
			frameImages[j] = Image.createImage(GameImages.diamondSpriteSheet, 0, j
					* (GameImages.diamondSpriteSheet.getHeight() / GameSprite.kindCount),
					GameImages.diamondSpriteSheet.getWidth(), GameImages.diamondSpriteSheet
							.getHeight()
							/ GameSprite.kindCount, Sprite.TRANS_NONE);
			frameSprites[j] = new Sprite(frameImages[j], frameImages[j].getWidth()
					/ GameSprite.frameCount, frameImages[j].getHeight());
		}

		/* Initialising Random Number Generator */
		random = new Random(100);
		pointsPopup = new SpriteStrip(this);

	  scoreSubmitScreen = new ScoreSubmitForm(this);
		// Unlocked levels
		levels = new boolean[27];

	}

	/**
	 * Prepares level lev with carried score sc: resets the grid, saves lev as unlocked, adds a
	 * time bonus, picks the number of kinds and the target, and deals random blocks. Clearing
	 * started and setting dropInRow to rows starts the drop-in.
	 */
	public final void startLevel(int lev, int sc) {

		spare = 0;

		rows = 10;
		cols = 8;

	 
		score = 0;

		// Centre the array of diamonds
		offsetX = (getWidth() - (tileWidth * cols)) / 2;

		pieces = new Bubble[rows][cols];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				pieces[i][j] = null;
			}
		}

		// Created array of Diamonds
		boardState.initGrid(rows, cols);
		System.gc();
		// Start the music if sound is enabled
		if (SettingsStore.enabled) {
			musicPlayer.prepare();
		}

		level = lev;
	
	  	score = sc;
		// Levels beyond 27 replay level 27, which also keeps levels[level - 1] inside the 27-entry
		// array.
		if (level >= 27) {
			level = 27;
		}
		started = false;
		dropInRow = rows;
 

		// Unlock this level in the saved settings
		levelGridCanvas.mainCanvas.settingStore.loadSettings();
		
		// Copied after loadSettings so the save below writes back the earlier unlocks plus this
		// level.
		for(int i=0;i< SettingStore.unlocked.length;i++){
		levels[i]=SettingStore.unlocked[i];
		}
		
		levels[level-1]=true;
		
		levelGridCanvas.mainCanvas.settingStore.saveSettings(true,levels);
		
		// Read before the reset, so it is the time left from the previous level. Example: limit
		// 60, 40 elapsed, level 3, score 5000 gives 20 * 2 + 50 * 3 = 190 bonus; a retry after
		// time-up has nothing left, so it gets none.
		int timeLeft = timerLimit - timerElapsed;
		timerElapsed = 0;

		timeUp = false;

		targetReached = false;

		menu = false;

		animating = false;

		gameOver = false;

		if ((score > 100)) {
			if ((level > 1) && (timeLeft > 0)) {
				score += (timeLeft * 2 + 50 * level);
			}
		}

		blocks = new GameSprite[rows][cols];

		timerLimit = 60;
		timerElapsed = 0;

		// Levels 1-2 use 3 kinds, 3-7 use 4, 8-12 use 5 and all others 6; the target grows by a
		// base plus a level term, for example 6000 + 300 * 5 = 7500 at level 5.
		if ((level == 1) || (level == 2)) {
			targetScore = score + 7000 + 700 * level;
			pieceTypes = 3;
		} else if ((level == 3) || (level == 4) || (level == 5) || (level == 6) || (level == 7)) {
			pieceTypes = 4;
			targetScore = score + 6000 + 300 * level;
		} else if ((level == 8) || (level == 9) || (level == 10) || (level == 11) || (level == 12)) {
			pieceTypes = 5;
			targetScore = score + 5000 + 60 * level;
		} else {
			targetScore = score + 4000 + 20 * level;
			pieceTypes = 6;
		}
		// Every cell gets a block, so no cell is null when play starts; the pointerPressed hit
		// test depends on this.
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				blocks[i][j] = new GameSprite(this, randomPiece(pieceTypes), offsetX
						+ j * tileWidth, 0 + i * tileHeight);
			}
		}
	}

	/**
	 * Returns a kind from 0 to n - 1.
	 */
	private int randomPiece(int n) {
		return random.nextInt(n);
	}

	/**
	 * Draws the board and the overlay for the current state, and also sets targetReached when the
	 * score reaches the target and timeUp when the clock is spent, both only while no animation
	 * runs.
	 */
	protected final void paint(Graphics g) {

		g.setFont(UiText.plainFont);

		g.setColor(0x333333);
		g.fillRect(0, 0, getWidth(), getHeight());

		if (GameImages.background != null) {
			g.drawImage(GameImages.background, getWidth() / 2, getHeight() / 2,
					Graphics.HCENTER | Graphics.VCENTER);
		}

		if (GameImages.transImage != null)
			g.drawImage(GameImages.transImage, getWidth() / 2, getHeight() / 2,
					Graphics.HCENTER | Graphics.VCENTER);

		// Only rows below dropInRow are drawn, so the grid appears from the bottom row upward, one
		// row per tick.
		if ((!started)) {

			for (int i = rows - 1; i > dropInRow; i--) {
				for (int j = 0; j < cols; j++) {
					if (blocks[i][j] != null) {
						blocks[i][j].sprite.setPosition(blocks[i][j].startX, blocks[i][j].startY);
						blocks[i][j].sprite.setFrame(0);
						blocks[i][j].sprite.paint(g);
					}
				}
			}

			return;
		} else if (started) {

			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {

					// While animating, cells flagged 1 by boardState and cells with a flying piece
					// are left blank.
					if (!animating) {

						if (blocks[i][j] != null) {
							blocks[i][j].sprite.setPosition(blocks[i][j].startX, blocks[i][j].startY);
							blocks[i][j].sprite.setFrame(0);
							blocks[i][j].sprite.paint(g);

						}
					} else if ((blocks[i][j] != null) && (boardState.flags[i][j] != 1)
							&& (pieces[i][j] == null)) {

						blocks[i][j].sprite.setPosition(blocks[i][j].startX, blocks[i][j].startY);
						blocks[i][j].sprite.setFrame(0);
						blocks[i][j].sprite.paint(g);

					}
				}
			}
			if (animating) {

				for (int i = 0; i < rows; i++) {
					for (int j = 0; j < cols; j++) {

						if (pieces[i][j] != null) {

							// Each flying piece is drawn as three frames of its kind's sprite:
							// frame 0 at its position, frame 1 shifted 20 left and 20 down, frame
							// 2 shifted 40 right and 40 up.
							for (int f = 0; f < 3; f++) {

								if (f == 0) {
									frameSprites[pieces[i][j].kind].setPosition((int) pieces[i][j].posX,
											(int) pieces[i][j].posY);
								} else if (f % 2 == 0) {
									frameSprites[pieces[i][j].kind].setPosition((int) pieces[i][j].posX
											+ 20 * f, (int) pieces[i][j].posY - 20 * f);
								} else {
									frameSprites[pieces[i][j].kind].setPosition((int) pieces[i][j].posX
											- 20 * f, (int) pieces[i][j].posY + 20 * f);
								}
								frameSprites[pieces[i][j].kind].setFrame(f);
								frameSprites[pieces[i][j].kind].paint(g);

							}

							// Painting advances the piece, so flying pieces move once per repaint.
							pieces[i][j].update();
						}
					}
				}
			}

			if (animating) pointsPopup.drawFrames(g);
			

			if (gameOver) {
			    drawPanel(g, UiText.scoreLabel + ": " + score, UiText.submitScoreMsg);
				drawBanner(g, GameImages.yesImage, GameImages.noImage);
			}

			else if (!menu && !targetReached && !timeUp && !gameOver) {

				g.setClip(0, 0, getWidth(), getHeight());
				GameEngine.layout(getWidth(), getHeight(), getHeight()
						- (GameImages.optionImage.getHeight() + GameEngine.getPanelHeight()),
						getHeight() - GameImages.optionImage.getHeight());

				GameEngine.setColor(0xff6623);
				if (GameEngine.canLeft()) {

					GameEngine.drawLeft(g);
				} else if (GameEngine.canRight()) {

					GameEngine.drawRight(g);
				}

				drawBanner(g, null, GameImages.optionImage);
			} else if (menu && !targetReached && !timeUp && !gameOver) {

				g.drawImage(GameImages.transImage, getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(GameImages.transImage, getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);

				g.setColor(0xff6623);

				if (SettingsStore.enabled) {
					g.fillRoundRect(2, getHeight() / 2 - (GameImages.optionImages[0].getHeight() / 2)
							- 2, getWidth() - 2, GameImages.optionImages[0].getHeight() + 4, 10, 10);
					// Three buttons starting at ((width - 60) / buttonWidth) * 3 + 10; with width
					// 240 and 40-pixel buttons that is 22, then 62 and 102. pointerReleased
					// repeats this formula for hit testing, so both must change together. With
					// sound on, the middle slot shows optionImages[3].
					for (int i = 0, offsetX = (((getWidth() - 60) / GameImages.optionImages[0]
							.getWidth()) * (3)); i < 3; i++) {
						if (i == 1) {
							g.drawImage(GameImages.optionImages[3], offsetX
									+ GameImages.optionImages[3].getWidth() * i + 10, getHeight() / 2
									- (GameImages.optionImages[3].getHeight() / 2),
									Graphics.TOP | Graphics.LEFT);
						} else {
							g.drawImage(GameImages.optionImages[i], offsetX
									+ GameImages.optionImages[0].getWidth() * i + 10, getHeight() / 2
									- (GameImages.optionImages[0].getHeight() / 2),
									Graphics.TOP | Graphics.LEFT);
						}
					}
				} else {
					g.fillRoundRect(2, getHeight() / 2 - (GameImages.optionImages[0].getHeight() / 2)
							- 2, getWidth() - 2, GameImages.optionImages[0].getHeight() + 4, 10, 10);
					for (int i = 0, offsetX = (((getWidth() - 60) / GameImages.optionImages[0]
							.getWidth()) * (3)); i < 3; i++) {

						g.drawImage(GameImages.optionImages[i], offsetX
								+ GameImages.optionImages[0].getWidth() * i + 10, getHeight() / 2
								- (GameImages.optionImages[0].getHeight() / 2),
								Graphics.TOP | Graphics.LEFT);

					}
				}

				g.setClip(0, 0, getWidth(), getHeight());
				GameEngine.layout(getWidth(), getHeight(), 2, getHeight()
						- GameImages.backImage.getHeight());

				GameEngine.setColor(0xff6623);

				GameEngine.drawLeft(g);

				GameEngine.drawRight(g);

				drawBanner(g, null, GameImages.noImage);

			}

			// The time-up and level-complete overlays return early, so the timer bar and the win
			// check below do not run under them.
			if (timeUp && !gameOver) {
				drawPanel(g, UiText.ohhLossMsg, UiText.lossMsg);
				g.setFont(UiText.plainFont);
				g.setColor(0xffffff);
				g.drawString(UiText.targetMsg + ": " + targetScore, 1, getHeight()
						- GameImages.optionImage.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
				g.drawString(UiText.scoreLabel + ": " + score, getWidth(), getHeight()
						- GameImages.optionImage.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
				drawBanner(g, GameImages.yesImage, GameImages.noImage);

				return;

			}

			else if (targetReached && !gameOver) {

				// drawPanel draws yes and no buttons; the drawBanner call below paints the
				// next-level and home images over them.
				drawPanel(g, UiText.congratsMsg, UiText.levelCompleteMsg + ": " + level);

				g.setFont(UiText.plainFont);
				g.setColor(0xffffff);
				g.drawString(UiText.targetMsg + ": " + targetScore, 1, getHeight()
						- GameImages.optionImage.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
				g.drawString(UiText.scoreLabel + ": " + score, getWidth(), getHeight()
						- GameImages.optionImage.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
				drawBanner(g, GameImages.playNextImage, GameImages.homeImage);

				return;

			} else if (!menu && !gameOver) {

				g.setFont(UiText.plainFont);
				g.setColor(0xffffff);

				g.drawString(UiText.targetMsg + ": " + targetScore, 0, getHeight() - 4,
						Graphics.BOTTOM | Graphics.LEFT);
				g.drawString(UiText.scoreLabel + ": " + score, getWidth()
						- (1 + GameImages.optionImage.getWidth()), getHeight() - 4,
						Graphics.BOTTOM | Graphics.RIGHT);
				// Win detection lives here, so a repaint must happen before the left soft key can
				// advance.
				if (score >= targetScore && (!animating)) targetReached = true;

				drawTimer(g);
				// Time-up is tested after the win check in the same paint.
				if (!timeUp && !animating && (timerElapsed >= timerLimit)) {

					timeUp = true;
					return;

				}
			}
		}
	}

	/** Called when this Displayable is resized. */
	protected final void sizeChanged(int w, int h) {
		layoutValid = false;
	}

	/**
	 * Draws a bar just below the grid that grows by widthdiv pixels per elapsed unit. On a
	 * 240-pixel canvas width is 230, widthdiv is 230 / 60 = 3 and the border is 180 wide, so the
	 * fill meets it at 60 units. In the last 8 units it turns red on odd units, which makes it
	 * flash.
	 */
	private void drawTimer(Graphics g) {
		if (timeUp || menu || targetReached) {
		} else {

			int width = getWidth() - 5 - 5;
			int widthdiv = width / timerLimit;
			int width_ = (width / timerLimit) * (timerLimit);

			int topDivider = ((tileHeight * rows + 2));

			if (timerLimit - timerElapsed <= 8 && timerElapsed % 2 != 0) g.setColor(0xff0000);
			else g.setColor(0x17EB3E);

			g.fillRect(5, topDivider, widthdiv * timerElapsed, 8);
			// Drawing the Border
			g.setColor(0x3090C7);
			g.drawRect(5, topDivider, width_, 8);
		}
	}

	/**
	 * Draws a rounded panel four bold-font lines tall centred on screen, str1 one line above the
	 * middle and str2 at the middle, each centred by its plainFont width, then the yes and no
	 * buttons.
	 */
	private void drawPanel(Graphics g, String str1, String str2) {

		g.setColor(0xff6623);
		g.fillRoundRect(0, getHeight() / 2 - (UiText.boldFont.getHeight() << 1), getWidth(),
				UiText.boldFont.getHeight() << 2, 20, 20);
		g.setColor(0x993399);
		g.drawRoundRect(0, getHeight() / 2 - (UiText.boldFont.getHeight() << 1), getWidth(),
				UiText.boldFont.getHeight() << 2, 20, 20);
		g.setColor(0xffffff);
		g.setFont(UiText.plainFont);
		g.drawString(str1, getWidth() / 2 - (UiText.plainFont.stringWidth(str1) / 2), getHeight()
				/ 2 - (UiText.boldFont.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString(str2, getWidth() / 2 - (UiText.plainFont.stringWidth(str2) / 2),
				getHeight() / 2, Graphics.TOP | Graphics.LEFT);
		g.setColor(0xff, 0, 0);
		g.setColor(0xffffff);
		drawBanner(g, GameImages.yesImage, GameImages.noImage);

	}

	/**
	 * After a group has been removed from blocks, closes the null gaps in each column and fills
	 * the top with new random blocks, then clears pieces and animating. Blocks are left untouched
	 * unless animating is set.
	 */
	public final void dropAndRefill() {

		if (animating) {

			for (int j = 0; j < cols; j++) {
				for (int i = 0; i < rows; i++) {
					// For each start row i, lowest ends as the last non-null row of the run from i
					// and mark as the last null row below it; the run is copied down to end at
					// mark and the freed rows above get new kinds. Example: rows 4 and 5 empty, i
					// = 0 gives lowest 3 and mark 5, rows 3..0 move to 5..2, rows 1 and 0 are
					// refilled, and later i values find the column full.
					int lowest = 0;
					int mark = 0;
					int li = i;
					for (li = i; (li < rows) && (blocks[li][j] != null); li++) {
						lowest = li;
					}
					// A run that ends at the bottom row has no gap below it.
					if (lowest < ((rows) - 1)) {
						for (mark = li; (mark < rows) && (blocks[mark][j] == null); mark++)
							;
						mark--;
						for (int k = lowest; k >= 0; k--) {
							if ((k < 0) || (k >= rows) || (j < 0) || (j >= cols))
								continue;
							if (blocks[k][j] != null) {
								// Blocks are recreated rather than moved so each takes the screen
								// position of its new row.
								blocks[mark][j] = new GameSprite(this, blocks[k][j].kind, offsetX
										+ j * tileWidth, 0 + mark * tileHeight);
								mark--;
							}
						}
						for (; mark >= 0; mark--) {
							blocks[mark][j] = new GameSprite(this, randomPiece(pieceTypes), offsetX
									+ j * tileWidth, 0 + mark * tileHeight);
						}

					}
				}
			}
		}
		// Clearing pieces and animating last re-enables input once the refill has filled every
		// cell.
		for (int tempi = 0; tempi < rows; tempi++)
			for (int tempj = 0; tempj < cols; tempj++)
				pieces[tempi][tempj] = null;
		animating = false;
		repaint();
	}

	/**
	 * Draws left at the bottom-left and right at the bottom-right corner; either may be null.
	 */
	private void drawBanner(Graphics g, Image left, Image right) {
		if ((left != null) || (right != null)) {
			if (left != null) g.drawImage(left, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
			if (right != null) g.drawImage(right, getWidth(), getHeight(), Graphics.BOTTOM
					| Graphics.RIGHT);
			g.setFont(UiText.plainFont);
		}

	}

	/*
	 * Called when the pointer is pressed.
	 */
	protected final void pointerPressed(int x, int y) {
		// Clearing the selection first means a press that hits no tile, or one made while
		// animating, leaves the select key nothing to act on.
		ppiece = -1;
		prow = -1;
		pcol = -1;
		if (menu && !timeUp && !targetReached && !gameOver) {
			// In the pause menu the top band and the band just above the back image arm the left
			// and right GameEngine buttons; any other press disarms both.
			if (y > 0 && y < GameEngine.getPanelHeight() + 2) {
				if (GameEngine.canLeft()) {
					GameEngine.setLeftActive(true);
					GameEngine.setRightActive(false);

				}
			} else if (y > (getHeight() - (GameEngine.getButtonHeight() + GameImages.backImage
					.getHeight()))
					&& y < getHeight() - GameImages.backImage.getHeight()) {
				if (GameEngine.canRight()) {
					GameEngine.setRightActive(true);
					GameEngine.setLeftActive(false);
				}
			} else {
				GameEngine.setRightActive(false);
				GameEngine.setLeftActive(false);
			}
		} else if (!menu && !timeUp && !targetReached && !gameOver) {

			// The hit test reads every cell without null checks, which holds because cells are
			// only empty while animating.
			if (!animating) for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					if (x >= blocks[i][j].startX
							&& x < (blocks[i][j].startX + blocks[i][j].sprite.getWidth())
							&& y >= blocks[i][j].startY
							&& y < (blocks[i][j].startY + blocks[i][j].sprite.getHeight())) {

						ppiece = blocks[i][j].kind;
						prow = i;
						pcol = j;
						GameCanvas.pressX = x;
						GameCanvas.pressY = y;

					}
				}
			}

			if (y > getHeight() - (GameEngine.getButtonHeight() + GameImages.backImage.getHeight())
					&& y < getHeight() - GameImages.backImage.getHeight()) {
				if (GameEngine.canLeft()) {
					GameEngine.setLeftActive(true);
					GameEngine.setRightActive(false);

				} else if (GameEngine.canRight()) {
					GameEngine.setRightActive(true);
					GameEngine.setLeftActive(false);
				} else {
					GameEngine.setRightActive(false);
					GameEngine.setLeftActive(false);
				}

			}

		}
		repaint();

	}

	/*
	 * Called when the pointer is released.
	 */
	protected final void pointerReleased(int x, int y) {

		// A release first completes any held GameEngine button; only otherwise is it a tap on the
		// soft keys, the menu or the board.
		if (GameEngine.leftHeld) {
			GameEngine.releaseLeft();
			GameEngine.setLeftActive(false);
		} else if (GameEngine.rightHeld) {
			GameEngine.releaseRight();
			GameEngine.setRightActive(false);
		} else {
			GameEngine.setRightActive(false);
			GameEngine.setLeftActive(false);
			
			if (menu) {
			
				// The back image area acts as the right soft key, which closes the menu.
				if (x > getWidth() - (10 + GameImages.backImage.getWidth()) && x <  getWidth() && y >  getHeight() - GameImages.backImage.getHeight()
						&& y <  getHeight()) {
					keyPressed(-7); // right soft key
				  }
				
				else{			
				// Hit test for the three option buttons at the positions paint draws them: 0
				// resumes, 1 toggles sound and 2 ends the round.
				for (int i = 0, offsetX = (((getWidth() - 60) / GameImages.optionImages[0]
						.getWidth()) * (3)); i < 3; i++) {

					if (x > ((offsetX + GameImages.optionImages[0].getWidth() * i) + 10)
							&& x < ((offsetX + GameImages.optionImages[0].getWidth() * i) + 10)
									+ GameImages.optionImages[0].getWidth()
							&& y > getHeight() / 2 - (GameImages.optionImages[0].getHeight() / 2)
							&& y < getHeight() / 2 - (GameImages.optionImages[0].getHeight() / 2)
									+ GameImages.optionImages[0].getHeight()) {

						gameOver = false;
						if (i == 0) {
							menu = false;
							break;
						} else if (i == 1) {
							// Saves the opposite of the current setting, releases or prepares the
							// player to match, then reloads the setting before closing the menu.
							try {
								if (SettingsStore.enabled) {
									audio.saveSetting(false);
									musicPlayer.release();
								} else {
									audio.saveSetting(true);
									musicPlayer.prepare();
								}
								audio.loadSetting();
								menu = false;
								break;
							} catch (Exception e) {
								e.printStackTrace();
								break;
							}

						} else if (i == 2) {
							finishRound();
						}
						break;
					}

				}
				}
			} else if (x > 0 && x < GameImages.optionImage.getWidth() + 10
					&& y > getHeight() - GameImages.optionImage.getHeight() && y < getHeight()) {
				keyPressed(-6); // left soft key
			} else if (x > getWidth() - (10 + GameImages.backImage.getWidth()) && x < getWidth()
					&& y > getHeight() - GameImages.backImage.getHeight() && y < getHeight()) {
				keyPressed(-7); // right soft key
			} else if (!animating && !menu && !timeUp && !targetReached && !gameOver) {
				keyPressed(-5); // select key
			}
		}
		repaint();
	}

	/**
	 * Nothing but the repaint happens during the drop-in or while animating.
	 */
	protected final void keyPressed(int keyCode) {

		if (started && !animating) {
			switch (keyCode) {

			case -6: // left soft key
				// Left soft key: submit in game over, retry after time-up with a 7000 penalty
				// floored at 0 (5000 becomes 0), or start the next level with the score carried.
				if (gameOver) {
					scoreSubmitScreen.showForm(score);
				} else if (!menu) {
					if (timeUp) {
						score -= 7000;
						if (score < 0) score = 0;
						startLevel(level, score);
					}

					else if (targetReached) {
						startLevel(level + 1, score);
					}
				}
				break;

			case -7: // right soft key
				// Right soft key: in game over it zeroes the score so finishRound returns to the
				// menu; in play it opens the pause menu, in the menu it closes it, and after
				// time-up or a win it ends the round.
				if (gameOver) {
					score = 0;
					finishRound();
				} else if (!menu && !timeUp && !targetReached && !gameOver) {
					audio.loadSetting();

					menu = true;

				} else if (menu && !timeUp && !targetReached) {

					menu = false;
				} else if (timeUp || targetReached) {

					finishRound();
				}

				break;

			case -5: // select key
			case Canvas.KEY_NUM5:

				if (!menu && !targetReached && !timeUp && !gameOver) {

					if ((ppiece != -1) && (prow != -1) && (pcol != -1))
						boardState.selectRegion(ppiece, prow, pcol);
				}

				else if (menu && !targetReached && !timeUp) {}
				break;
			}
		}
		repaint();
	}

	/**
	 * A score above 8000 switches to the game-over overlay so it can be submitted; any other score
	 * goes straight back to the main menu. Music is released in both cases.
	 */
	private void finishRound() {
		if (score > 8000 ) {
			gameOver = true;
			menu = false;
		} else {

			gameOver = false;
			menu = false;
			System.gc();
			levelGridCanvas.mainCanvas.returnToMenu();
		}

		musicPlayer.release();
	}

	/**
	 * Held keys repeat their action.
	 */
	protected final void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	public final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * During the drop-in each call reveals another row; afterwards it counts ticks and advances
	 * the level clock once per 20, only in normal play, so the menu and the overlays pause it.
	 */
	public final void tick() {
		if (started) {
			if (counter % 20 == 0) {
				if (!timeUp && !menu && !targetReached && !gameOver) timerElapsed++;
			}

			counter++;
		} else {
			dropInRow--;
			if (dropInRow < 0) {
				started = true;
			}
		}

		repaint();
	}

	/**
	 * Stopping the timer and opening the menu pauses the level while the canvas is hidden.
	 */
	protected final void hideNotify() {
		stopTimer();
		 
		menu = true;
		super.hideNotify();
	}

	protected final void showNotify() {
		// A cancelled java.util.Timer cannot be reused, so a new one is made whenever stopTimer
		// has cleared it, and the null check keeps repeated shows from starting a second one.
		// UpdateTask runs every 80 ms after a 100 ms delay.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new UpdateTask(this), 100, 80);
		}
		super.showNotify();
	}

	/**
	 * Requests new ads on every 300th call (300, 600, and so on); the test against 20 excludes
	 * none of these.
	 */
	public final void refreshAds(){
	adCounter++;
	if(adCounter > 20 && adCounter%300 == 0){
		System.out.println("---In Mainmenu Requesting for updated Ads----");
		GameEngine.requestAds();
	}
	repaint();
	
	}
}
