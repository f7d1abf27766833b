/*
 * Mutable record whose public fields copy the constructor's id, category, name, description,
 * bonus, uses and price unchanged.
 */
package unnamed;

public final class SpawnData {
	public byte id;
	public byte category;
	public String name;
	public String description;
	public int bonus;
	public int uses;
	public int price;
	public SpawnData(final byte id, final byte category, final String name, final String description, final int bonus, final int uses, final int price){
		this.id = id;
		this.category = category;
		this.name = name;
		this.description = description;
		this.bonus = bonus;
		this.uses = uses;
		this.price = price;
	}
}
