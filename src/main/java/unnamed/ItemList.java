/*
 * Keeps up to 16 item ids with a cursor and a scroll window, draws them, and looks them up in
 * GameScreen.itemTable. onKeyPressed and onKeyReleased move the cursor for keys 6 and 1 and set
 * hold flags; draw, called each frame, reads those flags to repeat the move. Removals shift later
 * ids down and clamp the cursor into the list. Each stored id is used as an array index, so it
 * must be valid in the table it is read from.
 */
package unnamed;

import game.GameScreen;
import game.Strings;
import javax.microedition.lcdui.Graphics;
import zlib.ui.FontInfo;

public final class ItemList {
    public byte[] items;

    /**
     * Number of used slots at the front of items.
     */
    private int count;
    /**
     * First visible row; moved so the cursor always lies within visibleRows rows starting here.
     */
    private int scrollTop;
    private int cursor;
    private int visibleRows = 6;
    private int frameCounter;
    private boolean scrollUp;
    private boolean scrollDown;
    private int firstRowY;

    public ItemList(final int n, final int visibleRows) {
        this.visibleRows = visibleRows;
        this.items = new byte[16];
        this.count = 0;
        this.cursor = 0;
        // Centres text in a 19-pixel row: a line height of 13 gives (19 - 13) / 2 + 1 = 4, and
        // heights of 23 or more give a negative value that is clamped to 0.
        this.firstRowY = (19 - FontInfo.lineHeight) / 2 + 1;
        if (this.firstRowY < 0) {
            this.firstRowY = 0;
        }
    }

    /**
     * Draws up to visibleRows names from scrollTop down, 19 pixels apart, then a red 120 by 19
     * frame on the cursor row. Names come from array indexed by the stored ids, not from
     * GameScreen.itemTable. Held-key repeat happens here, so draw must run every frame for
     * scrolling to continue.
     */
    public final void draw(final Graphics graphics, final int n, final int n2, final SpawnData[] array) {
        final int n3 = n2;
        ++this.frameCounter;
        graphics.setColor(16777215);
        // A held key repeats every other frame after a short delay.
        if (this.frameCounter > 10 && this.frameCounter % 2 == 0) {
            if (this.scrollUp) {
                --this.cursor;
                if (this.cursor < 0) {
                    this.cursor = 0;
                }
                if (this.scrollTop > this.cursor) {
                    this.scrollTop = this.cursor;
                }
            } else if (this.scrollDown) {
                ++this.cursor;
                if (this.cursor >= this.count) {
                    this.cursor = this.count - 1;
                }
                if (this.cursor < 0) {
                    this.cursor = 0;
                }
                // Scrolls just enough to make the cursor the last visible row: cursor 7 with 6
                // rows gives scrollTop 2.
                if (this.scrollTop < this.cursor - this.visibleRows + 1) {
                    this.scrollTop = this.cursor - this.visibleRows + 1;
                }
            }
        }
        // The frame stays on the top row when the list is empty or the cursor row is off screen.
        int n4 = n3;
        if (this.count == 0) {
            graphics.drawString(Strings.NO_ITEMS, n, n2 + this.firstRowY, 20);
        } else {
            for (int n5 = 0; n5 < this.visibleRows && this.scrollTop + n5 < this.count; ++n5) {
                graphics.drawString(array[this.items[this.scrollTop + n5]].name, n, n2 + n5 * 19 + this.firstRowY, 20);
                if (this.scrollTop + n5 == this.cursor) {
                    n4 = n3 + n5 * 19;
                }
            }
        }
        graphics.setColor(16711680);
        graphics.drawRect(n, n4, 120, 19);
    }

    public final SpawnData get(final int n) {
        try {
            return GameScreen.itemTable[this.items[n]];
        } catch (ArrayIndexOutOfBoundsException ex) {
            System.out.println("[ItemList.getItemByIndex()]: Illeagle item index");
            throw ex;
        }
    }

    public final byte idAt(final int n) {
        try {
            return this.items[n];
        } catch (ArrayIndexOutOfBoundsException ex) {
            System.out.println("[ItemList.getItemByIndex()]: Illeagle item index");
            throw ex;
        }
    }

    public final SpawnData getSelectedItem() {
        return GameScreen.itemTable[this.items[this.cursor]];
    }

    public final byte getSelectedId() {
        return this.items[this.cursor];
    }

    public final int getSelectedIndex() {
        return this.cursor;
    }

    public final int size() {
        return this.count;
    }

    public final void add(final byte b) {
        // Ids beyond the sixteenth are dropped.
        if (this.count < this.items.length) {
            this.items[this.count] = b;
            ++this.count;
        }
    }

    public final boolean hasConsumable() {
        int n;
        for (int n2 = n = this.count; n > 0; --n) {
            SpawnData item = GameScreen.itemTable[this.items[--n2]];
            if (item.category == 6 || item.category == 7 || item.category == 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every copy of id b; scanning from the end means the downward shift never moves an id
     * that is still to be checked.
     */
    public final void removeItem(final byte b) {
        int n;
        for (int n2 = n = this.count; n > 0; --n) {
            if (this.items[--n2] == b) {
                --this.count;
                for (int i = n2; i < this.count; ++i) {
                    this.items[i] = this.items[i + 1];
                }
                // The freed last slot is zeroed.
                this.items[this.count] = 0;
                if (this.cursor >= this.count) {
                    this.cursor = this.count - 1;
                }
                if (this.cursor < 0) {
                    this.cursor = 0;
                }
            }
        }
    }

    /**
     * Call only when size() > 0: on an empty list count becomes -1 and the write to items[count]
     * throws ArrayIndexOutOfBoundsException.
     */
    public final void removeSelected() {
        --this.count;
        for (int i = this.cursor; i < this.count; ++i) {
            this.items[i] = this.items[i + 1];
        }
        this.items[this.count] = 0;
        if (this.cursor >= this.count) {
            this.cursor = this.count - 1;
        }
        if (this.cursor < 0) {
            this.cursor = 0;
        }
    }

    /**
     * On an empty list this stores the id in slot 0 and sets count to 1.
     */
    public final void replaceSelected(final byte b) {
        this.items[this.cursor] = b;
        if (this.count <= this.cursor) {
            this.count = this.cursor + 1;
        }
    }

    /**
     * Key 6 moves down and key 1 moves up, clamped to the list; resetting frameCounter delays the
     * repeat in draw by 10 frames.
     */
    public final void onKeyPressed(final int n) {
        switch (n) {
            case 6: {
                ++this.cursor;
                if (this.cursor >= this.count) {
                    this.cursor = this.count - 1;
                }
                if (this.cursor < 0) {
                    this.cursor = 0;
                }
                if (this.scrollTop < this.cursor - this.visibleRows + 1) {
                    this.scrollTop = this.cursor - this.visibleRows + 1;
                }
                this.frameCounter = 0;
                this.scrollDown = true;
                return;
            }
            case 1: {
                --this.cursor;
                if (this.cursor < 0) {
                    this.cursor = 0;
                }
                if (this.scrollTop > this.cursor) {
                    this.scrollTop = this.cursor;
                }
                this.frameCounter = 0;
                this.scrollUp = true;
            }
        }
    }

    /**
     * Clears the hold flag so draw stops repeating; other keys are ignored.
     */
    public final void onKeyReleased(final int n) {
        switch (n) {
            case 6: {
                this.scrollDown = false;
                return;
            }
            case 1: {
                this.scrollUp = false;
            }
        }
    }
}
