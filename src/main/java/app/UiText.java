/*
 * Builds the game's shared display text: three small monospace fonts plus every localized menu
 * entry, heading, label and message, all held in static fields. The constructor fills the fields
 * through Localizer lookups and then raises LoadingCanvas.loadComplete, so a UiText must be
 * constructed before any of these strings are read.
 */
package app;

import javax.microedition.lcdui.Font;

import unnamed.Localizer;

public final class UiText
{
	        
    /**
     * All three fonts are small monospace; boldFontAlt is requested with the same arguments as
     * boldFont.
     */
    public final static Font plainFont =
    Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public final static Font boldFont =
	    Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public final static Font boldFontAlt =
	    Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	
   	/**
   	 * These fields stay null until a UiText is constructed, and each construction replaces them
   	 * with fresh lookups.
   	 */
   	public static String[] languageNames;
    public static String[] mainMenuItems;
    public static String[] optionMenuItems;
    public static String[] headingItems;
    public static String scoreLabel;
    public static String nameLabel;
    public static String countryLabel;
    public static String submitScoreMsg;
    public static String lossMsg;
    public static String ohhLossMsg;
    public static String congratsMsg;
    public static String levelCompleteMsg;
    public static String targetMsg;
    public static String helpText;
    
    public UiText()
    {
    	System.out.println("Test local: "+Localizer.localize("Game Menu.Option"));
    	System.out.println("Langage  111");
    	 //Language
        languageNames = new String[6];
        // Index order is fixed at 0 English through 5 Spanish, and code that indexes this array
        // relies on it.
        languageNames[0] = Localizer.localize("Language.English");
        languageNames[1] = Localizer.localize("Language.French");
        languageNames[2] = Localizer.localize("Language.German");
        languageNames[3] = Localizer.localize("Language.Portuguese");
        languageNames[4] = Localizer.localize("Language.Russian");
        languageNames[5] = Localizer.localize("Language.Spanish");
        
        System.out.println("Langage  222");
	    // Main Menu
	    mainMenuItems = new String[5];
	    // Positions 0 to 4 hold Play, Score, More_Apps, Option and Exit in that order.
	    mainMenuItems[0] = Localizer.localize("Main Menu.Play");
	    mainMenuItems[1] = Localizer.localize("Main Menu.Score");
	    mainMenuItems[2] = Localizer.localize("Main Menu.More_Apps");
	    mainMenuItems[3] = Localizer.localize("Main Menu.Option");
	    mainMenuItems[4] = Localizer.localize("Main Menu.Exit");
	    System.out.println("Langage  222");
	     // Option Menu
	  
	    optionMenuItems = new String[3];
	    optionMenuItems[0] = Localizer.localize("Option Menu.Language");
	    optionMenuItems[1] = Localizer.localize("Option Menu.About");
	    optionMenuItems[2] = Localizer.localize("Option Menu.Help");


	     // Local scores come first, followed by the today, month and year top-score headings.
	     headingItems = new String[4];
	     headingItems[0] = Localizer.localize("Heading Menu.Local_Scores");
	     headingItems[1] = Localizer.localize("Heading Menu.Today_Top_Scores");
	     headingItems[2] = Localizer.localize("Heading Menu.Month_Top_Scores");
	     headingItems[3] = Localizer.localize("Heading Menu.Year_Top_Scores");
	 
	        scoreLabel = Localizer.localize("Game Menu.Score");
	        // The Life and Level lookups are made but their results are discarded, since no field
	        // holds them.
	        Localizer.localize("Game Menu.Life");
	        Localizer.localize("Game Menu.Level");
	        nameLabel = Localizer.localize("Heading Menu.Name");
	        countryLabel = Localizer.localize("Heading Menu.Country");
	        submitScoreMsg = Localizer.localize("Game Msg.SubmitScore");
	   	    lossMsg = Localizer.localize("Game Msg.LossString");
	        ohhLossMsg = Localizer.localize("Game Msg.OhhLoss");
	        congratsMsg = Localizer.localize("Game Msg.Congrats") ;
	   		levelCompleteMsg = Localizer.localize("Game Msg.LevelCmpltString");
	   		targetMsg = Localizer.localize("Game Msg.Target");
	        	
	        // The localized help body is padded with fixed " >" markers and runs of spaces.
	        helpText= " >"+"      >     "+Localizer.localize("Help text")+" >"+"     "+" >"+"     "+" >"+"     ";
        // The flag is set only after every field above has been assigned, so code waiting on it
        // sees complete text.
        LoadingCanvas.loadComplete=true;
    }
                                
}
