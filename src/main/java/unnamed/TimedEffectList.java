/*
 * Plays one-shot animations from a single sprite sheet, held as a linked queue of Node entries.
 * add appends a node at a point. paint draws each node's current frame, advances it, and unlinks
 * the head once its frame reaches the sheet's dimension 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TimedEffectList {
    private SpriteSheet sheet;
    private Node head;
    private Node tail;
    private int lifetime;

    public TimedEffectList(final String path, final int frameCount, final int frameWidth, final int frameHeight) {
        this.sheet = SpriteSheet.load(path, frameCount, frameWidth, frameHeight);
        this.head = null;
        this.tail = this.head;
        this.lifetime = this.sheet.getDimension((byte) 0);
    }

    public final void paint(final Graphics graphics, final int anchor) {
        Node node = this.head;
        while (node != null) {
            this.sheet.drawFrame(graphics, node.frame, node.x, node.y, anchor);
            ++node.frame;
            // Finished effects are dropped from the front of the list.
            if (node.frame >= this.lifetime) {
                this.head = node.next;
                // Clearing tail when the list empties makes the next add start a new list at head.
                if (this.head == null) {
                    this.tail = null;
                }
                node.next = null;
                node = this.head;
                continue;
            }
            node = node.next;
        }
    }

    public final void add(final int x, final int y) {
        if (this.tail != null) {
            this.tail.next = new Node(this, x, y);
            this.tail = this.tail.next;
        } else {
            this.tail = new Node(this, x, y);
            this.head = this.tail;
        }
    }
}
