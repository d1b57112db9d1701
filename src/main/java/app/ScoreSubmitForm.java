/*
 * Form that collects a player name for a finished score. On submit it saves the name and score
 * through scoreStore, starts a TaskRunner thread, and returns to the main menu. showForm rebuilds
 * the fields and commands on every call so one instance can be reused across games. commandAction
 * handles submit, cancel, and the dismiss command of the error alert. sendRequest performs a
 * blocking HTTP GET and returns the body, or "Nodata" on any failure; submit builds the upload URL
 * with the name percent-encoded.
 */
package app;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class ScoreSubmitForm extends Form implements CommandListener {
    private TextField nameField;
    private TextField scoreField;
    private Command submitCommand;
    private Command cancelCommand;
    private GameCanvas gameCanvas;
    /**
     * Score held between showForm and submit, which puts it into the upload query.
     */
    private int score;

    ScoreSubmitForm(final GameCanvas gameCanvas) {
        super("Score Submition Form");
        this.score = 0;
        this.gameCanvas = gameCanvas;
    }

    public final void showForm(final int score) {
        this.score = score;

		try {
			// Clears the old items and commands before adding new ones, so repeated calls do not
			// pile up duplicate fields or commands.
			this.deleteAll();
			if (this.submitCommand != null) {
				this.removeCommand(this.submitCommand);
			}
			if (this.cancelCommand != null) {
				this.removeCommand(this.cancelCommand);
			}
			this.deleteAll();
		} catch (Exception e) {
			System.out.println("In setForm: " + e);
		}

		// Names are limited to 8 characters; the score field shows the score and cannot be edited.
		this.nameField = new TextField("Enter your name:", "", 8, TextField.ANY);
		this.scoreField = new TextField("Your score:", new StringBuffer()
				.append(score).toString(), 8, TextField.UNEDITABLE);
		this.submitCommand = new Command("Submit", Command.OK, 5);
		this.cancelCommand = new Command("Cancel", Command.CANCEL, 2);
		this.append(this.nameField);
		this.append(this.scoreField);
		this.addCommand(this.submitCommand);
		this.addCommand(this.cancelCommand);
		this.setCommandListener(this);
		this.gameCanvas.levelGridCanvas.mainCanvas.loadingCanvas.midlet.setScreen(this);		
    }

    public final void commandAction(final Command c, final Displayable d) {
        if (c == this.submitCommand) {
            // The trimmed name must be at least 2 characters, so a one-letter name shows the error
            // alert instead.
            if (this.nameField.getString().trim().length() > 1) {
                this.gameCanvas.levelGridCanvas.mainCanvas.scoreStore.saveScore(this.nameField.getString().trim(),
                        this.score);
                try {
                    // The upload runs on its own thread, so returning to the menu does not wait on
                    // the network.
                    new Thread(new TaskRunner(this)).start();
                } catch (final Exception e) {
                    System.out.println("Tinvokeapp: Exception Found = " + e);
                }
                this.gameCanvas.levelGridCanvas.mainCanvas.returnToMenu();
            } else {
                try {
                    final Alert alert = new Alert("Error", "Please enter your name", null, AlertType.ERROR);
                    // The alert stays until dismissed. This form's listener reopens the form when
                    // the dismiss command reaches it.
                    alert.setTimeout(Alert.FOREVER);
                    alert.addCommand(Alert.DISMISS_COMMAND);
                    this.gameCanvas.levelGridCanvas.mainCanvas.loadingCanvas.midlet.setScreen(alert);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (c == this.cancelCommand) {
            this.gameCanvas.levelGridCanvas.mainCanvas.returnToMenu();
        }
        else if (c == Alert.DISMISS_COMMAND)
        {
            this.gameCanvas.levelGridCanvas.mainCanvas.loadingCanvas.midlet.setScreen(this);
        }

    }

    static String sendRequest(final String url) {
        System.out.println(" Score submit Url() =  " + url);
        final StringBuffer responseBuffer = new StringBuffer();
        try {
            HttpConnection con;
            try {
                // Any failure to open returns "Nodata" before a stream exists.
                con = (HttpConnection) Connector.open(url);
            } catch (Exception e) {
                return "Nodata";
            }
            InputStream inputStream;
            try {
                inputStream = con.openInputStream();
            } catch (IOException e) {
                // If the input stream cannot open, the connection is closed before returning
                // "Nodata".
                if (con != null) {
                    con.close();
                }
                return "Nodata";
            }
            final long contentLength;
            // With a known length, exactly that many reads are made, and bytes after an early end
            // of stream are skipped. Without a length, it reads until −1. Either way each byte
            // becomes one char, so multi-byte UTF-8 text is not decoded.
            if ((contentLength = con.getLength()) != -1L) {
                for (int i = 0; i < contentLength; ++i) {
                    final int charInt;
                    if ((charInt = inputStream.read()) != -1) {
                        responseBuffer.append((char) charInt);
                    }
                }
            } else {
                int charInt;
                while ((charInt = inputStream.read()) != -1) {
                    inputStream.available();
                    responseBuffer.append((char) charInt);
                }
            }
            inputStream.close();
            con.close();
            System.out.println("Successs ====== " + responseBuffer.toString());
        } catch (ConnectionNotFoundException e) {
            return "Nodata";
        } catch (SecurityException e) {
            return "Nodata";
        } catch (IOException e) {
            return "Nodata";
        } catch (Exception e) {
            return "Nodata";
        }
        return responseBuffer.toString();
    }

    // Percent-encodes a query parameter value as UTF-8
    private static String encodeParam(final String value) {
        final StringBuffer out = new StringBuffer();
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (final UnsupportedEncodingException e) {
            // Falls back to the platform default encoding if UTF-8 is unavailable.
            bytes = value.getBytes();
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0..255, so for example −61 becomes 195 (0xC3)
            // before its two hex digits are taken.
            final int octet = bytes[i] & 0xFF;
            // Letters, digits and -_.~ pass through unchanged; every other byte becomes %XX. A
            // space becomes %20, and é (bytes C3 A9) becomes %C3%A9.
            if ((octet >= 'a' && octet <= 'z') || (octet >= 'A' && octet <= 'Z')
                    || (octet >= '0' && octet <= '9')
                    || octet == '-' || octet == '_' || octet == '.' || octet == '~') {
                out.append((char) octet);
            } else {
                out.append('%');
                out.append("0123456789ABCDEF".charAt(octet >> 4));
                out.append("0123456789ABCDEF".charAt(octet & 0x0F));
            }
        }
        return out.toString();
    }

    static void submit(final ScoreSubmitForm form) {
		String baseUrl = "http://scores.example/misc/SubScore.aspx";
		// The name is encoded because it is free text. The score is an int and needs no encoding.
		String finalUrl = baseUrl + 
			"?name=" +
			encodeParam(form.nameField.getString().trim()) +
			"&score=" + form.score +
			"&Pid=" + "YOUR_PRODUCT_ID";
		
		// The response is discarded, so a failed upload is not reported to the player.
		sendRequest(finalUrl);
    }
}
