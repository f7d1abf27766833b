package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * FIFO of effects at fixed points, each running through every frame of the sheet once.
 */
public final class TimedEffectList {
    private SpriteSheet font;
    private Node head;
    private Node tail;
    private int lifetime;

    public TimedEffectList(final String s, final int n, final int n2, final int n3) {
        this.font = SpriteSheet.load(s, n, n2, n3);
        this.head = null;
        this.tail = this.head;
        this.lifetime = this.font.getDimension((byte) 0);
    }

    public final void paint(final Graphics graphics, final int n) {
        Node node = this.head;
        while (node != null) {
            // node.count is the frame index, node.key and node.value are x and y, n is the anchor.
            this.font.drawFrame(graphics, node.count, node.key, node.value, n);
            ++node.count;
            // Finished effects are dropped from the front of the list.
            if (node.count >= this.lifetime) {
                this.head = node.next;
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

    public final void add(final int n, final int n2) {
        if (this.tail != null) {
            this.tail.next = new Node(this, n, n2);
            this.tail = this.tail.next;
        } else {
            this.tail = new Node(this, n, n2);
            this.head = this.tail;
        }
    }
}
