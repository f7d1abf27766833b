/*
 * Handles key presses on the title screen by branching on TitleScreen's screen mode, 0 to 5, and
 * moving between modes. Mode 0 takes the sound choice and mode 1 waits for any key. Mode 2 is the
 * main menu: it moves and acts on the selection field of the TitleScreen this listener was built
 * with. Modes 3 to 5 are prompts where key -7 backs out and key -6 goes on, and their exit paths
 * end in MainMIDlet.app.gameExit, some after asking the platform to open TitleScreen's site URL.
 */
package game;

import javax.microedition.io.ConnectionNotFoundException;

import zlib.ui.KeyHandler;

final class ExitListener implements KeyHandler {

	private final game.TitleScreen  mainMenu;

	private ExitListener(game.TitleScreen  menu) {
		this.mainMenu = menu;
	}

	public final void keyPressed(int keyCode) {
		switch(TitleScreen.getScreenMode()) {
			case 0:
				TitleScreen.setScreenMode((byte)1);
				GameConstants.state = 0;
				// Only key -7 or -6 leaves mode 0: the mode is set to 1 above, and any other key
				// puts it back to 0.
				if (keyCode == -7) {
					MainMIDlet.enableSound = false;
				} else if (keyCode == -6) {
					MainMIDlet.enableSound = true;
				} else {
					TitleScreen.setScreenMode((byte)0);
				}
				break;
			case 1:
				TitleScreen.setScreenMode((byte)2);
				// When currentPlayerType is -1, menu item 0 does nothing on fire, so the cursor
				// starts on item 1 instead.
				if (MainMIDlet.currentPlayerType == -1) {
					this.mainMenu.selection = 1;
				} else {
					this.mainMenu.selection = 0;
				}
				break;
			case 2:
				menuAction:
				switch(MainMIDlet.canvas.getGameAction(keyCode)) {
					// Game actions are the MIDP Canvas constants: 1 is UP, 6 is DOWN and 8 is
					// FIRE; any other action returns without change.
					case 1:
						game.TitleScreen menu = this.mainMenu;
						int decreased = menu.selection - 1;
						menu.selection = (byte)decreased;
						int selected = this.mainMenu.selection;
						// Stepping up from item 0 gives -1, which is clamped back to 0, so the
						// cursor stops at the top rather than wrapping.
						if (selected < 0) {
							this.mainMenu.selection = 0;
							break;
						}
						break;
					case 6:
						this.mainMenu.selection = (byte) (this.mainMenu.selection + 1);
						int nextSelected = this.mainMenu.selection;
						if (nextSelected > Strings.MAIN_MENU_ITEMS.length - 1) {
							this.mainMenu.selection = (byte)(Strings.MAIN_MENU_ITEMS.length - 1);
						}
						break;
					case 8:
						switch(this.mainMenu.selection) {
							case 0:
								if (MainMIDlet.currentPlayerType == -1) {
									return;
								}

								// The background images are cleared only before a GameScreen is
								// built; the other items hand the menu itself to the new screen so
								// it can be returned to.
								TitleScreen.clearBackgroundImages(this.mainMenu, null);
								MainMIDlet.canvas.setScreen(new GameScreen((byte)22));
								break menuAction;
							case 1:
								TitleScreen.clearBackgroundImages(this.mainMenu, null);
								MainMIDlet.canvas.setScreen(new GameScreen((byte)20));
								break menuAction;
							case 2:
								TitleScreen.setScreenMode((byte)3);
								break menuAction;
							case 3:
								MainMIDlet.canvas.setScreen(new SoundOptionScreen(this.mainMenu));
								break menuAction;
							case 4:
								MainMIDlet.canvas.setScreen(new HelpScreen(this.mainMenu, true));
								break menuAction;
							case 5:
								MainMIDlet.canvas.setScreen(new HelpScreen(this.mainMenu, false));
								break menuAction;
							case 6:
								TitleScreen.setScreenMode((byte)4);
								break menuAction;
							default:
								return;
						}
					default:
						return;
				}
				break;
			case 3:
				if (keyCode == -7) {
					TitleScreen.setScreenMode((byte)2);
				} else if (keyCode == -6) {
					try {
                                                MainMIDlet.app.platformRequest(TitleScreen.getSiteUrl(this.mainMenu));
					} catch (ConnectionNotFoundException e) {
                                                e.printStackTrace();
					} finally {
						// This runs in finally, so the MIDlet exits whether or not the platform
						// request succeeds.
						MainMIDlet.app.gameExit();
					}
				}
				break;
			case 4:
				if (keyCode == -7) {
					TitleScreen.setScreenMode((byte)2);
				} else if (keyCode == -6) {
					TitleScreen.setScreenMode((byte)5);
				}
				break;
			case 5:
				if (keyCode == -7) {
					MainMIDlet.app.gameExit();
				} else if (keyCode == -6) {
					try {
						 MainMIDlet.app.platformRequest(TitleScreen.getSiteUrl(this.mainMenu));
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					} finally {
						MainMIDlet.app.gameExit();
					}
				}
		}

	}

	public final void keyReleased(int keyCode) {
	}

	/**
	 * The tag argument is not read; this constructor only forwards the menu to the private one.
	 */
	ExitListener(game.TitleScreen menu, ReservedA accessTag) {
		this(menu);
	}
}
