package game;

final class Item {

    public String name;

    public byte type;

    public short level;

    public short attack;
    public short defense;
    public short health;
    public short mana;
    public short price;

    /**
     * Each argument is cast to a narrower type, so values outside the range wrap instead of
     * failing. For example, a price of 40000 becomes -25536, and a type of 200 becomes -56.
     */
    public Item(String name, int type, int level, int attack, int defense,
            int health, int mana, int price) {
        this.name = name;
        this.type = (byte)type;
        this.level = (short)level;
        this.attack = (short)attack;
        this.defense = (short)defense;
        this.health = (short)health;
        this.mana = (short)mana;
        this.price = (short)price;
    }
}
